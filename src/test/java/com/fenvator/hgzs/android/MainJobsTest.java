/*
 * Robolectric tests for the main tabs, web pages with their page bridge, the mall lists and popup
 * links. Each test runs on a fresh install past start-up with MainActivity set up.
 * RecordingWebView is installed as the platform WebView's shadow, so tests can read back every URL
 * a page was told to load. Results that depend on network replies or posted work are polled with
 * await. Log checks go through logged(), which keeps only this install's entries.
 */
package com.fenvator.hgzs.android;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvator.hgzs.android.application.CustomApplication;
import com.fenvator.hgzs.android.util.JsBridgeUtil;
import com.fenvator.hgzs.android.util.PopUpUtil;
import com.fenvator.hgzs.android.util.SharedPreferencesUtil;
import com.fenvator.hgzs.android.util.WebUtil;
import com.fenvator.hgzs.android.view.impl.BaseFragment;
import com.fenvator.hgzs.android.view.impl.LoginActivity;
import com.fenvator.hgzs.android.view.impl.MainActivity;
import com.fenvator.hgzs.android.view.impl.ReaderActivity;
import com.fenvator.hgzs.android.view.impl.WebActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4, 5, 6, 17 and 19: main tabs, web pages, mall, the page bridge, popup links. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainJobsTest.RecordingWebView.class)
public class MainJobsTest extends AppTestSupport {

    /** The phone's web view, remembering every url it was asked to load. */
    @Implements(android.webkit.WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Filled by both loadUrl overloads in call order, so index 0 is the first URL the view
         * loaded.
         */
        final List<String> urls = new ArrayList<>();

        /**
         * The headers overload used for the payment page is recorded too, but only its URL is
         * kept.
         */
        @Implementation
        protected void loadUrl(String url, Map<String, String> headers) {
            urls.add(url);
            super.loadUrl(url, headers);
        }

        @Implementation
        protected void loadUrl(String url) {
            urls.add(url);
            super.loadUrl(url);
        }
    }

    /**
     * The X5 WebView wraps a platform WebView, returned by getView(), and the recording shadow
     * sits on that inner view.
     */
    private static List<String> loaded(WebView view) {
        return ((RecordingWebView) Shadow.extract(view.getView())).urls;
    }

    /**
     * Kept so the test can pause, stop and restart MainActivity through its lifecycle.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openMain() {
        startedUp();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /**
     * The tab index goes straight to getFragmentByIndex. requireView throws if that tab's view was
     * never created, so a tab must be visited first.
     */
    private WebView web(int tab) {
        return main.getFragmentByIndex(tab).requireView().findViewById(R.id.wv_webview);
    }

