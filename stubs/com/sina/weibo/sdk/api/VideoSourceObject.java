// Stand-in for the Weibo share SDK (io.github.sinaweibosdk:core lacks the two-argument shareMessage and loads
// Arm-only native code): sharing is not rebuilt. Each message is recorded in WBAPIFactory.sharedMessages and nothing
// outside the app starts; isWBAppInstalled() answers from the package manager (com.sina.weibo).
package com.sina.weibo.sdk.api;

import android.net.Uri;

public class VideoSourceObject {
    public Uri videoPath;
}
