/*
 * The root is a CardView kept in a public mutable field; getRoot returns it, and the class never
 * assigns it.
 */
package com.zalrelin.star.inour.sky.app.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ItemBannerBinding implements ViewBinding {
    @NonNull
    public CardView rootView;

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }
}
