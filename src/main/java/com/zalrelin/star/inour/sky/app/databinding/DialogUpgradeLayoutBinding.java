/*
 * Exposes a FrameLayout root through getRoot, read from a public field that callers set, with no
 * child views.
 */
package com.zalrelin.star.inour.sky.app.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogUpgradeLayoutBinding implements ViewBinding {
    @NonNull
    public FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
