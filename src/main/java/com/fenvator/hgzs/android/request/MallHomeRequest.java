/*
 * Request adding one navigator id, a boxed Long that stays null until setNavigatorId is called.
 */
package com.fenvator.hgzs.android.request;

public class MallHomeRequest extends BaseRequest {

    private Long navigatorId;

    public Long getNavigatorId() {
        return navigatorId;
    }

    public void setNavigatorId(Long navigatorId) {
        this.navigatorId = navigatorId;
    }
}
