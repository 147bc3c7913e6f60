/*
 * Reads the reply to a charge order: data holds the order id, a payment link and a PayInfo object
 * with an app id and a prepay id. PayInfo is a sibling nested class, not part of Data, and reaches
 * Data only through the pay_info key.
 */
package com.fenvator.hgzs.android.response;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A new order under "data".
 */
public class ChargeOrderResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * 充值订单
     */
    public static class Data {

        @JSONField(name = "order_id")
        private Long orderId;

        @JSONField(name = "pay_url")
        private String payUrl;

        /**
         * If the reply lacks pay_info this stays null, so check it before reading appId or
         * prepayId.
         */
        @JSONField(name = "pay_info")
        private PayInfo payInfo;

        public Long getOrderId() {
            return orderId;
        }

        public void setOrderId(Long orderId) {
            this.orderId = orderId;
        }

        public String getPayUrl() {
            return payUrl;
        }

        public void setPayUrl(String payUrl) {
            this.payUrl = payUrl;
        }

        public PayInfo getPayInfo() {
            return payInfo;
        }

        public void setPayInfo(PayInfo payInfo) {
            this.payInfo = payInfo;
        }
    }

    /**
     * 微信支付参数
     */
    public static class PayInfo {

        @JSONField(name = "app_id")
        private String appId;

        /**
         * Both PayInfo values are kept as strings and passed on unchanged.
         */
        @JSONField(name = "prepay_id")
        private String prepayId;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
        }
    }
}
