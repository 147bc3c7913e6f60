/*
 * Shows one chapter of a book at a time and drives every popup around it: captcha, chapter
 * catalog, paid-chapter charge, reading settings, recommendation and image ad. Each user action
 * asks ReaderPresenter for data, and the presenter answers through the ReaderView callbacks.
 * Callbacks that touch views wrap their work in runOnUiThread, so they can be called from any
 * thread. The chapterBean field is the shared state: it is replaced on every successful read, and
 * paging, catalog, charge, logging and time reporting all take its book id and chapter number.
 * currentAction links a recommendation or ad request to the callbacks that follow it, and the
 * static readerWindow and storeScreenBright fields carry the brightness choice from the settings
 * dialog to onDestroy.
 */
package com.fenvator.hgzs.android.view.impl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.fenvator.hgzs.android.R;
import com.fenvator.hgzs.android.adapter.AiBookComplexAdapter;
import com.fenvator.hgzs.android.adapter.ChapterListAdapter;
import com.fenvator.hgzs.android.adapter.ChapterNavigatorAdapter;
import com.fenvator.hgzs.android.adapter.MoneyListAdapter;
import com.fenvator.hgzs.android.adapter.PayTypeListAdapter;
import com.fenvator.hgzs.android.application.CustomApplication;
import com.fenvator.hgzs.android.bean.BookBean;
import com.fenvator.hgzs.android.bean.ChapterBean;
import com.fenvator.hgzs.android.bean.MoneyBean;
import com.fenvator.hgzs.android.bean.NavigatorBean;
import com.fenvator.hgzs.android.bean.PayTypeBean;
import com.fenvator.hgzs.android.bean.TagBean;
import com.fenvator.hgzs.android.decoration.GridSpacingItemDecoration;
import com.fenvator.hgzs.android.enums.BookChapterSortEnum;
import com.fenvator.hgzs.android.enums.PayMethodEnum;
import com.fenvator.hgzs.android.enums.ReadTypeEnum;
import com.fenvator.hgzs.android.enums.RechargeActionEnum;
import com.fenvator.hgzs.android.log.NativeLog;
import com.fenvator.hgzs.android.log.impl.NativeLogImpl;
import com.fenvator.hgzs.android.presenter.ReaderPresenter;
import com.fenvator.hgzs.android.presenter.impl.ReaderPresenterImpl;
import com.fenvator.hgzs.android.request.LogBookReadRequest;
import com.fenvator.hgzs.android.response.AiBookResponse;
import com.fenvator.hgzs.android.response.BookChapterResponse;
import com.fenvator.hgzs.android.response.BookReadChargeResponse;
import com.fenvator.hgzs.android.response.ChargeOrderResponse;
import com.fenvator.hgzs.android.response.PopUpResponse;
import com.fenvator.hgzs.android.util.ActivityUtil;
import com.fenvator.hgzs.android.util.ImageUtil;
import com.fenvator.hgzs.android.util.JSONUtil;
import com.fenvator.hgzs.android.util.LogUtil;
import com.fenvator.hgzs.android.util.NightUtil;
import com.fenvator.hgzs.android.util.PopUpUtil;
import com.fenvator.hgzs.android.util.SharedPreferencesUtil;
import com.fenvator.hgzs.android.util.TextSizeUtil;
import com.fenvator.hgzs.android.util.ToastUtil;
import com.fenvator.hgzs.android.view.ReaderView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Implements ReaderView, so the presenter created in onCreate reports every result back to this
 * instance; the nested holder classes only bind views and forward clicks to its methods.
 */
public class ReaderActivity extends BaseActivity implements ReaderView {


    /**
     * 当前是否已经点击过返回按钮，弹窗逻辑使用
     */
    private Boolean hasBack = false;

    /**
     * presenter层
     */
    private ReaderPresenter readerPresenter;
    /**
     * 小说阅读复合体
     */
    private ReaderComplex readerComplex;

    /**
     * 验证码弹窗复合体
     */
    private ReaderActivity.DialogCaptchaComplex dialogCaptchaComplex;

    /**
     * 小说章节阅读弹窗复合体
     */
    private ReaderActivity.DialogChapterComplex dialogChapterComplex;

    /**
     * 付费阅读弹窗复合体
     */
    private ReaderActivity.DialogChargeComplex dialogChargeComplex;

    /**
     * 设置弹窗复合体
     */
    private ReaderActivity.DialogSettingsComplex dialogSettingsComplex;

    /**
     * Ai推荐弹窗复合体
     */
    private ReaderActivity.DialogAiBookComplex dialogAiBookComplex;

    /**
     * 广告弹窗复合体
     */
    private ReaderActivity.DialogAdComplex dialogAdComplex;

    /**
     * 小说阅读window，修改屏幕亮度属性时使用
     */
    private static Window readerWindow;

    /**
     * Native logger used for entry, menu, popup and recharge events; read-time reporting goes
     * through the presenter instead.
     */
    private NativeLog nativeLog;

    /**
     * Parsed from the "log" intent extra; when it is absent, no "entry" or "menu" book-read events
     * are sent, but popup and recharge events still are.
     */
    private LogBookReadRequest.ListItem logListItem;

    /**
     * Written by the brightness seek bar as progress divided by 255 and saved by onDestroy; being
     * static, it keeps a value chosen in an earlier instance of this activity.
     */
    private static String storeScreenBright;

    /**
     * 书籍基本信息对象
     */
    private BookBean bookBean;

    /**
     * 小说章节对象
     */
    private ChapterBean chapterBean;

    /**
     * 进入阅读器时的时间戳，毫秒数
     */
    private Long startReadTime;

