package com.fenvator.hgzs.android.view;

/**
 * DownloadView 接口表示下载操作的视图接口，提供下载成功的回调方法。
 * 实现该接口的类需要处理下载成功后的相应操作。
 */
public interface DownloadView {

    /**
     * 当下载成功时回调此方法，传递下载文件的本地文件路径。
     * @param filePath 下载文件的本地路径
     */
    void onDownloadSuccess(String filePath);

}