    /**
     * Waits until the adapter has items and the RecyclerView has laid out children, since the mall
     * data comes over the network.
     */
    private RecyclerView mallList(int id) {
        RecyclerView list = main.findViewById(id);
        await("list " + id, () -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsSwitchFragmentsAndStatusBar() {
        // The mall tab is selected on launch and sets its own status bar colour.
        assertTrue(main.findViewById(R.id.mall).isSelected());
        assertEquals(main.getColor(R.color.bg_status_bar_mall), main.getWindow().getStatusBarColor());
        main.findViewById(R.id.category).performClick();
        assertTrue(main.findViewById(R.id.category).isSelected());
        assertFalse(main.findViewById(R.id.mall).isSelected());
        // After the switch only the category fragment is visible; fragment 1, the mall, is hidden.
        assertTrue(main.getCurrentFragment().isVisible());
        assertFalse(main.getFragmentByIndex(1).isVisible());
        assertEquals(main.getColor(R.color.bg_status_bar_category), main.getWindow().getStatusBarColor());
        // Back on a web tab is passed to the page as a javascript:android.goBack() load instead of
        // leaving the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("javascript:android.goBack()", web(2).getUrl());

        // The bridge's tab change reaches MainActivity asynchronously, so the selection is
        // awaited; tab id "4" is the mine tab.
        new JsBridgeUtil().changeTab("4");
        await("mine tab", () -> main.findViewById(R.id.mine).isSelected());
        assertEquals(main.getColor(R.color.bg_status_bar_mine), main.getWindow().getStatusBarColor());

        // leaving night mode from the reader's colours restarts the main screen on its tab
        com.fenvator.hgzs.android.util.NightUtil.storeNight(true);
        // Night mode is stored on while MainActivity is stopped, so MainActivity only meets the
        // change when it comes back.
        controller.pause().stop();
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, new Intent(main, ReaderActivity.class)
                .putExtra("bean", "{\"id\":102,\"number\":1}")).setup().get();
        await("chapter", () -> ((TextView) reader.findViewById(R.id.tv_reader_title)).getText().length() > 0);
        // A tap on the reader's core area opens the settings dialog; choosing the green colour
        // makes the reader start itself again.
        reader.findViewById(R.id.ll_core).performClick();
        await("settings", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_reader_green).performClick();
        assertEquals(ReaderActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        // Coming back after the colour change, MainActivity starts a fresh MainActivity with
        // TAB_ID "4" and finishes itself, keeping the user on the mine tab.
        controller.restart().resume();
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("4", restart.getStringExtra(MainActivity.TAB_ID));
        assertTrue(main.isFinishing());

        // A TAB_ID extra of "3" opens the main screen on the bonus tab.
        Intent tab3 = new Intent(main, MainActivity.class).putExtra(MainActivity.TAB_ID, "3");
        MainActivity onBonus = Robolectric.buildActivity(MainActivity.class, tab3).setup().get();
        assertTrue(onBonus.findViewById(R.id.bonus).isSelected());
    }

    @Test
    public void webTabsAndPagesLoadTheirUrlsWithTheBridge() {
        // Visiting each web tab creates its fragment view, which is when its URL loads.
        for (int tab : new int[]{0, 2, 3, 4}) {
            main.changeTab(tab);
        }
        // The shelf tab loads its page first and then calls updateUserShelf in it. Each other
        // tab's first URL is its own page.
        assertEquals("http://web.reader.example/bookcase", loaded(web(0)).get(0));
        assertTrue(loaded(web(0)).contains("javascript:android.updateUserShelf()"));
        assertEquals("https://web.app.novel.appsite.example/category", loaded(web(2)).get(0));
        assertEquals("https://web.app.novel.appsite.example/bonus", loaded(web(3)).get(0));
        assertEquals("https://web.app.novel.appsite.example/mine", loaded(web(4)).get(0));
        // Each tab's page gets JsBridgeUtil under the name "jsBridge" and has file access turned
        // off.
        assertTrue(shadowOf((android.webkit.WebView) web(4).getView()).getJavascriptInterface("jsBridge") instanceof JsBridgeUtil);
        assertFalse(web(4).getSettings().getAllowFileAccess());
        // a page elsewhere loads without the bridge; the app's own pages have it again
        web(4).getWebViewClient().shouldOverrideUrlLoading(web(4), "http://elsewhere.example/page");
        assertNull(shadowOf((android.webkit.WebView) web(4).getView()).getJavascriptInterface("jsBridge"));
        web(4).getWebViewClient().shouldOverrideUrlLoading(web(4), "https://web.app.novel.appsite.example/sign");
        assertTrue(shadowOf((android.webkit.WebView) web(4).getView()).getJavascriptInterface("jsBridge") instanceof JsBridgeUtil);

        web(3).getWebViewClient().shouldOverrideUrlLoading(web(3), "novel://book?%7B%22id%22%3A7%7D");
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals("novel://book", link.getDataString());
        assertEquals("{\"id\":7}", link.getStringExtra("bean"));
        assertEquals("{\"id\":7}", link.getStringExtra("log"));

        // A WebActivity without a "pay" extra loads its "url" as given.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, new Intent(main, WebActivity.class)
                .putExtra("url", "https://web.app.novel.appsite.example/sign")).setup().get();
        WebView pageView = page.findViewById(R.id.wv_webview);
        assertEquals("https://web.app.novel.appsite.example/sign", loaded(pageView).get(0));
        // With pay "wechat", the same kind of URL loads through the headers overload; the recorder
        // keeps only the URL.
        WebActivity pay = Robolectric.buildActivity(WebActivity.class, new Intent(main, WebActivity.class)
                .putExtra("url", "https://api.app.novel.appsite.example/pay/h5?order_id=1").putExtra("pay", "wechat")).setup().get();
        WebView payView = pay.findViewById(R.id.wv_webview);
        assertEquals("https://api.app.novel.appsite.example/pay/h5?order_id=1", loaded(payView).get(0));
        assertFalse(payView.getSettings().getAllowFileAccess());
        // Leaving the pay page's site drops the bridge there as well.
        payView.getWebViewClient().shouldOverrideUrlLoading(payView, "https://pay.elsewhere.example/h5");
        assertNull(shadowOf((android.webkit.WebView) payView.getView()).getJavascriptInterface("jsBridge"));
        // without the payment app on the phone, its link leaves the page as it is
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities(true), a start that no activity can take fails, yet
        // shouldOverrideUrlLoading still reports the URL as handled.
        assertTrue(payView.getWebViewClient().shouldOverrideUrlLoading(payView, "weixin://wap/pay?prepayid=1"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void mallShowsServerBagsAndOpensBooks() {
        // The back end returns two navigators and, for the first one, two bags.
        RecyclerView navigators = mallList(R.id.rv_navigator);
        assertEquals(2, navigators.getAdapter().getItemCount());
        assertEquals("精选", text(navigators.getChildAt(0), R.id.tv_navigator));
        RecyclerView bags = mallList(R.id.rv_bag);
        assertEquals(2, bags.getAdapter().getItemCount());
        View first = bags.getChildAt(0);
        assertEquals("主编力荐", text(first, R.id.tv_bag_name));
        RecyclerView cards = first.findViewById(R.id.rv_bag_book_list);
        // The first bag lays its book cards out horizontally; the second uses vertical rows with
        // tags.
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) cards.getLayoutManager()).getOrientation());
        // A long book name is cut and ends in "...", while a short one is shown whole.
        assertEquals("山海长歌行万...", text(cards.getChildAt(0), R.id.tv_book_name));
        assertEquals("星河夜航", text(cards.getChildAt(1), R.id.tv_book_name));
        // Card backgrounds follow card position: the first card uses icon_book_card_00 and the
        // second icon_book_card_01.
        assertEquals(R.drawable.icon_book_card_00, shadowOf(cards.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.icon_book_card_01, shadowOf(cards.getChildAt(1).getBackground()).getCreatedFromResId());
        View second = bags.getChildAt(1);
        assertEquals("完本佳作", text(second, R.id.tv_bag_name));
        View vertical = ((RecyclerView) second.findViewById(R.id.rv_bag_book_list)).getChildAt(0);
        assertEquals("都市修真医仙", text(vertical, R.id.tv_book_name));
        // Vertical rows show the book's tags joined with "/".
        assertEquals("都市/医术/修真/逆袭", text(vertical, R.id.tv_book_tags));
        // Exactly eight show logs arrive for the books laid out in the mall. Each one carries the
        // bag it was shown in, bag 13 for book 106.
        await("book-show logs", () -> logged("/native/book/show").size() == 8);
        assertEquals(13, logged("/native/book/show").stream().filter(item -> item.getIntValue("book_id") == 106).findFirst().get().getIntValue("bag_id"));

        // Tapping a card opens the reader with the book in "bean" and book_source "mall" in the
        // "log" extra.
        cards.getChildAt(0).performClick();
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(101L, JSON.parseObject(read.getStringExtra("bean")).getLongValue("id"));
        assertEquals("mall", JSON.parseObject(read.getStringExtra("log")).getString("book_source"));

        // A bag's more link opens a page carrying the bag id, the URL-encoded bag name and
        // from=mall.
        first.findViewById(R.id.tv_bag_more).performClick();
        assertEquals("http://web.app.example/bag?id=11&name=%E4%B8%BB%E7%BC%96%E5%8A%9B%E8%8D%90&from=mall",
                shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        main.findViewById(R.id.btn_search).performClick();
        assertEquals("http://web.reader.example/search?from=mall", shadowOf(main).getNextStartedActivity().getStringExtra("url"));

        // Choosing the second navigator reloads the bags and moves the underline onto it.
        navigators.getChildAt(1).performClick();
        await("second navigator", () -> bags.getChildCount() > 0 && "甜宠热读".equals(text(bags.getChildAt(0), R.id.tv_bag_name)));
        assertEquals(View.VISIBLE, navigators.getChildAt(1).findViewById(R.id.tv_underline).getVisibility());
        assertEquals(View.INVISIBLE, navigators.getChildAt(0).findViewById(R.id.tv_underline).getVisibility());

        // the mall's view made anew (as back from the back stack) asks again and shows each navigator once
        androidx.fragment.app.Fragment mall = main.getFragmentByIndex(1);
        // Detaching and attaching, each committed at once, destroys and rebuilds the mall's view.
        main.getSupportFragmentManager().beginTransaction().detach(mall).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(mall).commitNow();
        RecyclerView.Adapter<?> again = ((RecyclerView) main.findViewById(R.id.rv_navigator)).getAdapter();
        boolean[] answered = {false};
        // The observer is registered before the looper runs, so the reply's onChanged is not
        // missed.
        again.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answered[0] = true;
            }
        });
        await("navigators again", () -> answered[0]);
        assertEquals(2, again.getItemCount());
    }

