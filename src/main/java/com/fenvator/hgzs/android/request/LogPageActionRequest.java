/*
 * Collects page-action entries, each pairing a page string with an action string, into one request
 * sent with the common fields. The list stays null until setList is given an ArrayList.
 */
package com.fenvator.hgzs.android.request;

import com.fenvator.hgzs.android.util.SharedPreferencesUtil;
import java.util.ArrayList;

/**
 * Batch of page-action log entries.
 */
public class LogPageActionRequest extends BaseLogRequest {

    /**
     * Typed as ArrayList rather than List, so callers must pass that concrete class.
     */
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
         * Set from the clock at construction, so entries built in advance and sent later keep
         * their original times.
         */
        private String time = String.valueOf(System.currentTimeMillis());

        private String page;

        private String action;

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

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }
    }
}
