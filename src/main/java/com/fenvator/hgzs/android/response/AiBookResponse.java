/*
 * Wraps the recommendation reply: the status fields come from BaseResponse, and data holds a
 * title, a hot string and one BookBean.
 */
package com.fenvator.hgzs.android.response;

import com.fenvator.hgzs.android.bean.BookBean;

/**
 * A recommended book under "data"; null when there is none.
 */
public class AiBookResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * AI推荐
     */
    public static class Data {

        private String title;

        /**
         * Typed as String, so callers must parse it themselves before doing arithmetic.
         */
        private String hot;

        /**
         * Null when the reply has no book object, so check it before reading the book's fields.
         */
        private BookBean book;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHot() {
            return hot;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public BookBean getBook() {
            return book;
        }

        public void setBook(BookBean book) {
            this.book = book;
        }
    }
}
