/*
 * Helpers for the news feature, backed by the greenDAO NewsBeans table and Glide. The two dialog
 * methods report the same analytics event and differ only in the final "display" or "click" value.
 * The query methods select rows whose HasRead flag is false. canShow combines that query with a
 * one-minute throttle stored in PrefsStore and an image preload, and calls the caller's callback
 * only once the image is ready. saveNewsBeans writes the rows these queries read.
 */
package com.zalrelin.star.inour.sky.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.device.settings.PrefsStore;

import com.common.statistics.utils.action.Action0;
import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.activity.news.BActivity;
import com.zalrelin.star.inour.sky.app.greendao.NewsBeans;
import com.zalrelin.star.inour.sky.app.greendao.NewsBeansDao;
import com.zalrelin.star.inour.sky.app.greendao.utils.SQLiteManager;
import app.analytics.events.EventReporter;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class NewsUtils {
    public static void newsDialogDisplay() {
        EventReporter.reportEventWithTwoPairs("normal_page", "news_outside ", "pop", "interaction", "display");
    }

    public static void newsDialogClick() {
        EventReporter.reportEventWithTwoPairs("normal_page", "news_outside ", "pop", "interaction", "click");
    }

    /**
     * Counts unread rows rather than loading them, so the answer is true as soon as at least one
     * row has HasRead == false.
     */
    public static boolean hasNoShowAd() {
        QueryBuilder<NewsBeans> newsBeansQueryBuilder = SQLiteManager.getInstance().getNewsBeansDao()
                .queryBuilder();
        newsBeansQueryBuilder.where(NewsBeansDao.Properties.HasRead.eq(Boolean.FALSE));
        return newsBeansQueryBuilder.count() > 0;
    }

    /**
     * Loads every unread row, sorted by PubDate ascending, and returns one at random; for example,
     * with 4 rows nextInt(4) gives an index from 0 to 3. Returns null when there are no unread
     * rows.
     */
    public static NewsBeans getNoShow() {
        QueryBuilder<NewsBeans> newsBeansQueryBuilder = SQLiteManager.getInstance().getNewsBeansDao()
                .queryBuilder();
        newsBeansQueryBuilder.where(NewsBeansDao.Properties.HasRead.eq(Boolean.FALSE));
        newsBeansQueryBuilder.orderAsc(NewsBeansDao.Properties.PubDate);
        List<NewsBeans> datas = newsBeansQueryBuilder.list();
        if (datas.isEmpty()) {
            return null;
        }
        Random random = new Random();
        int index = random.nextInt(datas.size());
        return datas.get(index);
    }

    /**
     * Runs the query first, then returns early if the last successful show was under a minute ago
     * or BActivity is showing. Example: if the stored time is T, a call at T+30s returns and a
     * call at T+61s goes on. The callback runs only after Glide delivers a bitmap. If there is no
     * unread row or the load never succeeds, the callback is not called and the timestamp is not
     * updated.
     */
    public static void canShow(Context context, @NonNull final Action0 callback) {
        NewsBeans newsBeans = getNoShow();

        if (System.currentTimeMillis() - PrefsStore.getInstance().getLong("key_show_news_pending", 0L) < TimeUnit.MINUTES.toMillis(1)) {
            return;
        }

        if (BActivity.showing) {
            return;
        }

        if (newsBeans != null) {
            RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
            // A row without a picture URL still produces a bitmap from the bundled placeholder, so
            // the callback can still fire.
            if (TextUtils.isEmpty(newsBeans.getPicture())) {
                builder = builder.load(R.mipmap.placeholderImage);
            } else {
                builder.load(newsBeans.getPicture());
            }
            builder.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // The timestamp is written after the callback, so the one-minute window is
                    // measured from the moment the news was actually offered.
                    callback.call();
                    PrefsStore.getInstance().putLong("key_show_news_pending", System.currentTimeMillis());
                }
            });
        }
    }

    /**
     * If loading fails, Glide shows the error drawable in the ImageView; the String overload below
     * behaves the same way.
     */
    public static void showImage(Activity activity, Drawable url, Drawable error, ImageView imageView) {
        Glide.with(activity).load(url).apply(RequestOptions.errorOf(error)).into(imageView);
    }

    public static void showImage(Activity activity, String url, Drawable error, ImageView imageView) {
        Glide.with(activity).load(url).apply(RequestOptions.errorOf(error)).into(imageView);
    }

    /**
     * insertOrReplace overwrites an existing row with the same key instead of failing on a
     * duplicate.
     */
    public static void saveNewsBeans(NewsBeans data) {
        SQLiteManager.getInstance().getNewsBeansDao().insertOrReplace(data);
    }
}
