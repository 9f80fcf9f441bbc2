/*
 * getRoot returns the RelativeLayout held in the public, non-final rootView field, which the class
 * leaves for callers to assign.
 */
package com.zalrelin.star.inour.sky.app.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentEventBinding implements ViewBinding {
    @NonNull
    public RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
