/*
 * Login screen where the user enters a phone number and an SMS captcha. The captcha button checks
 * the agreement box and the number format, starts a 60-second countdown that blocks the button,
 * and asks the presenter for a code. The confirm button checks the number and a non-empty captcha,
 * then calls login. The presenter reports back through the LoginView callbacks; on success the
 * token is saved and the screen closes.
 */
package com.fenvator.hgzs.android.view.impl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvator.hgzs.android.R;
import com.fenvator.hgzs.android.application.CustomApplication;
import com.fenvator.hgzs.android.presenter.LoginPresenter;
import com.fenvator.hgzs.android.presenter.impl.LoginPresenterImpl;
import com.fenvator.hgzs.android.response.LoginResponse;
import com.fenvator.hgzs.android.util.SharedPreferencesUtil;
import com.fenvator.hgzs.android.util.ToastUtil;
import com.fenvator.hgzs.android.util.WebUtil;
import com.fenvator.hgzs.android.view.LoginView;

import java.util.regex.Pattern;

/**
 * 登录页面Activity，负责处理用户登录及获取验证码功能。
 * <p>
 * 功能：
 * 1. 用户输入手机号和验证码进行登录。
 * 2. 获取验证码并进行倒计时处理。
 * 3. 显示用户协议及隐私政策。
 * </p>
 */
public class LoginActivity extends BaseActivity implements LoginView {

    /**
     * Built with this activity as its view, so its results come back through the callbacks below.
     */
    private LoginPresenter loginPresenter;

    private EditText etMobile;
    private EditText etCaptcha;
    private Button btnCaptcha;
    private Button btnConfirm;
    private CheckBox rbIsSel;
    private TextView tvUserAgreement;
    private TextView tvPrivacyPolicy;
    /**
     * Holds the latest countdown so onDestroy can cancel it.
     */
    private LoginCountDownTimer loginCountDownTimer;

    /**
     * 倒计时类，用于限制用户获取验证码的频率。
     * 每次倒计时结束后，按钮恢复到可点击状态，并显示"重新获取"字样。
     */
    private class LoginCountDownTimer extends CountDownTimer {
        /**
         * 构造函数，初始化倒计时时间和间隔。
         * @param millisInFuture      倒计时的总时间，以毫秒为单位。
         * @param countDownInterval   倒计时的间隔时间，以毫秒为单位。
         */
        public LoginCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * 倒计时每个间隔的回调方法。
         * 按钮设置为不可点击状态，显示剩余时间。
         * @param millisUntilFinished 倒计时剩余的时间，以毫秒为单位。
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // This runs at every tick and keeps the button disabled. Integer division truncates,
            // so 59999 ms shows "59S" and 60000 ms shows "60S".
            btnCaptcha.setClickable(false);
            btnCaptcha.setBackgroundColor(Color.LTGRAY);
            String s = millisUntilFinished / 1000 + "S";
            btnCaptcha.setText(s);
        }

