/*
 * Stand-in for the JiGuang one-click-login SDK (a sign-in service that no registry serves here).
 * It cannot ask a carrier: it takes the phone's own line number (TelephonyManager) as the
 * verified number, is "not available" when there is none, and its login token carries that
 * number, Base64-encoded after "jv:", for the back-end stand-in.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;

public final class JVerificationInterface {

    private static final String TAG = "JVerification";
    private static boolean debugMode;

    private JVerificationInterface() {
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init, line number present: " + !TextUtils.isEmpty(lineNumber(context)));
        }
    }

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    /** True when the phone has a line number that one-click login can stand for. */
    public static boolean checkVerifyEnable(Context context) {
        return !TextUtils.isEmpty(lineNumber(context));
    }

    /** Answers on the calling thread: 6000 and a token, or 6001 with no token. */
    public static void loginAuth(Context context, VerifyListener listener) {
        String number = lineNumber(context);
        if (TextUtils.isEmpty(number)) {
            listener.onResult(6001, null, null);
            return;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String token = "jv:" + Base64.encodeToString(number.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        listener.onResult(6000, token, tm.getNetworkOperatorName());
    }

    @SuppressWarnings("MissingPermission")
    private static String lineNumber(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? null : tm.getLine1Number();
    }
}
