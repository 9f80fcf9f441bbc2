/*
 * Holds a FrameLayout root in a public field that callers assign, and returns it unchanged from
 * getRoot.
 */
package com.zalrelin.star.inour.sky.app.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TabItemBinding implements ViewBinding {
    @NonNull
    public FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
