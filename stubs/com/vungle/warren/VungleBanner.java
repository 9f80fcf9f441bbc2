// Stand-in for Vungle's banner view (com.vungle.warren): a plain FrameLayout.
package com.vungle.warren;

import android.content.Context;
import android.widget.FrameLayout;

public class VungleBanner extends FrameLayout {
    public VungleBanner(Context context) {
        super(context);
    }

    public void destroyAd() {
    }
}
