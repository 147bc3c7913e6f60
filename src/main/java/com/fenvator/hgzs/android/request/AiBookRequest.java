/*
 * Adds an integer action, a book id and a number to the common fields that the BaseRequest
 * constructor gathers when this object is created. All three stay null until set.
 */
package com.fenvator.hgzs.android.request;

/**
 * AI推荐
 */
public class AiBookRequest extends BaseRequest {

    private Integer action;

    private Long bookId;

    private Integer number;

    public Integer getAction() {
        return action;
    }

    public void setAction(Integer action) {
        this.action = action;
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
