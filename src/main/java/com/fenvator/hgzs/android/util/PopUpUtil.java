/*
 * Routes a popup link, given as a path with an optional query string, to a native destination: the
 * home tab, login, the reader, or one of several pages in WebActivity. The query becomes a
 * JSONObject of text values, which supplies the home tab id and is passed whole to the reader. An
 * unknown path does nothing.
 */
package com.fenvator.hgzs.android.util;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.fenvator.hgzs.android.application.CustomApplication;
import com.fenvator.hgzs.android.request.LogBookReadRequest;
import com.fenvator.hgzs.android.view.impl.MainActivity;
import com.fenvator.hgzs.android.view.impl.WebActivity;

public class PopUpUtil {

    /**
     * 处理弹窗跳转
     * @param url 跳转地址
     */
    public static void handlePopupLink(String url) {
        // Text after a second "?" is dropped, since only parts 0 and 1 of the split are read.
        String[] urlParts = url.split("\\?");

        JSONObject param = new JSONObject();
        if (urlParts.length > 1) {
            String[] queryPairs = urlParts[1].split("&");
            for (String pair : queryPairs) {
                String[] keyValue = pair.split("=");
                // A pair without "=" maps to an empty string, for "a=b=c" only "b" is kept, and a
                // repeated key keeps its last value.
                param.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
            }
        }

        switch (urlParts[0]) {
            case "/home":
            case "/":
                // 首页
                String tabId = "1";
                // The tab defaults to "1" when the query has no tab_id and is passed on as text
                // under TAB_ID.
                if (param.containsKey("tab_id")) {
                    tabId = (String) param.get("tab_id");
                }
                Intent intent = new Intent(CustomApplication.getContext(), MainActivity.class);
                // CLEAR_TOP brings back an existing MainActivity lower in the stack and closes the
                // activities above it; the current activity is also finished directly.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("TAB_ID", tabId);
                CustomApplication.getCurrentActivity().startActivity(intent);
                CustomApplication.getCurrentActivity().finish();
                break;

            case "/login":
                // 登录
                CustomApplication.getCurrentActivity().runOnUiThread(JiGuangUtil::login);
                break;

            case "/read":
                // 跳转阅读器
                LogBookReadRequest.ListItem logBookReadRequest = new LogBookReadRequest.ListItem();
                // The read log marks its source as "pop", and restartActivity gets the query as
                // JSON under "bean" and the log object as JSON under "log".
                logBookReadRequest.setBook_source("pop");
                ActivityUtil.restartActivity(CustomApplication.getCurrentActivity(), "bean", JSONUtil.toJSONString(param), "log", JSONUtil.toJSONString(logBookReadRequest));
                break;

            case "/search":
            case "/sign":
            case "/feedback":
            case "/history":
            case "/charge":
                // 跳转H5页面
                String webUrl = "";
                // The inner switch picks the page for the outer path; every page gets from=reader
                // appended, and the popup's own query is not forwarded.
                switch (urlParts[0]) {
                    case "/search":
                        webUrl = "http://web.reader-site.example/search";
                        break;
                    case "/sign":
                        webUrl = "http://web.reader-site.example/sign";
                        break;
                    case "/feedback":
                        webUrl = "http://web.reader-site.example/feedback";
                        break;
                    case "/history":
                        webUrl = "http://web.reader-site.example/history";
                        break;
                    case "/charge":
                        webUrl = "http://web.reader-site.example/recharge";
                        break;
                    default:
                        break;
                }
                intent = new Intent(CustomApplication.getContext(), WebActivity.class);
                intent.putExtra("url", webUrl + "?from=reader");
                CustomApplication.getCurrentActivity().startActivity(intent);
                break;

            default:
                break;
        }
    }

}
