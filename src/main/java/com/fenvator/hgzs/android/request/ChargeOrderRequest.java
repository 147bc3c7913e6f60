/*
 * Adds the choices for a new charge order to the common fields: a payment code, an amount id, the
 * amount as text, and a book id with a number. The amount is a String, so its format passes
 * through unchanged; all five fields stay null until set.
 */
package com.fenvator.hgzs.android.request;

/**
 * 充值下单
 */
public class ChargeOrderRequest extends BaseRequest {

    private Integer payType;

    private Long moneyId;

    private String money;

    private Long bookId;

    private Integer number;

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public Long getMoneyId() {
        return moneyId;
    }

    public void setMoneyId(Long moneyId) {
        this.moneyId = moneyId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public Long getBookId() {
        return bookId;
    }

    public void setBookId(Long bookId) {
        this.bookId = bookId;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }
}
