/*
 * Adds one integer action code to the common fields gathered at construction.
 */
package com.fenvator.hgzs.android.request;

/**
 * 弹窗
 */
public class PopUpRequest extends BaseRequest {

    private Integer action;

    public Integer getAction() {
        return action;
    }

    public void setAction(Integer action) {
        this.action = action;
    }
}
