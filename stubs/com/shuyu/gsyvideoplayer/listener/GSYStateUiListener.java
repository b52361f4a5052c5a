// Stand-in for GSYVideoPlayer's GSYStateUiListener (see VideoAllCallBack): told each player state
// (StandardGSYVideoPlayer.CURRENT_STATE_*).
package com.shuyu.gsyvideoplayer.listener;

public interface GSYStateUiListener {
    void onStateChanged(int state);
}
