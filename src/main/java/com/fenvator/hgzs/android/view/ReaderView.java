package com.fenvator.hgzs.android.view;

import com.fenvator.hgzs.android.bean.ChapterBean;
import com.fenvator.hgzs.android.bean.MoneyBean;
import com.fenvator.hgzs.android.bean.NavigatorBean;
import com.fenvator.hgzs.android.bean.PayTypeBean;
import com.fenvator.hgzs.android.response.AiBookResponse;
import com.fenvator.hgzs.android.response.BookChapterResponse;
import com.fenvator.hgzs.android.response.BookReadChargeResponse;
import com.fenvator.hgzs.android.response.ChargeOrderResponse;
import com.fenvator.hgzs.android.response.PopUpResponse;

import java.util.List;

/**
 * ReaderView 接口继承自 BaseView，用于定义阅读器的视图操作方法。
 * 该接口包含了与阅读相关的回调方法，如阅读成功、失败、支付等操作。
 * 实现该接口的类需要处理相应的事件回调。
 */
public interface ReaderView extends BaseView {

    /**
     * 点击章节项时回调此方法。
     * @param chapterBean 章节对象
     */
    void clickChapter(ChapterBean chapterBean);

    /**
     * 点击支付方式项时回调此方法。
     * @param payTypeBean 支付方式对象
     */
    void clickPayTypeItem(PayTypeBean payTypeBean);

    /**
     * 点击金额项时回调此方法。
     * @param moneyBean 金额对象
     */
    void clickMoneyItem(MoneyBean moneyBean);

    /**
     * 设置支付方式列表。
     * @param payTypeBeanList 支付方式列表
     */
    void setPayTypeList(List<PayTypeBean> payTypeBeanList);

    /**
     * 设置金额列表。
     * @param moneyBeanList 金额列表
     */
    void setMoneyList(List<MoneyBean> moneyBeanList);

    /**
     * 设置章节导航列表。
     * @param navigatorBeanList 章节导航列表
     */
    void setChapterNavigator(List<NavigatorBean> navigatorBeanList);

    /**
     * 设置章节列表。
     * @param chapterBeanList 章节列表
     */
    void setChapterList(List<ChapterBean> chapterBeanList);

    /**
     * 点击章节导航项时回调此方法。
     * @param navigatorBean 章节导航项
     */
    void clickChapterNavigator(NavigatorBean navigatorBean);

    /**
     * 阅读成功时回调此方法。
     * @param chapterBean 阅读成功后的章节
     */
    void onReadSuccess(ChapterBean chapterBean);

    /**
     * 阅读失败时回调此方法，返回失败信息。
     * @param message 阅读失败信息
     */
    void onReadFail(String message);

    /**
     * 阅读过快时回调此方法。
     */
    void onReadTooFast();

    /**
     * 获取AI书籍成功后回调此方法，传递书籍数据。
     * @param data 书籍数据
     */
    void onGetAiBookSuccess(AiBookResponse.Data data);

    /**
     * 展示阅读计费信息时回调此方法，传递计费数据。
     * @param data 计费数据
     */
    void onChargeDisplay(BookReadChargeResponse.Data data);

    /**
     * 显示验证码时回调此方法，传递验证码数据。
     * @param data 验证码数据
     */
    void onCaptchaDisplay(String data);

    /**
     * 刷新计费信息时回调此方法，传递新的计费数据。
     * @param data 计费数据
     */
    void onChargeRefresh(BookReadChargeResponse.Data data);

    /**
     * 刷新验证码时回调此方法，传递新的验证码数据。
     * @param data 验证码数据
     */
    void onCaptchaRefresh(String data);

    /**
     * 验证码提交失败时回调此方法，传递失败信息。
     * @param message 验证码提交失败信息
     */
    void onCaptchaSubmitFail(String message);

    /**
     * 验证码提交成功时回调此方法。
     */
    void onCaptchaSubmitSuccess();

    /**
     * 显示章节时回调此方法，传递章节数据。
     * @param data 章节数据
     */
    void onChapterDisplay(BookChapterResponse.Data data);

    /**
     * 翻页时回调此方法，传递新章节数据。
     * @param data 新章节数据
     */
    void onChapterTurnPage(BookChapterResponse.Data data);

    /**
     * 展示设置时回调此方法。
     */
    void onSettingsDisplay();

    /**
     * 弹出框显示成功时回调此方法，传递弹出框数据。
     * @param data 弹出框数据
     */
    void onPopSuccess(PopUpResponse.Data data);

    /**
     * 弹出框取消时回调此方法。
     * @param id 弹出框ID
     */
    void onPopUpCancel(Integer id);

    /**
     * 下单成功时回调此方法。
     * @param id 编号
     * @param data 订单数据
     */
    void onOrderSuccess(Integer id, ChargeOrderResponse.Data data);

}
