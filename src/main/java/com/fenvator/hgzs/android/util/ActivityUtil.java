/*
 * Reopens the current activity with fresh string extras and finishes the old one.
 */
package com.fenvator.hgzs.android.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity 工具
 */
public class ActivityUtil {

    private ActivityUtil() {
    }

    /**
     * 以新的参数重新打开同一个 Activity，并关闭当前的
     * @param keyValues 参数，key 与 value 交替
     */
    public static void restartActivity(Activity activity, String... keyValues) {
        Intent intent = new Intent(activity, activity.getClass());
        // Reads the arguments two at a time, so a trailing key without a value is dropped: ("a",
        // "1", "b") puts only a=1.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            intent.putExtra(keyValues[i], keyValues[i + 1]);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
