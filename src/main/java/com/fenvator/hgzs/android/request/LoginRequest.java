/*
 * Adds a mobile number and captcha text to the common fields; both stay null until their setters
 * are called.
 */
package com.fenvator.hgzs.android.request;

/**
 * 手机号登录
 */
public class LoginRequest extends BaseRequest {

    private String mobile;

    private String captcha;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
