/*
 * Adds only the captcha text to the common fields captured when the request is built.
 */
package com.fenvator.hgzs.android.request;

/**
 * 提交阅读验证码
 */
public class BookSubmitCaptchaRequest extends BaseRequest {

    private String captcha;

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
