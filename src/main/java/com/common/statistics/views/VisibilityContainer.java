/*
 * FrameLayout that reports changes to its own visibility through a listener. onVisibilityChanged
 * also runs when an ancestor's visibility changes, so only changes on this container itself are
 * passed on. The listener gets true for VISIBLE and false for INVISIBLE or GONE.
 */
package com.common.statistics.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.statistics.utils.action.Action1;

public class VisibilityContainer extends FrameLayout {

    private Action1<Boolean> visibilityChangeListener;

    public VisibilityContainer(@NonNull Context context) {
        this(context, null);
    }

    public VisibilityContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisibilityContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VisibilityContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The four-argument FrameLayout constructor requires API 21.
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Ignores changes on ancestors, which would otherwise fire the listener with the
        // ancestor's visibility value.
        if (changedView == this) {
            if (visibilityChangeListener != null) {
                visibilityChangeListener.call(visibility == VISIBLE);
            }
        }
    }

    /**
     * Passing null removes the listener.
     */
    public void setVisibilityChangeListener(Action1<Boolean> visibilityChangeListener) {
        this.visibilityChangeListener = visibilityChangeListener;
    }
}
