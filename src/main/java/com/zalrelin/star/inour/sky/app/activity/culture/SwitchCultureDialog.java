/*
 * Runs as a dialog-style activity that shows a sky culture's name and picture and returns the
 * choice to the caller through the activity result. startForResult passes the name under
 * KEY_CULTURE_NAME. onInit finds the views and loads the icon map, and initData reads them to fill
 * the dialog and wire the buttons. Confirm sends RESULT_OK with the same name back, while cancel
 * or back yields RESULT_CANCELED.
 */
package com.zalrelin.star.inour.sky.app.activity.culture;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.icons.CalendarIcons;
import app.analytics.events.EventReporter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.activity.BaseActivity;

import java.util.Map;

public class SwitchCultureDialog extends BaseActivity {
    public Button confirmButton;
    public ImageView cultureImage;
    public TextView cultureNameView;
    public View cancelView;

    public String cultureName;

    public Map<String, Integer> cultureImages;

    public static void startForResult(Activity activity, int requestCode, String cultureName) {
        Intent intent = new Intent(activity, SwitchCultureDialog.class);
        intent.putExtra("KEY_CULTURE_NAME", cultureName);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.G;
    }

    @Override
    public void initData() {
        // A missing or empty extra falls back to Western, so confirming always returns a non-empty
        // name.
        if (TextUtils.isEmpty(getIntent().getStringExtra("KEY_CULTURE_NAME"))) {
            cultureName = "Western";
        } else {
            cultureName = getIntent().getStringExtra("KEY_CULTURE_NAME");
        }

        cultureNameView.setText(cultureName);
        // Map keys are looked up in lower case, so Western reads the entry western. The
        // placeholder shows until Glide finishes, and the image then fades in over 500 ms.
        RequestBuilder e_ = Glide.with(this)
                .load(cultureImages.get(cultureName.toLowerCase()));
        e_.transition(
                new DrawableTransitionOptions().crossFade(500));
        ((RequestBuilder) e_.placeholder(R.mipmap.o))
                .into(cultureImage);

        confirmButton.setOnClickListener(this::confirm);
        cancelView.setOnClickListener(this::cancel);

        // The result is set up front so that leaving by back, or by any path other than confirm,
        // reports cancellation. Tapping outside the dialog does not close it.
        setResult(RESULT_CANCELED);
        setFinishOnTouchOutside(false);
    }

    @Override
    public void onInit() {
        EventReporter.reportEventWithTwoPairs("normal_page","culture_switch",
                "pop","interaction","display");
        confirmButton = findViewById(R.id.O);
        cultureImage = findViewById(R.id.m1);
        cultureNameView = findViewById(R.id.k3);
        cancelView = findViewById(R.id.B);

        cultureImages = CalendarIcons.getIcons();
    }


    private void confirm(View v) {
        Intent intent = new Intent();
        intent.putExtra("KEY_CULTURE_NAME", cultureName);
        setResult(RESULT_OK, intent);
        finish();
        EventReporter.reportEventWithTwoPairs("normal_page","culture_switch",
                "ok","interaction","click");
    }

    private void cancel(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }
}
