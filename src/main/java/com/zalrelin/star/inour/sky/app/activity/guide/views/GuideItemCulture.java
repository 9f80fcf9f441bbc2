/*
 * Builds the sky-culture step of the guide from three parts: a wheel picker filled with culture
 * names read from an asset file, an image that follows the selection, and a start button. Turning
 * the wheel records the index, reports an event and loads the matching icon. The button passes the
 * selected name to the listener given to the constructor.
 */
package com.zalrelin.star.inour.sky.app.activity.guide.views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.contrarywind.adapter.WheelAdapter;
import app.icons.CalendarIcons;
import app.analytics.events.EventReporter;

import com.common.statistics.utils.action.Action1;
import com.contrarywind.view.WheelView;
import com.zalrelin.star.inour.sky.app.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GuideItemCulture extends LinearLayout {

    private ImageView culturePic;
    private Button btnStart;
    private WheelView culturePicker;
    /**
     * Index into cultures of the wheel's last selection. It stays 0 until the wheel reports a
     * change, which matches setCurrentItem(0).
     */
    private int selectPosition;

    private List<String> cultures = new ArrayList<>();

    /**
     * Looked up with the lowercase, trimmed culture name to find the icon to show.
     */
    private Map<String, Integer> resources;

    public GuideItemCulture(Context context, Action1<String> listener) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.P, this, true);
        cultures.clear();

        resources = CalendarIcons.getIcons();

        // Runs before the wheel is set up, so the picker starts with the full list.
        init();

        culturePic = findViewById(R.id.L0);
        btnStart = findViewById(R.id.d0);
        culturePicker = findViewById(R.id.M0);
        culturePicker.setAlphaGradient(false);
        culturePicker.setItemsVisibleCount(3);

        btnStart.setOnClickListener(view -> onStartClick(listener, view));

        culturePicker.setAdapter(new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return cultures.size();
            }

            @Override
            public String getItem(int index) {
                return cultures.get(index);
            }
        });

        culturePicker.setTextColorCenter(Color.WHITE);
        culturePicker.setTextColorOut(Color.parseColor("#0050C2"));
        culturePicker.setTextSize(32);
        culturePicker.setCurrentItem(0);
        culturePicker.setOnItemSelectedListener(index -> onCultureSelected(context, index));

        // The first image is a fixed resource, not the first culture's icon. Load failures are
        // printed and ignored.
        try {
            RequestBuilder builder = Glide
                    .with(context)
                    .load(R.mipmap.r);
            builder.apply(new RequestOptions());
            ((RequestBuilder) builder.placeholder(R.mipmap.o)).into(culturePic);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void onStartClick(Action1<String> listener, View view) {
        if (listener != null) {
            // Passes the name at selectPosition, or an empty string if the index is past the end
            // of the list.
            listener.call(getCulture());
        }
    }

    private void onCultureSelected(Context context, int index) {
        this.selectPosition = index;
        EventReporter.reportEventWithTwoPairs(
                "guide_page",
                "culture",
                String.format("to_%s", cultures.get(index)),
                "interaction",
                "click");
        try {
            RequestBuilder builder = Glide
                    .with(context)
                    .load(resources.get(cultures.get(index).toLowerCase().trim()));
            builder.apply(new RequestOptions());
            ((RequestBuilder) builder.placeholder(R.mipmap.o)).into(culturePic);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void init() {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    getResources().getAssets().open("skycultures_list.txt")));
            String line = null;
            String western = null;
            while ((line = reader.readLine()) != null) {
                // Trimming happens before the comment check, so indented # lines are skipped too.
                line = line.trim();

                if (line.startsWith("#")) {
                    continue;
                }
                // the western culture is moved to the top of the list
                if (line.toLowerCase().equalsIgnoreCase("western")) {
                    western = line;
                } else {
                    cultures.add(line);
                }
            }
            reader.close();

            // Only the last matching line is kept. It is left out of the list during the loop and
            // inserted at index 0 afterwards, so a file reading a, Western, b gives Western, a, b.
            if (western != null) {
                cultures.add(0, western);
            }

        } catch (IOException e) {
            // On a read failure the list keeps the lines added so far, without the moved western
            // entry.
            e.printStackTrace();
        }

    }

    public String getCulture() {
        if (selectPosition < cultures.size()) {
            return cultures.get(selectPosition);
        } else {
            return "";
        }
    }
}
