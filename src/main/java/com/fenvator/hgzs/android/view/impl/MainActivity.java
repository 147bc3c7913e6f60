/*
 * Hosts the five bottom tabs and shows one tab fragment at a time in the shared ll_tab_content
 * container. onCreate picks the starting tab from the TAB_ID extra. onClick and changeTab each
 * hide the current fragment, update currentTabId and show the new one. All three reach fragments
 * through getFragmentByTabId, which creates a tab's fragment on first use and caches it in
 * fragments. After every switch the status bar color is recomputed from the tab and night mode,
 * and tab refreshes and back presses are passed to the tabs' web pages as JavaScript calls.
 */
package com.fenvator.hgzs.android.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.fenvator.hgzs.android.R;
import com.fenvator.hgzs.android.application.CustomApplication;
import com.fenvator.hgzs.android.request.BaseRequest;
import com.fenvator.hgzs.android.util.ActivityUtil;
import com.fenvator.hgzs.android.util.LogUtil;
import com.fenvator.hgzs.android.util.NightUtil;
import com.fenvator.hgzs.android.util.SharedPreferencesUtil;
import com.fenvator.hgzs.android.view.MainView;

public class MainActivity extends BaseActivity implements View.OnClickListener, MainView {

    /**
     * Intent extra key whose value is the tab index as a string; for example "3" opens the bonus
     * tab. onResume passes the current tab back under this key when it restarts the activity.
     */
    public static final String TAB_ID = "TAB_ID";

    private ImageView[] imageViews;

    /**
     * Index into imageViews and fragments: 0 shelf, 1 mall, 2 category, 3 bonus, 4 mine. It starts
     * at 1, so the mall tab shows when no TAB_ID is given.
     */
    private int currentTabId = 1;

    /**
     * Lazy cache of tab fragments, indexed like currentTabId; a slot stays null until that tab is
     * first opened.
     */
    private BaseFragment[] fragments = new BaseFragment[]{ null, null, null, null, null };

    /**
     * 页面创建
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreate");
        // Passing null instead of savedInstanceState stops the fragment manager from restoring
        // earlier fragments, so the starting tab fragment below is built fresh.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        CustomApplication.setMainActivity(this);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.bg_navigation_bar_main));
        // The order must match the tab indexes, because imageViews[currentTabId] selects the
        // button for a tab.
        imageViews = new ImageView[] {
            findViewById(R.id.shelf),
            findViewById(R.id.mall),
            findViewById(R.id.category),
            findViewById(R.id.bonus),
            findViewById(R.id.mine),
        };
        for(ImageView imageView: imageViews) {
            imageView.setOnClickListener(this);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        String tabId = getIntent().getStringExtra(TAB_ID);
        if(tabId != null) {
            // The extra must parse to 0..4. A non-numeric value makes parseInt throw, and a value
            // outside that range fails at the array index below.
            currentTabId = Integer.parseInt(tabId);
        }
        imageViews[currentTabId].setSelected(true);
        // The same cached instance is both added and shown, so the fragment created here is the
        // one that onClick and changeTab later hide.
        transaction.add(R.id.ll_tab_content, getFragmentByTabId(currentTabId));
        transaction.show(getFragmentByTabId(currentTabId));
        transaction.commit();
        getWindow().setStatusBarColor(getStatusBarColor(currentTabId));
        BaseRequest baseRequest = new BaseRequest();
        // ReaderActivity is opened on top when the spread id is not "0" or OceanChannelId is
        // non-empty, and only while the FIRST_ENTER_APP preference is unset.
        if((!baseRequest.getSpreadId().equals("0") || !TextUtils.isEmpty(baseRequest.getOceanChannelId())) && SharedPreferencesUtil.get("FIRST_ENTER_APP") == null) {
            Intent intent = new Intent(CustomApplication.getContext(), ReaderActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 页面视图获取焦点
     */
    @Override
    protected void onResume() {
        LogUtil.d(TAG, "onResume");
        super.onResume();
        // When the inherited changeNight flag is set, the activity restarts with the current tab
        // id, so the new instance reopens the same tab and recomputes colors such as
        // getStatusBarColor. The flag is then cleared.
        if(changeNight) {
            ActivityUtil.restartActivity(this, TAB_ID, String.valueOf(currentTabId));
            changeNight = false;
        }

    }

