/*
 * Presenter contract for the mall screen: loading navigation entries, then one entry's home
 * content.
 */
package com.fenvator.hgzs.android.presenter;

import com.fenvator.hgzs.android.model.MallModel;
import com.fenvator.hgzs.android.view.MallView;

public interface MallPresenter extends BasePresenter<MallView, MallModel> {

    void navigator();

    void home(Long navId);
}
