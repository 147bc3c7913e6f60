/*
 * Sets up the app process. At startup it applies the stored night mode, pre-initialises the UMeng
 * SDK with the app key and version code, and registers itself for activity lifecycle callbacks. It
 * keeps the application context in a static field, and static helpers read it to report the app
 * name, package, display size in pixels, network type and version code. It also holds static slots
 * for the current activity and the main activity, which other code fills. The lifecycle callbacks
 * time a foreground session: the first resume records a start time, and a stop that finds the app
 * no longer in the foreground logs the session length in seconds.
 */
package com.fenvator.hgzs.android.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.fenvator.hgzs.android.R;
import com.fenvator.hgzs.android.log.impl.NativeLogImpl;
import com.fenvator.hgzs.android.util.NightUtil;
import com.fenvator.hgzs.android.util.SharedPreferencesUtil;
import com.fenvator.hgzs.android.util.UMengUtil;
import com.fenvator.hgzs.android.view.impl.BaseActivity;
import com.fenvator.hgzs.android.view.impl.MainActivity;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;

public class CustomApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "CustomApplication";
    /**
     * This field is assigned in onCreate, and every static helper uses it. Calling them before
     * onCreate would dereference null.
     */
    private static Context context;
    private static BaseActivity currentActivity;
    private static MainActivity mainActivity;
    /**
     * A boxed value that stays null until the first activity resumes. onActivityStopped subtracts
     * it from the current time.
     */
    private Long startAppTime;
    /**
     * This flag is true from the first resume until a stop finds no foreground process for this
     * package.
     */
    private boolean isForeground = false;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // 设置默认夜间模式
        NightUtil.setNight(NightUtil.getNight());
        // umeng初始化配置
        UMConfigure.preInit(context, UMengUtil.getAppKey(), String.valueOf(getAppVersionCode()));
        UMConfigure.setLogEnabled(true);
        // Registration happens at the end of onCreate, so the session timing starts with the first
        // activity.
        registerActivityLifecycleCallbacks(this);
    }

    public static Context getContext() {
        return context;
    }

    public static void setCurrentActivity(BaseActivity currentActivity) {
        CustomApplication.currentActivity = currentActivity;
    }

    public static BaseActivity getCurrentActivity() {
        return currentActivity;
    }

    public static MainActivity getMainActivity() {
        return CustomApplication.mainActivity;
    }

    public static void setMainActivity(MainActivity mainActivity) {
        CustomApplication.mainActivity = mainActivity;
    }

    public static String getAppName() {
        return context.getString(R.string.app_name);
    }
    
    public static String getAppPackageName() {
        return context.getPackageName();
    }

    /**
     * Reads the application's current display metrics on each call. The result is in pixels and
     * follows the orientation at the moment of the call.
     */
    public static Integer getAppHeight() {
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        return metric.heightPixels;
    }

    public static Integer getAppWidth() {
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        return metric.widthPixels;
    }

    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        // No active network: getActiveNetworkInfo returns null, and so does this.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // When a network is active, this returns the platform's type name for it, such as WIFI or
        // MOBILE.
        return networkInfo == null ? null : networkInfo.getTypeName();
    }

    /**
     * Uses the static context, so it depends on onCreate having run first. The int versionCode is
     * widened to long, and the result stays 0 if the package lookup fails.
     */
    public static long getAppVersionCode() {
        long versionCode = 0L;
        try {
            PackageInfo pkg = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            versionCode = pkg.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Only the first resume after the app returns from the background sets the start time.
        // Switching between the app's own activities keeps the flag true, so the time is not
        // reset.
        if (!isForeground) {
            isForeground = true;
            startAppTime = System.currentTimeMillis();

        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // The check runs on stop, not pause. When the app moves from one of its activities to
        // another, the next one is already resumed when the previous one stops, so the process
        // still counts as foreground and no session end is logged.
        if (!isAppOnForeground()) {
            isForeground = false;
            long endAppTime = System.currentTimeMillis();
            // Integer division drops the fraction. For example, 65,400 ms elapsed gives 65
            // seconds.
            Long appDuration = (endAppTime - startAppTime) / 1000L;
            // The session end is logged only when the AGREED_TO_USE preference has a value. The
            // foreground flag is cleared either way.
            if (SharedPreferencesUtil.get("AGREED_TO_USE") != null) {
                NativeLogImpl nativeLogImpl = new NativeLogImpl();
                nativeLogImpl.logAppLife("end", appDuration);
            }
        }
    }

    /**
     * Scans the running processes for one named after this package with IMPORTANCE_FOREGROUND. A
     * null process list is treated as background.
     */
    private boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageName = getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }
}
