/*
 * Describes one payment option: an integer code, a name and a logo link. The integer code has the
 * same type as ChargeOrderRequest's payType, and @JSONField maps the reply keys pay_type and
 * logo_url onto the camelCase fields.
 */
package com.fenvator.hgzs.android.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 支付方式对象
 */
public class PayTypeBean {

    @JSONField(name = "pay_type")
    private Integer payType;

    private String name;

    @JSONField(name = "logo_url")
    private String logoUrl;

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
