package com.zalrelin.star.inour.sky.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * 高度随当前页变化的 ViewPager
 */
public class ScrollViewpager extends ViewPager {
    private final Map<Integer, View> views = new HashMap<>();
    private int mCurPosition;

    public ScrollViewpager(@NonNull Context context) {
        super(context);
    }

    public ScrollViewpager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPosition(View view, int position) {
        views.put(position, view);
    }

    public void updateHeight(int position) {
        mCurPosition = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = views.get(mCurPosition);
        if (view != null) {
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = view.getMeasuredHeight();
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null && height > 0) {
                params.height = height;
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(height, getMinimumHeight()), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
