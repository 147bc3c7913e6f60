/*
 * Adds a book id and a number to the common request fields; both stay null until their setters are
 * called.
 */
package com.fenvator.hgzs.android.request;

/**
 * 小说阅读费用
 */
public class BookReadChargeRequest extends BaseRequest {

    private Long bookId;

    private Integer number;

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
