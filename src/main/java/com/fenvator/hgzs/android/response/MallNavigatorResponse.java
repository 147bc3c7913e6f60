/*
 * Response whose data payload is a plain list of NavigatorBean entries, with no wrapper object
 * around it.
 */
package com.fenvator.hgzs.android.response;

import com.fenvator.hgzs.android.bean.NavigatorBean;

import java.util.List;

public class MallNavigatorResponse extends BaseResponse {
    private List<NavigatorBean> data;

    public List<NavigatorBean> getData() {
        return data;
    }

    public void setData(List<NavigatorBean> data) {
        this.data = data;
    }

}
