/*
 * The root here is a RecyclerView itself; getRoot returns whatever instance a caller placed in the
 * public rootView field.
 */
package com.zalrelin.star.inour.sky.app.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentStarsBinding implements ViewBinding {
    @NonNull
    public RecyclerView rootView;

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }
}
