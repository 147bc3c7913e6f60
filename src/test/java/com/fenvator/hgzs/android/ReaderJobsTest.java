/*
 * Robolectric tests that drive ReaderActivity through intents, clicks and back presses, then check
 * titles, backgrounds, dialogs, toasts, started intents and what the inherited AppTestSupport
 * helpers (logged, stubLog, stubSetting, await, next) report. Each test calls open(), which builds
 * the launch intent with JSON extras, sets the activity up and waits for the wanted chapter title.
 * The controller and reader fields are shared by the helpers and replaced on every open(), so a
 * test that reopens the reader afterwards acts only on the newest activity. Dialogs are located
 * through ShadowDialog's latest dialog and only accepted once they are showing and contain the
 * expected view.
 */
package com.fenvator.hgzs.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.fenvator.hgzs.android.callback.BizCallback;
import com.fenvator.hgzs.android.model.ReaderModel;
import com.fenvator.hgzs.android.presenter.impl.ReaderPresenterImpl;
import com.fenvator.hgzs.android.util.NightUtil;
import com.fenvator.hgzs.android.util.SharedPreferencesUtil;
import com.fenvator.hgzs.android.view.impl.MainActivity;
import com.fenvator.hgzs.android.view.impl.ReaderActivity;
import com.fenvator.hgzs.android.view.impl.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7 to 14: the reader. */
@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest extends AppTestSupport {

    /**
     * Kept so tests can drive the lifecycle (pause, stop, destroy) to make settings persist;
     * open() overwrites it without destroying the previous activity.
     */
    private ActivityController<ReaderActivity> controller;
    private ReaderActivity reader;

    /**
     * Runs the inherited startedUp() before every test, so each test begins from the same app
     * state.
     */
    @Before
    public void user() {
        startedUp();
    }

    /** Opens the reader as a tap on a book in the mall does. */
    private void open(long bookId, Integer number) {
        // The bean extra carries the book and, when given, the chapter: open(105, 7) sends
        // {"id":105,"number":7}, while open(101, null) sends {"id":101}. The log extra always
        // describes the same mall placement.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ReaderActivity.class)
                .putExtra("bean", "{\"id\":" + bookId + (number == null ? "" : ",\"number\":" + number) + "}")
                .putExtra("log", "{\"book_source\":\"mall\",\"bag_id\":11,\"rank\":1}");
        // setup() takes the activity through create, start and resume, so its views and first read
        // are already under way when this returns.
        controller = Robolectric.buildActivity(ReaderActivity.class, intent).setup();
        reader = controller.get();
        // Without a number there is no title to wait for, so the caller waits itself, as
        // readingShowsChapterAndLogsEntry does for chapter 1.
        if (number != null) {
            awaitChapter(number);
        }
    }

    /**
     * Casts to TextView, so an id of any other view type fails with ClassCastException.
     */
    private String text(int id) {
        return ((TextView) reader.findViewById(id)).getText().toString();
    }

    private void awaitChapter(int number) {
        // Titles read "第N章", so chapter 7 waits for "第7章".
        await("chapter " + number, () -> ("第" + number + "章").equals(text(R.id.tv_reader_title)));
    }

    /**
     * Compares the drawable resource a background was loaded from, letting tests assert R.drawable
     * ids rather than pixels.
     */
    private int background(int id) {
        return shadowOf(reader.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Requiring the view id keeps an older or unrelated dialog that is still showing from being
     * returned.
     */
    private Dialog awaitDialog(int viewId) {
        await("dialog with " + viewId, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void readingShowsChapterAndLogsEntry() {
        // With no number the reader starts at chapter 1, where the previous button is drawn
        // disabled and the next one enabled.
        open(101, null);
        awaitChapter(1);
        assertTrue(text(R.id.tv_reader_content).startsWith("　　山海长歌行万里，第1章，第1段。"));
        assertEquals(R.drawable.shape_disable_square, background(R.id.btn_chapter_previous));
        assertEquals(R.drawable.shape_chapter_next, background(R.id.btn_chapter_next));
        await("entry log", () -> logged("/native/book/read").stream().anyMatch(item -> "entry".equals(item.getString("action"))));
        // Index 0 relies on this open having produced the first read log of the test.
        assertEquals(101, logged("/native/book/read").get(0).getIntValue("book_id"));
        assertEquals("mall", logged("/native/book/read").get(0).getString("book_source"));
    }

    @Test
    public void pagingReadsNeighboursAndStopsAtTheEnds() {
        // Book 105: after moving from 7 to 8 the next button is disabled, so 8 is its last chapter
        // and a further tap only shows the last-chapter toast.
        open(105, 7);
        // a read that brings no chapter leaves the current one in place
        reader.onReadSuccess(null);
        reader.findViewById(R.id.btn_chapter_next).performClick();
        awaitChapter(8);
        assertEquals(R.drawable.shape_disable_square, background(R.id.btn_chapter_next));
        reader.findViewById(R.id.btn_chapter_next).performClick();
        assertTrue(ShadowToast.showedToast("当前已经是最后一章啦！"));
        // Tapping the reading area opens the menu dialog whose previous-chapter entry steps back
        // to 7.
        reader.findViewById(R.id.ll_core).performClick();
        awaitDialog(R.id.tv_chapter_previous).findViewById(R.id.tv_chapter_previous).performClick();
        awaitChapter(7);

        open(105, 1);
        // Clears toasts from the first half so the assertion below only sees what the chapter-1
        // tap produced.
        ShadowToast.reset();
        String requests = stubLog("requests");
        reader.findViewById(R.id.btn_chapter_previous).performClick();
        // An unchanged request log shows that tapping previous on chapter 1 sends no request at
        // all.
        assertEquals(requests, stubLog("requests"));
        assertFalse(ShadowToast.showedToast("当前已经是最后一章啦！"));
    }

    @Test
    public void catalogueShowsPagesOfAHundredAndReadsTheTappedChapter() {
        open(101, 6);
        reader.findViewById(R.id.btn_chapter_catalog).performClick();
        Dialog drawer = awaitDialog(R.id.rv_dialog_chapter_list);
        assertEquals("山海长歌行万里", ((TextView) drawer.findViewById(R.id.tv_dialog_book_name)).getText().toString());
        RecyclerView pages = drawer.findViewById(R.id.rv_dialog_chapter_navigator);
        RecyclerView chapters = drawer.findViewById(R.id.rv_dialog_chapter_list);
        // Three page tabs of a hundred chapters each, with the third labelled "201 - 300".
        await("pages", () -> pages.getChildCount() == 3 && chapters.getChildCount() > 6);
        assertEquals("201 - 300", ((TextView) pages.getChildAt(2).findViewById(R.id.tv_navigator)).getText().toString());
        // Row 5 is chapter 6, which the open bought, row 6 is chapter 7, still unbought, and row
        // 0, chapter 1, shows no icon.
        assertEquals(R.drawable.icon_chapter_pay, shadowOf(((android.widget.ImageView) chapters.getChildAt(5).findViewById(R.id.iv_chapter_pay)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_chapter_unpay, shadowOf(((android.widget.ImageView) chapters.getChildAt(6).findViewById(R.id.iv_chapter_pay)).getDrawable()).getCreatedFromResId());
        assertNull(((android.widget.ImageView) chapters.getChildAt(0).findViewById(R.id.iv_chapter_pay)).getDrawable());

        pages.getChildAt(2).performClick();
        await("page 3", () -> "第201章".equals(((TextView) chapters.getChildAt(0).findViewById(R.id.tv_chapter_name)).getText().toString()));
        // The third page holds 30 rows, so book 101 has 230 chapters.
        assertEquals(30, chapters.getAdapter().getItemCount());

        drawer.dismiss();
        reader.findViewById(R.id.btn_chapter_catalog).performClick();
        // The same drawer instance shows again, and the page list still holds three items rather
        // than a second set.
        await("catalogue again", () -> drawer.isShowing());
        assertEquals(3, pages.getAdapter().getItemCount());
        drawer.dismiss();
        open(102, 1);
        reader.findViewById(R.id.btn_chapter_catalog).performClick();
        Dialog small = awaitDialog(R.id.rv_dialog_chapter_list);
        RecyclerView list = small.findViewById(R.id.rv_dialog_chapter_list);
        await("chapters", () -> list.getChildCount() > 3);
        // Tapping row 3 of book 102 closes the drawer and reads chapter 4.
        list.getChildAt(3).performClick();
        assertFalse(small.isShowing());
        awaitChapter(4);
    }

    @Test
    public void chargedChapterIsBoughtWithEnoughCoinsElseTheChargeSheetShows() {
        open(101, 6);
        // Opening chapter 6 buys it at a price of 30, as the stub's purchase log records.
        assertTrue(stubLog("purchases").contains("book 101 chapter 6 price 30"));
        reader.findViewById(R.id.btn_chapter_next).performClick();
        Dialog sheet = awaitDialog(R.id.rv_money_list);
        // The title still moves to chapter 7 while the sheet shows that 30 coins are needed and 20
        // are held.
        awaitChapter(7);
        assertEquals("30", ((TextView) sheet.findViewById(R.id.tv_need_coin)).getText().toString());
        assertEquals("20", ((TextView) sheet.findViewById(R.id.tv_user_coin)).getText().toString());
        RecyclerView money = sheet.findViewById(R.id.rv_money_list);
        RecyclerView payTypes = sheet.findViewById(R.id.rv_pay_type_list);
        await("lists", () -> money.getChildCount() == 3 && payTypes.getChildCount() == 3);
        // The first amount starts selected and the second does not.
        assertTrue(((android.widget.RadioButton) money.getChildAt(0).findViewById(R.id.rb_is_sel)).isChecked());
        assertFalse(((android.widget.RadioButton) money.getChildAt(1).findViewById(R.id.rb_is_sel)).isChecked());
        assertEquals("微信支付", ((TextView) payTypes.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // a second tap before the lists are laid out again
        for (RecyclerView list : new RecyclerView[]{money, payTypes}) {
            list.getChildAt(0).performClick();
            list.getChildAt(0).performClick();
        }
        // The sheet's entry log must still arrive after the double taps.
        await("entry log", () -> logged("/native/book/recharge").stream().anyMatch(item -> "entry".equals(item.getString("action"))));

        sheet.findViewById(R.id.tv_more_charge).performClick();
        // The more-charge link opens the recharge page for this book and chapter, and leaving for
        // it records the read time of chapter 7.
        assertEquals("http://h5.example/recharge?id=101&number=7", shadowOf(reader).getNextStartedActivity().getStringExtra("url"));
        await("read time", () -> stubLog("readtime").contains("book 101 chapter 7"));

        // The third pay type is picked while the user is still a guest, so confirming opens
        // LoginActivity with a please-log-in toast.
        payTypes.getChildAt(2).performClick();
        sheet.findViewById(R.id.btn_charge_confirm).performClick();
        await("login asked", () -> shadowOf(reader).peekNextStartedActivity() != null);
        assertEquals("com.fenvator.hgzs.android.view.impl.LoginActivity", shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("请先登录"));

        // with a line number on the phone the 401 reply logs in at one click, and the order goes through
        LoginPayLogJobsTest.lineNumber("13600136000");
        // The guest token is captured so the change brought by the one-click login can be
        // detected.
        String guestToken = SharedPreferencesUtil.get("TOKEN");
        sheet.findViewById(R.id.btn_charge_confirm).performClick();
        await("one-click login", () -> !guestToken.equals(SharedPreferencesUtil.get("TOKEN")));
        // The second confirm, now logged in, places the order and opens WebActivity on the pay URL
        // with the wechat pay extra.
        sheet.findViewById(R.id.btn_charge_confirm).performClick();
        await("pay page", () -> shadowOf(reader).peekNextStartedActivity() != null);
        Intent pay = shadowOf(reader).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("wechat", pay.getStringExtra("pay"));
        assertTrue(pay.getStringExtra("url").startsWith("https://api.app.novel.appsite.example/pay/h5?order_id="));
        // Both the click log and the balance shown on the still-open sheet, now 50, must update.
        await("click log and balance", () -> logged("/native/book/recharge").stream().anyMatch(item -> "click".equals(item.getString("action")))
                && "50".contentEquals(((TextView) sheet.findViewById(R.id.tv_user_coin)).getText()));

        // Closing the sheet hides it and brings up a recommendation titled for users who find
        // charging inconvenient.
        sheet.findViewById(R.id.tv_close).performClick();
        assertFalse(sheet.isShowing());
        Dialog recommendation = awaitDialog(R.id.btn_ai_read);
        assertEquals("充值不便？看看这本", ((TextView) recommendation.findViewById(R.id.tv_ai_title)).getText().toString());
    }

    @Test
    public void tooFastAsksForTheServersCaptcha() throws Exception {
        open(102, 1);
        // With this stub setting the next chapter read is answered by a captcha dialog rather than
        // the chapter.
        stubSetting("too_fast.reads", "0");
        reader.findViewById(R.id.btn_chapter_next).performClick();
        AlertDialog captcha = (AlertDialog) awaitDialog(R.id.iv_dialog_captcha);
        android.widget.ImageView image = captcha.findViewById(R.id.iv_dialog_captcha);
        await("captcha image", () -> image.getDrawable() != null);
        // The captcha log length before refreshing lets the await below detect that refresh
        // requested a new image.
        int sent = stubLog("captcha").length();
        captcha.findViewById(R.id.btn_dialog_refresh).performClick();
        await("new captcha", () -> stubLog("captcha").length() > sent);

        // Confirming with an empty field is refused with a toast.
        captcha.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await("empty refused", () -> ShadowToast.showedToast("请输入验证码"));
        // A further tap raises the captcha again; a wrong code is refused with a different toast.
        reader.findViewById(R.id.btn_chapter_next).performClick();
        AlertDialog again = (AlertDialog) awaitDialog(R.id.et_dialog_captcha);
        ((TextView) again.findViewById(R.id.et_dialog_captcha)).setText("wrong");
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await("refused", () -> ShadowToast.showedToast("验证码错误，请重新输入"));

        // Clearing the stub lets the next read through once the right code is entered.
        stubSetting(null, null);
        reader.findViewById(R.id.btn_chapter_next).performClick();
        AlertDialog third = (AlertDialog) awaitDialog(R.id.et_dialog_captcha);
        String[] lines = stubLog("captcha").split("\n");
        // The code is the text after the last space of the latest captcha log line.
        String code = lines[lines.length - 1].substring(lines[lines.length - 1].lastIndexOf(' ') + 1);
        ((TextView) third.findViewById(R.id.et_dialog_captcha)).setText(code);
        CharSequence shown = ((TextView) reader.findViewById(R.id.tv_reader_content)).getText();
        third.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Compared by reference, so any newly set content counts as the chapter being read again,
        // even if the text is equal.
        await("chapter read again", () -> ((TextView) reader.findViewById(R.id.tv_reader_content)).getText() != shown);
        reader.findViewById(R.id.btn_chapter_next).performClick();
        awaitChapter(2);
    }

    @Test
    public void settingsApplyAndAreKeptForTheNextVisit() {
        // a visit that leaves the brightness alone keeps the one saved before
        SharedPreferencesUtil.set("SETTINGS_READER_SCREEN", "0.6");
        open(102, 1);
        // Destroying the activity is what saves the settings; one that never touched brightness
        // leaves the saved 0.6.
        controller.pause().stop().destroy();
        assertEquals("0.6", SharedPreferencesUtil.get("SETTINGS_READER_SCREEN"));

        open(102, 1);
        reader.findViewById(R.id.ll_core).performClick();
        Dialog sheet = awaitDialog(R.id.sb_bright);
        ((SeekBar) sheet.findViewById(R.id.sb_bright)).setProgress(51);
        // The test expects a seek bar progress of 51 to set the window brightness to 0.2.
        assertEquals(0.2f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
        sheet.findViewById(R.id.tv_reader_blue).performClick();
        int blue = reader.getColor(R.color.bg_reader_blue);
        assertEquals(blue, ((ColorDrawable) reader.findViewById(R.id.activity_reader).getBackground()).getColor());
        sheet.findViewById(R.id.tv_reader_line_space_big).performClick();
        TextView content = reader.findViewById(R.id.tv_reader_content);
        assertEquals(1.5f, content.getLineSpacingMultiplier(), 0.001f);
        sheet.findViewById(R.id.tv_reader_size_add).performClick();
        assertEquals("19", ((TextView) sheet.findViewById(R.id.tv_reader_size_desc)).getText().toString());
        // Destroying here persists blue background, wide line spacing, size 19 and the new
        // brightness for the next open.
        controller.pause().stop().destroy();

        open(102, 2);
        assertEquals(blue, ((ColorDrawable) reader.findViewById(R.id.activity_reader).getBackground()).getColor());
        assertEquals(0.2f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
        TextView kept = reader.findViewById(R.id.tv_reader_content);
        assertEquals(1.5f, kept.getLineSpacingMultiplier(), 0.001f);
        // getTextSize returns pixels, so dividing by scaledDensity gives back the stored size of
        // 19 in sp.
        assertEquals(19f, kept.getTextSize() / reader.getResources().getDisplayMetrics().scaledDensity, 0.01f);

        reader.findViewById(R.id.ll_core).performClick();
        // Toggling night mode restarts the reader; the new intent carries the current chapter as
        // chapterBean so reading resumes at chapter 2.
        awaitDialog(R.id.iv_night).findViewById(R.id.iv_night).performClick();
        assertTrue(NightUtil.getNight());
        ReaderActivity restarted = next(reader, ReaderActivity.class);
        assertEquals(2, JSON.parseObject(restarted.getIntent().getStringExtra("chapterBean")).getIntValue("number"));
        reader = restarted;
        awaitChapter(2);
    }

    @Test
    public void textSizeStopsAt10And28() {
        open(102, 1);
        reader.findViewById(R.id.ll_core).performClick();
        Dialog sheet = awaitDialog(R.id.tv_reader_size_add);
        // Twelve taps are more than reaching 28 needs, so this checks that the size stays at the
        // cap and the add button turns disabled.
        for (int i = 0; i < 12; i++) {
            sheet.findViewById(R.id.tv_reader_size_add).performClick();
        }
        assertEquals("28", SharedPreferencesUtil.get("SETTINGS_READER_TEXT_SIZE"));
        assertEquals(R.drawable.shape_disable_circle, shadowOf(sheet.findViewById(R.id.tv_reader_size_add).getBackground()).getCreatedFromResId());
        // Twenty taps cover the way from 28 down to 10 with some to spare; at 10 reduce is
        // disabled and add is enabled again.
        for (int i = 0; i < 20; i++) {
            sheet.findViewById(R.id.tv_reader_size_reduce).performClick();
        }
        assertEquals("10", ((TextView) sheet.findViewById(R.id.tv_reader_size_desc)).getText().toString());
        assertEquals(R.drawable.shape_disable_circle, shadowOf(sheet.findViewById(R.id.tv_reader_size_reduce).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.shape_settings_text_size, shadowOf(sheet.findViewById(R.id.tv_reader_size_add).getBackground()).getCreatedFromResId());
    }

    @Test
    public void firstBackRecommendsABookWhoseButtonReadsIt() {
        open(103, 1);
        // The first back from book 103 shows a recommendation instead of finishing.
        reader.onBackPressed();
        Dialog recommendation = awaitDialog(R.id.btn_ai_read);
        assertEquals("猜你喜欢", ((TextView) recommendation.findViewById(R.id.tv_ai_title)).getText().toString());
        assertEquals("都市修真医仙", ((TextView) recommendation.findViewById(R.id.tv_ai_book_name)).getText().toString());
        assertEquals(3, ((android.widget.LinearLayout) recommendation.findViewById(R.id.lv_ai_tag_list)).getChildCount());
        assertTrue(((TextView) recommendation.findViewById(R.id.tv_ai_book_hot)).getText().toString().startsWith("77.0万"));
        recommendation.findViewById(R.id.btn_ai_read).performClick();
        assertFalse(recommendation.isShowing());
        // Its read button closes the dialog and loads the recommended book in the same activity.
        await("recommended book", () -> text(R.id.tv_reader_content).startsWith("　　都市修真医仙，第1章"));
        assertFalse(reader.isFinishing());

        // The second back finishes, and the read time logged is for book 104, the recommended one.
        reader.onBackPressed();
        assertTrue(reader.isFinishing());
        await("read time", () -> stubLog("readtime").contains("user " + SharedPreferencesUtil.get("USER_ID") + " book 104"));
    }

    @Test
    public void aSecondRecommendationShowsOnlyItsOwnTags() {
        open(106, 1);
        reader.onBackPressed();
        Dialog recommendation = awaitDialog(R.id.btn_ai_read);
        android.widget.LinearLayout tags = recommendation.findViewById(R.id.lv_ai_tag_list);
        // Book 106's recommendation has three tags.
        assertEquals(3, tags.getChildCount());
        recommendation.findViewById(R.id.btn_ai_read).performClick();
        await("book 101", () -> text(R.id.tv_reader_content).startsWith("　　山海长歌行万里，第1章"));
        // chapter 7 takes the guest's balance, chapter 8 finds it short: closing the sheet recommends 102 (one tag)
        reader.findViewById(R.id.btn_chapter_catalog).performClick();
        RecyclerView chapters = awaitDialog(R.id.rv_dialog_chapter_list).findViewById(R.id.rv_dialog_chapter_list);
        await("chapters", () -> chapters.getChildCount() > 6);
        chapters.getChildAt(6).performClick();
        awaitChapter(7);
        reader.findViewById(R.id.btn_chapter_next).performClick();
        Dialog sheet = awaitDialog(R.id.rv_money_list);
        sheet.findViewById(R.id.tv_close).performClick();
        await("second recommendation", () -> recommendation.isShowing() && "星河夜航".contentEquals(((TextView) recommendation.findViewById(R.id.tv_ai_book_name)).getText()));
        // The same dialog and tag layout are reused, and the second recommendation leaves only its
        // own single tag, so earlier tag views are removed rather than kept.
        assertEquals(1, tags.getChildCount());
    }

    @Test
    public void withoutAChapterFeedbackWaitsAndBackLeaves() {
        SharedPreferencesUtil.set("FIRST_ENTER_APP", "1");
        // No extras at all: the reader toasts that the book information is wrong, feedback starts
        // nothing, and back finishes at once.
        controller = Robolectric.buildActivity(ReaderActivity.class).setup();
        reader = controller.get();
        assertTrue(ShadowToast.showedToast("书籍信息异常"));
        shadowOf(reader).clickMenuItem(R.id.menu_feedback);
        assertNull(shadowOf(reader).getNextStartedActivity());
        reader.onBackPressed();
        assertTrue(reader.isFinishing());
    }

    @Test
    public void withoutRecommendationTheAdShowsAndClosingLeaves() throws Exception {
        // With recommendations off, back shows the ad dialog instead; the popup action log gets
        // one entry on show and another on click.
        stubSetting("recommend.off", "1");
        open(102, 1);
        reader.onBackPressed();
        Dialog ad = awaitDialog(R.id.tv_dialog_ad);
        await("show log", () -> logged("/native/popup/action").size() == 1);
        ad.findViewById(R.id.tv_dialog_ad).performClick();
        Intent home = shadowOf(reader).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The ad click opens MainActivity on tab "2".
        assertEquals("2", home.getStringExtra("TAB_ID"));
        await("click log", () -> logged("/native/popup/action").size() == 2);

        open(102, 1);
        reader.onBackPressed();
        // Closing the ad finishes the reader.
        awaitDialog(R.id.ad_close_button).findViewById(R.id.ad_close_button).performClick();
        assertTrue(reader.isFinishing());

        // an ad reply with no body is a server failure
        ReaderPresenterImpl presenter = new ReaderPresenterImpl(reader);
        java.lang.reflect.Field model = ReaderPresenterImpl.class.getDeclaredField("readerModel");
        model.setAccessible(true);
        // Every call on the proxy model answers success(null) on its last argument, which assumes
        // each model method takes a BizCallback last.
        model.set(presenter, java.lang.reflect.Proxy.newProxyInstance(ReaderModel.class.getClassLoader(), new Class<?>[]{ReaderModel.class}, (proxy, method, args) -> {
            ((BizCallback) args[args.length - 1]).success(null);
            return null;
        }));
        // A null ad reply must end in the server-failure toast.
        presenter.PopUp(7);
        await("server failure", () -> ShadowToast.showedToast("服务异常，请稍后再试！"));

        // With popups off too, back leaves straight away and the read time of book 102 is logged.
        stubSetting("popup.off", "1");
        open(102, 1);
        reader.onBackPressed();
        await("left", () -> reader.isFinishing());
        await("read time", () -> stubLog("readtime").contains("user " + SharedPreferencesUtil.get("USER_ID") + " book 102"));
    }

    @Test
    public void feedbackMenuOpensThePageForThisChapter() {
        open(101, 2);
        shadowOf(reader).clickMenuItem(R.id.menu_feedback);
        Intent feedback = shadowOf(reader).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback URL carries book id, chapter number, the URL-encoded book name and
        // from=reader.
        assertEquals("http://h5.example/feedback?id=101&number=2&name=%E5%B1%B1%E6%B5%B7%E9%95%BF%E6%AD%8C%E8%A1%8C%E4%B8%87%E9%87%8C&from=reader", feedback.getStringExtra("url"));
        await("read time", () -> stubLog("readtime").contains("user " + SharedPreferencesUtil.get("USER_ID") + " book 101 chapter 2"));
    }
}
