/*
 * Holds three base hosts as compile-time string constants, which callers inline, so changing one
 * needs every caller recompiled.
 */
package com.fenvator.hgzs.android.constant;

/**
 * 主机常量
 */
public class HostConstant {

    /**
     * API服务接口主机
     */
    public static final String API = "https://api.app.novel.appsite.example";
    /**
     * Web主机
     */
    public static final String WEB = "https://web.app.novel.appsite.example";
    /**
     * API日志服务接口主机
     */
    public static final String API_LOG = "https://client.log.novel.logsite.example";

    private HostConstant() {
    }
}
