// Stand-in for Umeng one-key login (com.umeng.umsdk:uverify, not served here): the carrier sign-in is not rebuilt.
// Like a phone without a carrier token, getLoginToken answers through onTokenFailed, unless a test has set a token
// with UMVerifyHelper.setCarrierToken: then the auth page "opens" (600001) and the token comes (600000).
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