    /**
     * A summary longer than 28 characters keeps its first 28, here ending at "救人、", and gains
     * "...". An 18-character summary stays whole.
     */
    @Test
    public void verticalSummariesLoseSpacesAndAreCutTo28Characters() {
        RecyclerView books = mallList(R.id.rv_bag).getChildAt(1).findViewById(R.id.rv_bag_book_list);
        assertEquals("医学院的实习生意外得到一本古老医经，从此人生改写，救人、...", text(books.getChildAt(0), R.id.tv_book_summary));
        assertEquals("小镇初雪那夜，钟楼的钟再也没有响过。", text(books.getChildAt(1), R.id.tv_book_summary));
    }

    @Test
    public void bridgeMethodsDoWhatTheySay() {
        JsBridgeUtil bridge = new JsBridgeUtil();
        // The common request string begins with this install's UDID and token, then names the
        // package, version code 2021 and spreadId 0.
        String common = bridge.fetchCommonRequest();
        assertTrue(common.startsWith("udid=" + SharedPreferencesUtil.get("UDID") + ", token=" + SharedPreferencesUtil.get("TOKEN")));
        assertTrue(common.contains("packageName=com.hnqx.yixing.android, versionCode=2021"));
        assertTrue(common.contains("spreadId=0"));
        // With night mode off, getNight returns 0.
        assertEquals(0, (int) bridge.getNight());
        assertEquals(2021L, bridge.getVersionCode());
        assertEquals(WebUtil.getUserAgreement(), bridge.getUserAgreement());
        assertTrue(bridge.getPrivacyPolicy().endsWith("type=2&packageName=com.hnqx.yixing.android"));
        // getAppBaseInfo returns JSON text holding at least the app name and the package name.
        JSONObject info = JSON.parseObject(bridge.getAppBaseInfo());
        assertEquals("书香小说", info.getString("appName"));
        assertEquals("com.hnqx.yixing.android", info.getString("packageName"));

        // setTabDisplay 0 hides the tab bar and applies the named page's status bar colour; 1
        // shows the bar again. Both take effect later, so they are awaited.
        bridge.setTabDisplay((byte) 0, "mine");
        await("tab bar hidden", () -> main.findViewById(R.id.ll_tab_bar).getVisibility() == View.GONE);
        assertEquals(main.getColor(R.color.bg_status_bar_mine), main.getWindow().getStatusBarColor());
        bridge.setTabDisplay((byte) 1, "shelf");
        await("tab bar shown", () -> main.findViewById(R.id.ll_tab_bar).getVisibility() == View.VISIBLE);

        // toastMessage shows the text as given, and refreshToken overwrites the stored TOKEN with
        // the page's value.
        bridge.toastMessage("已加入书架");
        assertEquals("已加入书架", ShadowToast.getTextOfLatestToast());
        bridge.refreshToken("page-token");
        assertEquals("page-token", SharedPreferencesUtil.get("TOKEN"));
        // Feedback opens as a page whose URL carries from=main.
        bridge.goFeedBack();
        assertEquals("http://web.reader-site.example/feedback?from=main", shadowOf(main).getNextStartedActivity().getStringExtra("url"));

        bridge.logPageAction("bookcase", "click");
        // With bag "undefined", ranks start at 1, so book 102, the second id, is logged with rank
        // 2.
        bridge.logBookShow("[\"101\",\"102\"]", "category", "undefined");
        // Task ids arrive as a JSON array of strings and are logged as numbers, [3,4].
        bridge.logSendTask("[\"3\",\"4\"]", "2");
        await("page logs", () -> logged("/native/page/action").size() == 1 && logged("/native/api/sendTask").size() == 1
                && logged("/native/book/show").stream().anyMatch(item -> "category".equals(item.getString("page"))));
        assertEquals("bookcase", logged("/native/page/action").get(0).getString("page"));
        assertEquals("[3,4]", logged("/native/api/sendTask").get(0).getString("taskIds"));
        JSONObject shown = logged("/native/book/show").stream().filter(item -> item.getIntValue("book_id") == 102 && "category".equals(item.getString("page"))).findFirst().get();
        assertEquals(2, shown.getIntValue("rank"));

        // back() ends with MainActivity finishing.
        bridge.back();
        await("back", () -> main.isFinishing());
    }

