/*
 * Reads the UMENG_APPKEY string from the app's manifest meta-data; it returns null when the
 * package lookup fails or the key is absent.
 */
package com.fenvator.hgzs.android.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.fenvator.hgzs.android.application.CustomApplication;

public class UMengUtil {

    private UMengUtil() {

    }

    /**
     * 获取app的UMENG_APPKEY
     * @return UMENG_APPKEY
     */
    public static String getAppKey() {
        String appKey = null;
        try {
            // GET_META_DATA is required, because without it applicationInfo.metaData is not filled
            // in.
            ApplicationInfo applicationInfo = CustomApplication.getContext().getPackageManager().getApplicationInfo(CustomApplication.getContext().getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            appKey = metaData.getString("UMENG_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appKey;
    }

}
