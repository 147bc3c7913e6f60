/*
 * Robolectric tests that drive phone-code login, one-click login, paying from the page bridge and
 * the native logs end to end, against the back end whose files sit under target/stub. Each test
 * starts from a fresh install that has passed start-up and already has a MainActivity set up.
 * Network replies arrive on other threads, so checks wait with await. logged() keeps only entries
 * carrying this install's UDID, so log lines from earlier tests do not count.
 */
package com.fenvator.hgzs.android;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.fenvator.hgzs.android.application.CustomApplication;
import com.fenvator.hgzs.android.enums.RechargeActionEnum;
import com.fenvator.hgzs.android.log.impl.NativeLogImpl;
import com.fenvator.hgzs.android.util.JsBridgeUtil;
import com.fenvator.hgzs.android.util.SharedPreferencesUtil;
import com.fenvator.hgzs.android.util.WebUtil;
import com.fenvator.hgzs.android.view.impl.LoginActivity;
import com.fenvator.hgzs.android.view.impl.MainActivity;
import com.fenvator.hgzs.android.view.impl.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15, 16, 18 and 20: phone login, one-click login, paying from a page, logs. */
@RunWith(RobolectricTestRunner.class)
public class LoginPayLogJobsTest extends AppTestSupport {

    /**
     * Opened after start-up in every test; some tests also make it the current activity for bridge
     * calls.
     */
    private MainActivity main;

    @Before
    public void openMain() {
        startedUp();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The sms log holds one "<mobile> <code>" line per send. Scanning from the end returns the
     * latest code for that number, or null when none was sent.
     */
    private static String smsCode(String mobile) {
        String[] lines = stubLog("sms").split("\n");
        for (int i = lines.length - 1; i >= 0; i--) {
            if (lines[i].startsWith(mobile + " ")) {
                return lines[i].substring(mobile.length() + 1);
            }
        }
        return null;
    }

    /**
     * Sets the line-1 number that TelephonyManager reports on this Robolectric phone.
     */
    static void lineNumber(String number) {
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setLine1Number(number);
    }

    @Test
    public void phoneLoginSendsACodeCountsDownAndStoresTheToken() {
        // Opens the login screen directly, apart from the MainActivity built in setup.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText mobile = login.findViewById(R.id.et_login_mobile);
        EditText code = login.findViewById(R.id.et_login_captcha);
        Button send = login.findViewById(R.id.btn_login_captcha);
        // Sending before the agreement box is ticked is refused with a toast.
        send.performClick();
        assertTrue(ShadowToast.showedToast("请先点击同意协议"));
        ((CheckBox) login.findViewById(R.id.rb_is_sel)).setChecked(true);
        // Ten digits fail the number check; the eleven-digit number below passes.
        mobile.setText("1380013800");
        send.performClick();
        assertTrue(ShadowToast.showedToast("请输入正确的手机号码"));
        mobile.setText("13800138000");
        send.performClick();
        // Waits for both the code reaching the sms log and the success toast.
        await("code sent", () -> smsCode("13800138000") != null && ShadowToast.showedToast("验证码发送成功"));
        // While counting down, the button is not clickable and shows a seconds label ending in
        // "S".
        assertFalse(send.isClickable());
        assertTrue(send.getText().toString().endsWith("S"));
        // Moving the main looper's clock on by 61 seconds runs the whole countdown, which ends
        // with the button clickable again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", send.getText().toString());
        assertTrue(send.isClickable());

        // Confirming with an empty code field is refused on the phone.
        login.findViewById(R.id.btn_login_confirm).performClick();
        assertTrue(ShadowToast.showedToast("请输入验证码"));
        // Picks a code sure to differ from the real one: "111111" if the sent code is "000000",
        // otherwise "000000".
        code.setText("000000".equals(smsCode("13800138000")) ? "111111" : "000000");
        login.findViewById(R.id.btn_login_confirm).performClick();
        await("wrong code refused", () -> ShadowToast.showedToast("验证码错误"));
        // The guest token and user id are captured here so the successful login can be shown to
        // replace both.
        String guestToken = SharedPreferencesUtil.get("TOKEN");
        String guestUser = SharedPreferencesUtil.get("USER_ID");
        code.setText(smsCode("13800138000"));
        login.findViewById(R.id.btn_login_confirm).performClick();
        // A successful login finishes the login screen. The new user id is fetched afterwards,
        // hence the separate wait.
        await("logged in", login::isFinishing);
        assertNotEquals(guestToken, SharedPreferencesUtil.get("TOKEN"));
        await("user refreshed", () -> !guestUser.equals(SharedPreferencesUtil.get("USER_ID")));

        // The agreement link starts a page whose "url" extra is WebUtil.getUserAgreement().
        login.findViewById(R.id.tv_user_agreement).performClick();
        assertEquals(WebUtil.getUserAgreement(), shadowOf(login).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void oneClickLoginFromThePageExchangesTheLineForAToken() {
        // Gives the phone a line number before the one-click flow starts.
        lineNumber("13900139000");
        String guestToken = SharedPreferencesUtil.get("TOKEN");
        CustomApplication.setCurrentActivity(main);
        // The bridge's login enters the one-click flow. The wait ends once the stored token
        // differs from the guest token.
        new JsBridgeUtil().login();
        await("one-click token", () -> !guestToken.equals(SharedPreferencesUtil.get("TOKEN")));
        // The back end's request log shows the token was exchanged at the jiGuangLogin path.
        assertTrue(stubLog("requests").contains("/native/user/jiGuangLogin"));
        // MainActivity started no activity during the exchange.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void payingFromThePageStartsTheChosenPayment() throws Exception {
        CustomApplication.setCurrentActivity(main);
        // One order payload serves all three payments: pay_url feeds the H5 page and pay_info the
        // SDK payment.
        String payInfo = "{\"order_id\":70009,\"pay_url\":\"https://api.app.novel.appsite.example/pay/h5?order_id=70009\","
                + "\"pay_info\":{\"app_id\":\"wx-stub-app\",\"prepay_id\":\"wx70009\"}}";
        JsBridgeUtil bridge = new JsBridgeUtil();
        // Method "204" opens WebActivity with the order's pay_url and pay "wechat", so that page
        // loads with the Referer header.
        bridge.chargeOrderNative(payInfo, "204", "101", "7", "1", "1", "mall", "undefined", "undefined", "10001");
        Intent h5 = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), h5.getComponent().getClassName());
        assertEquals("https://api.app.novel.appsite.example/pay/h5?order_id=70009", h5.getStringExtra("url"));
        assertEquals("wechat", h5.getStringExtra("pay"));

        // Method "102" hands the order to the payment SDK, seen as a sendReq entry under that
        // SDK's log tag.
        bridge.chargeOrderNative(payInfo, "102", "101", "7", "1", "1", "mall", "undefined", "undefined", "10001");
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(log -> log.msg.contains("sendReq")));

        // Method "101" runs on its own thread, joined for at most 20 seconds. The test requires
        // the call to have returned by then.
        Thread alipay = new Thread(() -> bridge.chargeOrderNative(payInfo, "101", "101", "7", "1", "1", "mall", "undefined", "undefined", "10001"));
        alipay.start();
        alipay.join(20000);
        assertFalse(alipay.isAlive());
        // None of the three payments sends a recharge log for this install.
        assertTrue(logged("/native/book/recharge").isEmpty());
    }

