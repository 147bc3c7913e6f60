/*
 * Request that adds three boxed Integer fields to BaseRequest: a popup id, a popup plan id and a
 * type.
 */
package com.fenvator.hgzs.android.request;

public class SendPopupRequest extends BaseRequest {

    /**
     * Boxed, like the two fields below, so each one stays null until its setter runs rather than
     * defaulting to zero.
     */
    private Integer popupId;

    private Integer popupPlanId;

    private Integer type;

    public Integer getPopupId() {
        return popupId;
    }

    public void setPopupId(Integer popupId) {
        this.popupId = popupId;
    }

    public Integer getPopupPlanId() {
        return popupPlanId;
    }

    public void setPopupPlanId(Integer popupPlanId) {
        this.popupPlanId = popupPlanId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
