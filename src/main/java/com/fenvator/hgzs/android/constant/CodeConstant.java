/*
 * Holds one boxed request code, which cannot be a switch case label.
 */
package com.fenvator.hgzs.android.constant;

/**
 * 常量编码类
 */
public class CodeConstant {

    /**
     * 请求编码：支付
     */
    public static final Integer REQUEST_CODE_PAYMENT = 9527;

    private CodeConstant() {
    }
}
