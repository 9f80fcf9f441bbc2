/*
 * Exposes a LinearLayout root through getRoot, taken from a public field that this class never
 * sets.
 */
package com.zalrelin.star.inour.sky.app.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemGuideCityItemBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
