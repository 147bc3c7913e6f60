package com.fenvator.hgzs.android.view;

/**
 * BaseView 接口表示基本的视图接口，提供了请求失败和服务器失败时的回调方法。
 * 实现该接口的类需要处理相应的失败情况。
 */
public interface BaseView {

    /**
     * 当请求失败时回调此方法。
     * @param message 错误信息
     */
    void onRequestFail(String message);

    /**
     * 当服务器失败时回调此方法。
     * @param message 错误信息
     */
    void onServerFail(String message);

}
