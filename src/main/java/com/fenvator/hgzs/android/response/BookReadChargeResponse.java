/*
 * Response whose payload sits in a nested Data object. It holds a user, a chapter under the book
 * key, a required coin count, and lists of pay types and money options. The @JSONField names map
 * the snake_case keys need_coin, pay_type_list and money_list onto camelCase fields when fastjson
 * binds it. The user and book fields have no annotation, so they bind by their own names.
 */
package com.fenvator.hgzs.android.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenvator.hgzs.android.bean.ChapterBean;
import com.fenvator.hgzs.android.bean.MoneyBean;
import com.fenvator.hgzs.android.bean.PayTypeBean;
import com.fenvator.hgzs.android.bean.UserBean;

import java.util.List;

public class BookReadChargeResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private UserBean user;

        /**
         * Bound to the book key yet holds a ChapterBean, the same type BookReadResponse uses for
         * its whole payload.
         */
        private ChapterBean book;

        /**
         * Boxed Integer, so a response without need_coin leaves it null rather than 0; unboxing it
         * without a check would throw.
         */
        @JSONField(name = "need_coin")
        private Integer needCoin;

        /**
         * Stays null when the key is absent, so callers should not assume an empty list.
         */
        @JSONField(name = "pay_type_list")
        private List<PayTypeBean> payTypeBeanList;

        @JSONField(name = "money_list")
        private List<MoneyBean> moneyBeanList;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public List<MoneyBean> getMoneyBeanList() {
            return moneyBeanList;
        }

        public void setMoneyBeanList(List<MoneyBean> moneyBeanList) {
            this.moneyBeanList = moneyBeanList;
        }

        public List<PayTypeBean> getPayTypeBeanList() {
            return payTypeBeanList;
        }

        public void setPayTypeBeanList(List<PayTypeBean> payTypeBeanList) {
            this.payTypeBeanList = payTypeBeanList;
        }

        public ChapterBean getBook() {
            return book;
        }

        public void setBook(ChapterBean book) {
            this.book = book;
        }

        public Integer getNeedCoin() {
            return needCoin;
        }

        public void setNeedCoin(Integer needCoin) {
            this.needCoin = needCoin;
        }

    }
}
