/*
 * Reads the login reply. getData() returns null when the reply has no data, so check it before
 * reading the token.
 */
package com.fenvator.hgzs.android.response;

/**
 * The user token under "data".
 */
public class LoginResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * 登录结果
     */
    public static class Data {

        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
