/*
 * Exposes native operations to page scripts through methods marked @JavascriptInterface,
 * registered as "jsBridge" by WebUtil.bridgeForPage. Page scripts pass every argument as text, and
 * the methods parse it into numbers, enum constants or JSON-mapped objects before calling into the
 * app. From there they read or write stored preferences, switch tabs and the status bar on
 * MainActivity, start Alipay or WeChat payments, show the upgrade dialog, or forward analytics
 * events to NativeLog. Bridge calls arrive on a WebView worker thread, so the methods that change
 * views first post their work with runOnUiThread.
 */
package com.fenvator.hgzs.android.util;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.fenvator.hgzs.android.R;
import com.fenvator.hgzs.android.application.CustomApplication;
import com.fenvator.hgzs.android.async.DownloadAsyncTask;
import com.fenvator.hgzs.android.enums.PayMethodEnum;
import com.fenvator.hgzs.android.enums.RechargeActionEnum;
import com.fenvator.hgzs.android.log.NativeLog;
import com.fenvator.hgzs.android.log.impl.NativeLogImpl;
import com.fenvator.hgzs.android.request.BaseRequest;
import com.fenvator.hgzs.android.response.ChargeOrderResponse;
import com.fenvator.hgzs.android.response.StartupResponse;
import com.fenvator.hgzs.android.view.impl.BaseActivity;
import com.fenvator.hgzs.android.view.impl.MainActivity;
import com.fenvator.hgzs.android.view.impl.WebActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

public class JsBridgeUtil {

    /**
     * Name under which page scripts reach this object; WebUtil.bridgeForPage adds and removes the
     * interface using the same literal text, so the two must change together.
     */
    public static final String NAME = "jsBridge";

    /**
     * 日志
     */
    private NativeLog nativeLog = new NativeLogImpl();

    /**
     * Holds no state beyond the logger field, so a fresh instance works the same as any other.
     */
    public JsBridgeUtil() {

    }

    /**
     * 通用请求参数
     * @return 请求参数
     */
    @JavascriptInterface
    public String fetchCommonRequest() {
        // Returns the request fields as one string of key=value pairs in fixed order, separated by
        // comma and space (e.g. "udid=..., token=..."), not as JSON, so the page has to split the
        // text itself.
        BaseRequest request = new BaseRequest();
        return "udid=" + request.getUdid() +
                ", token=" + request.getToken() +
                ", packageName=" + request.getPackageName() +
                ", versionCode=" + request.getVersionCode() +
                ", channel=" + request.getChannel() +
                ", spreadId=" + request.getSpreadId() +
                ", brand=" + request.getBrand() +
                ", manufacturer=" + request.getManufacturer() +
                ", model=" + request.getModel() +
                ", product=" + request.getProduct() +
                ", androidId=" + request.getAndroidId() +
                ", serial=" + request.getSerial() +
                ", os=" + request.getOs() +
                ", oaid=" + request.getOaid() +
                ", oceanChannelId=" + request.getOceanChannelId();
    }

    /**
     * 登录
     */
    @JavascriptInterface
    public void login() {
        // Login runs on the UI thread of whichever activity is current at the moment of the call.
        CustomApplication.getCurrentActivity().runOnUiThread(JiGuangUtil::login);
    }

    /**
     * 获取当前主题模式
     * @return 主题模式
     */
    @JavascriptInterface
    public Byte getNight() {
        // Night mode is stored as text ("1" or "0" via NightUtil.storeNight); a missing or empty
        // value reads as 0, while non-numeric text makes Byte.parseByte throw.
        String night = SharedPreferencesUtil.get(SharedPreferencesUtil.MODE_NIGHT);
        if (night == null || "".equals(night)) {
            return (byte) 0;
        }
        return Byte.parseByte(night);
    }

