/*
 * Pairs each payment method with an integer code. The codes are not in declaration order:
 * WECHAT_APP carries 102 among the 100-range entries, so lookup goes by code and never by ordinal.
 */
package com.fenvator.hgzs.android.enums;

/**
 * 支付方式枚举类
 */
public enum PayMethodEnum {

    /**
     * 支付宝-米画-WEB
     */
    ALIPAY_MIHUA_WEB(100),
    /**
     * 支付宝-APP
     */
    ALIPAY_APP(101),
    /**
     * 支付宝-米画-APP
     */
    ALIPAY_MIHUA_APP(103),
    /**
     * 微信-米画-WEB
     */
    WECHAT_MIHUA_WEB(200),
    /**
     * 微信-APP
     */
    WECHAT_APP(102),
    /**
     * 微信-米画-APP
     */
    WECHAT_MIHUA_APP(203),
    /**
     * 微信-H5
     */
    WECHAT_H5(204);

    private Integer id;

    PayMethodEnum(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Integer.equals compares values, so 203 matches WECHAT_MIHUA_APP even above the small-integer
     * cache, where == on two boxed objects may differ; no match returns null.
     */
    public static PayMethodEnum getEnumById(Integer id) {
        for (PayMethodEnum methodEnum : PayMethodEnum.values()) {
            if (methodEnum.getId().equals(id)) {
                return methodEnum;
            }
        }
        return null;
    }
}
