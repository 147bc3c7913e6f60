/*
 * Batch of recharge events sent as a list of ListItem records. Each item carries a
 * RechargeActionEnum action plus template, money, order and book fields set by callers. When
 * built, it stamps itself with the stored user id, the construction time and a scene label chosen
 * the same way LogBookReadRequest chooses it. Callers collect the items into a list and hand it to
 * setList.
 */
package com.fenvator.hgzs.android.request;

import android.text.TextUtils;

import com.fenvator.hgzs.android.enums.RechargeActionEnum;
import com.fenvator.hgzs.android.util.SharedPreferencesUtil;

import java.util.ArrayList;

public class LogRechargeRequest extends BaseLogRequest {

    /**
     * Null until setList runs; the same list object is kept, so later additions by the caller are
     * included.
     */
    private ArrayList<ListItem> list;

    public ArrayList<ListItem> getList() {
        return list;
    }

    public void setList(ArrayList<ListItem> list) {
        this.list = list;
    }

    public static class ListItem {
        /**
         * Taken from SharedPreferencesUtil at construction; items built before the stored id
         * changes keep the old value unless setUser_id is called.
         */
        private String user_id = SharedPreferencesUtil.get("USER_ID");

        /**
         * Millisecond timestamp as a string, fixed when the item is created rather than when the
         * batch is sent.
         */
        private String time = String.valueOf(System.currentTimeMillis());

        /**
         * Typed as RechargeActionEnum, unlike the plain string action in the reading log items; it
         * stays null until setAction is called.
         */
        private RechargeActionEnum action;

        private String last_scene;

        private Long template_id;

        private Long stencil_id;

        /**
         * Kept as a String while money_id is a Long, so the amount and its id are carried
         * separately.
         */
        private String money;

        private Long money_id;

        /**
         * Boxed Byte that stays null until setType runs.
         */
        private Byte type;

        private Long book_id;

        private Integer number;

        private Long order_id;

        private Integer method;

        public ListItem() {
            // A throwaway BaseRequest is created only to read its spread and ocean channel ids.
            BaseRequest baseRequest = new BaseRequest();
            String lastScene;
            // Label is "home" if the spread id equals "0" and the ocean channel id is null or
            // empty, or if FIRST_ENTER_APP has any stored value; otherwise "read". Example: spread
            // "7" with no flag stored gives read.
            if ((baseRequest.getSpreadId().equals("0") && TextUtils.isEmpty(baseRequest.getOceanChannelId()))
                    || SharedPreferencesUtil.get("FIRST_ENTER_APP") != null) {
                lastScene = "home";
            } else {
                lastScene = "read";
            }
            this.last_scene = lastScene;
        }

        public RechargeActionEnum getAction() {
            return action;
        }

        public void setAction(RechargeActionEnum action) {
            this.action = action;
        }

        public Long getTemplate_id() {
            return template_id;
        }

        public void setTemplate_id(Long template_id) {
            this.template_id = template_id;
        }

        public Long getStencil_id() {
            return stencil_id;
        }

        public void setStencil_id(Long stencil_id) {
            this.stencil_id = stencil_id;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public Long getMoney_id() {
            return money_id;
        }

        public void setMoney_id(Long money_id) {
            this.money_id = money_id;
        }

        public Byte getType() {
            return type;
        }

        public void setType(Byte type) {
            this.type = type;
        }

        public Long getBook_id() {
            return book_id;
        }

        public void setBook_id(Long book_id) {
            this.book_id = book_id;
        }

        public Integer getNumber() {
            return number;
        }

        public void setNumber(Integer number) {
            this.number = number;
        }

        public Long getOrder_id() {
            return order_id;
        }

        public void setOrder_id(Long order_id) {
            this.order_id = order_id;
        }

        public Integer getMethod() {
            return method;
        }

        public void setMethod(Integer method) {
            this.method = method;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getLast_scene() {
            return last_scene;
        }

        public void setLast_scene(String last_scene) {
            this.last_scene = last_scene;
        }
    }
}
