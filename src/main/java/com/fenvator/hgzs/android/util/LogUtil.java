/*
 * Wraps Log.d so long messages are printed in consecutive 3072-character pieces instead of one
 * truncated line; a null or empty tag or message prints nothing.
 */
package com.fenvator.hgzs.android.util;

import android.util.Log;

/**
 * Log日志
 */
public class LogUtil {

    private LogUtil() {

    }

    /**
     * 调试日志
     */
    public static void d(String tag, String msg) {
        if(null == tag || tag.length() == 0 || null == msg || msg.length() == 0){
            return;
        }
        int segmentSize = 3 * 1024;
        long length = msg.length();
        if (length <= segmentSize ) {
            Log.d(tag, msg);
        }else {
            // 长度大于3K的情况下，分段打印
            while (msg.length() > segmentSize ) {
                // For example, a 7000-character message prints 3072, then 3072, then the remaining
                // 856 characters.
                String logContent = msg.substring(0, segmentSize );
                msg = msg.substring(segmentSize);
                Log.d(tag, logContent);
            }
            Log.d(tag, msg);
        }
    }

}
