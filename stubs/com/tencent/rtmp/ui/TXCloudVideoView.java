// Stand-in for Tencent LiteAV's TXCloudVideoView (com.tencent.liteav, not served here; native): the surface a
// player draws on. Here it is an empty frame that view.live.LifecycleTXVodPlayer holds.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
