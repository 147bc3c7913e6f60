/*
 * Declares the single startup call, whose StartupResponse arrives through a BizCallback.
 */
package com.fenvator.hgzs.android.model;

import com.fenvator.hgzs.android.callback.BizCallback;
import com.fenvator.hgzs.android.response.StartupResponse;

public interface SplashModel extends BaseModel {

    void startup(BizCallback<StartupResponse> callback);

}
