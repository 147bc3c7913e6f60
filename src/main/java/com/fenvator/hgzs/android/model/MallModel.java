/*
 * Declares the mall data loads: navigator takes no input, and home takes a dominantId. Each
 * delivers its typed response through a BizCallback.
 */
package com.fenvator.hgzs.android.model;

import com.fenvator.hgzs.android.callback.BizCallback;
import com.fenvator.hgzs.android.response.MallHomeResponse;
import com.fenvator.hgzs.android.response.MallNavigatorResponse;

public interface MallModel extends BaseModel {

    void navigator(BizCallback<MallNavigatorResponse> callback);

    void home(Long dominantId, BizCallback<MallHomeResponse> callback);

}
