/*
 * A ViewPager whose swiping can be switched off and whose height follows the page at the current
 * position. onMeasure measures that page with unbounded height and then forces an exact height.
 * updateHeight moves the position and copies the last measured height into the layout params.
 * setTopImgViews must be called before the first measure or updateHeight, since both read the list
 * directly. Swiping is off until setScrollable(true).
 */
package com.zalrelin.star.inour.sky.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.zalrelin.star.inour.sky.app.activity.constellation.Item.BaseConstellationPage;

import java.util.List;

public class ConstellationScrollViewPager extends ViewPager {
    /**
     * Index into topImgViews used by both measuring and updateHeight; starts at 0.
     */
    private int mCurPosition;
    private List<BaseConstellationPage> topImgViews;
    private boolean scrollable = false;
    /**
     * Last measured page height; 0 means the parent's height spec is used unchanged.
     */
    private int mHeight = 0;

    public ConstellationScrollViewPager(@NonNull Context context) {
        super(context);
    }


    public ConstellationScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While scrolling is disabled, returns false so the pager neither intercepts nor consumes
        // touches.
        return this.scrollable && super.onInterceptTouchEvent(event);
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        return this.scrollable && super.onTouchEvent(event);
    }

    public void setScrollable(boolean b) {
        this.scrollable = b;
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An out-of-range position skips measuring and keeps the previous height; with 3 pages,
        // position 5 is skipped.
        if (this.topImgViews.size() > this.mCurPosition) {
            View view = this.topImgViews.get(this.mCurPosition);
            if (view != null) {
                view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                this.mHeight = view.getMeasuredHeight();
            }
        }
        // With mHeight 480 the pager measures at exactly 480 pixels; with 0 it uses the given
        // spec.
        super.onMeasure(widthMeasureSpec, this.mHeight != 0 ? MeasureSpec.makeMeasureSpec(this.mHeight, MeasureSpec.EXACTLY) : heightMeasureSpec);
    }

    /**
     * Applies the height from the most recent measure; setLayoutParams requests a new layout, and
     * in that pass onMeasure measures page i.
     */
    public void updateHeight(int i) {
        this.mCurPosition = i;
        if (this.topImgViews.size() > i) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams == null) {
                // Without existing params, the width is set to MATCH_PARENT.
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.mHeight);
            } else {
                layoutParams.height = this.mHeight;
            }
            setLayoutParams(layoutParams);
        }
    }

    public void setTopImgViews(List<BaseConstellationPage> topImgViews) {
        this.topImgViews = topImgViews;
    }
}
