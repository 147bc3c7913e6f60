package com.fenvator.hgzs.android.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvator.hgzs.android.R;
import com.fenvator.hgzs.android.application.CustomApplication;
import com.fenvator.hgzs.android.util.JsBridgeUtil;
import com.fenvator.hgzs.android.util.ToastUtil;
import com.fenvator.hgzs.android.util.WebUtil;
import com.fenvator.hgzs.android.view.BaseView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URLDecoder;

/**
 * 基础Fragment类，继承自Fragment，并实现BaseView接口。
 * <p>
 * 提供了对WebView的基础设置、请求失败和服务器失败的处理。
 * 可用于其他需要使用WebView的Fragment子类。
 * </p>
 */
public class BaseFragment extends Fragment implements BaseView {

    /**
     * Static, so all fragment subclasses share one value, the simple name of the fragment most
     * recently created.
     */
    protected static String TAG = "BaseFragment";

    /**
     * This stays null until getWebView runs, and onResume skips its page calls while it is null.
     */
    private WebView webView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = this.getClass().getSimpleName();
    }

    /**
     * 获取并配置WebView。
     * <p>
     * 设置WebView的基础属性，包括JavaScript支持、缓存策略、WebViewClient等。
     * </p>
     *
     * @return 配置后的WebView实例。
     */
    public WebView getWebView() {
        // requireView throws IllegalStateException before onCreateView has returned a view or
        // after the view is destroyed, so call this from onViewCreated or later.
        View view = requireView();
        webView = view.findViewById(R.id.wv_webview);

        // 启用JavaScript
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // 设置WebViewClient以处理页面加载和重定向
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Log.d("setWebViewClient", "URL: " + url);
                String[] urlParts = url.split("\\?");
                String path = urlParts[0];
                WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                if (TextUtils.isEmpty(hitTestResult.getExtra()) || hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                    Log.d("重定向", "URL: " + path);
                }
                if (url.startsWith("https://") || url.startsWith("http://")) {
                    WebUtil.bridgeForPage(webView, url);
                    return super.shouldOverrideUrlLoading(webView, url);
                } else {
                    try {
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
                return true;
            }
        });

        // 设置默认的WebChromeClient
        webView.setWebChromeClient(new WebChromeClient() {
        });

        // 隐藏滚动条
        webView.setVerticalScrollBarEnabled(false);

        // 设置WebSettings的各种参数
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        Activity activity = getActivity();
        // When the fragment is detached, getActivity is null and the cache path is set to null.
        webSettings.setAppCachePath(activity == null ? null : activity.getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCacheEnabled(true);

        // 添加JavaScript接口
        webView.addJavascriptInterface(new JsBridgeUtil(), "jsBridge");

        // 设置可聚焦和请求焦点
        webView.setFocusableInTouchMode(true);
        // This makes the WebView focusable on touch and gives it focus right away.
        webView.requestFocus();

        return webView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hooks target MainActivity's current fragment. Each getWebView call on it re-finds
        // its view and reinstalls all clients and settings, and that happens twice here.
        // MallFragment pages are left out.
        if (isResumed() && webView != null) {
            MainActivity mainActivity = CustomApplication.getMainActivity();
            BaseFragment fragment = mainActivity.getCurrentFragment();
            if (!(fragment instanceof MallFragment)) {
                fragment.getWebView().loadUrl("javascript:android.onResume()");
                fragment.getWebView().loadUrl("javascript:android.updatePayList()");
            }
        }
    }

    /**
     * 请求失败时的处理方法。
     *
     * @param message 错误消息。
     */
    @Override
    public void onRequestFail(String message) {
        // Only null is replaced. requireActivity throws IllegalStateException if the fragment is
        // no longer attached when the callback arrives.
        if (message == null) {
            message = "网络异常，请稍后再试！";
        }
        final String finalMessage = message;
        requireActivity().runOnUiThread(() -> ToastUtil.makeText(finalMessage));
    }

    /**
     * 服务器失败时的处理方法。
     *
     * @param message 错误消息。
     */
    @Override
    public void onServerFail(String message) {
        // Same as onRequestFail, with a generic server error as the fallback and the same
        // attachment requirement.
        if (message == null) {
            message = "服务异常，请稍后再试！";
        }
        final String finalMessage = message;
        requireActivity().runOnUiThread(() -> ToastUtil.makeText(finalMessage));
    }

}
