/*
 * ScrollView that takes a touch stream from its children only when both ScrollView and a gesture
 * detector agree. The detector accepts scrolls that are more vertical than horizontal, so sideways
 * drags stay with the children.
 */
package com.zalrelin.star.inour.sky.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {
    private GestureDetector mGestureDetector;

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mGestureDetector = new GestureDetector(context, new GestureListener());

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because && short-circuits, the detector is fed only the events for which the superclass
        // already wants to intercept.
        return super.onInterceptTouchEvent(ev)
                && mGestureDetector.onTouchEvent(ev);
    }

    // Only reports scrolls that are more vertical than horizontal
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // For example, distanceX 2 and distanceY 10 returns true, while distanceX 10 and
            // distanceY 2 returns false.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }
}
