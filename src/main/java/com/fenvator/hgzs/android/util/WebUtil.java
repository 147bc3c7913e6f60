/*
 * Builds the agreement and privacy document addresses from the package name, decides by host which
 * pages may reach the jsBridge interface, and pulls file names and extensions out of URLs.
 */
package com.fenvator.hgzs.android.util;

import android.net.Uri;

import com.fenvator.hgzs.android.application.CustomApplication;
import com.fenvator.hgzs.android.constant.HostConstant;
import com.tencent.smtt.sdk.WebView;

import java.util.Arrays;
import java.util.List;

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
     * App 自有页面的主机
     */
    private static final List<String> APP_HOSTS = Arrays.asList(Uri.parse(HostConstant.API).getHost(), Uri.parse(HostConstant.WEB).getHost(),
            "api.reader-site.example", "web.reader-site.example", "web.reader.example", "web.app.example", "h5.example");

    /**
     * 只有App自己的页面可以使用 jsBridge：将要加载的页面是则加上，不是则去掉
     * @param webView WebView
     * @param url 将要加载的页面地址
     */
    public static void bridgeForPage(WebView webView, String url) {
        // The host must equal one of the listed hosts exactly, so an unlisted subdomain loses the
        // bridge; call this with each URL about to load so the interface is added or removed to
        // match.
        if (APP_HOSTS.contains(Uri.parse(url).getHost())) {
            webView.addJavascriptInterface(new JsBridgeUtil(), "jsBridge");
        } else {
            webView.removeJavascriptInterface("jsBridge");
        }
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

        // 只取路径最后一段中的后缀，不含查询参数；无后缀时返回空串
        String[] array = getFileNameByUrl(url.split("\\?")[0]).split("\\.");
        // For example, "/files/b.apk?v=2" gives "apk", "x.tar.gz" gives "gz", and a name with no
        // dot gives "".
        return array.length > 1 ? array[array.length - 1] : "";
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

        // No query is stripped here, so callers that need a clean name strip it first, as
        // getSuffixByUrl does; a trailing "/" returns the segment before it because split drops
        // trailing empty strings.
        String[] array = url.split("/");
        return array[array.length - 1];
    }

}
