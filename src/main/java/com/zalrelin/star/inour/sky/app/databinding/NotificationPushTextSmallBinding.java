/*
 * Exposes a LinearLayout root through getRoot, read directly from a public mutable field that
 * callers must assign before use.
 */
package com.zalrelin.star.inour.sky.app.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class NotificationPushTextSmallBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
