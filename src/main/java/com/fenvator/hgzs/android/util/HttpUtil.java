/*
 * Sends request objects as asynchronous JSON POSTs through one shared OkHttp client, so
 * ResponseInterceptor sees every reply. post adds the API host in front of the path and hands off
 * to postLog. postLog serializes the object with JSONUtil, builds the request and enqueues it. The
 * Callback therefore runs later on an OkHttp worker thread, not on the caller's thread.
 */
package com.fenvator.hgzs.android.util;

import com.fenvator.hgzs.android.constant.HostConstant;
import com.fenvator.hgzs.android.interceptor.ResponseInterceptor;
import com.fenvator.hgzs.android.request.BaseRequest;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 网络请求：请求对象以 JSON 异步 POST，所有回复先经过 ResponseInterceptor
 */
public class HttpUtil {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new ResponseInterceptor())
            .build();

    private HttpUtil() {
    }

    /**
     * POST 到 API 主机
     * @param path 接口路径，如 /native/api/start
     */
    public static void post(String path, BaseRequest request, Callback callback) {
        // Nothing is added between host and path: "/native/api/start" is sent to HostConstant.API
        // followed directly by "/native/api/start".
        postLog(HostConstant.API + path, request, callback);
    }

    /**
     * POST 到完整地址（日志主机）
     * @param url 完整地址
     */
    public static void postLog(String url, BaseRequest request, Callback callback) {
        Request httpRequest = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, JSONUtil.toJSONString(request)))
                .build();
        CLIENT.newCall(httpRequest).enqueue(callback);
    }
}
