package com.fenvator.hgzs.android.view;

import com.fenvator.hgzs.android.bean.BagComplexBean;
import com.fenvator.hgzs.android.bean.NavigatorBean;

import java.util.List;

/**
 * MallView 接口继承自 BaseView，表示商城视图，包含与商城相关的操作。
 * 实现该接口的类需要处理商城的显示和交互操作。
 */
public interface MallView extends BaseView {

    /**
     * 设置商城导航列表，显示商城的导航项。
     * @param navigatorList 商城导航列表
     */
    void setNavigator(List<NavigatorBean> navigatorList);

    /**
     * 点击商城导航项时回调此方法。
     * @param navigator 商城导航项
     */
    void clickNavigator(NavigatorBean navigator);

    /**
     * 设置书包合集，显示书包合集的列表。
     * @param bagComplexList 书包合集列表
     */
    void setBagComplex(List<BagComplexBean> bagComplexList);

}
