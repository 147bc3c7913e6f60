/*
 * Adds a book id, a number and a byte type to the common fields. Type is a Byte wrapper, so an
 * unset value stays null rather than zero.
 */
package com.fenvator.hgzs.android.request;

/**
 * 小说阅读
 */
public class BookReadRequest extends BaseRequest {

    private Long bookId;

    private Integer number;

    private Byte type;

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

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }
}
