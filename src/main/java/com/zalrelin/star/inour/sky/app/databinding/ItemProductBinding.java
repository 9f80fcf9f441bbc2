/*
 * Exposes a RelativeLayout root through getRoot, read from a public field that callers set
 * directly.
 */
package com.zalrelin.star.inour.sky.app.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemProductBinding implements ViewBinding {
    @NonNull
    public RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
