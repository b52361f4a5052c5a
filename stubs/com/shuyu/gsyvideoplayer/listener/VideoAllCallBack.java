// Stand-in for GSYVideoPlayer (io.github.carguo:gsyvideoplayer, which no registry here serves and whose players are
// native): the player events that the app's code overrides.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onStartPrepared(String url, Object... objects);

    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onPlayError(String url, Object... objects);
}
