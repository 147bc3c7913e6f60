/*
 * Declares the shared presenter contract: each presenter exposes the view it reports to and the
 * model it calls.
 */
package com.fenvator.hgzs.android.presenter;

import com.fenvator.hgzs.android.model.BaseModel;
import com.fenvator.hgzs.android.view.BaseView;

public interface BasePresenter<V extends BaseView, M extends BaseModel> {

    /**
     * 获取视图
     * @return
     */
    V getView();

    /**
     * 获取模型
     * @return
     */
    M getModel();
}
