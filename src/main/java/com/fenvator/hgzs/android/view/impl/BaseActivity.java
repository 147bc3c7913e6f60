/*
 * Base activity that sets up the embedded WebView, routes link clicks either into the page or out
 * to other apps, shows failure toasts, and installs a downloaded APK. Subclasses call getWebView
 * after their layout is set, because it looks up wv_webview in the activity's content. onResume
 * only calls into the page once getWebView has stored the view. A download path reported to
 * onDownloadSuccess is kept in a field and then handed to installApk, which opens the system
 * installer through a FileProvider URI.
 */
package com.fenvator.hgzs.android.view.impl;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.fenvator.hgzs.android.R;
import com.fenvator.hgzs.android.application.CustomApplication;
import com.fenvator.hgzs.android.constant.CodeConstant;
import com.fenvator.hgzs.android.util.JsBridgeUtil;
import com.fenvator.hgzs.android.util.LogUtil;
import com.fenvator.hgzs.android.util.NightUtil;
import com.fenvator.hgzs.android.util.ToastUtil;
import com.fenvator.hgzs.android.util.WebUtil;
import com.fenvator.hgzs.android.view.BaseView;
import com.fenvator.hgzs.android.view.DownloadView;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.net.URLDecoder;

/**
 * BaseActivity 类作为其他 Activity 的基类。
 * 它包含了一些通用的功能，如网络请求失败、下载成功和安装 APK 文件的处理。
 * 该类实现了 BaseView 和 DownloadView 接口，提供了对这些接口方法的基本实现。
 *
 * <p>成员变量:
 * <ul>
 * <li>TAG: String, 用于日志输出的标签，默认为类名</li>
 * <li>webView: WebView, 用于显示网页内容的 WebView</li>
 * <li>apkFileName: String, 存储下载的 APK 文件的路径</li>
 * <li>changeNight: boolean, 标识是否更改夜间模式</li>
 * </ul>
 */
