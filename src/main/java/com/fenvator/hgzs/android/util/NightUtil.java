/*
 * Keeps day or night in two separate places: storeNight saves "1" or "0" under MODE_NIGHT and
 * getNight reads it back, while setNight applies it to AppCompat's default night mode, so callers
 * need both to persist and apply.
 */
package com.fenvator.hgzs.android.util;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * 日间、夜间切换
 */
public class NightUtil {

    private NightUtil() {

    }

    /**
     * 从缓存中获取日间、夜间
     * @return 日间、夜间，true：夜间，false：日间
     */
    public static boolean getNight() {
        String nightString = SharedPreferencesUtil.get(SharedPreferencesUtil.MODE_NIGHT);
        // Any value other than "1", including a missing one, counts as day.
        if ("1".equals(nightString)) {
            return true;
        }
        return false;
    }

    /**
     * 设置日间、夜间
     * @param isNight 日间、夜间，true：夜间，false：日间
     */
    public static void setNight(boolean isNight) {
        AppCompatDelegate.setDefaultNightMode(isNight ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * 将日间、夜间保存到缓存
     * @param isNight 日间、夜间，true：夜间，false：日间
     */
    public static void storeNight(boolean isNight) {
        SharedPreferencesUtil.set(SharedPreferencesUtil.MODE_NIGHT, isNight ? "1" : "0");
    }

}
