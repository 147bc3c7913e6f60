/*
 * Runs the app's startup sequence from the splash screen. The steps are analytics setup, caching
 * device identifiers in shared preferences, X5 web engine setup, one-tap login SDK setup, and
 * finally the startup request. They run in a fixed order inside startup(). The reply is handled as
 * in the other presenters: a null or non-success reply becomes a failure, while success stores the
 * token and hands the data to the view.
 */
package com.fenvator.hgzs.android.presenter.impl;

import android.content.Intent;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.fenvator.hgzs.android.application.CustomApplication;
import com.fenvator.hgzs.android.callback.BizCallback;
import com.fenvator.hgzs.android.enums.ResponseStatusCodeEnum;
import com.fenvator.hgzs.android.model.SplashModel;
import com.fenvator.hgzs.android.model.impl.SplashModelImpl;
import com.fenvator.hgzs.android.presenter.SplashPresenter;
import com.fenvator.hgzs.android.response.StartupResponse;
import com.fenvator.hgzs.android.util.DeviceUtil;
import com.fenvator.hgzs.android.util.JSONUtil;
import com.fenvator.hgzs.android.util.LogUtil;
import com.fenvator.hgzs.android.util.SharedPreferencesUtil;
import com.fenvator.hgzs.android.util.UMengUtil;
import com.fenvator.hgzs.android.util.X5ProcessInitService;
import com.fenvator.hgzs.android.view.SplashView;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

public class SplashPresenterImpl implements SplashPresenter {

    private String TAG = "SplashPresenterImpl";
    private SplashView splashView;
    private SplashModel splashModel;

    public SplashPresenterImpl(SplashView splashView) {
        this.splashView = splashView;
        splashModel = new SplashModelImpl(this);
    }

    @Override
    public SplashView getView() {
        return splashView;
    }

    @Override
    public SplashModel getModel() {
        return splashModel;
    }

    @Override
    public void startup() {
        UMConfigure.init(CustomApplication.getContext(), UMengUtil.getAppKey(), String.valueOf(CustomApplication.getAppVersionCode()), UMConfigure.DEVICE_TYPE_PHONE, "");
        // The OAID is requested only while none is cached; when the callback fires, it stores the
        // value, so a later launch skips the request.
        if(SharedPreferencesUtil.get("OAID") == null) {
            UMConfigure.getOaid(CustomApplication.getContext(), s -> {
                LogUtil.d("UMENG", "oaid:"+s);
                SharedPreferencesUtil.set("OAID",s);
            });
        }
        // 获取udid
        String udid = SharedPreferencesUtil.get("UDID");
        // A device id is generated and stored only once; later launches reuse the saved UDID.
        if (udid == null){
            String deviceId = DeviceUtil.getDeviceId(CustomApplication.getContext());
            LogUtil.d("New Device Unique Id：", deviceId);
            SharedPreferencesUtil.set("UDID",deviceId);
        }
        LogUtil.d("udid init=====================", udid);

        // Non-main processes stop here, before X5 setup, SDK init and the startup request, so the
        // model is never called and the view gets no callback.
        if(!startX5WebProcessPreinitService()){
            return;
        }

        // X5内核初始化接口
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        QbSdk.initX5Environment(CustomApplication.getContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5内核初始化完成的回调
                LogUtil.d(TAG, "onViewInitFinished: " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        });

        // 初始化 极光一键登录
        JVerificationInterface.init(CustomApplication.getContext());
        JVerificationInterface.setDebugMode(true);


        // The request is sent only after all of the local setup above has been started.
        splashModel.startup(new BizCallback<StartupResponse>() {
            @Override
            public void fail(String responseMessage) {
                getView().onRequestFail(responseMessage);
            }

            @Override
            public void success(StartupResponse startupResponse) {
                LogUtil.d(TAG, "startup:" + JSONUtil.toJSONString(startupResponse));
                if (startupResponse == null) {
                    getView().onRequestFail(null);
                } else if (ResponseStatusCodeEnum.SUCCESS.getId().equals(startupResponse.getStatusCode())) {
                    // The token is saved before the view is told, so code reacting to
                    // onStartupSuccess can already read TOKEN from preferences.
                    SharedPreferencesUtil.set("TOKEN", startupResponse.getData().getToken());
                    splashView.onStartupSuccess(startupResponse.getData());
                } else {
                    getView().onServerFail(null);
                }
            }
        });
    }

    /**
     * Returns true only in the main process, whose name equals the package name, after starting
     * X5ProcessInitService there; other processes get false and no service is started.
     */
    private boolean startX5WebProcessPreinitService(){
        String processName = QbSdk.getCurrentProcessName(CustomApplication.getContext());
        // Each process gets a WebView data directory suffix named after itself. This is set before
        // the main-process check, so it applies in every process.
        WebView.setDataDirectorySuffix(QbSdk.getCurrentProcessName(CustomApplication.getContext()));
        LogUtil.d(TAG,processName);
        if(processName.equals(CustomApplication.getContext().getPackageName())){
            // 启动X5初始化服务
            Intent intent = new Intent(CustomApplication.getContext(), X5ProcessInitService.class);
            CustomApplication.getContext().startService(intent);
            return true;
        }
        return false;
    }
}
