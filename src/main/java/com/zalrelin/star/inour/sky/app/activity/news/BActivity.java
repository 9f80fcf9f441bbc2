/*
 * Shows one news item as a full-width window pinned to the top of the screen and routes the user
 * on from it. onInit sets the static showing flag, stores the show time, takes an item from
 * NewsUtils and fills the picture, date, subtitle and pro badge. With no item, it removes its task
 * at once. Taps lead to the item itself (onContentClick), to the feed settings screen (openFeed)
 * or back out (onCloseClick), and onDestroy clears the flag.
 */
package com.zalrelin.star.inour.sky.app.activity.news;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.device.settings.PrefsStore;
import app.ui.effect.ScaleTouchListener;

import com.common.statistics.utils.UserManager;
import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.activity.BaseActivity;
import com.zalrelin.star.inour.sky.app.activity.news.news.NewsPageActivity;
import com.zalrelin.star.inour.sky.app.greendao.NewsBeans;
import com.zalrelin.star.inour.sky.app.utils.NewsUtils;

public class BActivity extends BaseActivity {

    public TextView pubDateView;
    public ImageView pictureView;
    public NewsBeans news;
    public TextView subTitleView;
    public ImageView proBadge;

    @Override
    public int getLayoutId() {
        return R.layout.g;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onInit() {
        showing = true;
        // This runs before the null check, so the timestamp is stored even when no item is found
        // and the activity closes straight away.
        PrefsStore.getInstance().putLong("key_news_dialog_last_show", System.currentTimeMillis());

        pubDateView = findViewById(R.id.G3);
        pictureView = findViewById(R.id.n1);
        subTitleView = findViewById(R.id.G1);
        LinearLayout container = findViewById(R.id.N1);
        proBadge = findViewById(R.id.E1);
        findViewById(R.id.o1).setOnTouchListener(new ScaleTouchListener());
        findViewById(R.id.l1).setOnTouchListener(new ScaleTouchListener());
        findViewById(R.id.o1).setOnClickListener(this::onContentClick);
        findViewById(R.id.b0).setOnClickListener(this::openFeed);
        findViewById(R.id.l1).setOnClickListener(this::onCloseClick);

        news = NewsUtils.getNoShow();
        if (news == null) {
            finishAndRemoveTask();
            return;
        }
        // The item is flagged read and saved before its picture loads, so it stays read even if
        // the user leaves without tapping it.
        news.setHasRead(true);
        NewsUtils.saveNewsBeans(news);
        // An item without a picture URL gets the bundled R.mipmap.z image. Both paths show
        // R.mipmap.t as the placeholder while loading.
        if (TextUtils.isEmpty(news.getPicture())) {
            Glide.with(this).load(R.mipmap.z).apply(RequestOptions.placeholderOf(R.mipmap.t)).into(pictureView);
        } else {
            Glide.with(this).load(news.getPicture()).apply(RequestOptions.placeholderOf(R.mipmap.t)).into(pictureView);
        }
        if (news.getPubDate() != null)
            pubDateView.setText(news.getPubDate().toString());
        if (!TextUtils.isEmpty(news.getSubTitle()))
            subTitleView.setText(news.getSubTitle());
        if (UserManager.getInstance().isProUser()) {
            proBadge.setVisibility(View.GONE);
        } else {
            proBadge.setVisibility(View.VISIBLE);
        }
        // Full width plus top gravity turns the window into a banner across the top, and
        // setFinishOnTouchOutside(false) stops taps outside it from closing it.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.TOP;
        getWindow().setAttributes(attributes);
        setFinishOnTouchOutside(false);
        NewsUtils.newsDialogDisplay();
    }

    /**
     * Opens NewsFeedActivity in a new task and finishes this one. If starting it throws, the whole
     * task is removed instead.
     */
    public void openFeed(View view) {
        try {
            Intent intent = new Intent(this, NewsFeedActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            finishAndRemoveTask();
        }
    }

    public void onCloseClick(View view) {
        onBackPressed();
    }

    /**
     * Type 1 items open in NewsPageActivity, with the item under "data" and an "outside_in"
     * marker. Any other type opens MediaActivity at index 1, which is its Event tab. The click is
     * reported only after the start and finish succeed; on an exception it is not reported and the
     * task is removed.
     */
    public void onContentClick(View view) {
        if (news == null) {
            finishAndRemoveTask();
            return;
        }
        try {
            if (news.getType() == 1) {
                Intent intent = new Intent(this, NewsPageActivity.class);
                intent.putExtra("data", news);
                intent.putExtra("outside_in", "outside_in");
                startActivity(intent);
            } else {
                Intent intent1 = new Intent(this, MediaActivity.class);
                intent1.putExtra("index", 1);
                startActivity(intent1);
            }
            finish();
            NewsUtils.newsDialogClick();
        } catch (Exception e) {
            e.printStackTrace();
            finishAndRemoveTask();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Static, so other code can check whether this screen is up. It is set true at the start of
     * onInit and false in onDestroy.
     */
    public static boolean showing = false;

    @Override
    public void onDestroy() {
        showing = false;
        super.onDestroy();
    }
}
