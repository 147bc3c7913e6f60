package com.fenvator.hgzs.android.enums;

/**
 * 充值页面行为枚举类
 */
public enum RechargeActionEnum {

    /**
     * 进入
     */
    entry,
    /**
     * 取消
     */
    cancel,
    /**
     * 点击
     */
    click
}
