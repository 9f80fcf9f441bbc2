/*
 * getRoot returns the LinearLayout kept in the public rootView field; this class performs no
 * inflation and never assigns the field.
 */
package com.zalrelin.star.inour.sky.app.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class NotificationPushPictureLargeBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
