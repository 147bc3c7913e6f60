/*
 * Declares the phone login flow: getCaptcha requests a code for a phone number, and login submits
 * the phone and code. Both report results through a BizCallback.
 */
package com.fenvator.hgzs.android.model;

import com.fenvator.hgzs.android.callback.BizCallback;
import com.fenvator.hgzs.android.response.CaptchaResponse;
import com.fenvator.hgzs.android.response.LoginResponse;

public interface LoginModel extends BaseModel {

    void login(String phone, String captcha, BizCallback<LoginResponse> callback);

    void getCaptcha(String phone, BizCallback<CaptchaResponse> callback);

}
