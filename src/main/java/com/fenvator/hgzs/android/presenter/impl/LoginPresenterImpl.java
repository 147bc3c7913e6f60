/*
 * Connects the login screen to its model: each public method hands the model a request plus a
 * callback, and the callback sorts the reply into the view's outcome methods. The presenter builds
 * its own LoginModelImpl and passes itself in, so it owns the model, while the caller supplies the
 * view. Both calls follow one pattern. A transport failure forwards the model's message, and a
 * null reply reports a request failure with no message. Otherwise the status code decides between
 * success and a specific failure.
 */
package com.fenvator.hgzs.android.presenter.impl;

import com.fenvator.hgzs.android.callback.BizCallback;
import com.fenvator.hgzs.android.enums.ResponseStatusCodeEnum;
import com.fenvator.hgzs.android.model.LoginModel;
import com.fenvator.hgzs.android.model.impl.LoginModelImpl;
import com.fenvator.hgzs.android.presenter.LoginPresenter;
import com.fenvator.hgzs.android.response.CaptchaResponse;
import com.fenvator.hgzs.android.response.LoginResponse;
import com.fenvator.hgzs.android.view.LoginView;

public class LoginPresenterImpl implements LoginPresenter {

    public static final String TAG = "LoginPresenterImpl";

    private LoginView loginView;
    private LoginModel loginModel;

    public LoginPresenterImpl(LoginView loginView) {
        this.loginView = loginView;
        // The model receives this presenter so it can reach back to it; the view field is set only
        // here and is never replaced.
        loginModel = new LoginModelImpl(this);
    }

    @Override
    public LoginView getView() {
        return loginView;
    }

    @Override
    public LoginModel getModel() {
        return loginModel;
    }

    @Override
    public void login(String mobile, String code) {

        loginModel.login(mobile, code, new BizCallback<LoginResponse>() {

            @Override
            public void fail(String responseMessage) {
                getView().onRequestFail(responseMessage);
            }

            @Override
            public void success(LoginResponse loginResponse) {
                if (loginResponse == null) {
                    getView().onRequestFail(null);
                } else if (ResponseStatusCodeEnum.SUCCESS.getId().equals(loginResponse.getStatusCode())) {
                    getView().onLoginSuccess(loginResponse.getData());
                } else {
                    // Any status other than SUCCESS lands here, carrying the server's own message
                    // for the view to show.
                    getView().onLoginFail(loginResponse.getStatusMessage());
                }
            }
        });
    }

    @Override
    public void getCaptcha(String mobile) {

        loginModel.getCaptcha(mobile, new BizCallback<CaptchaResponse>() {

            @Override
            public void fail(String responseMessage) {
                getView().onRequestFail(responseMessage);
            }

            @Override
            public void success(CaptchaResponse captchaResponse) {
                if (captchaResponse == null) {
                    getView().onRequestFail(null);
                } else if (ResponseStatusCodeEnum.SUCCESS.getId().equals(captchaResponse.getStatusCode())) {
                    getView().onCaptchaSuccess();
                } else {
                    getView().onCaptchaFail(captchaResponse.getStatusMessage());
                }
            }
        });
    }
}
