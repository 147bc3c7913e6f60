/*
 * Drives the mall screen. navigator() loads the navigation list and, when the list is not empty,
 * immediately requests home content for its first entry, so one call fills both parts of the
 * screen. home() can also be called on its own with any navigation id. Transport failures forward
 * the model's message, while a null reply or a non-success status reaches the view without one.
 */
package com.fenvator.hgzs.android.presenter.impl;

import com.fenvator.hgzs.android.callback.BizCallback;
import com.fenvator.hgzs.android.enums.ResponseStatusCodeEnum;
import com.fenvator.hgzs.android.model.MallModel;
import com.fenvator.hgzs.android.model.impl.MallModelImpl;
import com.fenvator.hgzs.android.presenter.MallPresenter;
import com.fenvator.hgzs.android.response.MallHomeResponse;
import com.fenvator.hgzs.android.response.MallNavigatorResponse;
import com.fenvator.hgzs.android.view.MallView;

public class MallPresenterImpl implements MallPresenter {

    private MallView mallView;
    private MallModel mallModel;

    public MallPresenterImpl(MallView mallView) {
        this.mallView = mallView;
        mallModel = new MallModelImpl(this);
    }

    @Override
    public MallView getView() {
        return mallView;
    }

    @Override
    public MallModel getModel() {
        return mallModel;
    }

    @Override
    public void navigator() {

        mallModel.navigator(new BizCallback<MallNavigatorResponse>() {
            @Override
            public void fail(String responseMessage) {
                getView().onRequestFail(responseMessage);
            }

            @Override
            public void success(MallNavigatorResponse mallNavigatorResponse) {
                if (mallNavigatorResponse == null) {
                    getView().onRequestFail(null);
                } else if (ResponseStatusCodeEnum.SUCCESS.getId().equals(mallNavigatorResponse.getStatusCode())) {
                    // The list goes to the view before the follow-up request, so the navigation
                    // shows even if the home request later fails.
                    getView().setNavigator(mallNavigatorResponse.getData());
                    if(mallNavigatorResponse.getData() != null && mallNavigatorResponse.getData().size() != 0) {
                        // Only the first entry's id is used: with data [A, B], home content for A
                        // is requested, and B needs an explicit home call.
                        Long id = mallNavigatorResponse.getData().get(0).getId();
                        home(id);
                    }
                } else {
                    // The server's status message is dropped here, unlike on the transport-failure
                    // path.
                    getView().onServerFail(null);
                }
            }
        });
    }

    @Override
    public void home(Long navId) {

        mallModel.home(navId, new BizCallback<MallHomeResponse>() {
            @Override
            public void fail(String responseMessage) {
                getView().onRequestFail(responseMessage);
            }

            @Override
            public void success(MallHomeResponse mallHomeResponse) {
                if (mallHomeResponse == null) {
                    getView().onRequestFail(null);
                } else if (ResponseStatusCodeEnum.SUCCESS.getId().equals(mallHomeResponse.getStatusCode())) {
                    getView().setBagComplex(mallHomeResponse.getData().getBags());
                } else {
                    getView().onServerFail(null);
                }
            }
        });
    }
}