public class BaseActivity extends AppCompatActivity implements BaseView,
        DownloadView {

    // 用于日志输出的标签，默认为类名
    protected static String TAG = "BaseActivity";

    // WebView，用于显示网页内容
    public WebView webView;

    // 存储下载的 APK 文件的路径
    private String apkFileName;

    // 标识是否更改夜间模式
    protected static boolean changeNight = false;

    /**
     * 在 Activity 创建时调用的方法。
     * 主要用于设置默认的标签、状态栏样式和屏幕方向。
     * @param savedInstanceState 如果 Activity 是重新创建的，则该参数包含最近提供的 Activity 状态。
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TAG is static and shared by every subclass, so until the assignment below it still holds
        // the name set by the previously created activity.
        LogUtil.d(TAG, "Base Activity onCreate");
        super.onCreate(savedInstanceState);

        // 获取当前的 Activity 名称作为日志标签
        TAG = this.getLocalClassName();

        // 非夜间模式下使用浅色状态栏（深色图标）
        getWindow().getDecorView().setSystemUiVisibility(NightUtil.getNight() ? 0 : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // 设置屏幕方向为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 获取并配置 WebView。
     * 通过此方法可以设置 WebView 的各种属性，包括启用 JavaScript 和设置自定义的 WebViewClient。
     * @return 配置好的 WebView 对象。
     */
    public WebView getWebView() {
        // 初始化 WebView
        webView = findViewById(R.id.wv_webview);

        // 启用 JavaScript
        WebSettings webSettings = webView.getSettings();
        // If the layout has no wv_webview, findViewById returns null and this line throws a
        // NullPointerException. Each call installs new clients and replaces any earlier ones.
        webSettings.setJavaScriptEnabled(true);

        // 设置 WebViewClient
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("setWebViewClient", "URL: " + url);
                // split takes a regex, so the '?' is escaped. For "a?b?c" the result is
                // ["a","b","c"]: the path is "a", and only "b" is used later, so anything after a
                // second '?' is dropped.
                String[] urlParts = url.split("\\?");
                String path = urlParts[0];
                // An empty extra or an unknown hit type is treated as a redirect. This case is
                // only logged and does not change how the URL is routed.
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                if (TextUtils.isEmpty(hitTestResult.getExtra()) || hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                    Log.d("重定向", "URL: " + path);
                }
                if (url.startsWith("https://") || url.startsWith("http://")) {
                    // Web URLs stay inside the WebView. The base client decides whether to load
                    // them.
                    WebUtil.bridgeForPage(view, url);
                    return super.shouldOverrideUrlLoading(view, url);
                } else if (url.startsWith("weixin://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivityForResult(intent, CodeConstant.REQUEST_CODE_PAYMENT);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    try {
                        // Any other scheme becomes an intent on the path alone. The decoded query
                        // is attached twice, under "bean" and "log". The one-argument decode turns
                        // "a%20b+c" into "a b c". A malformed escape or a missing target activity
                        // is caught, so the click just does nothing.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
                        if (urlParts.length > 1) {
                            String bean = URLDecoder.decode(urlParts[1]);
                            intent.putExtra("bean", bean);
                            intent.putExtra("log", bean);
                        }
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returning true here means the WebView never loads non-http URLs itself.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Once a page finishes loading, the shared settings switch to
                // LOAD_CACHE_ELSE_NETWORK. Later loads in this WebView then prefer cached
                // resources over the network.
                view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        });

        // This is a static setting, so it applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(true);

        // 设置 WebChromeClient 以显示控制台日志
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Page console output is forwarded to LogUtil under the tag "Console".
                LogUtil.d("Console", consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });

        // 隐藏滚动条
        webView.setVerticalScrollBarEnabled(false);

        // 配置 WebView 的设置
        webSettings = webView.getSettings();
        // The page's viewport meta is honoured, and the page is zoomed out to fit the screen
        // width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setDomStorageEnabled(true);
        // 8 * 1024 * 1024 gives an 8,388,608-byte app cache in the app's cache directory. The size
        // and path are set before the cache is switched on below.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCacheEnabled(true);

        // 添加自定义的 JavaScript 接口
        webView.addJavascriptInterface(new JsBridgeUtil(), "jsBridge");

        return webView;
    }

    /**
     * 在 Activity 恢复时调用的方法。
     * 该方法调用 WebView 中的 JavaScript 函数，更新支付列表。
     */
    @Override
    protected void onResume() {
        LogUtil.d(TAG, "Base Activity onResume");
        super.onResume();

        // 将当前的 Activity 设置为全局 Activity
        CustomApplication.setCurrentActivity(this);

        // 调用 WebView 中的 JavaScript 函数
        if (webView != null) {
            // This runs every time the activity resumes, for example when returning from a payment
            // app, so the page can refresh its pay list. It is skipped when getWebView was never
            // called.
            webView.loadUrl("javascript:android.updatePayList()");
        }
    }

    /**
     * 当网络请求失败时调用的回调方法。
     *
     * @param message 网络请求失败的错误信息。
     */
    @Override
    public void onRequestFail(String message) {
        // Null or empty messages fall back to a generic network error. The copy into finalMessage
        // is needed because the lambda can only capture an effectively final variable, and message
        // was reassigned.
        if (message == null || "".equals(message)) {
            message = "网络异常，请稍后再试！";
        }
        final String finalMessage = message;
        runOnUiThread(() -> ToastUtil.makeText(finalMessage));
    }

    /**
     * 当服务器请求失败时调用的回调方法。
     *
     * @param message 服务器请求失败的错误信息。
     */
    @Override
    public void onServerFail(String message) {
        // Same pattern as onRequestFail, with a generic server error as the fallback.
        if (message == null || "".equals(message)) {
            message = "服务异常，请稍后再试！";
        }
        final String finalMessage = message;
        runOnUiThread(() -> ToastUtil.makeText(finalMessage));
    }

    /**
     * 当下载成功时调用的回调方法。
     * 该方法会安装下载的 APK 文件。
     *
     * @param message 下载成功的文件路径。
     */
    @Override
    public void onDownloadSuccess(String message) {
        // The path is kept in a field so installApk can also be called again later without a new
        // download.
        apkFileName = message;
        installApk();
    }

    /**
     * 安装下载的 APK 文件。
     * 该方法会启动安装过程，提示用户安装 APK 文件。
     */
    public void installApk() {
        // The path is null when no download has finished in this instance, because the field is
        // not saved across recreation.
        if (apkFileName == null) {
            ToastUtil.makeText("请重新打开APP进行下载");
            return;
        }
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for the "<package>.fileprovider" authority.
        File apk = new File(apkFileName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data;

        // 通过 FileProvider 获取文件 Uri
        data = FileProvider.getUriForFile(this, CustomApplication.getAppPackageName() + ".fileprovider", apk);

        intent.setDataAndType(data, "application/vnd.android.package-archive");
        // This flag lets the installer read the content URI that the FileProvider hands out.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

}
