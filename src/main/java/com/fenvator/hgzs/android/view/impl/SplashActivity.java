/*
 * Runs the launch screen. On first launch, a non-cancelable consent dialog must be accepted before
 * the startup request and user info call begin; later launches start them at once. When startup
 * succeeds, a newer server version code opens an upgrade dialog that can download and install the
 * package. Otherwise MainActivity opens once at least 500 ms have passed since onCreate, measured
 * with startTime and endTime.
 */
package com.fenvator.hgzs.android.view.impl;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvator.hgzs.android.R;
import com.fenvator.hgzs.android.application.CustomApplication;
import com.fenvator.hgzs.android.async.DownloadAsyncTask;
import com.fenvator.hgzs.android.log.NativeLog;
import com.fenvator.hgzs.android.log.impl.NativeLogImpl;
import com.fenvator.hgzs.android.presenter.SplashPresenter;
import com.fenvator.hgzs.android.presenter.impl.SplashPresenterImpl;
import com.fenvator.hgzs.android.response.StartupResponse;
import com.fenvator.hgzs.android.util.DateUtil;
import com.fenvator.hgzs.android.util.LogUtil;
import com.fenvator.hgzs.android.util.SharedPreferencesUtil;
import com.fenvator.hgzs.android.util.WebUtil;
import com.fenvator.hgzs.android.view.SplashView;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity implements SplashView {

    private SplashPresenter splashPresenter;

    /**
     * 启动时间戳
     */
    private long startTime;

    /**
     * 请求数据结束时间
     */
    private long endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        startTime = DateUtil.getCurrentTimestamp();
        getWindow().setStatusBarColor(getResources().getColor(R.color.bg_status_bar_splash, getTheme()));
        getWindow().setNavigationBarColor(getResources().getColor(R.color.bg_navigation_bar_splash, getTheme()));
        splashPresenter = new SplashPresenterImpl(this);
        // Only the consent dialog's accept button sets AGREED_TO_USE, so its absence means consent
        // has not been given.
        if(SharedPreferencesUtil.get("AGREED_TO_USE") == null) {
            agreedDisplay();
        } else {
            splashPresenter.startup();
            new NativeLogImpl().getUserInfo();
        }
        calculateWindow();
    }

    /**
     * 隐私政策及服务条款概要
     */
    private void agreedDisplay() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("隐私政策及服务条款概要");
        View view = getLayoutInflater().inflate(R.layout.dialog_agreed_to_use, null);
        dialog.setView(view);
        dialog.setCancelable(false);
        // show() returns the dialog so the button handlers below can dismiss it.
        final AlertDialog alertDialog = dialog.show();
        Button btnAgreedYes = view.findViewById(R.id.btn_agreed_yes);
        Button btnAgreedNo = view.findViewById(R.id.btn_agreed_no);
        NativeLog nativeLog = new NativeLogImpl();
        btnAgreedYes.setOnClickListener(v -> {
            // Saving the flag means later launches skip this dialog and go straight to startup.
            SharedPreferencesUtil.set("AGREED_TO_USE", "1");
            alertDialog.dismiss();
            splashPresenter.startup();
            nativeLog.getUserInfo();
        });
        btnAgreedNo.setOnClickListener(v -> {
            // Declining closes the splash without starting any request.
            alertDialog.dismiss();
            finish();
        });
        // 点击某文字，跳转页面
        String appName = CustomApplication.getAppName();
        SpannableString agreement = new SpannableString("《" + appName + "软件许可及服务协议》");
        // Each span runs from 0 to its string's length, so a tap anywhere on the bracketed title
        // opens the matching document in WebActivity.
        agreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CustomApplication.getContext(), WebActivity.class);
                intent.putExtra("url", WebUtil.getUserAgreement());
                startActivity(intent);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn in the theme color with no underline.
                ds.setUnderlineText(false);
                ds.setColor(getColor(R.color.fg_theme));
            }
        }, 0, agreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString privacyPolicy = new SpannableString("《" + appName + "阅读用户的个人信息保护及隐私政策协议》");
        privacyPolicy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CustomApplication.getContext(), WebActivity.class);
                intent.putExtra("url", WebUtil.getPrivacyPolicy());
                startActivity(intent);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getColor(R.color.fg_theme));
            }
        }, 0, privacyPolicy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText("欢迎使用");
        tvContent.append(appName);
        tvContent.append("！我们将通过");
        tvContent.append(agreement);
        tvContent.append("和");
        tvContent.append(privacyPolicy);
        tvContent.append("帮助你了解我们收集、使用、储存、和共享个人信息的情况，特别是我们所采集的个人信息类型及其用途。同时，你还可以了解到你所享有的相关权利和实现途径以及我们为了保护好你的个人信息安全所采用的相关策略。如你同意，可点击“同意”开始接受我们的服务。");
        // LinkMovementMethod is required for the ClickableSpans to receive taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 跳转到 MainActivity
     */
    private void goHome() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onStartupSuccess(StartupResponse.Data data) {
        LogUtil.d("onStartupSuccess", "in......");
        // The dialog and endTime are both handled on the UI thread, whichever thread reports
        // success.
        runOnUiThread(() -> {
            endTime = DateUtil.getCurrentTimestamp();
            // An upgrade is offered only when the server's version code is strictly greater than
            // the installed one; equal codes take the timed path.
            if(data.getVersionCode() > CustomApplication.getAppVersionCode()) {
                // 有新版本，弹出升级对话框
                final AlertDialog.Builder customDialogBuilder = new AlertDialog.Builder(SplashActivity.this);
                customDialogBuilder.setCancelable(false);
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_upgrade, null);
                customDialogBuilder.setView(dialogView);
                final AlertDialog customDialog = customDialogBuilder.show();
                TextView tvTitle = dialogView.findViewById(R.id.tv_title);
                tvTitle.setText("|   " + data.getPackageVersionCode() + "新版本上线");
                TextView tvPackageSize = dialogView.findViewById(R.id.tv_package_size);
                // Integer division by 1024 twice turns bytes into whole megabytes, rounding down.
                // For example, 15,728,640 shows as 15MB, and anything under 1,048,576 shows as
                // 0MB.
                tvPackageSize.setText(data.getPackageSize() / 1024 / 1024 + "MB");
                TextView tvPackageUpdateTime = dialogView.findViewById(R.id.tv_package_update_time);
                tvPackageUpdateTime.setText(data.getPackageUpdateTime());
                TextView tvPackageRemark = dialogView.findViewById(R.id.tv_package_remark);
                tvPackageRemark.setText(data.getPackageRemark());
                ProgressBar pbProgress = dialogView.findViewById(R.id.pb_progress);
                Button btnRejected = dialogView.findViewById(R.id.btn_rejected);
                // 非强制更新时允许跳过
                if(data.getIsForce() != 1) {
                    // The skip button is made visible only for a non-forced update, meaning
                    // isForce is not 1.
                    btnRejected.setVisibility(View.VISIBLE);
                }
                btnRejected.setOnClickListener(v -> {
                    customDialog.dismiss();
                    goHome();
                });
                Button btnConfirm = dialogView.findViewById(R.id.btn_confirm);
                btnConfirm.setOnClickListener(v -> {
                    // The action depends on the confirm button's current label. "更新" or "下载失败"
                    // hides the skip button and starts a download that is given the progress bar
                    // and this button. "下载完成" installs the package, and any other label does
                    // nothing.
                    String btnName = String.valueOf(btnConfirm.getText());
                    LogUtil.d("btnConfirm", "btnName:" + btnName);
                    switch (btnName) {
                        case "更新":
                        case "下载失败":
                            btnRejected.setVisibility(View.GONE);
                            new DownloadAsyncTask(data.getPackageUrl(), pbProgress, btnConfirm, this).execute();
                            break;
                        case "下载完成":
                            installApk();
                            break;
                    }
                });
            } else {
                // 无需更新，启动页至少停留 500ms 后进入首页
                long timeConsuming = endTime - startTime;
                // Waits out the rest of 500 ms. For example, a 120 ms request waits 380 ms, while
                // a 700 ms request gives -200, which is clamped to 0 so the timer fires at once.
                long surplusDeadline = 500 - timeConsuming;
                long deadline = surplusDeadline < 0 ? 0 : surplusDeadline;
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        goHome();
                        // Cancelling after goHome ends the one-shot timer's thread.
                        timer.cancel();
                    }
                }, deadline);
            }
        });
    }

    @Override
    public void installApk() {
        super.installApk();
    }

    /**
     * 计算底部 navigationBar 的高度
     */
    private void calculateWindow() {
        Resources resources = this.getResources();
        // (虚拟按键) navigationBar 的高度
        int navigationBarResourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int navigationBarHeight = 0;
        if(navigationBarResourceId > 0) {
            navigationBarHeight = resources.getDimensionPixelSize(navigationBarResourceId);
        }
        // 屏幕底部的 (非虚拟按键) navigationBar 的高度
        int safeAreaInsetBottom = resources.getDimensionPixelSize(R.dimen.safe_area_inset_bottom);
        TypedValue safeAreaInsetBottomTypedValue = new TypedValue();
        resources.getValue(R.dimen.safe_area_inset_bottom, safeAreaInsetBottomTypedValue, true);
        safeAreaInsetBottomTypedValue.data = navigationBarHeight;
        resources.updateConfiguration(resources.getConfiguration(), resources.getDisplayMetrics());
    }
}
