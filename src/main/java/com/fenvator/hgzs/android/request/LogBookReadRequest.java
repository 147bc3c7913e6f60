/*
 * Batch of reading events sent as a list of ListItem records. Each item stamps itself when built
 * with the stored user id, the current time and a scene label. The label comes from a fresh
 * BaseRequest's spread and ocean channel ids and from a stored first-launch flag. Callers then
 * fill the book and progress fields through setters and pass the finished list to setList.
 */
package com.fenvator.hgzs.android.request;

import android.text.TextUtils;

import com.fenvator.hgzs.android.util.SharedPreferencesUtil;

import java.util.ArrayList;

public class LogBookReadRequest extends BaseLogRequest {

    /**
     * Stays null until setList is called; the caller owns the list and may keep adding items after
     * passing it in.
     */
    private ArrayList<ListItem> list;

    public ArrayList<ListItem> getList() {
        return list;
    }

    public void setList(ArrayList<ListItem> list) {
        this.list = list;
    }

    public static class ListItem {
        /**
         * Read from SharedPreferencesUtil once, when the item is built, so a later change to the
         * stored id does not reach items already created.
         */
        private String user_id = SharedPreferencesUtil.get("USER_ID");

        /**
         * Decimal string of System.currentTimeMillis() taken at construction, so it marks when the
         * event object was made, not when it is sent.
         */
        private String time = String.valueOf(System.currentTimeMillis());

        private String action;

        private String last_scene;

        private Long book_id;

        private Integer number;

        private Integer rank;

        private Integer deep;

        private Long source_id;

        private String book_source;

        private Long bag_id;

        private Integer read_time;

        /**
         * The computed label is only a default: setLast_scene can overwrite it afterwards.
         */
        public ListItem() {
            // Built only to read getSpreadId and getOceanChannelId; the object is dropped once the
            // label is chosen.
            BaseRequest baseRequest = new BaseRequest();
            String lastScene;
            // Gives "home" when the spread id is exactly "0" and the ocean channel id is null or
            // empty, or when any FIRST_ENTER_APP value is stored; otherwise "read". Example:
            // spread "0" with channel "" gives home, while spread "5" with no stored flag gives
            // read.
            if ((baseRequest.getSpreadId().equals("0") && TextUtils.isEmpty(baseRequest.getOceanChannelId()))
                    || SharedPreferencesUtil.get("FIRST_ENTER_APP") != null) {
                lastScene = "home";
            } else {
                lastScene = "read";
            }
            this.last_scene = lastScene;
        }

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

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getLast_scene() {
            return last_scene;
        }

        public void setLast_scene(String last_scene) {
            this.last_scene = last_scene;
        }

        public Long getBook_id() {
            return book_id;
        }

        public void setBook_id(Long book_id) {
            this.book_id = book_id;
        }

        public Integer getNumber() {
            return number;
        }

        public void setNumber(Integer number) {
            this.number = number;
        }

        public Integer getDeep() {
            return deep;
        }

        public void setDeep(Integer deep) {
            this.deep = deep;
        }

        public String getBook_source() {
            return book_source;
        }

        public void setBook_source(String book_source) {
            this.book_source = book_source;
        }

        public Long getSource_id() {
            return source_id;
        }

        public void setSource_id(Long source_id) {
            this.source_id = source_id;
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

        public Integer getRead_time() {
            return read_time;
        }

        public void setRead_time(Integer read_time) {
            this.read_time = read_time;
        }
    }
}
