/*
 * Wraps a dialog view whose root is a FrameLayout holding two TextViews, a CardView and a plain
 * View. The view comes from inflating the layout or from an existing view. Both inflate overloads
 * pass the root to bind, which finds the four children by id in turn. It builds the binding only
 * if every child exists, otherwise it throws naming the first missing id.
 */
package com.zalrelin.star.inour.sky.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrelin.star.inour.sky.app.R;

public final class DialogDeleteBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final View innerView;

    @NonNull
    public final TextView secondText;

    /**
     * The parameter order (texts, then card, then inner view) differs from the field order, so
     * positional callers must follow this signature.
     */
    public DialogDeleteBinding(@NonNull FrameLayout rootView, @NonNull TextView firstText,
                                @NonNull TextView secondText, @NonNull CardView cardView,
                                @NonNull View innerView) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.cardView = cardView;
        this.innerView = innerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent, but attaching happens separately below; a true
        // attachToParent with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.G, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDeleteBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in the order first text, second text, card, inner view. Because id is
        // reassigned before each lookup, a break leaves it naming exactly the child that was
        // absent. For example, a layout lacking only the card fails at R.id.L0.
        missingId: {
            id = R.id.z;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.D;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.L0;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.W0;
            View innerView = ViewBindings.findChildViewById(rootView, id);
            if (innerView == null) {
                break missingId;
            }

            // Returned only after all four lookups succeed. The root must be a FrameLayout, or the
            // cast throws ClassCastException.
            return new DialogDeleteBinding((FrameLayout) rootView, firstText, secondText, cardView,
                    innerView);
        }
        // Builds the message from the resource name of the failed id rather than its raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
