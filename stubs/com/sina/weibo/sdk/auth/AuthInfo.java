// Stand-in for the Weibo share SDK (io.github.sinaweibosdk:core lacks the two-argument shareMessage and loads
// Arm-only native code): sharing is not rebuilt. Each message is recorded in WBAPIFactory.sharedMessages and nothing
// outside the app starts; isWBAppInstalled() answers from the package manager (com.sina.weibo).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getScope() {
        return scope;
    }
}
