/*
 * Shows the mine tab as a web page. The fragment inflates fragment_mine and, once its view exists,
 * loads UrlConstant.URL_MINE into the web view that BaseFragment's getWebView returns.
 */
package com.fenvator.hgzs.android.view.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvator.hgzs.android.R;
import com.fenvator.hgzs.android.constant.UrlConstant;

/**
 * 我的页：网页 tab
 */
public class MineFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // With a null root the inflated view is not attached here; the fragment manager places it
        // in the container.
        return inflater.inflate(R.layout.fragment_mine, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getWebView().loadUrl(UrlConstant.URL_MINE);
    }
}
