// Stand-in for Yahoo's native image asset (com.yahoo.ads.yahoonativecontroller).
package com.yahoo.ads.yahoonativecontroller;

import android.widget.ImageView;

public class NativeImageComponent {
    public boolean prepareView(ImageView view) {
        return true;
    }
}
