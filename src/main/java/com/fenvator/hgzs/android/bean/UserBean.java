/*
 * Holds one user's id with two integer balances. UserIndexResponse carries it under data.user, and
 * the wrapper types leave a balance null, not zero, when the reply omits it.
 */
package com.fenvator.hgzs.android.bean;

/**
 * 用户对象：书币和代金券余额
 */
public class UserBean {

    private Long id;

    private Integer coin;

    private Integer voucher;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCoin() {
        return coin;
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    public Integer getVoucher() {
        return voucher;
    }

    public void setVoucher(Integer voucher) {
        this.voucher = voucher;
    }
}
