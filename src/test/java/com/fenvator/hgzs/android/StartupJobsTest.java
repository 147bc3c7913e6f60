/*
 * Drives the app's launch path through Robolectric and checks what the user sees and what gets
 * stored: the consent dialog and its links, the start-up call that fills UDID, TOKEN and USER_ID,
 * the optional, forced and page-triggered upgrade dialogs, the spread-book entry and the stored
 * night mode. Each test launches SplashActivity or MainActivity, reads the newest dialog through
 * ShadowAlertDialog and inspects started intents through the activity shadow. Results that depend
 * on network replies are polled with await rather than asserted at once. Most tests first store
 * AGREED_TO_USE as "1" or call startedUp(), so that consent is already given.
 */
package com.fenvator.hgzs.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.fenvator.hgzs.android.application.CustomApplication;
import com.fenvator.hgzs.android.util.JsBridgeUtil;
import com.fenvator.hgzs.android.util.SharedPreferencesUtil;
import com.fenvator.hgzs.android.util.WebUtil;
import com.fenvator.hgzs.android.view.impl.MainActivity;
import com.fenvator.hgzs.android.view.impl.ReaderActivity;
import com.fenvator.hgzs.android.view.impl.SplashActivity;
import com.fenvator.hgzs.android.view.impl.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1, 2, 3, 21 and 22: consent, start-up, upgrade, spread entry, night mode. */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest extends AppTestSupport {

    /**
     * Runs create, start and resume through setup() and returns the activity. Each call makes a
     * new instance, so a second launch sees whatever the first one stored.
     */
    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * ShadowAlertDialog keeps the most recently shown dialog across activities, so the result may
     * be a dialog left over from an earlier launch. Callers tell dialogs apart by identity or by a
     * view they expect to find.
     */
    private AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void consentLinksAgreeAndNoDialogNextLaunch() {
        SplashActivity splash = launch();
        AlertDialog consent = dialog();
        TextView content = consent.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // The consent text must carry exactly two clickable spans, and the second one is expected
        // to open the privacy policy.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertTrue(text.toString().contains("《书香小说软件许可及服务协议》"));
        // Calling the span's onClick with the content view simulates a tap without any layout
        // pass. The activity should then start WebActivity with the privacy-policy address in the
        // "url" extra.
        links[1].onClick(content);
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(WebUtil.getPrivacyPolicy(), web.getStringExtra("url"));

        // Agreeing stores "1" under AGREED_TO_USE and goes on to start-up. TOKEN is written only
        // when that reply arrives, so it is polled.
        dialog().findViewById(R.id.btn_agreed_yes).performClick();
        assertEquals("1", SharedPreferencesUtil.get("AGREED_TO_USE"));
        await("token", () -> SharedPreferencesUtil.get("TOKEN") != null);

        SplashActivity again = launch();
        // assertSame shows the second launch opened no new dialog: the latest dialog is still the
        // consent dialog from the first launch.
        assertSame(consent, dialog());
        // the later launch starts up and goes on (its reply is awaited within this test)
        await("main", () -> shadowOf(again).peekNextStartedActivity() != null);
    }

    @Test
    public void disagreeClosesTheApp() {
        SplashActivity splash = launch();
        // Declining must finish the activity and leave both AGREED_TO_USE and TOKEN unset, so no
        // start-up reply was stored.
        dialog().findViewById(R.id.btn_agreed_no).performClick();
        assertTrue(splash.isFinishing());
        assertNull(SharedPreferencesUtil.get("AGREED_TO_USE"));
        assertNull(SharedPreferencesUtil.get("TOKEN"));
    }

    @Test
    public void startupKeepsUdidStoresTokenAndUserThenOpensMain() {
        // Storing the agreement beforehand skips the consent dialog, so the launch goes straight
        // to start-up.
        SharedPreferencesUtil.set("AGREED_TO_USE", "1");
        SplashActivity splash = launch();
        await("main", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        String udid = SharedPreferencesUtil.get("UDID");
        String token = SharedPreferencesUtil.get("TOKEN");
        assertNotNull(udid);
        assertNotNull(token);
        // USER_ID is polled on its own because it may arrive after MainActivity has already been
        // started.
        await("user id", () -> SharedPreferencesUtil.get("USER_ID") != null);
        // The request log must hold a start call with a JSON body, and some request must carry
        // back the token that was just stored.
        assertTrue(stubLog("requests").contains("/native/api/start {"));
        assertTrue(stubLog("requests").contains("\"token\":\"" + token + "\""));

        SplashActivity again = launch();
        await("second main", () -> shadowOf(again).peekNextStartedActivity() != null);
        // A second launch keeps the same UDID but receives a fresh TOKEN, because the server's
        // start handler issues a new token on every call.
        assertEquals(udid, SharedPreferencesUtil.get("UDID"));
        assertNotEquals(token, SharedPreferencesUtil.get("TOKEN"));
    }

    /**
     * The dialog counts as the upgrade dialog only once it has a btn_confirm; this tells it apart
     * from any dialog shown earlier.
     */
    private AlertDialog upgradeDialog(SplashActivity splash) {
        await("upgrade dialog", () -> dialog() != null && dialog().findViewById(R.id.btn_confirm) != null);
        return dialog();
    }

    @Test
    public void optionalUpgradeCanBeSkipped() {
        // Announcing version 2022 makes the start reply's version newer than the app's, so
        // need_upgrade is 1 and the optional upgrade dialog appears.
        stubSetting("package.version_code", "2022");
        SharedPreferencesUtil.set("AGREED_TO_USE", "1");
        SplashActivity splash = launch();
        AlertDialog upgrade = upgradeDialog(splash);
        assertEquals("|   2022新版本上线", ((TextView) upgrade.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("3MB", ((TextView) upgrade.findViewById(R.id.tv_package_size)).getText().toString());
        assertEquals("2026-12-01 10:00", ((TextView) upgrade.findViewById(R.id.tv_package_update_time)).getText().toString());
        assertEquals("修复已知问题，阅读更流畅", ((TextView) upgrade.findViewById(R.id.tv_package_remark)).getText().toString());
        Button rejected = upgrade.findViewById(R.id.btn_rejected);
        assertEquals(View.VISIBLE, rejected.getVisibility());
        // Skipping an optional upgrade must carry on to MainActivity.
        rejected.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forcedUpgradeDownloadsAndInstalls() {
        stubSetting("package.version_code", "2023");
        // With package.force set to 1, the dialog hides btn_rejected, so confirming is the only
        // way on.
        stubSetting("package.force", "1");
        SharedPreferencesUtil.set("AGREED_TO_USE", "1");
        SplashActivity splash = launch();
        AlertDialog upgrade = upgradeDialog(splash);
        assertEquals(View.GONE, upgrade.findViewById(R.id.btn_rejected).getVisibility());
        Button confirm = upgrade.findViewById(R.id.btn_confirm);
        confirm.performClick();
        // The confirm button's text changes to 下载完成 when the download ends, and only then is the
        // install intent started.
        await("download", () -> "下载完成".contentEquals(confirm.getText()));
        Intent install = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over as a content URI under the FileProvider authority shown, not as a
        // file path.
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.hnqx.yixing.android.fileprovider", install.getData().getAuthority());
        assertEquals(100, ((android.widget.ProgressBar) upgrade.findViewById(R.id.pb_progress)).getProgress());
    }

    @Test
    public void checkUpdateFromThePageShowsDialogAndReportsFailedDownload() {
        startedUp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This JSON is what a page would pass to checkUpdate. A package_size of 5242880 bytes is 5
        // × 1024 × 1024, which must display as 5MB. The package_url path does not start with
        // /files/app-, so the server answers 404 and the download fails.
        new JsBridgeUtil().checkUpdate("{\"versionCode\":2030,\"package_version_code\":\"2030\",\"is_force\":0,\"package_size\":5242880,"
                + "\"package_url\":\"https://api.app.novel.appsite.example/files/missing\",\"package_update_time\":\"t\",\"package_remark\":\"r\"}");
        await("dialog", () -> dialog() != null);
        AlertDialog upgrade = dialog();
        assertEquals("|   2030新版本上线", ((TextView) upgrade.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("5MB", ((TextView) upgrade.findViewById(R.id.tv_package_size)).getText().toString());
        Button confirm = upgrade.findViewById(R.id.btn_confirm);
        confirm.performClick();
        await("failure", () -> "下载失败".contentEquals(confirm.getText()));
        // After a failure the button reads 下载失败 and stays enabled.
        assertTrue(confirm.isEnabled());
    }

    @Test
    public void spreadEntryOpensReaderOnceOnTheSpreadBook() {
        startedUp();
        // With SPREAD_ID set, the first MainActivity launch opens ReaderActivity and stores
        // FIRST_ENTER_APP as "1".
        SharedPreferencesUtil.set("SPREAD_ID", "9001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReaderActivity reader = next(main, ReaderActivity.class);
        assertEquals("1", SharedPreferencesUtil.get("FIRST_ENTER_APP"));
        TextView title = reader.findViewById(R.id.tv_reader_title);
        await("spread book", () -> title.getText().length() > 0);
        // The server starts each paragraph with two full-width spaces followed by the book's name.
        // This check therefore confirms that the spread id picked that particular book.
        assertTrue(((TextView) reader.findViewById(R.id.tv_reader_content)).getText().toString().startsWith("　　长安旧梦录"));

        // Once FIRST_ENTER_APP is set, a new MainActivity must start nothing, so the reader opens
        // only once.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void storedNightChoiceAppliesAtStart() {
        // Calling the application's onCreate again after storing MODE_NIGHT makes it read that
        // choice, as it would on a cold start.
        SharedPreferencesUtil.set("MODE_NIGHT", "1");
        ((CustomApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(main.getColor(R.color.bg_status_bar_night), main.getWindow().getStatusBarColor());
        // bg_default resolves to 0xFF1E1E1E because the default night mode is now MODE_NIGHT_YES.
        assertEquals(0xFF1E1E1E, main.getColor(R.color.bg_default));
        assertEquals(1, (int) new JsBridgeUtil().getNight());
    }
}
