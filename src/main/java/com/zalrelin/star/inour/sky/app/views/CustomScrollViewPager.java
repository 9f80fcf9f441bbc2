/*
 * A ViewPager with switchable touch paging, off by default, whose page-change scrolling uses a
 * DurationScroller with an accelerate interpolator and a duration of 600. The scroller is
 * installed by reflection on ViewPager's private mScroller field. If that fails, the exception is
 * printed and the stock scroller stays.
 */
package com.zalrelin.star.inour.sky.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.ui.effect.DurationScroller;

import java.lang.reflect.Field;

public class CustomScrollViewPager extends ViewPager {
    private boolean scrollable;

    /**
     * Delegates so both constructors install the custom scroller.
     */
    public CustomScrollViewPager(@NonNull Context context) {
        this(context, null);
    }

    public CustomScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.scrollable = false;
        try {
            // The name must match ViewPager's private member exactly, or the lookup throws and the
            // default scroller remains.
            Field declaredField = ViewPager.class.getDeclaredField("mScroller");
            declaredField.setAccessible(true);
            DurationScroller durationScroller = new DurationScroller(getContext(), new AccelerateInterpolator());
            declaredField.set(this, durationScroller);
            // Set after the field assignment; the scroller object is the same one ViewPager now
            // uses.
            durationScroller.setDuration(600);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returns false whenever scrolling is disabled, so touches pass through without paging.
        return this.scrollable && super.onInterceptTouchEvent(event);
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        return this.scrollable && super.onTouchEvent(event);
    }

    public void setScrollable(boolean b) {
        this.scrollable = b;
    }
}
