package com.fenvator.hgzs.android.presenter;

import com.fenvator.hgzs.android.model.LoginModel;
import com.fenvator.hgzs.android.view.LoginView;

/**
 * Presenter for the login screen; both calls finish asynchronously through the view callbacks.
 */
public interface LoginPresenter extends BasePresenter<LoginView, LoginModel> {

    /**
     * 登录
     * @param mobile
     * @param code
     */
    void login(String mobile, String code);

    /**
     * 获取验证码
     * @param mobile
     */
    void getCaptcha(String mobile);
}
