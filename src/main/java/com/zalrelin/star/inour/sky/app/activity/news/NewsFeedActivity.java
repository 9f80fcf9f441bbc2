/*
 * Settings screen for news push: an on/off switch, a quiet-time switch with begin and end times,
 * and a frequency choice of 1, 3, 6 or 12. All setup happens in initData, which loads each value
 * from PrefsStore, shows it and installs listeners; onInit does nothing. Each user change is
 * written back to PrefsStore at once. Quiet times are stored as milliseconds since midnight, and
 * the chosen frequency is marked by swapping check drawables. The two switches also control which
 * sections are visible.
 */
package com.zalrelin.star.inour.sky.app.activity.news;

import android.app.TimePickerDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;

import app.device.settings.PrefsStore;
import app.device.settings.DateUtil;

import com.common.statistics.utils.UserManager;
import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.activity.BaseActivity;

import java.util.Calendar;

public class NewsFeedActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The quiet-time bounds are millisecond offsets from midnight, not absolute times.
     */
    public long quietBeginOffset;
    public long quietEndOffset;
    /**
     * The currently selected frequency; setFrequency reads it to clear the old check mark.
     */
    public int frequency;
    /**
     * Midnight of the day initData ran, used to turn the stored offsets into a Calendar time for
     * display.
     */
    public long todayStartMillis;
    public Calendar calendar = Calendar.getInstance();
    public Toolbar toolbar;
    public Switch pushSwitch;
    public Switch quietSwitch;
    public TextView quietBeginText;
    public TextView quietEndText;
    public View quietBeginRow;
    public View quietEndRow;
    public View frequency1Option;
    public View frequency3Option;
    public View frequency6Option;
    public View frequency12Option;
    public ImageView check1Image;
    public ImageView check3Image;
    public ImageView check6Image;
    public ImageView check12Image;
    public View quietTimeRow;
    public View pushSummaryView;
    public View pushDetailView;

    @Override
    public int getLayoutId() {
        return R.layout.q;
    }

    @Override
    public void initData() {
        toolbar = findViewById(R.id.P2);
        toolbar.setOnClickListener(view -> onBackClick(view));
        PrefsStore.getInstance().putBoolean("key_has_enter_news_feeds", true);
        pushSwitch = findViewById(R.id.G2);
        quietSwitch = findViewById(R.id.H2);
        quietBeginText = findViewById(R.id.H3);
        quietEndText = findViewById(R.id.o3);
        quietBeginRow = findViewById(R.id.z2);
        quietEndRow = findViewById(R.id.R0);
        frequency1Option = findViewById(R.id.V);
        frequency3Option = findViewById(R.id.W);
        frequency6Option = findViewById(R.id.X);
        frequency12Option = findViewById(R.id.Y);
        check1Image = findViewById(R.id.g2);
        check3Image = findViewById(R.id.h2);
        check6Image = findViewById(R.id.i2);
        check12Image = findViewById(R.id.j2);

        quietBeginRow.setOnClickListener(this);
        quietEndRow.setOnClickListener(this);
        frequency1Option.setOnClickListener(this);
        frequency3Option.setOnClickListener(this);
        frequency6Option.setOnClickListener(this);
        frequency12Option.setOnClickListener(this);

        pushSummaryView=findViewById(R.id.c2);
        quietTimeRow=findViewById(R.id.d2);
        pushDetailView=findViewById(R.id.Z0);

        // isPressed() tells a user tap apart from setChecked calls in code. Only taps are saved,
        // so restoring the stored value at the end of initData does not write it back, while the
        // visibility update runs either way.
        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(compoundButton.isPressed()){
                    PrefsStore.getInstance().putBoolean("key_news_push_switch", b);
                }
                setPushSectionVisible(b);
            }
        });

        // Same rule as the push switch: only a pressed switch saves key_news_quiet_time, but the
        // quiet-time row follows every change.
        quietSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(compoundButton.isPressed()){
                    PrefsStore.getInstance().putBoolean("key_news_quiet_time", b);
                }
                setQuietRowVisible(b);
            }
        });
        todayStartMillis = DateUtil.getStartOfDay(System.currentTimeMillis());
        // Defaults: quiet time from 22:00 to 08:00, stored as millis since midnight
        quietBeginOffset = PrefsStore.getInstance().getLong("key_news_quiet_begin", 79200000L);
        quietEndOffset = PrefsStore.getInstance().getLong("key_news_quiet_end", 28800000L);
        // Adding the offset to midnight and reading HOUR_OF_DAY and MINUTE turns it back into a
        // clock time; the default 79200000 gives 22 and 0.
        calendar.setTimeInMillis(todayStartMillis + quietBeginOffset);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Each part under 10 gets a leading zero, so hour 8 and minute 5 show as "08:05".
        quietBeginText.setText(String.format("%s:%s", hour < 10 ? "0" + hour : hour, minute < 10 ? "0" + minute : minute));

        calendar.setTimeInMillis(todayStartMillis + quietEndOffset);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        quietEndText.setText(String.format("%s:%s", hour < 10 ? "0" + hour : hour, minute < 10 ? "0" + minute : minute));
        // The default frequency is 3; a stored value other than 1, 3, 6 or 12 marks no option.
        frequency = PrefsStore.getInstance().getInt("key_nquiet_frequency", 3);
        showFrequencyIcon(frequency);
        // With nothing stored, push defaults to on for pro users and off for others, and quiet
        // time defaults to on.
        boolean pushSwitchValue = PrefsStore.getInstance().getBoolean("key_news_push_switch",UserManager.getInstance().isProUser());
        boolean quietSwitchValue = PrefsStore.getInstance().getBoolean("key_news_quiet_time",true);
        // These calls run after both listeners exist, so a state change here goes through them,
        // and the isPressed check keeps it from being saved.
        pushSwitch.setChecked(pushSwitchValue);
        quietSwitch.setChecked(quietSwitchValue);
    }

    @Override
    public void onInit() {

    }

    /**
     * Builds the offset as hour*3600000 + minute*60000, with the L suffix keeping the result long.
     * For 22:30 that is 79200000 + 1800000 = 81000000. opt 0 updates the begin text and key; any
     * other value updates the end.
     */
    private void onQuietTimeSet(int opt, TimePicker view, int hour, int minute) {
        long time = (hour * 60 * 60 * 1000L) + (minute * 60 * 1000L);
        if (opt == 0) {
            quietBeginText.setText(String.format("%s:%s", hour < 10 ? "0" + hour : hour, minute < 10 ? "0" + minute : minute));
            PrefsStore.getInstance().putLong("key_news_quiet_begin", time);
        } else {
            quietEndText.setText(String.format("%s:%s", hour < 10 ? "0" + hour : hour, minute < 10 ? "0" + minute : minute));
            PrefsStore.getInstance().putLong("key_news_quiet_end", time);
        }
    }

    /**
     * opt passes through to onQuietTimeSet: 0 for begin, 1 for end. The picker opens at the
     * current clock time in 24-hour mode, not at the stored value.
     */
    public final void showTimePicker(int opt) {
        Calendar calendar = Calendar.getInstance();
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, R.style.c, (timePicker, hour, minute) -> onQuietTimeSet(opt, timePicker, hour, minute), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        timePickerDialog.show();
        // After show(), the dialog window width is set to 80% of the screen width (1080 px gives
        // 864 px), and its height wraps the content.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window dialogWindow = timePickerDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (dm.widthPixels * 0.8f);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
    }

    /**
     * Clears the old value's check mark before replacing the value, then stores the new one. Going
     * from 3 to 6, check3Image gets R.mipmap.E, check6Image gets R.mipmap.D, and 6 is saved.
     */
    public final void setFrequency(int frequency) {
        hideFrequencyIcon(this.frequency);
        this.frequency = frequency;
        showFrequencyIcon(frequency);
        PrefsStore.getInstance().putInt("key_nquiet_frequency", frequency);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The begin row opens the picker with opt 0 and the end row with 1; the four option rows
        // map to frequencies 1, 3, 6 and 12.
        if (id == R.id.z2) {
            showTimePicker(0);
        } else if (id == R.id.R0) {
            showTimePicker(1);
        } else if (id == R.id.V) {
            setFrequency(1);
        } else if (id == R.id.W) {
            setFrequency(3);
        } else if (id == R.id.X) {
            setFrequency(6);
        } else if (id == R.id.Y) {
            setFrequency(12);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * With push on, the quiet-time row also depends on the quiet switch; with push off, all three
     * views are hidden whatever the switch says.
     */
    public final void setPushSectionVisible(boolean on){
        if(on){
            pushDetailView.setVisibility(View.VISIBLE);
            pushSummaryView.setVisibility(View.VISIBLE);
            quietTimeRow.setVisibility(quietSwitch.isChecked() ? View.VISIBLE : View.GONE);
        }else{
            pushDetailView.setVisibility(View.GONE);
            pushSummaryView.setVisibility(View.GONE);
            quietTimeRow.setVisibility(View.GONE);
        }
    }

    public final void setQuietRowVisible(boolean on){
        if(on){
            quietTimeRow.setVisibility(View.VISIBLE);
        }else{
            quietTimeRow.setVisibility(View.GONE);
        }
    }

    /**
     * Puts R.mipmap.D on the image matching the value; hideFrequencyIcon does the same with
     * R.mipmap.E. Values other than 1, 3, 6 and 12 change nothing.
     */
    public final void showFrequencyIcon(int frequency) {
        switch (frequency) {
            case 1:
                check1Image.setImageDrawable(getResources().getDrawable(R.mipmap.D));
                break;
            case 3:
                check3Image.setImageDrawable(getResources().getDrawable(R.mipmap.D));
                break;
            case 6:
                check6Image.setImageDrawable(getResources().getDrawable(R.mipmap.D));
                break;
            case 12:
                check12Image.setImageDrawable(getResources().getDrawable(R.mipmap.D));
                break;
            default:
                break;
        }
    }

    public final void hideFrequencyIcon(int frequency) {
        switch (frequency) {
            case 1:
                check1Image.setImageDrawable(getResources().getDrawable(R.mipmap.E));
                break;
            case 3:
                check3Image.setImageDrawable(getResources().getDrawable(R.mipmap.E));
                break;
            case 6:
                check6Image.setImageDrawable(getResources().getDrawable(R.mipmap.E));
                break;
            case 12:
                check12Image.setImageDrawable(getResources().getDrawable(R.mipmap.E));
                break;
            default:
                break;
        }
    }

}
