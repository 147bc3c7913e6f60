/*
 * Base of every reply type here; each subclass adds its own data field beside these two status
 * values.
 */
package com.fenvator.hgzs.android.response;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Status code and message that every reply carries; ResponseInterceptor reads them first.
 */
public class BaseResponse {

    /**
     * Integer wrapper, so a reply without status_code leaves it null, and unboxing it then throws
     * NullPointerException.
     */
    @JSONField(name = "status_code")
    private Integer statusCode;

    @JSONField(name = "status_message")
    private String statusMessage;

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
