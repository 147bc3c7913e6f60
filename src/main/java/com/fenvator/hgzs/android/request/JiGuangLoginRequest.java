/*
 * Request that adds one login key string to what BaseRequest carries, through plain accessors.
 */
package com.fenvator.hgzs.android.request;

public class JiGuangLoginRequest extends BaseRequest {

    private String loginKey;

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }
}
