/*
 * Holds a LinearLayout root in a public, non-final field and returns it from getRoot; callers
 * assign the field.
 */
package com.zalrelin.star.inour.sky.app.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemGuideCityHeaderBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
