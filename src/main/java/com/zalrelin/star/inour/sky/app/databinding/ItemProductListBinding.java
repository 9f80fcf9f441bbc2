/*
 * Holds a RelativeLayout root in a public, non-final field, returned by getRoot exactly as a
 * caller last set it.
 */
package com.zalrelin.star.inour.sky.app.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemProductListBinding implements ViewBinding {
    @NonNull
    public RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
