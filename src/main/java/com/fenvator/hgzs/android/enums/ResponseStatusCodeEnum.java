/*
 * Maps seven integer status codes to named constants.
 */
package com.fenvator.hgzs.android.enums;

/**
 * 响应状态码
 */
public enum ResponseStatusCodeEnum {

    /**
     * 成功
     */
    SUCCESS(200),
    /**
     * 需要登录
     */
    NEED_LOGIN(401),
    /**
     * 无权访问
     */
    FORBIDDEN(403),
    /**
     * 无数据
     */
    NO_DATA(404),
    /**
     * 虚拟币不足
     */
    COIN_LESS(406),
    /**
     * 操作太快
     */
    TOO_FAST(407),
    /**
     * 异常
     */
    EXCEPTION(500);

    private Integer id;

    ResponseStatusCodeEnum(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Scans the constants with Integer.equals. getEnumById(406) gives COIN_LESS, while a code not
     * listed, such as 302, gives null, and a switch on that null result would throw
     * NullPointerException.
     */
    public static ResponseStatusCodeEnum getEnumById(Integer id) {
        for (ResponseStatusCodeEnum statusCodeEnum : ResponseStatusCodeEnum.values()) {
            if (statusCodeEnum.getId().equals(id)) {
                return statusCodeEnum;
            }
        }
        return null;
    }
}
