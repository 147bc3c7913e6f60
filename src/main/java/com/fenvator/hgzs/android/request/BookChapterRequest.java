/*
 * Adds a book id, a page index and a byte sort code to the common fields. The base constructor
 * runs first, so those common fields are already set when these setters are called.
 */
package com.fenvator.hgzs.android.request;

/**
 * 小说章节分页
 */
public class BookChapterRequest extends BaseRequest {

    private Long bookId;

    private Integer currentPage;

    private Byte sort;

    public Long getBookId() {
        return bookId;
    }

    public void setBookId(Long bookId) {
        this.bookId = bookId;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public Byte getSort() {
        return sort;
    }

    public void setSort(Byte sort) {
        this.sort = sort;
    }
}
