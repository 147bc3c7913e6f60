/*
 * Reads a popup reply: data holds a numeric id, a separate popup id, an image link and a further
 * link. The two integer ids come from different keys, id and popup_id, so keep them apart when
 * passing them on.
 */
package com.fenvator.hgzs.android.response;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The popup for an action under "data"; null when there is none.
 */
public class PopUpResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * 弹窗
     */
    public static class Data {

        private Integer id;

        @JSONField(name = "popup_id")
        private Integer popupId;

        @JSONField(name = "img_url")
        private String imgUrl;

        @JSONField(name = "more_url")
        private String moreUrl;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getPopupId() {
            return popupId;
        }

        public void setPopupId(Integer popupId) {
            this.popupId = popupId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getMoreUrl() {
            return moreUrl;
        }

        public void setMoreUrl(String moreUrl) {
            this.moreUrl = moreUrl;
        }
    }
}
