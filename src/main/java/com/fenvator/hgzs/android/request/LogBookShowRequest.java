/*
 * Collects book-show entries into one request. Each ListItem names the book and where it appeared,
 * through a page string, a navigator id, a bag id and an integer rank, and any of those left unset
 * stays null. The common fields are captured when the batch object is created, which can be later
 * than its entries.
 */
package com.fenvator.hgzs.android.request;

import com.fenvator.hgzs.android.util.SharedPreferencesUtil;
import java.util.ArrayList;

/**
 * Batch of book-show log entries.
 */
public class LogBookShowRequest extends BaseLogRequest {

    private ArrayList<ListItem> list;

    public ArrayList<ListItem> getList() {
        return list;
    }

    public void setList(ArrayList<ListItem> list) {
        this.list = list;
    }

    /**
     * One entry; user_id and time are taken when it is built, as in the reading log.
     */
    public static class ListItem {

        private String user_id = SharedPreferencesUtil.get("USER_ID");

        /**
         * Decimal string of System.currentTimeMillis(), so entries built in the same millisecond
         * share a time value.
         */
        private String time = String.valueOf(System.currentTimeMillis());

        private Long book_id;

        private String page;

        private Long navigator_id;

        private Long bag_id;

        private Integer rank;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public Long getBook_id() {
            return book_id;
        }

        public void setBook_id(Long book_id) {
            this.book_id = book_id;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public Long getNavigator_id() {
            return navigator_id;
        }

        public void setNavigator_id(Long navigator_id) {
            this.navigator_id = navigator_id;
        }

        public Long getBag_id() {
            return bag_id;
        }

        public void setBag_id(Long bag_id) {
            this.bag_id = bag_id;
        }

        public Integer getRank() {
            return rank;
        }

        public void setRank(Integer rank) {
            this.rank = rank;
        }
    }
}
