/*
 * Binds each NewsBeans event into a card row. It compares the publish date with the current time
 * to pick a background colour and a relative label (now, hours or days away, hours or days ago).
 * It also fills the subtitle, the HTML description and a formatted timestamp, and opens
 * WInfoActivity with the event link on click. Ad container and bottom divider visibility depend on
 * the row's layout position, so a row's result changes as rows move.
 */
package com.zalrelin.star.inour.sky.app.activity.news.event;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import app.analytics.events.EventReporter;
import app.device.settings.DateUtil;
import app.device.settings.FirebaseHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.activity.news.news.WInfoActivity;
import com.zalrelin.star.inour.sky.app.greendao.NewsBeans;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Rows come from the list passed to the constructor, and BaseQuickAdapter calls convert for each
 * row it binds.
 */
public class EventAdapter extends BaseQuickAdapter<NewsBeans, BaseViewHolder> {
    public Context context;

    public EventAdapter(List<NewsBeans> data, Context context) {
        super(R.layout.M, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, final NewsBeans bean) {
        Date date = bean.getPubDate();
        long timeInMillis = System.currentTimeMillis();
        // Both gaps come from DateUtil with the current millis as the first argument; the branches
        // below read the direction by comparing raw millis, not from these values.
        int tHour = DateUtil.getHoursBetween(timeInMillis, date);
        int tDay = DateUtil.getDaysBetween(timeInMillis, date);
        CardView cardView = helper.getView(R.id.q1);
        // Colour b marks events less than a day ahead, or under an hour away in either direction;
        // all others get colour c. For example, an event DateUtil puts 5 hours ahead gets b, while
        // one 5 hours past gets c.
        if (date.getTime() > timeInMillis && tHour < 24 || (tHour < 1)) {
            cardView.setCardBackgroundColor(context.getResources().getColor(R.color.b));
        } else {

            cardView.setCardBackgroundColor(context.getResources().getColor(R.color.c));
        }
        // Under an hour, the O0 view is shown in place of the number x3, and the label reads Now
        // whatever the direction.
        if (tHour < 1) {
            helper.setVisible(R.id.O0, true);
            helper.setVisible(R.id.x3, false);
            helper.setText(R.id.N3, "Now");

        } else {


            // Future events count in hours until 24, then switch to whole days from tDay; for
            // example, 30 hours ahead shows tDay with Days away.
            if (date.getTime() > timeInMillis && tHour < 24) {
                helper.setVisible(R.id.O0, false);
                helper.setVisible(R.id.x3, true);
                helper.setText(R.id.N3, "Hours away");
                helper.setText(R.id.x3, String.valueOf(tHour));

            } else if (date.getTime() > timeInMillis && tHour >= 24) {
                helper.setVisible(R.id.O0, false);
                helper.setVisible(R.id.x3, true);
                helper.setText(R.id.N3, "Days away");
                helper.setText(R.id.x3, String.valueOf(tDay));

            } else if (date.getTime() < timeInMillis && tHour < 24) {
                // Past events mirror the future branches: under 24 hours they show the hour count
                // with Hours ago, otherwise tDay with Days ago.
                helper.setVisible(R.id.O0, false);
                helper.setVisible(R.id.x3, true);
                helper.setText(R.id.N3, "Hours ago");
                helper.setText(R.id.x3, String.valueOf(tHour));

            } else if (date.getTime() < timeInMillis && tHour >= 24) {

                helper.setVisible(R.id.O0, false);
                helper.setVisible(R.id.x3, true);

                helper.setText(R.id.N3, "Days ago");
                helper.setText(R.id.x3, String.valueOf(tDay));
            }
        }

        helper.setText(R.id.M3, bean.getSubTitle());
        // Html.fromHtml turns the description's markup into styled text instead of showing raw
        // tags.
        helper.setText(R.id.m3, Html.fromHtml(bean.getDescription()));

        // The pattern uses the device's default locale and time zone, so the same pubDate can
        // print differently on different devices.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        helper.setText(R.id.L3, "" + format.format(bean.getPubDate()));

        // The listener is set again on every bind, so a recycled view always opens its current
        // item's link (url extra) before the click is reported.
        helper.getView(R.id.E).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, WInfoActivity.class);
                intent.putExtra("url", bean.getLink());
                context.startActivity(intent);
                EventReporter.reportEventWithTwoPairs("normal_page", "event_tab", "details", "interaction", "click");

                FirebaseHelper.logEvent(context, "hightuser_event");
            }
        });


        LinearLayout adContainer = helper.getView(R.id.f);
        // Only the row at layout position 1 keeps its ad container, emptied of earlier views and
        // with its visibility left as is; every other row hides it.
        if (helper.getLayoutPosition() == 1){

            adContainer.removeAllViews();

        }else {
            adContainer.setVisibility(View.GONE);
        }


        View bottomDivider = helper.getView(R.id.t);

        // The divider t is shown only under the last item of getData(); hiding it elsewhere also
        // resets recycled rows.
        if (helper.getLayoutPosition() == getData().size() - 1) {

            helper.setVisible(R.id.t, true);

        } else {
            bottomDivider.setVisibility(View.GONE);
        }

    }


}
