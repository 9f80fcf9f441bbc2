// Stand-in for Yahoo's native text asset (com.yahoo.ads.yahoonativecontroller).
package com.yahoo.ads.yahoonativecontroller;

import android.widget.TextView;

public class NativeTextComponent {
    public boolean prepareView(TextView view) {
        return true;
    }
}
