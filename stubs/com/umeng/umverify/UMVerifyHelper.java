// Stand-in for Umeng one-key login (com.umeng.umsdk:uverify, not served here): the carrier sign-in is not rebuilt.
// Like a phone without a carrier token, getLoginToken answers through onTokenFailed, unless a test has set a token
// with UMVerifyHelper.setCarrierToken: then the auth page "opens" (600001) and the token comes (600000).
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

public class UMVerifyHelper {
    public static final String CODE_SUCCESS = "600000";
    public static final String CODE_START_AUTHPAGE_SUCCESS = "600001";
    public static final String CODE_NO_SIM = "600007";

    private static UMVerifyHelper instance;
    private static volatile String carrierToken;

    private final Handler main = new Handler(Looper.getMainLooper());
    private UMTokenResultListener listener;
    private String sdkInfo;
    private boolean authPageShown;

    private UMVerifyHelper() {
    }

    /** The one helper; a later call replaces the listener. */
    public static synchronized UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (instance == null) instance = new UMVerifyHelper();
        instance.listener = listener;
        return instance;
    }

    /** The token the carrier would hand out (null: none, as on a phone without a SIM or mobile data). */
    public static void setCarrierToken(String token) {
        carrierToken = token;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public String getAuthSDKInfo() {
        return sdkInfo;
    }

    public void getLoginToken(Context context, int timeoutMs) {
        String token = carrierToken;
        main.post(() -> {
            UMTokenResultListener l = listener;
            if (l == null) return;
            if (token == null || token.isEmpty()) {
                l.onTokenFailed(ret(CODE_NO_SIM, "未检测到sim卡或移动网络未开启", ""));
            } else {
                authPageShown = true;
                l.onTokenSuccess(ret(CODE_START_AUTHPAGE_SUCCESS, "唤起授权页成功", ""));
                l.onTokenSuccess(ret(CODE_SUCCESS, "获取token成功", token));
            }
        });
    }

    public boolean isAuthPageShown() {
        return authPageShown;
    }

    public void quitLoginPage() {
        authPageShown = false;
    }

    private static String ret(String code, String msg, String token) {
        UMTokenRet r = new UMTokenRet();
        r.setCode(code);
        r.setMsg(msg);
        r.setToken(token);
        return r.toJson();
    }
}
