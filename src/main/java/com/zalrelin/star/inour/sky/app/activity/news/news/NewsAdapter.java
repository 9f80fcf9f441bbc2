/*
 * Adapts a list of NewsModel items to RecyclerView rows, each either a hosted ad view or a news
 * card with source, title, author and a Glide-loaded image. Clicking a card reports analytics
 * according to type, opens NewsPageActivity with the item converted by BeanMapper, and then
 * notifies the optional OnItemClickListener. The items list is kept by reference and read on every
 * bind and count, so callers that change it must notify the adapter.
 */
package com.zalrelin.star.inour.sky.app.activity.news.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.events.EventReporter;
import app.device.settings.BeanMapper;
import app.device.settings.DebugLog;
import app.device.settings.FirebaseHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.bean.NewsModel;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    public Context context;
    public List<NewsModel> items;
    public int type;//0是主界面  1是详情的相关

    /**
     * Optional: if it is left null, clicks still open the detail page.
     */
    public OnItemClickListener listener;

    public NewsAdapter(@Nullable Context context, @Nullable List<NewsModel> items, int type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    @Override
    public NewsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout S; ad rows and news rows differ only in which child
        // is visible.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.S, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final NewsModel item = items.get(position);
        // A null entry leaves the holder as it was last bound, so a recycled row may still show an
        // older item.
        if (item == null) {
            return;
        }
        if (item.getAdView() != null) {
            // The ad view has to be detached from its previous parent first, because Android
            // throws IllegalStateException when adding a view that already has a parent.
            holder.adContainer.removeAllViews();
            try {
                // Both casts expect LinearLayout; a ClassCastException here is only logged, and
                // binding goes on.
                LinearLayout adParent = (LinearLayout) ((LinearLayout) item.getAdView()).getParent();
                if (adParent != null) {
                    adParent.removeAllViews();
                }
            } catch (Exception e) {
                DebugLog.printStackTraceIfEnabled(e);
            }
            holder.adContainer.addView((LinearLayout) item.getAdView());
            holder.adContainer.setVisibility(View.VISIBLE);
            // Ad rows hide the news card entirely, and this branch leaves the divider untouched.
            holder.normalView.setVisibility(View.GONE);
        } else {
            holder.normalView.setVisibility(View.VISIBLE);
            holder.adContainer.setVisibility(View.GONE);
            String title = item.getTitle();
            String source = item.getSource();
            String content = item.getDescription();
            String author = item.getAuthor();
            holder.sourceView.setText(source);
            holder.titleView.setText(title);
            holder.authorView.setText(author);
            // setText above shows nothing for a null author, and this check also hides the label
            // for a null or empty author.
            if (author == null || author.equals("")) {
                holder.authorLabel.setVisibility(View.GONE);
            } else {
                holder.authorLabel.setVisibility(View.VISIBLE);
            }
            // Placeholder mipmap t is shown while Glide loads the image into the row.
            Glide.with(context).load(item.getUrlToImage()).apply(RequestOptions.placeholderOf(R.mipmap.t)).into(holder.imageView);
            holder.clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 0 reports news_tab and also logs the Firebase event; any other value
                    // reports news_content without Firebase.
                    if (type == 0) {
                        EventReporter.reportEventWithTwoPairs("normal_page", "news_tab", "list", "interaction", "click");

                        FirebaseHelper.logEvent(context, "hightuser_event");
                    } else {
                        EventReporter.reportEventWithTwoPairs("normal_page", "news_content", "list", "interaction", "click");
                    }

                    Intent intent = new Intent(context, NewsPageActivity.class);
                    // The detail page receives the item converted by BeanMapper under the data
                    // extra, not the NewsModel itself.
                    intent.putExtra("data", BeanMapper.toNewsBean(item));
                    context.startActivity(intent);
                    if (listener != null) {
                        // position is the value captured at bind time, so it can differ from the
                        // row's current adapter position if rows were inserted or removed since
                        // then.
                        listener.onItemClick(position);
                    }
                }
            });
            // Only the last item shows the divider; setting it to GONE elsewhere clears recycled
            // rows.
            if (position == items.size() - 1) {
                holder.bottomDivider.setVisibility(View.VISIBLE);
            } else {
                holder.bottomDivider.setVisibility(View.GONE);
            }
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when rows shift.
        return position;
    }

    /**
     * Looks up every child once when the row is created, so binding only sets values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView sourceView;
        public TextView titleView;
        public TextView authorView;
        public ImageView imageView;
        public View clickView;
        public TextView authorLabel;
        public View normalView;
        public LinearLayout adContainer;
        public View bottomDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            sourceView = itemView.findViewById(R.id.w2);
            titleView = itemView.findViewById(R.id.N2);
            authorView = itemView.findViewById(R.id.n);
            imageView = itemView.findViewById(R.id.j1);
            clickView = itemView.findViewById(R.id.E0);
            authorLabel = itemView.findViewById(R.id.B0);
            normalView = itemView.findViewById(R.id.H0);
            bottomDivider = itemView.findViewById(R.id.t);
            adContainer = itemView.findViewById(R.id.f);
        }

    }

    public interface OnItemClickListener {
        /**
         * Called after the detail page has been started, with the position captured at bind time.
         */
        void onItemClick(int position);
    }
}
