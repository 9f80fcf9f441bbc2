/*
 * Builds the location step of the guide by inflating its layout into this LinearLayout and
 * attaching the two click listeners from the caller to btnAuto and btnPick. It keeps no other
 * state.
 */
package com.zalrelin.star.inour.sky.app.activity.guide.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalrelin.star.inour.sky.app.R;

public class GuideItemLocation extends LinearLayout {

    private Button btnAuto;
    private Button btnPick;

    public GuideItemLocation(Context context, OnClickListener autoListener, OnClickListener pickListener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.R, this, true);
        btnAuto = findViewById(R.id.w);
        btnPick = findViewById(R.id.Q);

        btnAuto.setOnClickListener(autoListener);
        btnPick.setOnClickListener(pickListener);

    }
}
