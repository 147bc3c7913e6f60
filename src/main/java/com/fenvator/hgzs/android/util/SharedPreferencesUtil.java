/*
 * Stores the app's settings and session values as strings in one private preferences file, keyed
 * by the constants below. set writes the value and, for TOKEN only, also pushes it into the main
 * activity's web pages and asks NativeLog for user info. get reads a value back, or null when it
 * was never set. refreshToken injects the token through JavaScript in each tab fragment's WebView
 * on the UI thread.
 */
package com.fenvator.hgzs.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvator.hgzs.android.application.CustomApplication;
import com.fenvator.hgzs.android.log.NativeLog;
import com.fenvator.hgzs.android.log.impl.NativeLogImpl;
import com.fenvator.hgzs.android.view.impl.BaseFragment;
import com.fenvator.hgzs.android.view.impl.MainActivity;
import com.tencent.smtt.sdk.WebView;

/**
 * 存储请求参数
 */
public class SharedPreferencesUtil {

    private SharedPreferencesUtil() {

    }

    /**
     * 文件名
     */
    public static final String FILE_NAME = "request";

    /**
     * 随机唯一标识(UDID)
     */
    public static final String UDID = "UDID";

    /**
     * UUID
     */
    public static final String UUID = "UUID";

    /**
     * 登录用户标识
     */
    public static final String TOKEN = "TOKEN";

    /**
     * 用户id
     */
    public static final String USER_ID = "USER_ID";

    /**
     * oaid
     */
    public static final String OAID = "OAID";

    /**
     * 推广id
     */
    public static final String SPREAD_ID = "SPREAD_ID";

    /**
     * 推广渠道
     */
    public static final String CHANNEL = "CHANNEL";

    /**
     * 模式，日间/夜间
     */
    public static final String MODE_NIGHT = "MODE_NIGHT";

    /**
     * 第一次进入App
     */
    public static final String FIRST_ENTER_APP = "FIRST_ENTER_APP";

    /**
     * 已同意使用
     */
    public static final String AGREED_TO_USE = "AGREED_TO_USE";

    /**
     * 阅读器 - 横竖屏切换
     */
    public static final String SETTINGS_READER_SCREEN = "SETTINGS_READER_SCREEN";

    /**
     * 阅读器 - 字号大小
     */
    public static final String SETTINGS_READER_TEXT_SIZE = "SETTINGS_READER_TEXT_SIZE";

    /**
     * 阅读器 - 行间距
     */
    public static final String SETTINGS_READER_LINE_SPACE = "SETTINGS_READER_LINE_SPACE";

    /**
     * 阅读器 - 颜色
     */
    public static final String SETTINGS_READER_COLOR = "SETTINGS_READER_COLOR";

    /**
     * 阅读器--章节对象
     */
    public static final String CHAPTER_BEAN = "CHAPTER_BEAN";

    /**
     * 存储
     * @param key key
     * @param value value
     */
    public static void set(String key, String value) {
        SharedPreferences preferences = CustomApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // apply() updates the in-memory copy at once and writes to disk later, so a get right
        // after set already sees the new value.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // 异步提交
        editor.apply();

        // Only the TOKEN key has side effects; every other key is just stored.
        if (key.equals(TOKEN)) {
            refreshToken(value);
            NativeLog nativeLog = new NativeLogImpl();
            nativeLog.getUserInfo();
        }
    }

    /**
     * 获取数据
     * @param key key
     * @return value
     */
    public static String get(String key) {
        SharedPreferences preferences = CustomApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Returns null, not an empty string, for a key that was never set.
        return preferences.getString(key, null);
    }

    /**
     * 刷新token
     * @param token token
     */
    public static void refreshToken(String token) {
        MainActivity mainActivity = CustomApplication.getMainActivity();
        // If MainActivity does not exist yet, the token is only stored and no page is updated.
        if (mainActivity != null) {
            // 转义token，避免注入脚本
            String safeToken = token == null ? null : token.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            // Backslashes are escaped first, then quotes and line breaks, so the token stays
            // inside the single-quoted JavaScript literal; a null token is inserted as the text
            // 'null'.
            mainActivity.runOnUiThread(() -> {
                // Fragment indexes 0 to 4 are visited except index 1, which gets no token script.
                for (int i = 0; i <= 4; i++) {
                    if (i == 1) {
                        continue;
                    }
                    BaseFragment fragment = mainActivity.getFragmentByIndex(i);
                    if (fragment != null) {
                        WebView webView = fragment.getWebView();
                        if (webView != null) {
                            // The script passes the token to android.refreshToken and then
                            // dispatches DOMContentLoaded, so the page's load listeners run again
                            // with the new token.
                            webView.evaluateJavascript("javascript:(function() {"
                                    + "android.refreshToken('" + safeToken + "');"
                                    + "window.dispatchEvent(new Event('DOMContentLoaded'));" + "})()", null);
                        }
                    }
                }
            });
        }
    }

}
