/*
 * Presenter contract for the splash screen, whose single action runs the app's startup sequence.
 */
package com.fenvator.hgzs.android.presenter;

import com.fenvator.hgzs.android.model.SplashModel;
import com.fenvator.hgzs.android.view.SplashView;

public interface SplashPresenter extends BasePresenter<SplashView, SplashModel> {

    /**
     * 启动
     */
    void startup();
}
