/*
 * Wraps a dialog view whose root is a RelativeLayout holding two TextViews, reached either by
 * inflating the layout or by wrapping an existing view. Both inflate overloads end in bind, which
 * looks up each child by id in a fixed order. It either returns a complete binding or throws,
 * naming the first id it could not find.
 */
package com.zalrelin.star.inour.sky.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrelin.star.inour.sky.app.R;

public final class DialogConfigBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    public DialogConfigBinding(@NonNull RelativeLayout rootView, @NonNull TextView firstText,
                                @NonNull TextView secondText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConfigBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only so the inflater can apply its layout params, while attaching is
        // left to the next step. When attachToParent is true, parent must be non-null or addView
        // throws.
        View root = inflater.inflate(R.layout.F, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogConfigBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of the labelled block with id still holding the id that
        // failed. A full match returns from inside the block, so the code after it runs only on a
        // miss.
        missingId: {
            id = R.id.z;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.B;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            // The cast needs the bound view to be a RelativeLayout; any other type throws
            // ClassCastException.
            return new DialogConfigBinding((RelativeLayout) rootView, firstText, secondText);
        }
        // The numeric id is turned into its resource name for the message. For example, if only
        // the second lookup fails, the message names R.id.B.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
