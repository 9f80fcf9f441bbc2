/*
 * getRoot hands back the RelativeLayout last assigned to the public rootView field; nothing here
 * sets that field.
 */
package com.zalrelin.star.inour.sky.app.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogRequestFsiBinding implements ViewBinding {
    @NonNull
    public RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
