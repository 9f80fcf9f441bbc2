/*
 * getRoot hands back the RelativeLayout stored in the public rootView field; the class has no
 * inflate or bind method to fill it.
 */
package com.zalrelin.star.inour.sky.app.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemProductDetailsBinding implements ViewBinding {
    @NonNull
    public RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
