/*
 * Loads mall screen data through two asynchronous JSON POSTs: navigator sends an empty request,
 * and home sends the chosen navigatorId. Both methods pass a request bean to HttpUtil.post and
 * report only through BizCallback. Network errors go to fail with the exception message. Any body
 * that is received is parsed by JSONUtil into the typed response and passed to success. Neither
 * method returns data directly, and the two calls share no state.
 */
package com.fenvator.hgzs.android.model.impl;

import android.util.Log;

import com.fenvator.hgzs.android.callback.BizCallback;
import com.fenvator.hgzs.android.model.MallModel;
import com.fenvator.hgzs.android.presenter.MallPresenter;
import com.fenvator.hgzs.android.request.MallHomeRequest;
import com.fenvator.hgzs.android.request.MallNavigatorRequest;
import com.fenvator.hgzs.android.response.MallHomeResponse;
import com.fenvator.hgzs.android.response.MallNavigatorResponse;
import com.fenvator.hgzs.android.util.HttpUtil;
import com.fenvator.hgzs.android.util.JSONUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MallModelImpl implements MallModel {

    private final static String TAG = "MallModelImpl";

    private MallPresenter mallPresenter;

    public MallModelImpl(MallPresenter mallPresenter) {
        this.mallPresenter = mallPresenter;
    }

    /**
     * 导航数据
     * 接口地址: /native/mall/navigator
     * 请求方式: Post
     * 数据类型: JSON
     * 参数:
     * 无
     */
    @Override
    public void navigator(BizCallback<MallNavigatorResponse> bizCallback) {
        // A newly constructed MallNavigatorRequest is sent with no fields set, so the body holds
        // only that bean's default serialised form.
        HttpUtil.post("/native/mall/navigator", new MallNavigatorRequest(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getMessage() may be null, so fail can receive null.
                bizCallback.fail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                MallNavigatorResponse mallNavigatorResponse = JSONUtil.parseObject(response.body().string(), MallNavigatorResponse.class);
                bizCallback.success(mallNavigatorResponse);
            }
        });
    }

    /**
     * 首页数据
     * 接口地址：/native/mall/home
     * 请求方式：Post
     * 数据类型：JSON
     * 必填参数：{"navigatorId":1}
     */
    @Override
    public void home(Long navigatorId, BizCallback<MallHomeResponse> bizCallback) {
        MallHomeRequest mallHomeRequest = new MallHomeRequest();
        mallHomeRequest.setNavigatorId(navigatorId);
        // Logs the request as JSON at debug level before it is sent, so the exact body can be
        // checked in logcat; with navigatorId 1 it should read {"navigatorId":1}.
        Log.d(TAG, "home: request:" + JSONUtil.toJSONString(mallHomeRequest));
        HttpUtil.post("/native/mall/home", mallHomeRequest, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                bizCallback.fail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() consumes the body, so it cannot be read a second time. Every HTTP
                // status reaches this point, so a non-2xx reply with a JSON body is still
                // delivered to success.
                MallHomeResponse mallHomeResponse = JSONUtil.parseObject(response.body().string(), MallHomeResponse.class);
                bizCallback.success(mallHomeResponse);
            }
        });
    }


}
