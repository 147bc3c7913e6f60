/*
 * A started service whose creation pre-initializes the X5 web kernel through QbSdk.preInit with
 * the application context.
 */
package com.fenvator.hgzs.android.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.smtt.sdk.QbSdk;

/**
 * X5 内核预初始化服务，由启动流程在主进程中启动
 */
public class X5ProcessInitService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        QbSdk.preInit(getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
