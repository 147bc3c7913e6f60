/*
 * Reads the user-center reply: data wraps one UserBean with an id and the two integer balances.
 * Both data and user may be null, so check each before reading a balance.
 */
package com.fenvator.hgzs.android.response;

import com.fenvator.hgzs.android.bean.UserBean;

/**
 * The token's user under "data".
 */
public class UserIndexResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * 用户中心
     */
    public static class Data {

        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }
    }
}
