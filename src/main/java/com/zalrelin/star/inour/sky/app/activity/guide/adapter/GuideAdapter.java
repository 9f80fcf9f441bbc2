/*
 * Pages a fixed list of prebuilt views through a ViewPager, adding a view to the container when
 * its page is created and removing that same view when the page is destroyed.
 */
package com.zalrelin.star.inour.sky.app.activity.guide.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GuideAdapter extends PagerAdapter {

    public List<View> views;


    public GuideAdapter(Context context, List<View> views) {
        this.views = views;
    }


    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(views.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison is enough because instantiateItem returns the page's view itself as
        // its key.
        return view == object;
    }

}
