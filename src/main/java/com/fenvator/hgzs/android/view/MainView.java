package com.fenvator.hgzs.android.view;

/**
 * MainView 接口继承自 BaseView，表示主界面的视图，包含与主界面相关的操作。
 * 实现该接口的类需要处理主界面的显示和交互操作。
 */
public interface MainView extends BaseView {

}
