package com.fenvator.hgzs.android.util;

import com.fenvator.hgzs.android.application.CustomApplication;

/**
 * 网页工具类
 */
public class WebUtil {

    private WebUtil() {

    }

    /**
     * 获取用户使用协议地址
     * @return 用户使用协议地址
     */
    public static String getUserAgreement() {
        return "http://api.reader-site.example/native/website/doc?type=1&packageName=" + CustomApplication.getContext().getPackageName();
    }

    /**
     * 获取隐私政策地址
     * @return 隐私政策地址
     */
    public static String getPrivacyPolicy() {
        return "http://api.reader-site.example/native/website/doc?type=2&packageName=" + CustomApplication.getContext().getPackageName();
    }

    /**
     * 从url中获取文件后缀名
     * @param url url
     * @return 文件后缀名
     */
    public static String getSuffixByUrl(String url) {
        if (url == null || "".equals(url)) {
            return null;
        }

        String[] array = url.split("\\.");
        return array[array.length - 1];
    }

    /**
     * 从url中获取文件名（包含后缀名）
     * @param url url
     * @return 文件名
     */
    public static String getFileNameByUrl(String url) {
        if (url == null || "".equals(url)) {
            return null;
        }

        String[] array = url.split("/");
        return array[array.length - 1];
    }

}
