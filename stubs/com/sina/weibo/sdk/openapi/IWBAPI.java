// Stand-in for the Weibo share SDK (io.github.sinaweibosdk:core lacks the two-argument shareMessage and loads
// Arm-only native code): sharing is not rebuilt. Each message is recorded in WBAPIFactory.sharedMessages and nothing
// outside the app starts; isWBAppInstalled() answers from the package manager (com.sina.weibo).
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;

public interface IWBAPI {
    void registerApp(Context context, AuthInfo authInfo);

    boolean isWBAppInstalled();

    /** clientOnly: share only through the Weibo app, never its web page. */
    void shareMessage(WeiboMultiMessage message, boolean clientOnly);
}
