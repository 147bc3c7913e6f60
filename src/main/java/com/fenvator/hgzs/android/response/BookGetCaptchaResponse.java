package com.fenvator.hgzs.android.response;

/**
 * The captcha image url under "data".
 */
public class BookGetCaptchaResponse extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