    @Test
    public void popupLinksGoWhereTheySay() {
        // The links' screens are started from the registered current activity, which is main here.
        CustomApplication.setCurrentActivity(main);
        // A /home link with tab_id=3 starts MainActivity on that tab with FLAG_ACTIVITY_CLEAR_TOP
        // set.
        PopUpUtil.handlePopupLink("/home?tab_id=3");
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals("3", home.getStringExtra("TAB_ID"));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // a parameter without a value, and no tab: the first tab
        PopUpUtil.handlePopupLink("/home?from");
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("TAB_ID"));

        // Each path opens the page of the same name, except /charge, which opens recharge; all
        // carry from=reader.
        String[][] pages = {{"/search", "search"}, {"/sign", "sign"}, {"/feedback", "feedback"}, {"/history", "history"}, {"/charge", "recharge"}};
        for (String[] page : pages) {
            PopUpUtil.handlePopupLink(page[0]);
            assertEquals("http://web.reader-site.example/" + page[1] + "?from=reader", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        }

        // The login screen opens asynchronously, so the started activity is awaited.
        PopUpUtil.handlePopupLink("/login");
        await("login", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // With a reader open, /read starts a new reader from it and finishes the old one. number=3
        // opens chapter 3, and the log marks the source as pop.
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, new Intent(main, ReaderActivity.class)
                .putExtra("bean", "{\"id\":105}")).setup().get();
        PopUpUtil.handlePopupLink("/read?id=102&number=3");
        ReaderActivity opened = next(reader, ReaderActivity.class);
        assertTrue(reader.isFinishing());
        await("book 102", () -> "第3章".contentEquals(((TextView) opened.findViewById(R.id.tv_reader_title)).getText()));
        assertEquals("pop", JSON.parseObject(opened.getIntent().getStringExtra("log")).getString("book_source"));
    }
}
