/*
 * Makes a device id as a random UUID string, and each call returns a different value.
 */
package com.fenvator.hgzs.android.util;

import android.content.Context;

import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * 设备唯一标识：每次安装生成一次，由调用方保存为 UDID 后保持不变
     */
    public static String getDeviceId(Context context) {
        return UUID.randomUUID().toString();
    }
}
