// Stand-in for Yahoo's video player view (com.yahoo.ads): a plain FrameLayout.
package com.yahoo.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class VideoPlayerView extends FrameLayout {
    public VideoPlayerView(Context context) {
        super(context);
    }
}
