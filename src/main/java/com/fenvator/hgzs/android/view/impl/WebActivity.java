/*
 * Opens one web page from the "url" extra. When the "pay" extra equals "wechat", the page loads
 * with a Referer header set to HostConstant.WEB. Any other value, or a missing one, loads the URL
 * with no extra headers.
 */
package com.fenvator.hgzs.android.view.impl;

import android.os.Bundle;

import com.fenvator.hgzs.android.R;
import com.fenvator.hgzs.android.constant.HostConstant;
import com.fenvator.hgzs.android.view.WebviewView;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页：加载 "url"；"pay" 为 "wechat" 时是微信 H5 支付页，需带上本站的 Referer
 */
public class WebActivity extends BaseActivity implements WebviewView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        getWindow().setStatusBarColor(getResources().getColor(R.color.bg_status_bar_web, getTheme()));
        String url = getIntent().getStringExtra("url");
        // Comparing from the literal side keeps a missing "pay" extra from throwing.
        if ("wechat".equals(getIntent().getStringExtra("pay"))) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", HostConstant.WEB);
            getWebView().loadUrl(url, headers);
        } else {
            getWebView().loadUrl(url);
        }
    }
}
