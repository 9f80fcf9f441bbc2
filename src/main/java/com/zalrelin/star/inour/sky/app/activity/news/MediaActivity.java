/*
 * Hosts two tabbed pages, a news list and an event list, in a ViewPager linked to a TabLayout.
 * onInit finds the views and wires the back and settings buttons. initData then builds the
 * fragments, titles and adapter, and selects the page given by the "index" extra, which defaults
 * to 0. A page listener reports a click event and shows the settings button only on the first
 * page.
 */
package com.zalrelin.star.inour.sky.app.activity.news;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.analytics.events.EventReporter;

import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.activity.BaseActivity;
import com.zalrelin.star.inour.sky.app.activity.BaseLazyFragment;
import com.zalrelin.star.inour.sky.app.activity.news.event.EventFragment;
import com.zalrelin.star.inour.sky.app.activity.news.news.NewsFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MediaActivity extends BaseActivity {
    /**
     * fragments and titles are filled in parallel, so position i in one matches position i in the
     * other, and the adapter reads both by the same position.
     */
    public List<BaseLazyFragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    public BaseLazyFragment newsFragment;
    public BaseLazyFragment eventFragment;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public View settingsButton;
    public TabPagerAdapter pagerAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.p;
    }

    /**
     * Uses viewPager and settingsButton, which are only assigned in onInit, so onInit must have
     * run before this.
     */
    @Override
    public void initData() {
        newsFragment = new NewsFragment();
        eventFragment = new EventFragment();
        fragments.add(newsFragment);
        titles.add("News");

        fragments.add(eventFragment);
        titles.add("Event");

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        int index = getIntent().getIntExtra("index", 0);
        viewPager.setAdapter(pagerAdapter);
        // The listener is added before setCurrentItem, so starting at index 1 goes through it and
        // hides the settings button. For example, BActivity passes 1 to open on the Event tab.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    EventReporter.reportEventWithTwoPairs("normal_page", "news_tab", "list", "interaction", "click");
                    settingsButton.setVisibility(View.VISIBLE);
                } else {
                    settingsButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(index);
    }


    @Override
    public void onInit() {
        tabLayout = findViewById(R.id.I2);
        settingsButton = findViewById(R.id.b0);
        viewPager = findViewById(R.id.S3);
        // Linked before any adapter exists; the tabs fill in once initData sets the adapter.
        tabLayout.setupWithViewPager(viewPager);
        findViewById(R.id.Q2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MediaActivity.this, NewsFeedActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Inner rather than static, so getPageTitle can read the activity's titles list. It holds the
     * same fragments list the activity built, not a copy.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public List<BaseLazyFragment> fragments;

        public TabPagerAdapter(FragmentManager fm, List<BaseLazyFragment> fragments) {
            super(fm);

            this.fragments = fragments;
        }

        @Override
        public BaseLazyFragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
