/*
 * Downloads the file at fileUrl into the app's internal files directory on a background thread
 * while updating a ProgressBar and a Button. AsyncTask runs onPreExecute first to disable the
 * button and zero the bar. Then doInBackground copies the response in 1024-byte chunks and
 * publishes a percentage after each chunk, which onProgressUpdate applies on the UI thread.
 * onPostExecute re-enables the button with a success or failure label, and only on success passes
 * the saved path to DownloadView. That path is the filePath field, written in doInBackground and
 * read in onPostExecute.
 */
package com.fenvator.hgzs.android.async;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.fenvator.hgzs.android.application.CustomApplication;
import com.fenvator.hgzs.android.util.WebUtil;
import com.fenvator.hgzs.android.view.DownloadView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 异步下载
 */
public class DownloadAsyncTask extends AsyncTask<String, Integer, Boolean> {

    /**
     * 待下载的文件地址
     */
    private String fileUrl;
    /**
     * 文件保存路径
     */
    private String filePath;
    private ProgressBar progressBar;
    private Button btnTrigger;
    private DownloadView downloadView;

    public DownloadAsyncTask(String fUrl, ProgressBar pb, Button btn, DownloadView view) {
        fileUrl = fUrl;
        progressBar = pb;
        btnTrigger = btn;
        downloadView = view;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Stays false unless the whole body has been copied, so an exception and a failed delete
        // both end as false.
        boolean result = false;
        try {
            URL url = new URL(fileUrl);
            URLConnection conn = url.openConnection();
            // The streams are closed however the download ends, and so the connection is released.
            try (InputStream is = conn.getInputStream()) {
                int fileSize = conn.getContentLength();
                filePath = CustomApplication.getContext().getFilesDir().getPath() + File.separator
                        + WebUtil.getFileNameByUrl(fileUrl);
                File file = new File(filePath);
                // A leftover file is removed first; if it cannot be deleted, the task gives up
                // before writing anything.
                if (file.exists()) {
                    if (!file.delete()) {
                        return result;
                    }
                }
                byte[] buffer = new byte[1024];
                int length;
                int downloadSize = 0;
                try (OutputStream os = new FileOutputStream(filePath)) {
                    while ((length = is.read(buffer)) != -1) {
                        os.write(buffer, 0, length);
                        downloadSize += length;
                        // Float division keeps the fraction: 512000 of 1024000 bytes gives 0.5 *
                        // 100 = 50, where int division would give 0 until the last chunk.
                        int progress = (int) (((float) downloadSize / fileSize) * 100);
                        publishProgress(progress);
                    }
                }
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        btnTrigger.setText("下载中");
        btnTrigger.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        btnTrigger.setText(result ? "下载完成" : "下载失败");
        btnTrigger.setEnabled(true);
        if (result) {
            downloadView.onDownloadSuccess(filePath);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... integers) {
        super.onProgressUpdate(integers);
        // Skips a call with no values instead of indexing an empty array.
        if (integers != null && integers.length > 0) {
            progressBar.setProgress(integers[0]);
        }
    }
}
