/*
 * getRoot returns the LinearLayout last stored in the public rootView field, with no inflation
 * logic in this class.
 */
package com.zalrelin.star.inour.sky.app.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemEventBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
