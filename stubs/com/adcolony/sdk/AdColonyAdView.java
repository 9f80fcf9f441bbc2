// Stand-in for AdColony's banner view (com.adcolony.sdk): a plain View.
package com.adcolony.sdk;

import android.content.Context;
import android.view.View;

public class AdColonyAdView extends View {
    public AdColonyAdView(Context context) {
        super(context);
    }

    public boolean destroy() {
        return true;
    }
}
