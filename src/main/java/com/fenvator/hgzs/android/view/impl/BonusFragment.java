/*
 * Shows the bonus tab as a web page. The fragment inflates fragment_bonus and, once its view
 * exists, loads UrlConstant.URL_BONUS into the web view that BaseFragment's getWebView returns.
 */
package com.fenvator.hgzs.android.view.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvator.hgzs.android.R;
import com.fenvator.hgzs.android.constant.UrlConstant;

/**
 * 赚更多页：网页 tab
 */
public class BonusFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // With a null root the inflated view is not attached here; the fragment manager places it
        // in the container.
        return inflater.inflate(R.layout.fragment_bonus, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getWebView().loadUrl(UrlConstant.URL_BONUS);
    }
}