    /**
     * 底部导航按钮监听事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Every button is cleared first, so only the clicked one ends up selected.
        for(ImageView imageView : imageViews) {
            imageView.setSelected(false);
        }
        v.setSelected(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The old tab is hidden before currentTabId changes. Its fragment stays in the manager
        // rather than being removed, so its view is kept.
        transaction.hide(getFragmentByTabId(currentTabId));
        switch (v.getId()) {
            case R.id.shelf:
                currentTabId = 0;
                break;
            case R.id.mall:
                currentTabId = 1;
                break;
            case R.id.category:
                currentTabId = 2;
                break;
            case R.id.bonus:
                currentTabId = 3;
                break;
            case R.id.mine:
                currentTabId = 4;
                break;
        }
        BaseFragment baseFragment = getFragmentByTabId(currentTabId);
        // A tab visited for the first time is added. A tab seen before is only shown, and if it is
        // bonus or mine and has a web view, its page is asked through JavaScript to refresh.
        if(!getFragmentByTabId(currentTabId).isAdded()) {
            transaction.add(R.id.ll_tab_content, baseFragment);
        } else {
            switch (currentTabId) {
                case 3:
                    if(baseFragment.getWebView() != null) {
                        baseFragment.getWebView().loadUrl("javascript:android.updateBonus()");
                    }
                    break;
                case 4:
                    if(baseFragment.getWebView() != null) {
                        baseFragment.getWebView().loadUrl("javascript:android.updateMine()");
                    }
                    break;
            }
        }
        // commitNow applies the transaction at once, so isAdded is already true if the same tab is
        // clicked again.
        transaction.show(getFragmentByTabId(currentTabId)).commitNow();
        getWindow().setStatusBarColor(getStatusBarColor(currentTabId));
    }

    /**
     * 切换到指定 tab
     * @param currentTabId
     */
    public void changeTab(Integer currentTabId) {
        // Switches tabs the same way onClick does, except that a revisited tab is shown without a
        // JavaScript refresh. The argument must be non-null and in 0..4, since it is unboxed into
        // currentTabId and used as an index.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(getFragmentByTabId(this.currentTabId));
        imageViews[this.currentTabId].setSelected(false);
        this.currentTabId = currentTabId;
        imageViews[this.currentTabId].setSelected(true);
        if(!getFragmentByTabId(this.currentTabId).isAdded()) {
            transaction.add(R.id.ll_tab_content, getFragmentByTabId(this.currentTabId));
        }
        transaction.show(getFragmentByTabId(this.currentTabId)).commitNow();
        getWindow().setStatusBarColor(getStatusBarColor(this.currentTabId));
    }

    /**
     * 通过 tabId 获取 Fragment
     * @param tabId
     * @return
     */
    private BaseFragment getFragmentByTabId(int tabId) {
        // Each index gets at most one fragment instance. An index outside 0..4 throws on the array
        // access before reaching the switch.
        if(fragments[tabId] == null) {
            switch (tabId) {
                case 0:
                    fragments[0] = new ShelfFragment();
                    break;
                case 1:
                    fragments[1] = new MallFragment();
                    break;
                case 2:
                    fragments[2] = new CategoryFragment();
                    break;
                case 3:
                    fragments[3] = new BonusFragment();
                    break;
                case 4:
                    fragments[4] = new MineFragment();
            }
        }
        return fragments[tabId];
    }

    /**
     * 获取状态栏颜色
     * @param tabId
     * @return
     */
    private int getStatusBarColor(int tabId) {
        int color = 0;
        // Night mode overrides the per-tab colors; for example, tab 2 at night gets
        // bg_status_bar_night. Tabs 3 and 4 share one color.
        if(NightUtil.getNight()) {
            return getResources().getColor(R.color.bg_status_bar_night);
        }
        switch (tabId) {
            case 0:
                color = getResources().getColor(R.color.bg_status_bar_shelf, getTheme());
                break;
            case 1:
                color = getResources().getColor(R.color.bg_status_bar_mall, getTheme());
                break;
            case 2:
                color = getResources().getColor(R.color.bg_status_bar_category, getTheme());
                break;
            case 3:
            case 4:
                color = getResources().getColor(R.color.bg_status_bar_mine, getTheme());
                break;
        }
        return color;
    }

    /**
     * 获取指定index对应的Fragment
     * @param index
     * @return
     */
    public BaseFragment getFragmentByIndex(int index) {
        // Returns null for a tab that has not been opened yet.
        return fragments[index];
    }

    /**
     * 获取当前Fragment
     * @return
     */
    public BaseFragment getCurrentFragment() {
        // The fragment for currentTabId has already been created by onCreate or by the last
        // switch, so this returns the visible tab's fragment.
        return fragments[currentTabId];
    }

    /**
     * 将返回结果转交给 BonusFragment
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result goes to the bonus tab's fragment, whichever tab started the request.
        fragments[3].onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 重写返回事件
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // On any tab except mall, the back key is consumed and passed to the page's JavaScript
            // goBack. On mall it falls through to the default handling.
            if(currentTabId != 1) {
                fragments[currentTabId].getWebView().loadUrl("javascript:android.goBack()");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
