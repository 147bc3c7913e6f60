package com.fenvator.hgzs.android.view;

import com.fenvator.hgzs.android.response.LoginResponse;

/**
 * LoginView 接口继承自 BaseView，表示登录视图，包含登录、验证码相关的回调方法。
 * 实现该接口的类需要处理登录成功、失败以及验证码获取等操作。
 */
public interface LoginView extends BaseView {

    /**
     * 当登录成功时回调此方法，返回登录成功后的数据。
     * @param data 登录成功后的返回数据
     */
    void onLoginSuccess(LoginResponse.Data data);

    /**
     * 当登录失败时回调此方法，传递失败信息。
     * @param message 失败信息
     */
    void onLoginFail(String message);

    /**
     * 当验证码获取成功时回调此方法。
     */
    void onCaptchaSuccess();

    /**
     * 当验证码获取失败时回调此方法，传递失败信息。
     * @param message 获取验证码失败信息
     */
    void onCaptchaFail(String message);

}
