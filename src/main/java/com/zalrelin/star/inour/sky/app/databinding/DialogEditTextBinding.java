/*
 * Wraps a dialog view whose root is a RelativeLayout holding three TextViews and one EditText,
 * either freshly inflated or already existing. The inflate overloads delegate to bind, which
 * resolves each child by id in a set order. Any absent child stops the lookup and raises an
 * exception naming that id; otherwise all four views are handed to the constructor.
 */
package com.zalrelin.star.inour.sky.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrelin.star.inour.sky.app.R;

public final class DialogEditTextBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final EditText editText;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    /**
     * The EditText is the fourth argument, placed between the second and third texts, which does
     * not match the field order above.
     */
    public DialogEditTextBinding(@NonNull RelativeLayout rootView, @NonNull TextView firstText,
                                  @NonNull TextView secondText, @NonNull EditText editText,
                                  @NonNull TextView thirdText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.editText = editText;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEditTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEditTextBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only; if attachToParent is true it must be non-null, since
        // addView is called on it directly.
        View root = inflater.inflate(R.layout.H, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEditTextBinding bind(@NonNull View rootView) {
        int id;
        // On a miss, the labelled break skips the return, so the throw below sees id set to the
        // last id tried. A layout missing only the EditText therefore reports R.id.Y0, and the
        // third text is never looked up.
        missingId: {
            id = R.id.z;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.S;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.Y0;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.S3;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded. A root that is not a RelativeLayout
            // throws ClassCastException here.
            return new DialogEditTextBinding((RelativeLayout) rootView, firstText, secondText,
                    editText, thirdText);
        }
        // The resource name of the failing id is appended to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
