/*
 * Sends the two phone-login steps to the server as asynchronous JSON POSTs: getCaptcha sends only
 * the mobile number, and login sends the mobile number together with the captcha. Each method
 * fills a request bean and passes it to HttpUtil.post with a fixed path and an OkHttp callback.
 * Neither method returns a value; the result reaches the caller only through the BizCallback. A
 * transport failure goes to fail with the exception message, and any HTTP response is parsed from
 * its JSON body into the typed response and passed to success.
 */
package com.fenvator.hgzs.android.model.impl;

import com.fenvator.hgzs.android.callback.BizCallback;
import com.fenvator.hgzs.android.model.LoginModel;
import com.fenvator.hgzs.android.presenter.LoginPresenter;
import com.fenvator.hgzs.android.request.CaptchaRequest;
import com.fenvator.hgzs.android.request.LoginRequest;
import com.fenvator.hgzs.android.response.CaptchaResponse;
import com.fenvator.hgzs.android.response.LoginResponse;
import com.fenvator.hgzs.android.util.HttpUtil;
import com.fenvator.hgzs.android.util.JSONUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class LoginModelImpl implements LoginModel {

    private final static String TAG = "LoginModelImpl";

    private LoginPresenter loginPresenter;

    public LoginModelImpl(LoginPresenter loginPresenter) {
        this.loginPresenter = loginPresenter;
    }

    /**
     * 登录接口
     * 接口地址：/native/user/login
     * 请求方式：Post
     * 数据类型：JSON
     * 必填参数：mobile、captcha
     */
    @Override
    public void login(String mobile, String captcha, BizCallback<LoginResponse> bizCallback) {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setMobile(mobile);
        loginRequest.setCaptcha(captcha);
        // The post returns at once, and OkHttp later runs one of these two callbacks on its own
        // worker thread, so bizCallback runs on that thread too.
        HttpUtil.post("/native/user/login", loginRequest, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getMessage() can be null for some IOExceptions, so fail may receive null instead
                // of text.
                bizCallback.fail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body once. onResponse runs for every HTTP status, so an
                // error status with a JSON body still ends in success.
                LoginResponse loginResponse = JSONUtil.parseObject(response.body().string(), LoginResponse.class);
                bizCallback.success(loginResponse);
            }
        });
    }

    /**
     * 获取验证码
     * 接口地址: /native/api/captcha
     * 请求方式: Post
     * 数据类型: JSON
     * 必填参数: mobile
     */
    @Override
    public void getCaptcha(String mobile, BizCallback<CaptchaResponse> bizCallback) {
        CaptchaRequest captchaRequest = new CaptchaRequest();
        captchaRequest.setMobile(mobile);
        HttpUtil.post("/native/api/captcha", captchaRequest, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                bizCallback.fail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                CaptchaResponse loginResponse = JSONUtil.parseObject(response.body().string(), CaptchaResponse.class);
                bizCallback.success(loginResponse);
            }
        });
    }
}
