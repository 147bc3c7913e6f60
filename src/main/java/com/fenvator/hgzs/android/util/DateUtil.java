/*
 * Returns the current wall-clock time as epoch milliseconds from System.currentTimeMillis.
 */
package com.fenvator.hgzs.android.util;

/**
 * 时间工具
 */
public class DateUtil {

    private DateUtil() {
    }

    /**
     * 当前时间戳，毫秒
     */
    public static long getCurrentTimestamp() {
        return System.currentTimeMillis();
    }
}
