/*
 * Pages a ViewPager through a caller-supplied list of BaseConstellationPage views, and each page
 * serves as both the view and its key object. The list is kept by reference, so an Android view
 * can be attached in only one position, and any change to the list needs notifyDataSetChanged.
 */
package com.zalrelin.star.inour.sky.app.activity.constellation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zalrelin.star.inour.sky.app.activity.constellation.Item.BaseConstellationPage;

import java.util.List;

public class ConstellationImgAdapter extends PagerAdapter {

    public List<BaseConstellationPage> pages;

    public ConstellationImgAdapter(Context context, List<BaseConstellationPage> pages){
        this.pages = pages;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Returning the page itself lets isViewFromObject match it by identity.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
