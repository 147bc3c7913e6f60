/*
 * Shows the bookshelf as a web page. The page is loaded once the fragment's view exists, and every
 * resume asks the page through JavaScript to update the user's shelf.
 */
package com.fenvator.hgzs.android.view.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvator.hgzs.android.R;
import com.tencent.smtt.sdk.WebView;

public class ShelfFragment extends BaseFragment {

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_shelf, null);
        return view;
    }

    /**
     * Fragment 视图准备完毕
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs before onResume, so webView is set before onResume uses it.
        this.webView = getWebView();
        this.webView.loadUrl("http://web.reader.example/bookcase");
    }

    /**
     * Fragment 获取焦点
     */
    @Override
    public void onResume() {
        super.onResume();
        webView.loadUrl("javascript:android.updateUserShelf()");
    }
}
