/*
 * Handles sign-in. If the verify SDK says one-click login is possible, it asks for a login token,
 * posts it to the back end and stores the returned token in shared preferences. Every other
 * outcome opens LoginActivity. The SDK answer and the HTTP reply both arrive in callbacks, the
 * HTTP one on an OkHttp worker thread, so login() returns before any result exists.
 */
package com.fenvator.hgzs.android.util;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.fenvator.hgzs.android.application.CustomApplication;
import com.fenvator.hgzs.android.constant.UrlConstant;
import com.fenvator.hgzs.android.enums.ResponseStatusCodeEnum;
import com.fenvator.hgzs.android.request.JiGuangLoginRequest;
import com.fenvator.hgzs.android.response.LoginResponse;
import com.fenvator.hgzs.android.view.impl.LoginActivity;

import java.io.IOException;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 登录入口：可用时极光一键登录，否则（或失败时）打开手机号登录页
 */
public class JiGuangUtil {

    /**
     * 一键登录成功的返回码
     */
    private static final int CODE_LOGIN_SUCCESS = 6000;

    private JiGuangUtil() {
    }

    public static void login() {
        // Without one-click support the phone login screen opens at once and no SDK call is made.
        if (!JVerificationInterface.checkVerifyEnable(CustomApplication.getContext())) {
            openLoginActivity();
            return;
        }
        JVerificationInterface.loginAuth(CustomApplication.getContext(), (code, loginToken, operator) -> {
            LogUtil.d("JiGuangUtil", "loginAuth code:" + code + ", operator:" + operator);
            // Any SDK code other than 6000 falls back to the phone login screen.
            if (code != CODE_LOGIN_SUCCESS) {
                openLoginActivity();
                return;
            }
            JiGuangLoginRequest request = new JiGuangLoginRequest();
            request.setLoginKey(loginToken);
            HttpUtil.post(UrlConstant.URL_JIGUANG_LOGIN, request, new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    openLoginActivity();
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    LoginResponse loginResponse = JSONUtil.parseObject(response.body().string(), LoginResponse.class);
                    // Success needs both a parsed reply and a status code equal to SUCCESS's id.
                    // An unparseable body makes loginResponse null and takes the fallback.
                    if (loginResponse != null && ResponseStatusCodeEnum.SUCCESS.getId().equals(loginResponse.getStatusCode())) {
                        SharedPreferencesUtil.set(SharedPreferencesUtil.TOKEN, loginResponse.getData().getToken());
                    } else {
                        openLoginActivity();
                    }
                }
            });
        });
    }

    private static void openLoginActivity() {
        Intent intent = new Intent(CustomApplication.getContext(), LoginActivity.class);
        // The application context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CustomApplication.getContext().startActivity(intent);
    }
}