    /**
     * 设置底边栏显示/隐藏
     * @param showTabBar 是否显示
     * @param tabName tab名字
     */
    @JavascriptInterface
    public void setTabDisplay(byte showTabBar, String tabName) {
        LogUtil.d("setTabDisplay", showTabBar + ", " + tabName);
        MainActivity mainActivity = CustomApplication.getMainActivity();
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Zero hides the tab bar with GONE, so it also stops taking layout space; any
                // other value shows it.
                mainActivity.findViewById(R.id.ll_tab_bar).setVisibility(showTabBar == (byte) 0 ? View.GONE : View.VISIBLE);
                // 修改状态栏颜色
                int color;
                // Only the tab named "mine" gets its own status-bar colour; every other name,
                // including null (Objects.equals tolerates it), falls back to the shelf colour.
                if (Objects.equals(tabName, "mine")) {
                    color = mainActivity.getResources().getColor(R.color.bg_status_bar_mine, mainActivity.getTheme());
                } else {
                    color = mainActivity.getResources().getColor(R.color.bg_status_bar_shelf, mainActivity.getTheme());
                }
                mainActivity.getWindow().setStatusBarColor(color);
            }
        });
    }

    /**
     * 显示Toast
     * @param message 消息
     */
    @JavascriptInterface
    public void toastMessage(String message) {
        ToastUtil.makeText(message);
    }

    /**
     * 刷新token
     * @param token token
     */
    @JavascriptInterface
    public void refreshToken(String token) {
        // Going through SharedPreferencesUtil.set means the TOKEN key also pushes the token into
        // the main activity's web pages and requests user info, not just storage.
        SharedPreferencesUtil.set(SharedPreferencesUtil.TOKEN, token);
    }

    /**
     * 生成充值订单
     */
    @JavascriptInterface
    public void chargeOrderNative(String payInfo, String payMethodId, String bookId, String chapterId, String bookmarkId, String readerType, String bookSource, String sourceId, String sourceType, String userId) {
        ChargeOrderResponse.Data payInfoData = JSONUtil.parseObject(payInfo, ChargeOrderResponse.Data.class);
        // A payInfo that does not parse ends the call without starting any payment.
        if (payInfoData == null) {
            return;
        }
        // 支付方式
        PayMethodEnum payMethod = PayMethodEnum.getEnumById(Integer.valueOf(payMethodId));
        // The Alipay variants pay in place through the Alipay SDK, the WeChat app variants send a
        // PayReq through the WeChat SDK, WECHAT_H5 opens the pay page in WebActivity, and any
        // other method does nothing.
        switch (payMethod) {
            case ALIPAY_APP:
            case ALIPAY_MIHUA_APP:
            case ALIPAY_MIHUA_WEB:
                // payV2 blocks until the payment flow ends, which is allowed here because bridge
                // calls do not run on the UI thread; true asks the SDK to show its loading view.
                PayTask payTask = new PayTask(CustomApplication.getCurrentActivity());
                // 调用支付
                Map<String, String> payResultMap = payTask.payV2(payInfoData.getPayUrl(), true);
                String payResultStatus = payResultMap.get("resultStatus");
                // Only a result status of "6001" is reported, as a cancel recharge event; any
                // other outcome is not logged from here.
                if (Objects.equals(payResultStatus, "6001")) {
                    NativeLog nativeLog = new NativeLogImpl();
                    // The text "undefined" marks a missing source, so both source id and source
                    // type are logged as null.
                    if (sourceId.equals("undefined")) {
                        sourceId = null;
                        sourceType = null;
                    }
                    // bookId, chapterId, bookmarkId, readerType, userId and payMethodId must be
                    // numeric text; a bad value throws after the payment has already returned.
                    nativeLog.logBookRecharge(RechargeActionEnum.cancel, Long.parseLong(bookId), Long.parseLong(chapterId), Long.parseLong(bookmarkId), Byte.parseByte(readerType), bookSource, sourceId == null ? null : Long.parseLong(sourceId), sourceType == null ? null : Integer.parseInt(sourceType), Long.parseLong(userId), Integer.parseInt(payMethodId));
                }
                break;

            case WECHAT_APP:
            case WECHAT_MIHUA_APP:
            case WECHAT_MIHUA_WEB:
                IWXAPI mWxApi = WXAPIFactory.createWXAPI(CustomApplication.getCurrentActivity(), payInfoData.getPayInfo().getPrepayId());
                PayReq request = new PayReq();
                request.appId = payInfoData.getPayInfo().getAppId();
                request.prepayId = payInfoData.getPayInfo().getPrepayId();
                // sendReq only hands the request to the WeChat app; the payment result is not
                // returned to this method.
                mWxApi.sendReq(request);
                break;

            case WECHAT_H5:
                Intent intent = new Intent(CustomApplication.getContext(), WebActivity.class);
                // WebActivity receives the pay page under "url" and the marker "wechat" under
                // "pay".
                intent.putExtra("url", payInfoData.getPayUrl());
                intent.putExtra("pay", "wechat");
                CustomApplication.getCurrentActivity().startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * 获取app版本号
     */
    @JavascriptInterface
    public long getVersionCode() {
        return CustomApplication.getAppVersionCode();
    }

    /**
     * 获取用户使用协议地址
     * @return 用户使用协议地址
     */
    @JavascriptInterface
    public String getUserAgreement() {
        // Both document addresses are built by WebUtil from the package name, so each package gets
        // its own documents.
        return WebUtil.getUserAgreement();
    }

    /**
     * 获取隐私政策地址
     * @return 隐私政策地址
     */
    @JavascriptInterface
    public String getPrivacyPolicy() {
        return WebUtil.getPrivacyPolicy();
    }

    /**
     * 跳转反馈页面
     */
    @JavascriptInterface
    public void goFeedBack() {
        Intent intent = new Intent(CustomApplication.getContext(), WebActivity.class);
        // Opened with from=main, while PopUpUtil opens the same page with from=reader, so the page
        // can tell the two entry points apart.
        intent.putExtra("url", "http://web.reader-site.example/feedback?from=main");
        CustomApplication.getCurrentActivity().startActivity(intent);
    }

    /**
     * 获取App包名和名称
     * @return App包名和名称
     */
    @JavascriptInterface
    public String getAppBaseInfo() {
        String packageName = CustomApplication.getAppPackageName();
        String appName = CustomApplication.getAppName();
        // Unlike fetchCommonRequest, the result is JSON text holding exactly two keys, packageName
        // and appName.
        JSONObject params = new JSONObject();
        params.put("packageName", packageName);
        params.put("appName", appName);
        return JSONObject.toJSONString(params);

    }

    /**
     * 检测升级
     * @param startupResponse 升级信息
     */
    @JavascriptInterface
    public void checkUpdate(String startupResponse) {
        StartupResponse.Data startupParse = JSONUtil.parseObject(startupResponse, StartupResponse.Data.class);
        // A startup payload that does not parse is ignored and no dialog appears.
        if (startupParse == null) {
            return;
        }
        // 版本升级
        CustomApplication.getMainActivity().runOnUiThread(() -> {
            // The dialog appears only when the server's version code is strictly greater than the
            // installed one; an equal version shows nothing.
            if (startupParse.getVersionCode() > CustomApplication.getAppVersionCode()) {
                BaseActivity currentActivity = CustomApplication.getCurrentActivity();
                // The dialog is attached to whichever activity is current when the posted task
                // runs, not to MainActivity.
                AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                // 点击屏幕和点击Back都不关闭弹窗
                builder.setCancelable(false);
                // 设置布局文件
                View dialogView = currentActivity.getLayoutInflater().inflate(R.layout.dialog_upgrade, null);
                // The text views are filled after show(); because they belong to dialogView, the
                // later setText calls still reach the visible dialog, and the byte size is divided
                // by 1024 twice to show megabytes.
                builder.setView(dialogView);
                // 显示弹窗
                AlertDialog dialog = builder.show();
                ((TextView) dialogView.findViewById(R.id.tv_title))
                        .setText("|   " + startupParse.getPackageVersionCode() + "新版本上线");
                ((TextView) dialogView.findViewById(R.id.tv_package_size)).setText(startupParse.getPackageSize() / 1024 / 1024 + "MB");
                ((TextView) dialogView.findViewById(R.id.tv_package_update_time)).setText(startupParse.getPackageUpdateTime());
                ((TextView) dialogView.findViewById(R.id.tv_package_remark)).setText(startupParse.getPackageRemark());
                final ProgressBar pbProgress = dialogView.findViewById(R.id.pb_progress);
                final Button btnRejected = dialogView.findViewById(R.id.btn_rejected);
                // apk不是强制更新时，可以拒绝更新
                if (startupParse.getIsForce() != 1) {
                    // Only a non-forced update (isForce not 1) shows the reject button; otherwise
                    // it keeps whatever visibility the layout gives it, leaving only the confirm
                    // button.
                    btnRejected.setVisibility(View.VISIBLE);
                }
                // Rejecting only dismisses the dialog; nothing is stored, so the next checkUpdate
                // with the same data prompts again.
                btnRejected.setOnClickListener(view -> dialog.dismiss());
                final Button btnConfirm = dialogView.findViewById(R.id.btn_confirm);
                btnConfirm.setOnClickListener(view -> {
                    // The confirm button's own label is the state. "更新" or "下载失败" starts or
                    // restarts the download, "下载完成" installs, and any other label is ignored so
                    // repeated taps do nothing. DownloadAsyncTask receives the button, so label
                    // changes come from outside this method.
                    String btnName = String.valueOf(btnConfirm.getText());
                    LogUtil.d("btnConfirm", "btnName:" + btnName);
                    switch (btnName) {
                        // 下载
                        case "更新":
                        case "下载失败":
                            // Once a download starts the reject button is hidden, and the dialog
                            // is not cancelable, so the user cannot leave mid-download.
                            btnRejected.setVisibility(View.GONE);
                            new DownloadAsyncTask(startupParse.getPackageUrl(), pbProgress, btnConfirm, currentActivity).execute();
                            break;
                        // 安装
                        case "下载完成":
                            currentActivity.installApk();
                            break;
                        default:
                            break;
                    }
                });
            }
        });
    }

    /**
     * 修改选择的tab
     * @param tabIndex tab下标
     */
    @JavascriptInterface
    public void changeTab(String tabIndex) {

        MainActivity mainActivity = CustomApplication.getMainActivity();
        mainActivity.runOnUiThread(() -> {
            // Parsing happens inside the UI task, so non-numeric text throws on the UI thread
            // rather than in the bridge call.
            Integer index = Integer.parseInt(tabIndex);
            mainActivity.changeTab(index);
        });
    }

    /**
     * 返回
     */
    @JavascriptInterface
    public void back() {
        CustomApplication.getCurrentActivity().runOnUiThread(() -> {
            // The current activity is looked up again when the task runs, so the back press goes
            // to whichever activity is current at that moment.
            CustomApplication.getCurrentActivity().onBackPressed();
        });
    }

    /**
     * 日志任务上传
     * @param bookIds 书籍id列表
     * @param userRole 用户角色
     */
    @JavascriptInterface
    public void logSendTask(String bookIds, String userRole) {
        // bookIds must be a JSON array of strings such as ["12","34"]; each element is cast to
        // String, so an unquoted number like [12] fails with a cast exception.
        JSONArray jsonArray = JSONArray.parseArray(bookIds);
        ArrayList<Integer> array = new ArrayList<>(jsonArray.size());
        for (int i = 0; i < jsonArray.size(); i++) {
            array.add(Integer.parseInt((String) jsonArray.get(i)));
        }
        NativeLog nativeLog = new NativeLogImpl();
        nativeLog.sendTask(array, Integer.parseInt(userRole));
    }

    /**
     * 页面操作
     * @param userAction 用户行为
     * @param keyword 关键字
     */
    @JavascriptInterface
    public void logPageAction(String userAction, String keyword) {
        // Uses the shared logger field, whereas logSendTask and chargeOrderNative create their own
        // NativeLogImpl.
        nativeLog.logPageAction(userAction, keyword);
    }

    /**
     * 书籍充值
     * @param actionType     操作
     * @param bookId         书籍id
     * @param chapterId      章节id
     * @param couponBagId    优惠券分发id
     * @param readerType     阅读形式
     * @param bookSource     书籍来源
     * @param sourceId       书籍来源  (推广id)
     * @param sourceType     书籍来源类型
     * @param rechargeAmount 充值金额
     * @param payMethod      充值方式
     */
    @JavascriptInterface
    public void logRecharge(String actionType, String bookId, String chapterId, String couponBagId, String readerType, String bookSource, String sourceId, String sourceType, String rechargeAmount, String payMethod) {
        // As in chargeOrderNative, the text "undefined" marks a missing source, and both source id
        // and type become null.
        if (sourceId.equals("undefined")) {
            sourceId = null;
            sourceType = null;
        }
        // actionType must match a RechargeActionEnum constant name exactly, because valueOf throws
        // for any other text.
        nativeLog.logBookRecharge(RechargeActionEnum.valueOf(actionType), Long.parseLong(bookId), Long.parseLong(chapterId), Long.parseLong(couponBagId), Byte.parseByte(readerType), bookSource, sourceId == null ? null : Long.parseLong(sourceId), sourceType == null ? null : Integer.parseInt(sourceType), Long.parseLong(rechargeAmount), Integer.parseInt(payMethod));
    }

    /**
     * 书籍列表-展示
     * @param bookIds     书籍id
     * @param bookSource  书籍来源
     * @param couponBagId 优惠券分发id
     */
    @JavascriptInterface
    public void logBookShow(String bookIds, String bookSource, String couponBagId) {
        JSONArray jsonArray = JSONArray.parseArray(bookIds);
        ArrayList<Long> array = new ArrayList<>(jsonArray.size());
        for (int i = 0; i < jsonArray.size(); i++) {
            array.add(Long.parseLong((String) jsonArray.get(i)));
        }
        // The text "undefined" means no coupon bag, so null is passed; the third argument is
        // always null and the last is always 1.
        Long bookCouponBagId = couponBagId.equals("undefined") ? null : Long.parseLong(couponBagId);
        nativeLog.logBookShow(array, bookSource, null, bookCouponBagId, 1);
    }

    /**
     * 书籍阅读
     * @param bookSource        书籍来源
     * @param chapterId         章节Id
     * @param dispatchContentId 推广id
     * @param readerType        阅读形式
     * @param readTime          阅读时间
     * @param wordCount         阅读长度
     */
    @JavascriptInterface
    public void logBookRead(String bookId, String bookSource, String chapterId, String dispatchContentId, String readerType, String readTime, String wordCount, String bookmarkNum, String logType) {
        // bookSource is parsed as a long, chapterId and bookmarkNum as ints, and readTime and
        // wordCount map "undefined" to null; bookId and readerType pass through as text.
        nativeLog.logBookRead(bookId, Long.parseLong(bookSource), Integer.parseInt(chapterId), null, readerType, readTime.equals("undefined") ? null : Long.parseLong(readTime), wordCount.equals("undefined") ? null : Long.parseLong(wordCount), Integer.parseInt(bookmarkNum), null);
    }


}
