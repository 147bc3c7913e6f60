/*
 * Sends the app start request: startup posts an empty StartupRequest as JSON to the start endpoint
 * and returns at once. The outcome comes back only through the BizCallback. It is fail with the
 * IOException message when the call cannot complete, or success with the JSON body parsed into
 * StartupResponse for any HTTP response received.
 */
package com.fenvator.hgzs.android.model.impl;

import com.fenvator.hgzs.android.callback.BizCallback;
import com.fenvator.hgzs.android.model.SplashModel;
import com.fenvator.hgzs.android.presenter.SplashPresenter;
import com.fenvator.hgzs.android.request.StartupRequest;
import com.fenvator.hgzs.android.response.StartupResponse;
import com.fenvator.hgzs.android.util.HttpUtil;
import com.fenvator.hgzs.android.util.JSONUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * SplashModel实现类
 * 负责处理数据层的逻辑和与接口的交换
 */
public class SplashModelImpl implements SplashModel {

    private String TAG = "SplashModelImpl";
    private SplashPresenter splashPresenter;

    public SplashModelImpl(SplashPresenter splashPresenter) {
        this.splashPresenter = splashPresenter;
    }

    /**
     * 启动接口
     * 接口地址：/native/api/start
     * 请求方式：Post
     * 数据类型：JSON
     * 请求参数：无
     */
    @Override
    public void startup(BizCallback<StartupResponse> bizCallback) {
        StartupRequest startupRequest = new StartupRequest();
        // The request bean is built with no fields set, so the body is just its default serialised
        // form.
        HttpUtil.post("/native/api/start", startupRequest, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                bizCallback.fail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() consumes the body once, so the body cannot be read again after parsing.
                StartupResponse startupResponse = JSONUtil.parseObject(response.body().string(), StartupResponse.class);
                bizCallback.success(startupResponse);
            }
        });
    }

}