    @Test
    public void everyLogCallReachesItsHost() {
        // Each NativeLogImpl call posts to its own path. The wait below needs every path to have
        // received its entry.
        NativeLogImpl log = new NativeLogImpl();
        log.sendPopup(501, 71, 1);
        log.sendTask(new ArrayList<>(Arrays.asList(5, 6)), 1);
        log.logBookRecharge(RechargeActionEnum.click, 1L, 2L, 3L, (byte) 1, "30", 101L, 7, 70001L, 102);
        log.logPageAction("mall", "search");
        log.logAppLife("start", 12L);
        log.logBookRead("next", 101L, 3, 1, "mall", null, 11L, 2, null);
        // Three books logged from rank 3 become items ranked 3, 4 and 5, with bag 13, page
        // "pageshop" and navigator 1.
        log.logBookShow(new ArrayList<>(Arrays.asList(104L, 105L, 106L)), "pageshop", 1L, 13L, 3);
        log.logPopup("show", 501, 71);
        // book/show needs more than three items because the mall on MainActivity also logs the
        // books it shows.
        await("all logs", () -> logged("/native/popup/action").size() == 1 && logged("/native/api/sendPopup").size() == 1
                && logged("/native/api/sendTask").size() == 1 && logged("/native/book/recharge").size() == 1
                && logged("/native/page/action").size() == 1 && logged("/native/user/life").size() == 1
                && logged("/native/book/read").size() == 1 && logged("/native/book/show").size() > 3);
        // Each field is checked against an argument above: plan 71, order 70001 with action click,
        // duration 12 and bag 11.
        assertEquals(71, logged("/native/api/sendPopup").get(0).getIntValue("popupPlanId"));
        JSONObject recharge = logged("/native/book/recharge").get(0);
        assertEquals("click", recharge.getString("action"));
        assertEquals(70001L, recharge.getLongValue("order_id"));
        // The recharge log takes user_id from the stored USER_ID, not from an argument.
        assertEquals(SharedPreferencesUtil.get("USER_ID"), recharge.getString("user_id"));
        assertEquals(12L, logged("/native/user/life").get(0).getLongValue("event_duration"));
        assertEquals(11L, logged("/native/book/read").get(0).getLongValue("bag_id"));
        List<Integer> ranks = new ArrayList<>();
        // Keeps only the items from the logBookShow call above, leaving out the mall's own show
        // logs.
        logged("/native/book/show").stream().filter(item -> item.getLongValue("bag_id") == 13 && "pageshop".equals(item.getString("page"))
                && item.getLongValue("navigator_id") == 1 && item.getIntValue("rank") >= 3).forEach(item -> ranks.add(item.getIntValue("rank")));
        assertTrue(ranks.containsAll(Arrays.asList(3, 4, 5)));
        assertEquals(71, logged("/native/popup/action").get(0).getIntValue("popup_plan_id"));
    }

    @Test
    public void leavingTheForegroundSendsTheAppLifeLog() {
        // A process list whose only entry for this package is cached makes the app look
        // backgrounded once its activity stops.
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), 1, new String[0]);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(manager).setProcesses(Collections.singletonList(process));
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        // Stopping the screen in that state sends one app-life log with action "end".
        app.pause().stop();
        await("app-life log", () -> logged("/native/user/life").size() == 1);
        assertEquals("end", logged("/native/user/life").get(0).getString("action"));
    }
}
