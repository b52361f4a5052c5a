// Stand-in for the Weibo share SDK (io.github.sinaweibosdk:core lacks the two-argument shareMessage and loads
// Arm-only native code): sharing is not rebuilt. Each message is recorded in WBAPIFactory.sharedMessages and nothing
// outside the app starts; isWBAppInstalled() answers from the package manager (com.sina.weibo).
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WBAPIFactory {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    /** Every message handed to shareMessage, in order. */
    public static final List<WeiboMultiMessage> sharedMessages = Collections.synchronizedList(new ArrayList<>());

    private WBAPIFactory() {
    }

    public static IWBAPI createWBAPI(Context context) {
        return new Api(context.getApplicationContext());
    }

    private static final class Api implements IWBAPI {
        private final Context context;
        private AuthInfo authInfo;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public void registerApp(Context context, AuthInfo authInfo) {
            this.authInfo = authInfo;
        }

        @Override
        public boolean isWBAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
            if (authInfo == null) throw new IllegalStateException("registerApp first");
            sharedMessages.add(message);
        }
    }
}
