/*
 * Inspects each OkHttp response after the call proceeds. If the body parses as a BaseResponse
 * whose status code maps to NEED_LOGIN, it starts JiGuangUtil.login on the current activity's UI
 * thread. The response itself is always returned unchanged.
 */
package com.fenvator.hgzs.android.interceptor;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.fenvator.hgzs.android.application.CustomApplication;
import com.fenvator.hgzs.android.enums.ResponseStatusCodeEnum;
import com.fenvator.hgzs.android.response.BaseResponse;
import com.fenvator.hgzs.android.util.JSONUtil;
import com.fenvator.hgzs.android.util.JiGuangUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class ResponseInterceptor implements Interceptor {

    private static final String TAG = "ResponseInterceptor";

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // 获取请求
        Request originalRequest = chain.request();

        // 执行请求
        Response res = chain.proceed(originalRequest);

        // 响应体
        ResponseBody responseBody = res.body();
        BufferedSource source = responseBody.source();
        // Requesting Long.MAX_VALUE buffers the whole body. Reading from a clone of that buffer
        // leaves the original bytes unread, so the caller can still consume the full body.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        String response = buffer.clone().readString(StandardCharsets.UTF_8);

        // 封装请求返回类
        BaseResponse baseResponse = JSONUtil.parseObject(response, BaseResponse.class);
        if (baseResponse != null) {
            // Unknown status codes give null and are ignored, the same as bodies that do not
            // parse.
            ResponseStatusCodeEnum statusCodeEnum = ResponseStatusCodeEnum.getEnumById(baseResponse.getStatusCode());
            if (statusCodeEnum != null) {
                switch (statusCodeEnum) {
                    case NEED_LOGIN -> {
                        Activity activity = CustomApplication.getCurrentActivity();
                        // runOnUiThread moves login onto the main thread, because intercept runs
                        // on whatever thread executes the call.
                        activity.runOnUiThread(JiGuangUtil::login);
                    }
                    default -> {
                    }
                }
            }
        }

        return res;
    }

}
