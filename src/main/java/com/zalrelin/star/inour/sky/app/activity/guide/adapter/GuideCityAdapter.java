/*
 * Shows a flat list of CityItem rows in a RecyclerView, mixing letter header rows and city rows by
 * each item's type. getItemViewType passes that type to onCreateViewHolder, which inflates the
 * matching layout and holder, and onBindViewHolder then casts the holder by the same type. Both
 * methods must therefore agree on which value means a header. Taps on city rows go to the optional
 * listener set through setItemClickListener.
 */
package com.zalrelin.star.inour.sky.app.activity.guide.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.statistics.utils.action.Action1;
import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.activity.guide.beans.CityItem;

import java.util.List;

public class GuideCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<CityItem> cities;
    public Context context;
    public Action1<CityItem> itemClickListener;


    public GuideCityAdapter(Context context, List<CityItem> cities) {
        this.context = context;
        this.cities = cities;
    }


    /**
     * Taps that arrive before a listener is set are dropped, and the view argument is not used.
     */
    private void onCityClick(CityItem item, View view) {
        if (itemClickListener != null) {
            itemClickListener.call(item);
        }
    }

    public void setItemClickListener(Action1<CityItem> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any value other than TYPE_HEADER gets a city row, so this must match the check in
        // onBindViewHolder or the cast there fails.
        return cities.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CityItem item = cities.get(position);
        if (item.getItemType() == CityItem.TYPE_HEADER) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.titleView.setText(item.getLetter());
        } else {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The label falls back in order: country name, then country code, then the city alone.
            // For example, city Paris with an empty country name and code FR shows Paris(FR).
            if (!TextUtils.isEmpty(item.getCountryName())) {
                itemViewHolder.nameView.setText(String.format("%s(%s)", item.getCityName(), item.getCountryName()));
            } else if (!TextUtils.isEmpty(item.getCountryCode())) {
                itemViewHolder.nameView.setText(String.format("%s(%s)", item.getCityName(), item.getCountryCode()));
            } else {
                itemViewHolder.nameView.setText(String.format("%s", item.getCityName()));
            }

            // The listener is set on every bind because a recycled holder would otherwise keep the
            // previous item's click target.
            itemViewHolder.itemView.setOnClickListener(view -> onCityClick(item, view));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == CityItem.TYPE_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.N, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.O, parent, false);
            return new ItemViewHolder(view);
        }
    }


    /**
     * Header rows get no click handler.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.c1);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;


        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.k1);
        }
    }
}
