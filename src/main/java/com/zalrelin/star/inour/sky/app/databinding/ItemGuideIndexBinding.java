/*
 * The root is a single TextView kept in a public field; getRoot returns it, and the class never
 * assigns it.
 */
package com.zalrelin.star.inour.sky.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemGuideIndexBinding implements ViewBinding {
    @NonNull
    public TextView rootView;

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }
}
