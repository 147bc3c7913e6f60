package com.fenvator.hgzs.android.view;

import com.fenvator.hgzs.android.response.StartupResponse;

/**
 * SplashView 接口继承自 BaseView，表示启动画面的视图，包含与启动相关的操作。
 * 实现该接口的类需要处理启动成功后的操作。
 */
public interface SplashView extends BaseView {

    /**
     * 当启动成功时回调此方法，传递启动成功的数据。
     * @param data 启动成功后的返回数据
     */
    void onStartupSuccess(StartupResponse.Data data);

}
