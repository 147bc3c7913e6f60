/*
 * Response whose whole data payload is a single ChapterBean, with no wrapper object around it.
 */
package com.fenvator.hgzs.android.response;

import com.fenvator.hgzs.android.bean.ChapterBean;

public class BookReadResponse extends BaseResponse {

    private ChapterBean data;

    public ChapterBean getData() {
        return data;
    }

    public void setData(ChapterBean data) {
        this.data = data;
    }
}
