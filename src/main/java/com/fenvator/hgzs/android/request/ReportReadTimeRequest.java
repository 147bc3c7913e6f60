/*
 * Reports a read duration for a book id and a number. Time is a Long in seconds, so a caller
 * holding milliseconds divides first: 90000 ms of reading is set as 90.
 */
package com.fenvator.hgzs.android.request;

/**
 * 阅读计时，time 为秒
 */
public class ReportReadTimeRequest extends BaseRequest {

    private Long bookId;

    private Integer number;

    private Long time;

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

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
