/*
 * Stand-in for the JiGuang one-click-login SDK's result callback (see JVerificationInterface).
 */
package cn.jiguang.verifysdk.api;

public interface VerifyListener {

    void onResult(int code, String content, String operator);
}
