/*
 * Adds a mobile number string to the common fields captured at construction.
 */
package com.fenvator.hgzs.android.request;

/**
 * 登录验证码
 */
public class CaptchaRequest extends BaseRequest {

    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
