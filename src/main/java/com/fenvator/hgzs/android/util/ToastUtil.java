/*
 * Shows a long-duration toast built on the application context, so no activity is needed.
 */
package com.fenvator.hgzs.android.util;

import android.widget.Toast;

import com.fenvator.hgzs.android.application.CustomApplication;

/**
 * 显示Toast
 */
public class ToastUtil {

    private ToastUtil() {

    }

    /**
     * 显示Toast
     * @param message 消息
     */
    public static void makeText(String message) {
        Toast.makeText(CustomApplication.getContext().getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

}