    /**
     * Records the start time, picks what to read from the intent extras and starts the read, then
     * builds the page and dialog holders; the chapter arrives later through onReadSuccess or
     * onReadFail.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 记录进入阅读器时的时间戳，用于计算阅读时长
        startReadTime = System.currentTimeMillis();
        // Must come before ReaderComplex is built, because its constructor finds every reader view
        // in this layout.
        setContentView(R.layout.activity_reader);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        // Replaces the toolbar's overflow icon with the app's menu icon; the title is blanked so
        // only icons show.
        toolbar.setOverflowIcon(AppCompatResources.getDrawable(CustomApplication.getContext(), R.drawable.icon_menu));
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        // The presenter receives this activity as its view, which is how all the onXxx callbacks
        // below get called.
        readerPresenter = new ReaderPresenterImpl(this);
        nativeLog = new NativeLogImpl();

        // The "chapterBean" extra is checked first because the settings dialog restarts this
        // activity with exactly that extra, so a restart resumes the same chapter.
        chapterBean = JSONUtil.parseObject(getIntent().getStringExtra("chapterBean"), ChapterBean.class);
        logListItem = JSONUtil.parseObject(getIntent().getStringExtra("log"), LogBookReadRequest.ListItem.class);
        if (chapterBean != null) {
            // Reads the chapter carried in the extra with the NORMAL read type; the entry log
            // below is sent only when a log item came with the intent.
            readerPresenter.read(chapterBean.getBookId(), chapterBean.getNumber(), ReadTypeEnum.NORMAL.getId());
            if (logListItem != null) {
                nativeLog.logBookRead("entry", chapterBean.getBookId(), chapterBean.getNumber(), null, logListItem.getBook_source(), null, logListItem.getBag_id(), logListItem.getRank(), null);
            }
        } else {
            // Fallback entry with a whole book; bookBean is assigned only on this path, so the
            // settings menu log and the captcha fallback read depend on entering this way.
            bookBean = JSONUtil.parseObject(getIntent().getStringExtra("bean"), BookBean.class);
            if (bookBean != null) {
                readerPresenter.read(bookBean.getId(), bookBean.getNumber(), ReadTypeEnum.NORMAL.getId());
                if (logListItem != null) {
                    nativeLog.logBookRead("entry", bookBean.getId(), bookBean.getNumber(), null, logListItem.getBook_source(), null, logListItem.getBag_id(), logListItem.getRank(), null);
                }
            } else {
                // 既无章节信息也无书籍信息时，仅首次进入APP时不带参数请求阅读
                if (SharedPreferencesUtil.get("FIRST_ENTER_APP") == null) {
                    // The flag is stored before the request is sent, so even if this parameterless
                    // read fails it is never repeated on a later launch.
                    SharedPreferencesUtil.set("FIRST_ENTER_APP", "1");
                    readerPresenter.read(null, null, null);
                } else {
                    // The activity stays open with empty content; no read request is sent.
                    ToastUtil.makeText("书籍信息异常");
                }
            }
        }

        /* 初始化各模块 */
        readerComplex = new ReaderComplex(this);
        // Order matters: ReaderComplex must exist first because DialogSettingsComplex reads its
        // content view for line spacing and text size, and DialogChapterComplex reads chapterBean
        // or bookBean for the book name at construction.
        dialogCaptchaComplex = new ReaderActivity.DialogCaptchaComplex(this);
        dialogChapterComplex = new ReaderActivity.DialogChapterComplex(this);
        dialogChargeComplex = new ReaderActivity.DialogChargeComplex(this);
        dialogSettingsComplex = new ReaderActivity.DialogSettingsComplex(this);
        dialogAdComplex = new ReaderActivity.DialogAdComplex(this);
        dialogAiBookComplex = new ReaderActivity.DialogAiBookComplex(this);
    }

    /**
     * Inflates the reader menu, which holds the feedback entry handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_reader, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it follows the same two-step back
        // flow as the system back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_feedback:
                // Reports reading time before opening the feedback page; leaveReader restarts the
                // count, so a later report measures from here.
                leaveReader();

                // Builds the feedback page address from the current chapter's book id, number and
                // book name, so chapterBean must already be set.
                if (chapterBean == null) {
                    ToastUtil.makeText("数据初始化失败，请稍后再试！");
                    break;
                }
                Intent intent = new Intent(CustomApplication.getContext(), WebActivity.class);
                intent.putExtra("url", "http://h5.example/feedback?id=" + chapterBean.getBookId() + "&number=" + chapterBean.getNumber() + "&name=" + Uri.encode(chapterBean.getBookName()) + "&from=reader");
                startActivity(intent);
                break;
        }
        // Returns the superclass result for every item, including the two handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 退出阅读器
     */
    @Override
    protected void onDestroy() {
        // Persists the last brightness picked in the settings dialog so settingsInit and the seek
        // bar can restore it next time; with none picked since the app started, the saved one stays.
        super.onDestroy();
        // 保存阅读器屏幕亮度设置
        if (storeScreenBright != null) {
            SharedPreferencesUtil.set("SETTINGS_READER_SCREEN", storeScreenBright);
        }
        // 不再持有已关闭阅读器的window
        if (readerWindow == getWindow()) {
            readerWindow = null;
        }
    }

    /**
     * 阅读小说接口成功，相应章节内文数据对象设置进去，填充公用内容
     *
     * @param chapterBean 章节内文数据对象
     */
    @Override
    public void onReadSuccess(ChapterBean chapterBean) {
        // 包含章节内文的数据对象，无效的章节不替换当前章节
        if (chapterBean != null && chapterBean.getNumber() != null) {
            this.chapterBean = chapterBean;
        }
        // The field is assigned on the calling thread before the UI work is posted; inside the
        // lambda, chapterBean is the parameter, not the field.
        runOnUiThread(() -> {
            // A null result renders nothing, and the current chapter stays.
            if (chapterBean == null) {
                return;
            }
            // After this guard, the title, content and book name are filled, and the paging
            // buttons are greyed: chapter 1 greys "previous", and a number at or above chapterNum
            // (for example 120 of 120) greys "next".
            if (chapterBean.getNumber() == null) {
                // The chapter is not rendered, and the field keeps the current one.
                ToastUtil.makeText("章节无效");
                // Returning here leaves the previous chapter's text on screen.
                return;
            }
            // 动态填充章节标题
            readerComplex.getTvTitle().setText(chapterBean.getName());
            // 动态填充章节内文
            readerComplex.getTvContent().setText(chapterBean.getContent());
            // 动态填充书籍名称
            dialogChapterComplex.getTvDialogBookName().setText(chapterBean.getBookName());

            // 第一章时，上一章按钮背景变灰
            readerComplex.getBtnChapterPrevious().setBackground(1 == chapterBean.getNumber() ? CustomApplication.getContext().getDrawable(R.drawable.shape_disable_square) : CustomApplication.getContext().getDrawable(R.drawable.shape_chapter_previous));
            // 尾章时，下一章按钮背景变灰
            readerComplex.getBtnChapterNext().setBackground(chapterBean.getNumber() >= chapterBean.getChapterNum() ? CustomApplication.getContext().getDrawable(R.drawable.shape_disable_square) : CustomApplication.getContext().getDrawable(R.drawable.shape_chapter_next));
        });
    }

    /**
     * 阅读小说接口失败
     *
     * @param message 异常信息
     */
    @Override
    public void onReadFail(String message) {
        // Any read failure, including a failed next-chapter read, shows the message (or a default
        // when it is null or empty) and closes the reader.
        runOnUiThread(() -> {
            // A null or empty message falls back to the generic failure text.
            ToastUtil.makeText(message == null || "".equals(message) ? "阅读失败，请稍后再试" : message);
            finish();
        });
    }

    /**
     * 阅读太快，需获取验证码
     */
    @Override
    public void onReadTooFast() {
        // Starts the captcha flow with false; the dialog's refresh button passes true, and the
        // image then arrives through onCaptchaDisplay or onCaptchaRefresh.
        readerPresenter.getCaptcha(false);
    }

    /**
     * 获取完验证码，弹窗展示验证码
     *
     * @param url 验证码图片url
     */
    @Override
    public void onCaptchaDisplay(String url) {
        // Loads the image into the shared ImageView and shows a dialog built from the single
        // builder; each show creates a new dialog around the same inflated view.
        runOnUiThread(() -> {
            // The image view belongs to the inflated captcha layout, so it is filled before the
            // dialog is shown.
            ImageUtil.setImage(dialogCaptchaComplex.getIvCaptcha(), url);
            // The view still sits in the previous dialog after a first showing; it is taken out first.
            if (dialogCaptchaComplex.getRootView().getParent() != null) {
                ((ViewGroup) dialogCaptchaComplex.getRootView().getParent()).removeView(dialogCaptchaComplex.getRootView());
            }
            dialogCaptchaComplex.getBuilder().show();
        });
    }

    /**
     * 验证码刷新成功，重新设置验证码图片
     *
     * @param url 验证码图片url
     */
    @Override
    public void onCaptchaRefresh(String url) {
        runOnUiThread(() -> {
            // Only swaps the image; the dialog that is already open stays open.
            ImageUtil.setImage(dialogCaptchaComplex.getIvCaptcha(), url);
        });
    }

    /**
     * 提交验证码接口失败
     *
     * @param message 异常信息
     */
    @Override
    public void onCaptchaSubmitFail(String message) {
        runOnUiThread(() -> {
            // The builder's positive button has already closed the dialog by the time this runs,
            // so only the toast is shown.
            ToastUtil.makeText(message == null || "".equals(message) ? "验证码提交失败，请稍后再试！" : message);
        });
    }

    /**
     * 提交验证码成功
     */
    @Override
    public void onCaptchaSubmitSuccess() {
        // 验证通过后重新阅读当前章节
        if (chapterBean != null) {
            // After a passed captcha, the chapter that triggered it is read again with the NORMAL
            // type.
            readerPresenter.read(chapterBean.getBookId(), chapterBean.getNumber(), ReadTypeEnum.NORMAL.getId());
            return;
        }
        // Without a chapter, falls back to the book from the "bean" extra with no chapter number,
        // which relies on bookBean having been set in onCreate.
        readerPresenter.read(bookBean.getId(), null, ReadTypeEnum.NORMAL.getId());
    }

    /**
     * 目录接口成功，弹出目录浮窗
     *
     * @param data 章节列表数据对象
     */
    @Override
    public void onChapterDisplay(BookChapterResponse.Data data) {
        // Opens the catalog dialog, builds one navigator entry per page of 100 chapters, then
        // fills the first page of chapters.
        runOnUiThread(() -> {
            dialogChapterComplex.getDialog().show();
            List<NavigatorBean> navigatorBeanList = new ArrayList<>();
            // 获取总页数
            Integer totalPage = data.getTotalPage();
            // 构造页面分页导航器，每页100章
            for (int i = 1; i <= totalPage; i++) {
                // One entry per page; its id is the page number that clickChapterNavigator later
                // sends back to the presenter.
                NavigatorBean navigatorBeanTemp = new NavigatorBean();
                // Produces the page number i as a Long.
                navigatorBeanTemp.setId(Long.parseLong("" + i));
                // Page i covers chapters 100*i-99 to 100*i, so totalPage 3 yields "1 - 100", "101
                // - 200" and "201 - 300"; the last label ignores the real chapter count.
                navigatorBeanTemp.setName((100 * i - 99) + " - " + (100 * i));
                // Collected first, then handed to setChapterNavigator in one batch.
                navigatorBeanList.add(navigatorBeanTemp);
            }
            // 设置分页导航器
            setChapterNavigator(navigatorBeanList);
            // 设置书籍章节
            setChapterList(data.getChapterBeans());
        });
    }

    /**
     * 目录接口成功，目录翻页成功
     *
     * @param data 章节列表数据对象
     */
    @Override
    public void onChapterTurnPage(BookChapterResponse.Data data) {
        // 设置书籍章节
        setChapterList(data.getChapterBeans());
    }

    /**
     * 设置分页导航器
     *
     * @param navigatorBeanList 分页节点列表
     */
    @Override
    public void setChapterNavigator(List<NavigatorBean> navigatorBeanList) {
        // Replaces the entries of the list the adapter was built over, then refreshes the whole strip.
        runOnUiThread(() -> {
            dialogChapterComplex.getNavigatorBeanList().clear();
            dialogChapterComplex.getNavigatorBeanList().addAll(navigatorBeanList);
            // A full refresh is needed because entries are added in bulk rather than item by item.
            dialogChapterComplex.getChapterNavigatorAdapter().notifyDataSetChanged();
        });
    }

    /**
     * 点击分页导航器节点
     *
     * @param navigatorBean 页码节点对象
     */
    @Override
    public void clickChapterNavigator(NavigatorBean navigatorBean) {
        // Requests the chosen page in ascending order with true; jumpToChapter passes false for
        // the first page, and page results arrive at onChapterTurnPage.
        readerPresenter.chapter(chapterBean.getBookId(), navigatorBean.getId().intValue(), BookChapterSortEnum.ASC.getId(), true);
    }

    /**
     * 设置书籍章节列表
     *
     * @param chapterBeanList 阅读器书籍章节列表
     */
    @Override
    public void setChapterList(List<ChapterBean> chapterBeanList) {
        // Replaces the whole chapter list with the new page, scrolls back to its top and then
        // refreshes the adapter.
        runOnUiThread(() -> {
            // Clears first because each page replaces the previous one rather than extending it.
            dialogChapterComplex.getChapterBeanList().clear();
            dialogChapterComplex.getChapterBeanList().addAll(chapterBeanList);
            // 章节列表默认从头显示
            LinearLayoutManager presentLayout = (LinearLayoutManager) dialogChapterComplex.rvChapterList.getLayoutManager();
            // The layout manager is the vertical LinearLayoutManager set in DialogChapterComplex;
            // the null check only skips the scroll.
            if (presentLayout != null) {
                // Scrolling to position 0 makes every page start at its first chapter.
                presentLayout.scrollToPositionWithOffset(0, 0);
            }
            // Refreshes after the scroll so the new rows are drawn from the top.
            dialogChapterComplex.getChapterListAdapter().notifyDataSetChanged();
        });
    }

    /**
     * 列表章节选择，跳转到新的章节阅读
     *
     * @param chapterBean 章节详情数据对象
     */
    @Override
    public void clickChapter(ChapterBean chapterBean) {
        // Uses the FROM_CHAPTER read type; the dialog is closed and the page scrolled to top at
        // once, before the chapter content arrives.
        readerPresenter.read(chapterBean.getBookId(), chapterBean.getNumber(), ReadTypeEnum.FROM_CHAPTER.getId());
        // 选中章节后，目录浮窗自动消失
        dialogChapterComplex.getDialog().dismiss();
        // 阅读内容从头显示
        readerComplex.getSvScroll().scrollTo(0, 0);
    }

    /**
     * 显示付费阅读浮窗，提供套餐金币级购买
     *
     * @param data 付费书籍章节阅读浮窗数据对象
     */
    @Override
    public void onChargeDisplay(BookReadChargeResponse.Data data) {
        // Shows the charge dialog, fills the prices and lists, then logs the entry event.
        runOnUiThread(() -> {
            // Shown before the text is filled, so the views update in place while the dialog is
            // open.
            dialogChargeComplex.getDialog().show();

            // Coins needed for this chapter, shown as a plain number.
            dialogChargeComplex.getTvNeedCoin().setText(String.valueOf(data.getNeedCoin()));

            // Shows the coin and voucher balances as one sum, for example 30 coins and 5 vouchers
            // display as 35.
            dialogChargeComplex.getTvUserCoin().setText(String.valueOf(data.getUser().getCoin().intValue() + data.getUser().getVoucher().intValue()));
            // setMoneyList and setPayTypeList post their own runOnUiThread; on the UI thread that
            // runs at once, so both lists and defaultMoney are filled before logRecharge reads
            // them.
            setMoneyList(data.getMoneyBeanList());
            setPayTypeList(data.getPayTypeBeanList());

            // The entry event carries no order id; logRecharge reads the currently selected
            // package and payment method.
            logRecharge(RechargeActionEnum.entry, null);
        });
    }

    /**
     * 刷新付费浮窗数据
     *
     * @param refreshData 付费书籍章节阅读浮窗数据对象
     */
    @Override
    public void onChargeRefresh(BookReadChargeResponse.Data refreshData) {
        runOnUiThread(() -> {
            // Only the balance line changes; the lists and the needed-coin text keep their earlier
            // values.
            dialogChargeComplex.getTvUserCoin().setText(String.valueOf(refreshData.getUser().getCoin().intValue() + refreshData.getUser().getVoucher().intValue()));
        });
    }

    /**
     * 设置充值套餐金额列表
     *
     * @param moneyBeanList 充值套餐金额列表
     */
    @Override
    public void setMoneyList(List<MoneyBean> moneyBeanList) {
        // Refills the package list and works out defaultMoney, the package marked as selected,
        // which every recharge log reports.
        runOnUiThread(() -> {
            dialogChargeComplex.getMoneyBeanList().clear();
            dialogChargeComplex.getMoneyBeanList().addAll(moneyBeanList);
            // 从充值列表中选择默认充值金额，用于充值日志记录
            for (MoneyBean moneyBeanTemp : moneyBeanList) {
                // When several packages have isSel 1, the last one wins: with A(0), B(1), C(1) the
                // default is C.
                if (moneyBeanTemp.getIsSel() == (byte) 1) {
                    defaultMoney = moneyBeanTemp;
                }
            }
            // Falls back to the first package only while defaultMoney is still null; the field is
            // static, so a default found in an earlier call is kept.
            if (defaultMoney == null) {
                // With an empty list and no earlier default, get(0) throws
                // IndexOutOfBoundsException.
                defaultMoney = moneyBeanList.get(0);
            }

            // Notified after the list is refilled so the grid shows the new packages.
            dialogChargeComplex.getMoneyListAdapter().notifyDataSetChanged();
        });
    }

    /**
     * 设置充值支付方式列表
     *
     * @param payTypeBeanList 充值支付方式列表
     */
    @Override
    public void setPayTypeList(List<PayTypeBean> payTypeBeanList) {
        // Replaces the payment-method list the adapter reads from and refreshes the grid.
        runOnUiThread(() -> {
            dialogChargeComplex.getPayTypeBeanList().clear();
            dialogChargeComplex.getPayTypeBeanList().addAll(payTypeBeanList);

            // Notified after clear and addAll so the grid shows only the new methods.
            dialogChargeComplex.getPayTypeListAdapter().notifyDataSetChanged();
        });
    }

    /**
     * 充值下单接口成功，然后调起第三方支付
     *
     * @param payMethodId 支付方式ID
     * @param orderData   充值订单数据对象
     */
    @Override
    public void onOrderSuccess(Integer payMethodId, ChargeOrderResponse.Data orderData) {
        // Logs the order, checks the method, records the click, launches the matching payment
        // path, then asks for refreshed charge data.
        LogUtil.d("onOrderSuccess", JSONUtil.toJSONString(orderData));
        // The id is resolved through PayMethodEnum; an unknown id shows a toast and stops before
        // any logging or payment.
        PayMethodEnum payMethodEnum = PayMethodEnum.getEnumById(payMethodId);
        if (payMethodEnum == null) {
            runOnUiThread(() -> ToastUtil.makeText("支付方式不存在，请检查"));
            return;
        }

        // Logged before any payment path starts, so the click is recorded even if the user leaves
        // the payment screen.
        logRecharge(RechargeActionEnum.click, orderData.getOrderId());

        // 下单成功后，立即调起第三方支付
        switch (payMethodEnum) {
            // This method opens the pay address in WebActivity with a "pay" extra, started from
            // the application's current activity.
            case WECHAT_H5:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", orderData.getPayUrl());
                intent.putExtra("pay", "wechat");
                CustomApplication.getCurrentActivity().startActivity(intent);
                break;
            // These three methods all go through the WeChat SDK with the app id and prepay id from
            // payInfo.
            case WECHAT_APP:
            case WECHAT_MIHUA_WEB:
            case WECHAT_MIHUA_APP:
                // 调起微信支付
                IWXAPI wxApi = WXAPIFactory.createWXAPI(this, orderData.getPayInfo().getPrepayId());
                PayReq request = new PayReq();
                request.appId = orderData.getPayInfo().getAppId();
                request.prepayId = orderData.getPayInfo().getPrepayId();

                // sendReq only hands the request to the payment app, so the charge refresh below
                // runs before the user finishes paying.
                wxApi.sendReq(request);
                break;
            // These three methods go through PayTask; payV2 returns only when its payment flow
            // ends, so the status check below sees the outcome.
            case ALIPAY_APP:
            case ALIPAY_MIHUA_APP:
            case ALIPAY_MIHUA_WEB:
                PayTask alipay = new PayTask(this);
                Map<String, String> result = alipay.payV2(orderData.getPayUrl(), true);

                // resultStatus 为 6001 时表示用户取消支付
                if (Objects.equals(result.get("resultStatus"), "6001")) {
                    // Only cancellation is logged here; other status values add no extra log
                    // event.
                    logRecharge(RechargeActionEnum.cancel, orderData.getOrderId());
                }
                // For every method, the refresh that follows uses the current chapter's book id
                // and number, so chapterBean must be set.
                break;
        }

        // 支付后刷新付费浮窗数据
        readerPresenter.readCharge(chapterBean.getBookId(), chapterBean.getNumber(), true);
    }

    /**
     * 设置浮窗效果
     */
    @Override
    public void onSettingsDisplay() {
        // Matches the settings dialog colours to the reader, shows the dialog and logs a "menu"
        // event.
        runOnUiThread(() -> {
            // 重新修改浮窗背景
            if (NightUtil.getNight()) {
                // In night mode, only the dialog's navigation bar is set to bg_default; the saved
                // reading colour is ignored.
                dialogSettingsComplex.getDialog().getWindow().setNavigationBarColor(getResources().getColor(R.color.bg_default));
            } else {
                // 获取保存的阅读背景色
                String colorStr = SharedPreferencesUtil.get("SETTINGS_READER_COLOR");
                // Without a saved colour, the dialog keeps its layout background.
                if (colorStr != null) {
                    // The saved value is the int colour string stored by the colour swatches.
                    dialogSettingsComplex.getRootView().setBackgroundColor(Integer.parseInt(colorStr));
                    // 浮窗底部导航栏的颜色需要和浮窗背景色一致
                    dialogSettingsComplex.getDialog().getWindow().setNavigationBarColor(Integer.parseInt(colorStr));
                }
            }
            // Shown after the colours are applied so it never appears in the old colour.
            dialogSettingsComplex.getDialog().show();

            // Needs both the log item and a bookBean, so the "menu" event is sent only when the
            // reader was opened with a "bean" extra.
            if (logListItem != null && bookBean != null) {
                nativeLog.logBookRead("menu", bookBean.getId(), bookBean.getNumber(), null, logListItem.getBook_source(), null, logListItem.getBag_id(), logListItem.getRank(), null);
            }
        });
    }

    /**
     * The action code of the latest recommendation request; handleCorrectDialog sets it,
     * onGetAiBookSuccess passes it on to the ad request, and both close buttons hand it to
     * onPopUpCancel. Back press uses 7 and the charge dialog's close uses 21.
     */
    private Integer currentAction;

    /**
     * 处理广告或者AI为你推荐浮窗显示流程
     *
     * @param action 配合接口类型
     */
    private void handleCorrectDialog(Integer action) {
        // 暂存当前动作
        currentAction = action;
        // 调接口获取推荐数据，由流程中的下一步方法进行处理
        readerPresenter.aiBook(action, chapterBean.getBookId(), chapterBean.getNumber());
    }

    /**
     * 获取AI推荐成功，刷新推荐UI，显示浮窗
     *
     * @param data Ai推荐数据对象
     */
    @Override
    public void onGetAiBookSuccess(AiBookResponse.Data data) {
        // Fills the recommendation dialog from the response and shows it; a null response falls
        // through to the ad popup with the same action code.
        runOnUiThread(() -> {
            // 数据为空时尝试弹广告
            if (data == null) {
                // Asks for an ad with the stored action; its result arrives at onPopSuccess.
                readerPresenter.PopUp(currentAction);
                return;
            }
            // 设置浮窗标题
            dialogAiBookComplex.getTvAiTitle().setText(data.getTitle());
            // 设置书籍封面
            Picasso.get().load(data.getBook().getImgUrl()).into(dialogAiBookComplex.getIvAiBookCover());
            // 设置书籍名称
            dialogAiBookComplex.getTvAiBookName().setText(data.getBook().getName());
            // 设置书籍描述
            dialogAiBookComplex.getTvAiBookDesc().setText(data.getBook().getSummary());
            // 设置书籍标签
            List<TagBean> tagList = data.getBook().getTags();
            // 最多展示3个标签
            Integer count = 0;
            // 清掉上次展示的标签，只留模板，模板在下面添加完后删除
            dialogAiBookComplex.getLvAiTagList().removeAllViews();
            dialogAiBookComplex.getLvAiTagList().addView(dialogAiBookComplex.getTvAiBookTag());
            // Iterates over every tag but adds a view only for the first three; each new view
            // copies layout params, colour, background, padding, size and gravity from the
            // template.
            for (TagBean tag : tagList) {
                // With five tags, only tags 0 to 2 get views; the rest are skipped, not removed.
                if (count < 3) {
                    // A new TextView is made for each tag so the template itself is not reused.
                    TextView tvAiBookTag = new TextView(this);
                    // lvAiTag布局中模板
                    TextView tvTempAiBookTag = dialogAiBookComplex.getTvAiBookTag();
                    // 设置样式与模板一致
                    tvAiBookTag.setLayoutParams(tvTempAiBookTag.getLayoutParams());
                    // 设置字体颜色
                    tvAiBookTag.setTextColor(tvTempAiBookTag.getCurrentTextColor());
                    // 设置背景
                    tvAiBookTag.setBackground(tvTempAiBookTag.getBackground());
                    // 设置边距
                    tvAiBookTag.setPadding(tvTempAiBookTag.getPaddingLeft(), tvTempAiBookTag.getPaddingTop(), tvTempAiBookTag.getPaddingRight(), tvTempAiBookTag.getPaddingBottom());

                    // getTextSize is in pixels, so dividing by scaledDensity turns it back into
                    // sp: 36px at a scaledDensity of 3 becomes 12sp.
                    tvAiBookTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, tvTempAiBookTag.getTextSize() / this.getResources().getDisplayMetrics().scaledDensity);
                    // 设置显示方式
                    tvAiBookTag.setGravity(tvTempAiBookTag.getGravity());
                    // 设置显示值
                    tvAiBookTag.setText(tag.getName());
                    // 添加标签显示控件
                    dialogAiBookComplex.getLvAiTagList().addView(tvAiBookTag);
                    // Counts only the views actually added, which is what caps the row at three.
                    count++;
                }
            }
            // 删除第一个标签显示控件
            dialogAiBookComplex.getLvAiTagList().removeViewAt(0);
            // 设置热度
            SpannableStringBuilder hotSpanStr = new SpannableStringBuilder();
            // The heat number is drawn at 50px and the word after it at 24px, so a hot value "98"
            // renders as a large "98" followed by a small label.
            SpannableString hotNumStr = new SpannableString(data.getHot());
            // AbsoluteSizeSpan with an int size works in pixels, so these sizes do not scale with
            // screen density.
            hotNumStr.setSpan(new AbsoluteSizeSpan(50), 0, hotNumStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hotSpanStr.append(hotNumStr);
            // The label is a separate spannable so it can take its own smaller size.
            SpannableString tagWord = new SpannableString("热度");
            tagWord.setSpan(new AbsoluteSizeSpan(24), 0, tagWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hotSpanStr.append(tagWord);
            dialogAiBookComplex.getTvAiBookHot().setText(hotSpanStr);
            // 设置阅读按钮背景
            GradientDrawable bgAiRead = new GradientDrawable();
            // Rounded 40px corners filled with the primary colour, built in code rather than taken
            // from the layout.
            bgAiRead.setCornerRadius(40f);
            bgAiRead.setColor(getResources().getColor(R.color.primary));
            dialogAiBookComplex.getBtnAiRead().setBackground(bgAiRead);
            // The listener is replaced on every showing, so the button always opens the book from
            // the latest response.
            dialogAiBookComplex.getBtnAiRead().setOnClickListener((view) -> {
                // 阅读推荐书籍的第一章
                readerPresenter.read(data.getBook().getId(), 1, ReadTypeEnum.FROM_CHAPTER.getId());
                dialogAiBookComplex.getDialog().dismiss();
            });
            // Shown only after all fields are filled.
            dialogAiBookComplex.getDialog().show();
        });
    }

    /**
     * 获取广告弹窗数据成功
     * @param data 广告数据对象
     */
    @Override
    public void onPopSuccess(PopUpResponse.Data data) {
        // Loads the ad image and shows the dialog only after the image has loaded; a null response
        // is treated as a cancelled popup.
        runOnUiThread(() -> {
            // 数据为空时按取消弹窗处理
            if (data == null) {
                // For the back flow (action 7), this reaches onBackPressed again with hasBack
                // already true, so the reader exits.
                onPopUpCancel(currentAction);
                return;
            }
            // 设置广告图片，加载成功后设置点击事件并显示浮窗
            if (!TextUtils.isEmpty(data.getImgUrl())) {
                // With an empty image address nothing is shown and onPopUpCancel is not called, so
                // a back-triggered flow waits for the next back press.
                Picasso.get().load(data.getImgUrl()).into(dialogAdComplex.getTvAdImage(), new Callback() {
                    @Override
                    public void onSuccess() {
                        // 广告弹窗展示上报
                        nativeLog.sendPopup(data.getId(), data.getPopupId(), 1);
                        // Show events are sent only after the image has loaded, together with the
                        // matching sendPopup report.
                        nativeLog.logPopup("show", data.getId(), data.getPopupId());

                        // 设置广告点击事件
                        dialogAdComplex.getTvAdImage().setOnClickListener((view) -> {
                            // 广告弹窗点击上报
                            nativeLog.sendPopup(data.getId(), data.getPopupId(), 2);
                            // Every tap is reported, whether or not the ad has a link.
                            nativeLog.logPopup("click", data.getId(), data.getPopupId());

                            // 广告有可跳转链接的话，跳转；无的话则不跳转
                            if (!TextUtils.isEmpty(data.getMoreUrl())) {
                                // Dismissed before the link is handled so the dialog does not stay
                                // over the next screen.
                                dialogAdComplex.getDialog().dismiss();
                                PopUpUtil.handlePopupLink(data.getMoreUrl());
                            }
                        });
                        dialogAdComplex.getDialog().show();
                    }

                    // On a load error, no dialog is shown and onPopUpCancel is not called.
                    @Override
                    public void onError(Exception e) {
                    }
                });
            }
        });
    }


    /**
     * AI推荐和广告弹窗取消时需要处理的逻辑
     * @param action 当前配合编码
     */
    @Override
    public void onPopUpCancel(Integer action) {
        // 由返回操作触发的弹窗取消后，继续执行返回
        if (action == 7) {
            // 7 is the code onBackPressed passes; because hasBack is already true, this call takes
            // the exit branch. Other codes, such as 21 from the charge dialog, do nothing.
            onBackPressed();
        }
    }

    /**
     * 跳转到下一章
     */
    private void jumpToNext() {
        // Guards against a missing chapter, then against the last chapter, before scrolling to the
        // top and reading the next number.
        if (chapterBean == null) {
            ToastUtil.makeText("数据初始化失败，请稍后再试！");
            return;
        }
        // For example, chapter 120 of 120 shows the last-chapter toast and sends no request.
        if (chapterBean.getNumber() >= chapterBean.getChapterNum()) {
            ToastUtil.makeText("当前已经是最后一章啦！");
            return;
        }
        // 阅读内容从头显示
        readerComplex.getSvScroll().scrollTo(0, 0);
        // Reads number + 1 with the NORMAL type; the scroll to top is done first so the new text
        // starts at the top.
        readerPresenter.read(chapterBean.getBookId(), chapterBean.getNumber() + 1, ReadTypeEnum.NORMAL.getId());
    }

    /**
     * Same as jumpToNext but one chapter back; on chapter 1 it returns silently, without a toast.
     */
    private void jumpToPrevious() {
        if (chapterBean == null) {
            ToastUtil.makeText("数据初始化失败，请稍后再试！");
            return;
        }
        // Unboxes the Integer chapter number.
        if (1 == chapterBean.getNumber()) {
            return;
        }
        // 阅读内容从头显示
        readerComplex.getSvScroll().scrollTo(0, 0);
        // Reads number - 1; the page was scrolled to top just before.
        readerPresenter.read(chapterBean.getBookId(), chapterBean.getNumber() - 1, ReadTypeEnum.NORMAL.getId());
    }

    /**
     * 目录按钮，每次都默认展示第一页数据
     */
    private void jumpToChapter() {
        // The catalog always opens at page 1 in ascending order, whichever chapter is being read.
        if (chapterBean == null) {
            ToastUtil.makeText("数据初始化失败，请稍后再试！");
            return;
        }
        // false marks the opening request, which arrives at onChapterDisplay; clicking a navigator
        // page passes true instead.
        readerPresenter.chapter(chapterBean.getBookId(), 1, BookChapterSortEnum.ASC.getId(), false);
    }

    /**
     * 返回时弹窗挽留流程：
     * 第一次返回：先请求AI推荐弹窗，无推荐时请求广告弹窗；
     * 再次返回：退出阅读
     */
    @Override
    public void onBackPressed() {
        // The first back press only starts the retention flow: recommendation, then ad if there is
        // no recommendation, then exit if there is no ad. hasBack is never reset, so any later
        // back press exits directly.
        // Without a chapter there is nothing to recommend from, so back leaves at once.
        if (!hasBack && chapterBean != null) {
            // Set before the request so a second press during loading takes the exit branch.
            hasBack = true;
            // 处理广告显示和AI为你推荐显示流程
            handleCorrectDialog(7);
        } else {
            // 退出阅读器前上报用户阅读时长
            leaveReader();
            // Called only after the reading time has been reported.
            super.onBackPressed();
        }
    }

    /**
     * 退出阅读器前上报用户阅读时长
     */
    private void leaveReader() {
        // 阅读时长，单位秒
        Long endReadTime = System.currentTimeMillis();
        // Elapsed milliseconds since onCreate; dividing by 1000 truncates, so 125,900 ms are
        // reported as 125 seconds.
        Long totalTime = endReadTime - startReadTime;
        // Needs chapterBean, since the time is reported against its book id and chapter number.
        if (chapterBean != null) {
            readerPresenter.reportReadTime(chapterBean.getBookId(), chapterBean.getNumber(), totalTime / 1000);
        }
        // The next report counts from here, so no time is reported twice.
        startReadTime = endReadTime;
    }

    /**
     * 默认充值套餐
     */
    private static MoneyBean defaultMoney;

    /**
     * Logs a recharge event using the currently selected package and payment method (taken from
     * the adapters' positions), the default package, the current chapter and an optional order id.
     */
    private void logRecharge(RechargeActionEnum action, Long orderId) {
        // The adapter position indexes the holder's list, so the list must already be filled by
        // setMoneyList.
        MoneyBean currentMoney = dialogChargeComplex.moneyBeanList.get(dialogChargeComplex.getMoneyListAdapter().getCurrentPosition());
        // Same for payment methods, filled by setPayTypeList.
        PayTypeBean currentPayType = dialogChargeComplex.payTypeBeanList.get(dialogChargeComplex.getPayTypeListAdapter().getCurrentPosition());
        // defaultMoney must already be set by setMoneyList, so this is only valid once the charge
        // dialog has been filled.
        nativeLog.logBookRecharge(action, currentMoney.getTemplateId(), defaultMoney.getId(), currentMoney.getId(), currentMoney.getType(), currentMoney.getMoney(), chapterBean.getBookId(), chapterBean.getNumber(), orderId, currentPayType.getPayType());
    }

    /**
     * 其余忽略的接口方法
     */
    @Override
    public void clickMoneyItem(MoneyBean moneyBean) {
    }

    /**
     * Selection is read from the adapters' current positions when the order is placed, so nothing
     * needs to be stored on click.
     */
    @Override
    public void clickPayTypeItem(PayTypeBean payTypeBean) {
    }

    /**
     * 阅读器页面复合体，把阅读器页面属性和方法封装到该对象
     */
    public static class ReaderComplex {

        /**
         * 章节小说阅读标题
         */
        private TextView tvTitle;
        /**
         * 章节小说阅读内容
         */
        private TextView tvContent;
        /**
         * 章节上一章按钮
         */
        private Button btnChapterPrevious;
        /**
         * 章节目录按钮
         */
        private Button btnChapterCatalog;
        /**
         * 章节下一章按钮
         */
        private Button btnChapterNext;

        /**
         * Scrolled back to the top before every chapter change so a new chapter starts at its
         * first line.
         */
        private ScrollView svScroll;

        /**
         * 上下文对象
         */
        private ReaderActivity readerActivity;

        /**
         * Binds the reader views, wires the three paging buttons and the settings tap, then
         * restores the saved appearance.
         */
        public ReaderComplex(ReaderActivity readerActivity) {
            this.readerActivity = readerActivity;

            // 绑定字段
            tvTitle = readerActivity.findViewById(R.id.tv_reader_title);
            // These views must exist in activity_reader, which onCreate set before building this
            // object.
            tvContent = readerActivity.findViewById(R.id.tv_reader_content);
            btnChapterPrevious = readerActivity.findViewById(R.id.btn_chapter_previous);
            btnChapterCatalog = readerActivity.findViewById(R.id.btn_chapter_catalog);
            btnChapterNext = readerActivity.findViewById(R.id.btn_chapter_next);

            // 点击上一章事件
            btnChapterPrevious.setOnClickListener((v) -> {
                // 阅读上一章
                readerActivity.jumpToPrevious();
            });

            // 点击目录事件
            btnChapterCatalog.setOnClickListener((v) -> {
                // 章节目录
                readerActivity.jumpToChapter();
            });

            // 点击下一章事件
            btnChapterNext.setOnClickListener((v) -> {
                // 阅读下一章
                readerActivity.jumpToNext();
            });

            // 阅读内容控件
            svScroll = readerActivity.findViewById(R.id.sv_scroll);

            // 点击显示设置浮窗的事件
            LinearLayout llCore = readerActivity.findViewById(R.id.ll_core);
            // Tapping the text area opens the settings dialog.
            llCore.setOnClickListener((v) -> {
                readerActivity.onSettingsDisplay();
            });

            // Runs last, because it styles tvContent, which must already be bound.
            settingsInit();
        }

        /**
         * 阅读界面设置恢复：背景色、屏幕亮度、行间距和字号
         */
        private void settingsInit() {
            // 恢复阅读背景色设置
            String colorValue = SharedPreferencesUtil.get("SETTINGS_READER_COLOR");
            // The colour is stored as an int string by the settings swatches; at this point
            // dialogSettingsComplex is still null, so only the activity's surfaces change.
            if (colorValue != null) {
                readerActivity.setReaderColor(Integer.parseInt(colorValue));
            }

            // 恢复阅读亮度设置
            String brightValue = SharedPreferencesUtil.get("SETTINGS_READER_SCREEN");
            // Stored in the static field that the brightness seek bar writes to later.
            readerWindow = readerActivity.getWindow();
            if (brightValue != null) {
                WindowManager.LayoutParams attributes = readerWindow.getAttributes();
                // The saved value is a fraction from 0 to 1, for example "0.5" for half
                // brightness.
                attributes.screenBrightness = Float.parseFloat(brightValue);
                readerWindow.setAttributes(attributes);
            }

            // 恢复阅读行间距设置
            String lineSpaceValue = SharedPreferencesUtil.get("SETTINGS_READER_LINE_SPACE");
            if (lineSpaceValue != null) {
                // No extra spacing, only a multiplier such as 1.25.
                tvContent.setLineSpacing(0.0f, Float.parseFloat(lineSpaceValue));
            }

            // 恢复阅读字号设置
            String textSizeValue = SharedPreferencesUtil.get("SETTINGS_READER_TEXT_SIZE");
            if (textSizeValue != null) {
                // TextView.setTextSize(float) takes sp, and the saved value is the whole sp number
                // the size buttons store.
                tvContent.setTextSize(Float.parseFloat(textSizeValue));
            }
        }

        /**
         * Back-reference to the owning activity, set by the constructor.
         */
        public ReaderActivity getReaderActivity() {
            return readerActivity;
        }

        public void setReaderActivity(ReaderActivity readerActivity) {
            this.readerActivity = readerActivity;
        }

        public TextView getTvTitle() {
            return tvTitle;
        }

        public void setTvTitle(TextView tvTitle) {
            this.tvTitle = tvTitle;
        }

        public TextView getTvContent() {
            return tvContent;
        }

        public void setTvContent(TextView tvContent) {
            this.tvContent = tvContent;
        }

        public Button getBtnChapterPrevious() {
            return btnChapterPrevious;
        }

        public void setBtnChapterPrevious(Button btnChapterPrevious) {
            this.btnChapterPrevious = btnChapterPrevious;
        }

        public Button getBtnChapterCatalog() {
            return btnChapterCatalog;
        }

        public void setBtnChapterCatalog(Button btnChapterCatalog) {
            this.btnChapterCatalog = btnChapterCatalog;
        }

        public Button getBtnChapterNext() {
            return btnChapterNext;
        }

        public void setBtnChapterNext(Button btnChapterNext) {
            this.btnChapterNext = btnChapterNext;
        }

        /**
         * Used by the paging and chapter-click methods to scroll back to the top.
         */
        public ScrollView getSvScroll() {
            return svScroll;
        }

        public void setSvScroll(ScrollView svScroll) {
            this.svScroll = svScroll;
        }

    }

    /**
     * 验证码弹窗复合体：验证码图片、验证码提交、验证码刷新等功能
     */
    public static class DialogCaptchaComplex {

        /**
         * 验证码弹窗构建器
         */
        private AlertDialog.Builder builder;

        /**
         * 弹窗加载的布局视图
         */
        private View rootView;

        /**
         * 验证码图片
         */
        private ImageView ivCaptcha;

        /**
         * Inflates the captcha layout once; the builder and that single view serve every captcha
         * showing.
         */
        public DialogCaptchaComplex(ReaderActivity readerActivity) {

            rootView = readerActivity.getLayoutInflater().inflate(R.layout.dialog_captcha, null, false);
            // 获取验证码图片控件
            ivCaptcha = rootView.findViewById(R.id.iv_dialog_captcha);

            // 弹窗
            builder = new AlertDialog.Builder(readerActivity);
            // The title is set on the builder, so every dialog it creates gets it.
            builder.setTitle("图形验证");
            // 验证码输入框
            EditText etDialogCaptcha = rootView.findViewById(R.id.et_dialog_captcha);

            // 点击刷新按钮，获取新验证码
            Button btDialogRefresh = rootView.findViewById(R.id.btn_dialog_refresh);
            // Requests a new image with true; the answer arrives at onCaptchaRefresh, which swaps
            // the image in place.
            btDialogRefresh.setOnClickListener((v) -> {
                readerActivity.readerPresenter.getCaptcha(true);
            });

            // The builder's view is this one inflated layout, so input typed earlier is still in
            // the field on the next showing.
            builder.setView(rootView);
            // 不可通过点击对话框外的区域或按返回键取消对话框
            builder.setCancelable(false);
            // Builder buttons close the dialog when clicked, so an empty entry shows a toast and
            // the dialog still closes.
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 获取输入的验证码
                    String captcha = etDialogCaptcha.getText().toString();
                    // 为空时提示
                    if ("".equals(captcha)) {
                        ToastUtil.makeText("请输入验证码");
                        return;
                    }
                    // 提交验证码
                    readerActivity.readerPresenter.submitCaptcha(captcha);
                }
            });
            // Cancel only closes the dialog; no read is retried, so the chapter stays unread until
            // another action triggers a read.
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }

        /**
         * Read by onCaptchaDisplay, which shows a dialog from it.
         */
        public AlertDialog.Builder getBuilder() {
            return builder;
        }

        public void setBuilder(AlertDialog.Builder builder) {
            this.builder = builder;
        }

        public View getRootView() {
            return rootView;
        }

        public void setRootView(View rootView) {
            this.rootView = rootView;
        }

        /**
         * Read by both captcha callbacks to load a new image.
         */
        public ImageView getIvCaptcha() {
            return ivCaptcha;
        }

        public void setIvCaptcha(ImageView ivCaptcha) {
            this.ivCaptcha = ivCaptcha;
        }

    }

    /**
     * 小说章节目录弹窗复合体
     */
    public static class DialogChapterComplex {

        /**
         * 弹出的浮窗
         */
        private Dialog dialog;

        /**
         * 弹窗加载视图
         */
        private View rootView;

        /**
         * 分页导航器
         */
        private RecyclerView rvChapterNavigator;

        /**
         * 分页导航器适配器
         */
        private ChapterNavigatorAdapter chapterNavigatorAdapter;

        /**
         * 分页导航器列表
         */
        private List<NavigatorBean> navigatorBeanList = new ArrayList<>();

        /**
         * 章节内容列表
         */
        private RecyclerView rvChapterList;

        /**
         * 章节内容列表适配器
         */
        private ChapterListAdapter chapterListAdapter;

        /**
         * 章节内容列表
         */
        private List<ChapterBean> chapterBeanList = new ArrayList<>();

        /**
         * Filled at construction from the intent data and again on every successful read.
         */
        private TextView tvDialogBookName;

        /**
         * Builds the left-side catalog drawer: a horizontal page navigator above a vertical
         * chapter list, both backed by lists that the activity refills.
         */
        public DialogChapterComplex(ReaderActivity readerActivity) {
            rootView = readerActivity.getLayoutInflater().inflate(R.layout.dialog_chapter, null, false);
            rvChapterNavigator = rootView.findViewById(R.id.rv_dialog_chapter_navigator);
            LinearLayoutManager navigatorLayout = new LinearLayoutManager(readerActivity);
            // The navigator scrolls sideways through the page-range entries.
            navigatorLayout.setOrientation(LinearLayout.HORIZONTAL);
            rvChapterNavigator.setLayoutManager(navigatorLayout);

            // Built over navigatorBeanList; the activity adds to that list through
            // getNavigatorBeanList and then notifies this adapter.
            chapterNavigatorAdapter = new ChapterNavigatorAdapter(navigatorBeanList, readerActivity);
            rvChapterNavigator.setAdapter(chapterNavigatorAdapter);

            rvChapterList = rootView.findViewById(R.id.rv_dialog_chapter_list);
            // 使用线性布局管理器
            LinearLayoutManager layoutManager = new LinearLayoutManager(readerActivity);
            navigatorLayout.setOrientation(LinearLayout.HORIZONTAL);
            // A default LinearLayoutManager lays out vertically; setChapterList casts it to
            // LinearLayoutManager to scroll to the top.
            rvChapterList.setLayoutManager(layoutManager);
            // 设置适配器
            chapterListAdapter = new ChapterListAdapter(chapterBeanList, readerActivity);
            // Built over chapterBeanList, which setChapterList clears and refills for each page.
            rvChapterList.setAdapter(chapterListAdapter);

            // 初始化弹窗Dialog
            dialog = new Dialog(readerActivity, R.style.DialogFullScreen);
            // 可以被取消
            dialog.setCancelable(true);
            // The dialog can be dismissed with back or an outside tap.
            dialog.setContentView(rootView);

            // Prefers the chapter's book name, then the book's name, else an empty string.
            tvDialogBookName = rootView.findViewById(R.id.tv_dialog_book_name);
            // 设置书籍名称
            tvDialogBookName.setText(readerActivity.chapterBean != null ? readerActivity.chapterBean.getBookName() : (readerActivity.bookBean != null ? readerActivity.bookBean.getName() : ""));

            // The dialog window, used below to dim the screen behind it and to size it.
            Window window = dialog.getWindow();
            // 背景变暗
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Dims the reader behind the dialog to half; FLAG_DIM_BEHIND turns the dimming on.
            layoutParams.dimAmount = 0.5f;
            window.setAttributes(layoutParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            // 设置窗口大小和位置
            window.setLayout(readerActivity.getResources().getDisplayMetrics().widthPixels - 180, WindowManager.LayoutParams.MATCH_PARENT);
            // Full height and the screen width minus 180px, pinned left: on a 1080px-wide screen
            // the drawer is 900px wide.
            window.setGravity(Gravity.LEFT);
        }

        public Dialog getDialog() {
            return dialog;
        }

        public void setDialog(Dialog dialog) {
            this.dialog = dialog;
        }

        public View getRootView() {
            return rootView;
        }

        public void setRootView(View rootView) {
            this.rootView = rootView;
        }

        public RecyclerView getRvChapterNavigator() {
            return rvChapterNavigator;
        }

        public void setRvChapterNavigator(RecyclerView rvChapterNavigator) {
            this.rvChapterNavigator = rvChapterNavigator;
        }

        public ChapterNavigatorAdapter getChapterNavigatorAdapter() {
            return chapterNavigatorAdapter;
        }

        public void setChapterNavigatorAdapter(ChapterNavigatorAdapter chapterNavigatorAdapter) {
            this.chapterNavigatorAdapter = chapterNavigatorAdapter;
        }

        public List<NavigatorBean> getNavigatorBeanList() {
            return navigatorBeanList;
        }

        public void setNavigatorBeanList(List<NavigatorBean> navigatorBeanList) {
            this.navigatorBeanList = navigatorBeanList;
        }

        public RecyclerView getRvChapterList() {
            return rvChapterList;
        }

        public void setRvChapterList(RecyclerView rvChapterList) {
            this.rvChapterList = rvChapterList;
        }

        public ChapterListAdapter getChapterListAdapter() {
            return chapterListAdapter;
        }

        public void setChapterListAdapter(ChapterListAdapter chapterListAdapter) {
            this.chapterListAdapter = chapterListAdapter;
        }

        public List<ChapterBean> getChapterBeanList() {
            return chapterBeanList;
        }

        public void setChapterBeanList(List<ChapterBean> chapterBeanList) {
            this.chapterBeanList = chapterBeanList;
        }

        public TextView getTvDialogBookName() {
            return tvDialogBookName;
        }

        public void setTvDialogBookName(TextView tvDialogBookName) {
            this.tvDialogBookName = tvDialogBookName;
        }
    }

    /**
     * 付费阅读弹窗复合体
     */
    public static class DialogChargeComplex {

        /**
         * 弹出的浮窗
         */
        private Dialog dialog;

        /**
         * 弹窗加载视图
         */
        private View rootView;

        /**
         * 弹窗内阅读章节所需金币
         */
        private TextView tvNeedCoin;

        /**
         * 弹窗内用户已有金币
         */
        private TextView tvUserCoin;

        /**
         * 弹窗内金币套餐列表
         */
        private RecyclerView rvMoneyList;

        /**
         * 弹窗内金币套餐列表适配器
         */
        private MoneyListAdapter moneyListAdapter;

        /**
         * 弹窗内金币套餐数据集合
         */
        private List<MoneyBean> moneyBeanList = new ArrayList<>();

        /**
         * 弹窗内充值/支付方式列表
         */
        private RecyclerView rvPayTypeList;

        /**
         * 弹窗内充值/支付方式列表适配器
         */
        private PayTypeListAdapter payTypeListAdapter;

        /**
         * 弹窗内充值/支付方式数据列表
         */
        private List<PayTypeBean> payTypeBeanList = new ArrayList<>();

        /**
         * 弹窗内确认购买按钮
         */
        private Button btnChargeConfirm;

        /**
         * Builds the bottom charge sheet with balances, a two-column package grid and a two-column
         * payment grid; confirm places an order with the current selections.
         */
        public DialogChargeComplex(ReaderActivity readerActivity) {
            rootView = readerActivity.getLayoutInflater().inflate(R.layout.dialog_charge, null, false);

            // 初始化弹窗Dialog
            dialog = new Dialog(readerActivity, R.style.DialogFullScreen);
            // 可以被取消
            dialog.setCancelable(true);
            // Back or an outside tap closes it without running the close button's recommendation
            // flow.
            dialog.setContentView(rootView);

            // 关闭按钮
            TextView tvClose = rootView.findViewById(R.id.tv_close);
            // Closing with this button also starts the recommendation flow with code 21;
            // onPopUpCancel ignores that code, so cancelling it never exits the reader.
            tvClose.setOnClickListener((v) -> {
                dialog.dismiss();
                readerActivity.handleCorrectDialog(21);
            });

            // “充值”按钮
            TextView tvMoreCharge = rootView.findViewById(R.id.tv_more_charge);
            // Reports reading time first, then opens the recharge page for the current book and
            // chapter; the reader stays underneath.
            tvMoreCharge.setOnClickListener((v) -> {
                readerActivity.leaveReader();
                // 跳转到更多充值页
                Intent webIntent = new Intent(CustomApplication.getContext(), WebActivity.class);
                // Needs the current chapterBean for the id and number in the address.
                webIntent.putExtra("url", "http://h5.example/recharge" + "?id=" + readerActivity.chapterBean.getBookId() + "&number=" + readerActivity.chapterBean.getNumber());
                readerActivity.startActivity(webIntent);
            });

            // The charge dialog window; it is dimmed and sized below.
            Window window = dialog.getWindow();
            // 背景变暗
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Same half-dim setting as the other dialogs.
            layoutParams.dimAmount = 0.5f;
            window.setAttributes(layoutParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            // 设置窗口大小和位置
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, readerActivity.getResources().getDisplayMetrics().heightPixels - 500);
            // Full width, with the screen height minus 500px, at the bottom: a 2340px-tall screen
            // gives a 1840px sheet.
            window.setGravity(Gravity.BOTTOM);

            tvNeedCoin = rootView.findViewById(R.id.tv_need_coin);
            tvUserCoin = rootView.findViewById(R.id.tv_user_coin);

            rvMoneyList = rootView.findViewById(R.id.rv_money_list);
            // Two packages per row, with the grid decoration applied below.
            GridLayoutManager moneyLayout = new GridLayoutManager(readerActivity, 2);
            rvMoneyList.setLayoutManager(moneyLayout);
            rvMoneyList.addItemDecoration(new GridSpacingItemDecoration(2, 25, false));

            // The adapter reads moneyBeanList, which setMoneyList refills in place.
            moneyListAdapter = new MoneyListAdapter(moneyBeanList, readerActivity);
            rvMoneyList.setAdapter(moneyListAdapter);

            rvPayTypeList = rootView.findViewById(R.id.rv_pay_type_list);
            // Payment methods use the same two-column grid and spacing.
            GridLayoutManager payTypeLayout = new GridLayoutManager(readerActivity, 2);
            rvPayTypeList.setLayoutManager(payTypeLayout);
            rvPayTypeList.addItemDecoration(new GridSpacingItemDecoration(2, 25, false));

            // The adapter reads payTypeBeanList, which setPayTypeList refills in place.
            payTypeListAdapter = new PayTypeListAdapter(payTypeBeanList, readerActivity);
            rvPayTypeList.setAdapter(payTypeListAdapter);

            btnChargeConfirm = rootView.findViewById(R.id.btn_charge_confirm);
            // Reads the selected package and method by their adapter positions and places the
            // order; the result arrives at onOrderSuccess, whose switch picks the payment path.
            btnChargeConfirm.setOnClickListener((v) -> {
                // 选中的充值套餐和充值方式信息，然后下单
                MoneyBean currentMoney = moneyBeanList.get(moneyListAdapter.getCurrentPosition());
                PayTypeBean currentPayType = payTypeBeanList.get(payTypeListAdapter.getCurrentPosition());
                // Sends the method's pay type, the package id and amount, and the current book and
                // chapter.
                readerActivity.readerPresenter.order(currentPayType.getPayType(), currentMoney.getId(), currentMoney.getMoney(), readerActivity.chapterBean.getBookId(), readerActivity.chapterBean.getNumber());
            });
        }

        public Dialog getDialog() {
            return dialog;
        }

        public void setDialog(Dialog dialog) {
            this.dialog = dialog;
        }

        public View getRootView() {
            return rootView;
        }

        public void setRootView(View rootView) {
            this.rootView = rootView;
        }

        public TextView getTvNeedCoin() {
            return tvNeedCoin;
        }

        public void setTvNeedCoin(TextView tvNeedCoin) {
            this.tvNeedCoin = tvNeedCoin;
        }

        public TextView getTvUserCoin() {
            return tvUserCoin;
        }

        public void setTvUserCoin(TextView tvUserCoin) {
            this.tvUserCoin = tvUserCoin;
        }

        public RecyclerView getRvMoneyList() {
            return rvMoneyList;
        }

        public void setRvMoneyList(RecyclerView rvMoneyList) {
            this.rvMoneyList = rvMoneyList;
        }

        public MoneyListAdapter getMoneyListAdapter() {
            return moneyListAdapter;
        }

        public void setMoneyListAdapter(MoneyListAdapter moneyListAdapter) {
            this.moneyListAdapter = moneyListAdapter;
        }

        /**
         * The live list the package adapter reads; the activity refills it and then notifies the
         * adapter.
         */
        public List<MoneyBean> getMoneyBeanList() {
            return moneyBeanList;
        }

        public void setMoneyBeanList(List<MoneyBean> moneyBeanList) {
            this.moneyBeanList = moneyBeanList;
        }

        public RecyclerView getRvPayTypeList() {
            return rvPayTypeList;
        }

        public void setRvPayTypeList(RecyclerView rvPayTypeList) {
            this.rvPayTypeList = rvPayTypeList;
        }

        public PayTypeListAdapter getPayTypeListAdapter() {
            return payTypeListAdapter;
        }

        public void setPayTypeListAdapter(PayTypeListAdapter payTypeListAdapter) {
            this.payTypeListAdapter = payTypeListAdapter;
        }

        /**
         * The live list the payment adapter reads; refilled the same way.
         */
        public List<PayTypeBean> getPayTypeBeanList() {
            return payTypeBeanList;
        }

        public void setPayTypeBeanList(List<PayTypeBean> payTypeBeanList) {
            this.payTypeBeanList = payTypeBeanList;
        }

    }

    /**
     * 设置弹窗复合体
     */
    public static class DialogSettingsComplex {

        /**
         * 弹出的浮窗
         */
        private Dialog dialog;

        /**
         * 弹窗加载视图
         */
        private View rootView;

        /**
         * 屏幕最大亮度
         */
        private static final int MAX_BRIGHT = 255;

        /**
         * 文字大小最大值
         */
        private static final int TEXT_SIZE_MAX = 28;

        /**
         * 文字大小最小值
         */
        private static final int TEXT_SIZE_MIN = 10;

        /**
         * 小行间距值
         */
        private static final float LINE_SPACE_MUlTIPLIER_SMALL = 1;

        /**
         * 中行间距值
         */
        private static final float LINE_SPACE_MUlTIPLIER_MIDDLE = (float) 1.25;

        /**
         * 大行间距值
         */
        private static final float LINE_SPACE_MUlTIPLIER_BIG = (float) 1.5;

        /**
         * Builds the half-height bottom settings sheet: brightness slider, five background
         * swatches, three line-spacing choices, text-size steps, and paging, catalog and
         * night-mode shortcuts.
         */
        public DialogSettingsComplex(ReaderActivity readerActivity) {
            rootView = readerActivity.getLayoutInflater().inflate(R.layout.dialog_settings, null, false);

            // 初始化弹窗Dialog
            dialog = new Dialog(readerActivity, R.style.DialogFullScreen);
            // 可以被取消
            dialog.setCancelable(true);
            // Back or an outside tap closes it.
            dialog.setContentView(rootView);

            // The settings dialog window; it is dimmed and sized below.
            Window window = dialog.getWindow();
            // 背景变暗
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Same half-dim as the other dialogs.
            layoutParams.dimAmount = 0.5f;
            window.setAttributes(layoutParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            // 设置窗口大小和位置
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, readerActivity.getResources().getDisplayMetrics().heightPixels / 2);
            // Half the screen height at the bottom: a 2340px-tall screen gives 1170px.
            window.setGravity(Gravity.BOTTOM);

            // 获取屏幕亮度进度条对象seekBar
            SeekBar seekBar = rootView.findViewById(R.id.sb_bright);
            // 设置最大亮度
            seekBar.setMax(MAX_BRIGHT);
            // 获取当前的屏幕系统亮度
            int curBright = Settings.System.getInt(readerActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, MAX_BRIGHT);
            // 获取设置的亮度
            String brightValue = SharedPreferencesUtil.get("SETTINGS_READER_SCREEN");
            // A saved fraction overrides the system value: "0.5" becomes (int) 127.5, which is
            // 127.
            if (brightValue != null) {
                curBright = ((int) (Float.parseFloat(brightValue) * MAX_BRIGHT));
            }
            // Values above 255 are divided by 4, so 1020 becomes 255.
            if (curBright > MAX_BRIGHT) {
                // 超出的部分特殊处理
                curBright /= 4;
            }
            // Set before the listener is attached, so this initial position does not overwrite
            // storeScreenBright.
            seekBar.setProgress(curBright);
            // Each move sets the window brightness to progress/255, keeps the screen on and
            // records the value for onDestroy; fromUser is not checked.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // 最低亮度设为1，避免设置为0时页面变黑
                    if (progress < 1) {
                        // Progress 0 is raised to 1, so the lowest brightness is 1/255 (about
                        // 0.004).
                        progress = 1;
                    }
                    LogUtil.d(TAG, "progress:" + progress);
                    // readerWindow was set in settingsInit, which runs before this dialog is
                    // built.
                    WindowManager.LayoutParams attributes = readerWindow.getAttributes();
                    // For example, progress 128 gives about 0.502.
                    float value = progress / 255f;
                    // Stored as a string because onDestroy saves it through SharedPreferencesUtil.
                    storeScreenBright = Float.toString(value);
                    attributes.screenBrightness = value;
                    // Adds the keep-screen-on flag to the same attributes before applying them.
                    attributes.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    // 应用到readerWindow
                    readerWindow.setAttributes(attributes);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            // 阅读背景颜色处理
            TextView tvReaderColorArr[] = new TextView[5];
            // The five swatches' text colours are the reading colours that a tap applies.
            tvReaderColorArr[0] = rootView.findViewById(R.id.tv_reader_yellow);
            tvReaderColorArr[1] = rootView.findViewById(R.id.tv_reader_gray);
            tvReaderColorArr[2] = rootView.findViewById(R.id.tv_reader_blue);
            tvReaderColorArr[3] = rootView.findViewById(R.id.tv_reader_purple);
            tvReaderColorArr[4] = rootView.findViewById(R.id.tv_reader_green);
            // A tap applies the swatch's text colour to the reader, its bars and this dialog, and
            // saves it as an int string; in night mode it also leaves night mode and restarts the
            // activity on the current chapter.
            for (TextView temp : tvReaderColorArr) {
                // 绑定点击事件
                temp.setOnClickListener((v) -> {
                    // The tapped view is the swatch itself, so its text colour is the colour to
                    // apply.
                    TextView tvChoose = (TextView) v;
                    // 改变阅读器背景色和导航栏背景色
                    readerActivity.setReaderColor(tvChoose.getCurrentTextColor());
                    // 自动保存设置信息
                    SharedPreferencesUtil.set("SETTINGS_READER_COLOR", String.valueOf(tvChoose.getCurrentTextColor()));

                    // 夜间模式下选择背景色时，退出夜间模式
                    if (NightUtil.getNight()) {
                        // 关闭浮窗
                        dialog.dismiss();
                        // 修改夜间存储状态，退出夜间状态
                        NightUtil.storeNight(false);
                        // Both stored and in-memory night flags are cleared before the restart so
                        // the new instance starts in day mode.
                        NightUtil.setNight(false);
                        // 刷新配置
                        ActivityUtil.restartActivity(readerActivity, "chapterBean", JSONUtil.toJSONString(readerActivity.chapterBean));
                        changeNight = true;
                    }
                });
            }

            // 行间距处理
            TextView tvLineSpaceArr[] = new TextView[3];
            // Labels 小, 中 and 大 map to multipliers 1, 1.25 and 1.5; a label that matches none maps
            // to 0.
            tvLineSpaceArr[0] = rootView.findViewById(R.id.tv_reader_line_space_small);
            tvLineSpaceArr[1] = rootView.findViewById(R.id.tv_reader_line_space_middle);
            tvLineSpaceArr[2] = rootView.findViewById(R.id.tv_reader_line_space_big);
            // 获取阅读界面行间距，并单独标记显示
            float lineSpaceMultiplier = readerActivity.readerComplex.getTvContent().getLineSpacingMultiplier();
            // The choice matching the content view's current multiplier is highlighted; 1, 1.25
            // and 1.5 are exact in float, so a saved multiplier compares equal.
            for (TextView lineTextView : tvLineSpaceArr) {
                float targetSpaceMultiplier = 0;
                switch (String.valueOf(lineTextView.getText())) {
                    case "小":
                        targetSpaceMultiplier = LINE_SPACE_MUlTIPLIER_SMALL;
                        break;
                    case "中":
                        targetSpaceMultiplier = LINE_SPACE_MUlTIPLIER_MIDDLE;
                        break;
                    case "大":
                        targetSpaceMultiplier = LINE_SPACE_MUlTIPLIER_BIG;
                        break;
                }
                // Compares the exact multiplier, so only a spacing set through this dialog or
                // settingsInit is highlighted.
                if (lineSpaceMultiplier == targetSpaceMultiplier) {
                    lineTextView.setBackgroundResource(R.drawable.shape_disable_circle);
                } else {
                    lineTextView.setBackgroundResource(R.drawable.shape_settings_line_space);
                }

                // Copied into an effectively final local because the lambda below cannot capture
                // the reassigned loop variable.
                float finalTargetSpaceMultiplier = targetSpaceMultiplier;
                lineTextView.setOnClickListener((v) -> {
                    // Applies the multiplier at once with no added spacing, then saves it for
                    // settingsInit.
                    readerActivity.readerComplex.getTvContent().setLineSpacing(0.0f, finalTargetSpaceMultiplier);

                    // 自动保存设置信息
                    SharedPreferencesUtil.set("SETTINGS_READER_LINE_SPACE", String.valueOf(finalTargetSpaceMultiplier));

                    // 其余行间距设置恢复样式
                    for (TextView temp : tvLineSpaceArr) {
                        // Every option is reset before the tapped one is marked, so exactly one
                        // stays highlighted.
                        temp.setBackgroundResource(R.drawable.shape_settings_line_space);
                    }
                    // 该行间距设置背景色调整，表示选中
                    v.setBackgroundResource(R.drawable.shape_disable_circle);
                });
            }

            // 字号处理
            TextView tvSizeReduce = rootView.findViewById(R.id.tv_reader_size_reduce);
            TextView tvSizeDesc = rootView.findViewById(R.id.tv_reader_size_desc);
            TextView tvSizeAdd = rootView.findViewById(R.id.tv_reader_size_add);
            // Uses the saved sp size, or else the content view's current pixel size converted by
            // TextSizeUtil.getExactSpByPx and truncated to an int.
            String currentSizeValue = SharedPreferencesUtil.get("SETTINGS_READER_TEXT_SIZE") != null ? SharedPreferencesUtil.get("SETTINGS_READER_TEXT_SIZE") : String.valueOf((int) TextSizeUtil.getExactSpByPx(readerActivity.readerComplex.getTvContent().getTextSize()));
            // A one-element array lets both click lambdas change the size, since captured locals
            // must be effectively final.
            final int[] currentSize = {Integer.parseInt(currentSizeValue)};
            // At or below the minimum of 10, the reduce button starts greyed.
            if (currentSize[0] <= TEXT_SIZE_MIN) {
                tvSizeReduce.setBackgroundResource(R.drawable.shape_disable_circle);
            }
            // At or above the maximum of 28, the add button starts greyed.
            if (currentSize[0] >= TEXT_SIZE_MAX) {
                tvSizeAdd.setBackgroundResource(R.drawable.shape_disable_circle);
            }
            // 显示当前字号
            String sizeValue = SharedPreferencesUtil.get("SETTINGS_READER_TEXT_SIZE");
            // Shows the saved size, or else the current size converted to sp.
            if (sizeValue != null) {
                tvSizeDesc.setText(sizeValue);
            } else {
                tvSizeDesc.setText(String.valueOf(TextSizeUtil.getSpByPx(readerActivity.readerComplex.getTvContent().getTextSize())));
            }
            // Steps the size down by 1sp, applies it, saves it and updates both buttons; at 10 a
            // tap does nothing.
            tvSizeReduce.setOnClickListener((v) -> {
                if (currentSize[0] <= TEXT_SIZE_MIN) {
                    return;
                }
                tvSizeDesc.setText(String.valueOf(currentSize[0]));
                currentSize[0] -= 1;
                tvSizeDesc.setText(String.valueOf(currentSize[0]));
                // The int size is passed to setTextSize(float), which uses sp.
                readerActivity.readerComplex.getTvContent().setTextSize(currentSize[0]);
                // 自动保存设置信息
                SharedPreferencesUtil.set("SETTINGS_READER_TEXT_SIZE", String.valueOf(currentSize[0]));
                // For example, going from 11 to 10 greys reduce and restores add.
                if (currentSize[0] <= TEXT_SIZE_MIN) {
                    tvSizeReduce.setBackgroundResource(R.drawable.shape_disable_circle);
                    tvSizeAdd.setBackgroundResource(R.drawable.shape_settings_text_size);
                } else {
                    tvSizeReduce.setBackgroundResource(R.drawable.shape_settings_text_size);
                    tvSizeAdd.setBackgroundResource(R.drawable.shape_settings_text_size);
                }
            });
            // Steps up by 1sp with the same apply, save and restyle steps; at 28 a tap does
            // nothing.
            tvSizeAdd.setOnClickListener((v) -> {
                if (currentSize[0] >= TEXT_SIZE_MAX) {
                    return;
                }
                tvSizeDesc.setText(String.valueOf(currentSize));
                currentSize[0] += 1;
                tvSizeDesc.setText(String.valueOf(currentSize[0]));
                // Applied in sp, matching the saved value.
                readerActivity.readerComplex.getTvContent().setTextSize(currentSize[0]);
                // 自动保存设置信息
                SharedPreferencesUtil.set("SETTINGS_READER_TEXT_SIZE", String.valueOf(currentSize[0]));
                // For example, going from 27 to 28 greys add and restores reduce.
                if (currentSize[0] >= TEXT_SIZE_MAX) {
                    tvSizeReduce.setBackgroundResource(R.drawable.shape_settings_text_size);
                    tvSizeAdd.setBackgroundResource(R.drawable.shape_disable_circle);
                } else {
                    tvSizeReduce.setBackgroundResource(R.drawable.shape_settings_text_size);
                    tvSizeAdd.setBackgroundResource(R.drawable.shape_settings_text_size);
                }
            });

            // 目录-上一章事件
            TextView tvChapterPrevious = rootView.findViewById(R.id.tv_chapter_previous);
            // Closes the sheet before paging so it does not cover the new chapter.
            tvChapterPrevious.setOnClickListener((v) -> {
                dialog.dismiss();
                // 阅读上一章
                readerActivity.jumpToPrevious();
            });
            // 目录-下一章事件
            TextView tvChapterNext = rootView.findViewById(R.id.tv_chapter_next);
            // Same as previous, one chapter forward through jumpToNext and its last-chapter check.
            tvChapterNext.setOnClickListener((v) -> {
                dialog.dismiss();
                // 阅读下一章
                readerActivity.jumpToNext();
            });
            // 目录-目录小图标事件
            ImageView iv_catalog = rootView.findViewById(R.id.iv_chapter_catalog);
            // Closes the sheet and opens the catalog at page 1.
            iv_catalog.setOnClickListener((v) -> {
                dialog.dismiss();
                readerActivity.jumpToChapter();
            });

            // 目录-夜间小图标事件
            ImageView iv_night = rootView.findViewById(R.id.iv_night);
            // Flips night mode, stores it and restarts the activity with the current chapter as
            // the "chapterBean" extra, which onCreate reads first.
            iv_night.setOnClickListener((v) -> {
                // 夜间/非夜间标志交换
                boolean flag = !NightUtil.getNight();
                // 关闭浮窗
                dialog.dismiss();
                // 保存夜间/非夜间标志
                NightUtil.storeNight(flag);
                // 更新夜间/非夜间标志
                NightUtil.setNight(flag);
                // 刷新配置
                ActivityUtil.restartActivity(readerActivity, "chapterBean", JSONUtil.toJSONString(readerActivity.chapterBean));
            });
        }

        /**
         * Used by onSettingsDisplay to show the dialog and by setReaderColor to recolour its
         * navigation bar.
         */
        public Dialog getDialog() {
            return dialog;
        }

        public void setDialog(Dialog dialog) {
            this.dialog = dialog;
        }

        /**
         * Its background is recoloured to match the reading colour.
         */
        public View getRootView() {
            return rootView;
        }

        public void setRootView(View rootView) {
            this.rootView = rootView;
        }

    }

    /**
     * AI推荐弹窗复合体
     */
    public static class DialogAiBookComplex {

        /**
         * 弹出的浮窗
         */
        private Dialog dialog;

        /**
         * 弹窗加载视图
         */
        private View rootView;

        /**
         * Ai浮窗书籍推荐适配器
         */
        private AiBookComplexAdapter aiBookComplexAdapter;

        /**
         * Ai浮窗数据对象
         */
        private AiBookResponse.Data aiBookData;

        /**
         * 标题
         */
        private TextView tvAiTitle;
        /**
         * 推荐书籍封面
         */
        private ImageView ivAiBookCover;
        /**
         * 推荐书籍名称
         */
        private TextView tvAiBookName;
        /**
         * 推荐书籍描述
         */
        private TextView tvAiBookDesc;
        /**
         * 阅读推荐书籍按钮
         */
        private Button btnAiRead;
        /**
         * 推荐书籍热度
         */
        private TextView tvAiBookHot;
        /**
         * 推荐书籍标签列表
         */
        private LinearLayout lvAiTagList;
        /**
         * 标签样式模板，新标签按其样式生成
         */
        private TextView tvAiBookTag;

        /**
         * Binds the recommendation views, builds a bottom dialog with a transparent window, and
         * wires the close icon into the cancel flow.
         */
        public DialogAiBookComplex(ReaderActivity readerActivity) {
            rootView = readerActivity.getLayoutInflater().inflate(R.layout.dialog_ai, null, false);

            /* 初始化浮窗控件 */
            tvAiTitle = rootView.findViewById(R.id.tv_ai_title);
            ivAiBookCover = rootView.findViewById(R.id.iv_ai_book_cover);
            tvAiBookName = rootView.findViewById(R.id.tv_ai_book_name);
            tvAiBookDesc = rootView.findViewById(R.id.tv_ai_book_desc);
            btnAiRead = rootView.findViewById(R.id.btn_ai_read);
            tvAiBookHot = rootView.findViewById(R.id.tv_ai_book_hot);
            lvAiTagList = rootView.findViewById(R.id.lv_ai_tag_list);
            tvAiBookTag = rootView.findViewById(R.id.tv_ai_book_tag);

            // 初始化弹窗Dialog
            dialog = new Dialog(readerActivity);
            // 可以被取消
            dialog.setCancelable(true);
            // Cancelable, but only the close icon calls onPopUpCancel; back or an outside tap just
            // closes it.
            dialog.setContentView(rootView);

            // The recommendation dialog window; it is dimmed and placed below.
            Window window = dialog.getWindow();
            // 背景变暗
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Same half-dim as the other dialogs.
            layoutParams.dimAmount = 0.5f;
            window.setAttributes(layoutParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            // 设置窗口大小和位置
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            // The transparent window background lets the layout's own shape show at full width
            // along the bottom.
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            // 小图标关闭按钮
            ImageButton iv_close = rootView.findViewById(R.id.ai_close_button);
            // Runs the cancel flow before dismissing; with action 7 that exits the reader.
            iv_close.setOnClickListener((r) -> {
                readerActivity.onPopUpCancel(readerActivity.currentAction);
                dialog.dismiss();
            });
        }

        public Dialog getDialog() {
            return dialog;
        }

        public void setDialog(Dialog dialog) {
            this.dialog = dialog;
        }

        public View getRootView() {
            return rootView;
        }

        public void setRootView(View rootView) {
            this.rootView = rootView;
        }

        public AiBookComplexAdapter getAiBookComplexAdapter() {
            return aiBookComplexAdapter;
        }

        public void setAiBookComplexAdapter(AiBookComplexAdapter aiBookComplexAdapter) {
            this.aiBookComplexAdapter = aiBookComplexAdapter;
        }


        public AiBookResponse.Data getAiBookData() {
            return aiBookData;
        }

        public void setAiBookData(AiBookResponse.Data aiBookData) {
            this.aiBookData = aiBookData;
        }

        public TextView getTvAiTitle() {
            return tvAiTitle;
        }

        public void setTvAiTitle(TextView tvAiTitle) {
            this.tvAiTitle = tvAiTitle;
        }

        public ImageView getIvAiBookCover() {
            return ivAiBookCover;
        }

        public void setIvAiBookCover(ImageView ivAiBookCover) {
            this.ivAiBookCover = ivAiBookCover;
        }

        public TextView getTvAiBookName() {
            return tvAiBookName;
        }

        public void setTvAiBookName(TextView tvAiBookName) {
            this.tvAiBookName = tvAiBookName;
        }

        public TextView getTvAiBookDesc() {
            return tvAiBookDesc;
        }

        public void setTvAiBookDesc(TextView tvAiBookDesc) {
            this.tvAiBookDesc = tvAiBookDesc;
        }

        public Button getBtnAiRead() {
            return btnAiRead;
        }

        public void setBtnAiRead(Button btnAiRead) {
            this.btnAiRead = btnAiRead;
        }

        public TextView getTvAiBookHot() {
            return tvAiBookHot;
        }

        public void setTvAiBookHot(TextView tvAiBookHot) {
            this.tvAiBookHot = tvAiBookHot;
        }

        /**
         * The row that onGetAiBookSuccess adds tag views to.
         */
        public LinearLayout getLvAiTagList() {
            return lvAiTagList;
        }

        public void setLvAiTagList(ListView view) {
            this.lvAiTagList = lvAiTagList;
        }

        /**
         * Template view whose style each new tag copies.
         */
        public TextView getTvAiBookTag() {
            return tvAiBookTag;
        }

        public void setTvAiBookTag(TextView tvAiBookTag) {
            this.tvAiBookTag = tvAiBookTag;
        }
    }

    /**
     * 广告弹窗复合体
     */
    public static class DialogAdComplex {

        /**
         * 弹出的浮窗
         */
        private Dialog dialog;

        /**
         * 弹窗加载视图
         */
        private View rootView;

        /**
         * 广告图片
         */
        private ImageView tvAdImage;

        /**
         * The image Picasso loads the ad into; its click listener is set once the image has
         * loaded.
         */
        public ImageView getTvAdImage() {
            return tvAdImage;
        }

        public void setTvAdImage(ImageView tvAdImage) {
            this.tvAdImage = tvAdImage;
        }

        /**
         * Builds a centred ad dialog with a transparent background and a close icon wired into the
         * same cancel flow as the recommendation dialog.
         */
        public DialogAdComplex(ReaderActivity readerActivity) {
            rootView = readerActivity.getLayoutInflater().inflate(R.layout.dialog_ad, null, false);
            // 初始化弹窗Dialog
            dialog = new Dialog(readerActivity, R.style.DialogFullScreen);
            // 可以被取消
            dialog.setCancelable(true);
            // Back or an outside tap closes it without calling onPopUpCancel.
            dialog.setContentView(rootView);

            // The ad dialog window; it is dimmed and centred below.
            Window window = dialog.getWindow();
            // 背景变暗
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Same half-dim as the other dialogs.
            layoutParams.dimAmount = 0.5f;
            window.setAttributes(layoutParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            // 设置窗口大小和位置
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            // Transparent so only the ad image and close icon show.
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


            // 小图标关闭按钮
            ImageButton iv_close = rootView.findViewById(R.id.ad_close_button);
            // Calls onPopUpCancel with the stored action, so closing an ad raised by a back press
            // exits the reader.
            iv_close.setOnClickListener((r) -> {
                readerActivity.onPopUpCancel(readerActivity.currentAction);
                dialog.dismiss();
            });

            // 浮窗广告图片，初始化
            tvAdImage = rootView.findViewById(R.id.tv_dialog_ad);
        }

        /**
         * Shown by onPopSuccess only after the image has loaded.
         */
        public Dialog getDialog() {
            return dialog;
        }

        public void setDialog(Dialog dialog) {
            this.dialog = dialog;
        }

        public View getRootView() {
            return rootView;
        }

        public void setRootView(View rootView) {
            this.rootView = rootView;
        }

    }

    /**
     * 设置阅读背景色
     */
    private void setReaderColor(int color) {
        // In night mode, the requested colour is ignored; the system UI flags are reset and both
        // bars use bg_default.
        if (NightUtil.getNight()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            // 夜间模式不必修改背景色
            getWindow().setNavigationBarColor(getResources().getColor(R.color.bg_default,getTheme()));
            getWindow().setStatusBarColor(getResources().getColor(R.color.bg_default,getTheme()));
            // Returns before the page or dialog colours are touched.
            return;
        }

        // 设置阅读界面背景色
        findViewById(R.id.activity_reader).setBackgroundColor(color);

        // 设置状态栏背景色
        getWindow().setStatusBarColor(color);
        // 设置导航栏背景色
        getWindow().setNavigationBarColor(color);

        // Null while ReaderComplex runs settingsInit, since this dialog is built afterwards; later
        // calls from the swatches recolour the open dialog too.
        if (dialogSettingsComplex != null) {
            // 设置浮窗底栏和背景与阅读背景一致
            dialogSettingsComplex.getDialog().getWindow().setNavigationBarColor(color);
            dialogSettingsComplex.getRootView().setBackgroundColor(color);
        }
    }

}