        /**
         * 倒计时结束时的回调方法。
         * 按钮恢复到可点击状态，显示"重新获取"字样。
         */
        @Override
        public void onFinish() {
            // This restores the button state that onTick changed.
            btnCaptcha.setText("重新获取");
            btnCaptcha.setClickable(true);
            btnCaptcha.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * 初始化方法。
     * 设置状态栏颜色，获取手机号、验证码、按钮等控件。
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super runs first so the base class sets TAG, the status bar style and portrait
        // orientation.
        super.onCreate(savedInstanceState);
        // The layout must be set before any of the findViewById calls below.
        setContentView(R.layout.activity_login);
        getWindow().setStatusBarColor(getResources().getColor(R.color.bg_default, getTheme()));
        loginPresenter = new LoginPresenterImpl(this);
        etMobile = findViewById(R.id.et_login_mobile);
        etMobile.requestFocus();
        etCaptcha = findViewById(R.id.et_login_captcha);
        btnCaptcha = findViewById(R.id.btn_login_captcha);
        btnConfirm = findViewById(R.id.btn_login_confirm);
        rbIsSel = findViewById(R.id.rb_is_sel);
        tvUserAgreement = findViewById(R.id.tv_user_agreement);
        tvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);
        btnCaptcha.setOnClickListener(view -> {
            // Only the captcha button requires the agreement box; the confirm button does not
            // check it.
            if (!rbIsSel.isChecked()) {
                ToastUtil.makeText("请先点击同意协议");
                return;
            }
            String mobile = String.valueOf(etMobile.getText());
            // The regex needs exactly 11 digits, a leading 1 and a second digit from 3 to 9.
            // "13812345678" passes, "12812345678" fails on the 2, and a 10-digit number fails on
            // length.
            if (!Pattern.compile("^1[3-9][0-9]\\d{8}$").matcher(mobile).matches()) {
                ToastUtil.makeText("请输入正确的手机号码");
                return;
            }
            // 60秒内不能重复获取验证码
            loginCountDownTimer = new LoginCountDownTimer(1000 * 60, 1000);
            // The countdown starts before the request and runs whatever its outcome. The new timer
            // replaces the one in the field.
            loginCountDownTimer.start();
            // The outcome arrives through onCaptchaSuccess or onCaptchaFail.
            loginPresenter.getCaptcha(mobile);
        });
        btnConfirm.setOnClickListener(view -> {
            String mobile = String.valueOf(etMobile.getText());
            String captcha = String.valueOf(etCaptcha.getText());
            if (!Pattern.compile("^1[3-9][0-9]\\d{8}$").matcher(mobile).matches()) {
                ToastUtil.makeText("请输入正确的手机号码");
                return;
            }
            // An empty field yields "" here, which stops the login.
            if ("".equals(captcha)) {
                ToastUtil.makeText("请输入验证码");
                return;
            }
            // The outcome arrives through onLoginSuccess or onLoginFail.
            loginPresenter.login(mobile, captcha);
        });
        tvUserAgreement.setOnClickListener(view -> {
            // The page address reaches WebActivity through the "url" extra.
            Intent intent = new Intent(CustomApplication.getContext(), WebActivity.class);
            intent.putExtra("url", WebUtil.getUserAgreement());
            startActivity(intent);
        });
        tvPrivacyPolicy.setOnClickListener(view -> {
            Intent intent = new Intent(CustomApplication.getContext(), WebActivity.class);
            intent.putExtra("url", WebUtil.getPrivacyPolicy());
            startActivity(intent);
        });
    }

    /**
     * 关闭时停止倒计时
     */
    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the button after the activity is
        // gone.
        super.onDestroy();
        if (loginCountDownTimer != null) {
            loginCountDownTimer.cancel();
        }
    }

    /**
     * 登录成功后的回调方法。
     * 存储 token 到 SharedPreferences，并关闭当前 Activity。
     * @param data 登录成功后的数据，包括用户的 token
     */
    @Override
    public void onLoginSuccess(LoginResponse.Data data) {
        // The token is stored under the key "TOKEN", and finish closes the login screen.
        SharedPreferencesUtil.set("TOKEN", data.getToken());
        finish();
    }

    /**
     * 登录失败后的回调方法。
     * 显示错误信息。
     * @param message 登录失败的错误消息
     */
    @Override
    public void onLoginFail(String message) {
        // The toast is posted to the UI thread, so the presenter can report from any thread.
        runOnUiThread(() -> ToastUtil.makeText(message));
    }

    /**
     * 验证码发送成功的回调方法。
     */
    @Override
    public void onCaptchaSuccess() {
        runOnUiThread(() -> ToastUtil.makeText("验证码发送成功"));
    }

    /**
     * 验证码发送失败后的回调方法。
     * 显示错误信息。
     * @param message 验证码发送失败的错误消息
     */
    @Override
    public void onCaptchaFail(String message) {
        // Same as onLoginFail, for a captcha request that failed.
        runOnUiThread(() -> ToastUtil.makeText(message));
    }

}
