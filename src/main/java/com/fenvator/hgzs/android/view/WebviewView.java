package com.fenvator.hgzs.android.view;

/**
 * WebviewView 接口继承自 BaseView，表示用于显示 Web 内容的视图接口。
 * 实现该接口的类需要处理与 Web 视图相关的操作和回调。
 */
public interface WebviewView extends BaseView {
}
