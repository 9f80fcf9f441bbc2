// Stand-in for Yahoo's native video asset (com.yahoo.ads.yahoonativecontroller).
package com.yahoo.ads.yahoonativecontroller;

import com.yahoo.ads.VideoPlayerView;

public class NativeVideoComponent {
    public boolean prepareView(VideoPlayerView view) {
        return true;
    }
}
