/*
 * Binds product records into banner pages that show a title, details, a price, a pro price, a
 * cover image and a "new" tag. When the host is GetPlusActivity, the purchase state is fetched
 * asynchronously through its billing helper. The result, together with whether the product's zip
 * file is already on storage, sets the status icon and whether the two price labels show. Price
 * text, cover image and tag are set in the same bind call and do not depend on the purchase
 * result.
 */
package com.zalrelin.star.inour.sky.app.activity.getplus;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.device.settings.StorageUtil;

import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.greendao.ProductBean;
import com.youth.banner.adapter.BannerAdapter;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ProductBannerAdapter extends BannerAdapter<ProductBean, ProductBannerAdapter.BannerViewHolder> {
    public Activity activity;

    public ProductBannerAdapter(Activity activity, List<ProductBean> mDatas) {
        super(mDatas);
        this.activity = activity;
    }

    @Override
    public void onBindView(BannerViewHolder holder, ProductBean data, int position, int size) {
         // The zip file is resolved once per bind, but exists() is evaluated inside the callback,
         // so a download that finishes before the callback runs is still seen.
         File file = StorageUtil.getZipFile(data);
        holder.titleText.setText(data.getTitle());
        holder.detailsText.setText(data.getDetails());
        // For any other host activity, the icon and the price-label visibility are not touched, so
        // a recycled holder keeps its previous values.
        if (activity instanceof GetPlusActivity) {
            ((GetPlusActivity) activity).getBillingUtils().checkPurchase(activity, data, item -> {
                // The type is lowercased before comparing, so every casing of "subscription" gets
                // the same icon whatever the purchase result.
                if(data.getProductType()!=null && data.getProductType().toLowerCase().equals("subscription")){
                    holder.statusIcon.setImageResource(R.mipmap.A);
                }else{
                    holder.statusIcon.setImageResource(item || file.exists() ? R.mipmap.y : R.mipmap.x);
                }
                // The price hides only when a product id exists and the item is owned or
                // downloaded; an item with an empty id keeps showing "FREE".
                holder.priceText.setVisibility(!TextUtils.isEmpty(data.getProductId()) && (item||file.exists()) ? View.GONE : View.VISIBLE);
                // When both ids are present and equal, the pro price is always hidden; otherwise
                // it hides when the item is owned, downloaded or of type "subscription".
                if (TextUtils.isEmpty(data.getProProductId()) || TextUtils.isEmpty(data.getProductId())) {
                    holder.proPriceText.setVisibility(item||file.exists()||"subscription".equals(data.getProductType()) ? View.GONE : View.VISIBLE);
                } else {
                    if (data.getProProductId().equals(data.getProductId())) {
                        holder.proPriceText.setVisibility(View.GONE);
                    } else {
                        holder.proPriceText.setVisibility(item||file.exists()||"subscription".equals(data.getProductType()) ? View.GONE : View.VISIBLE);
                    }
                }
            });

        }
        // An empty product id shows the literal "FREE" instead of the price.
        holder.priceText.setText(TextUtils.isEmpty(data.getProductId())?"FREE":data.getPrice());
        Glide.with(activity).load(data.getPicUrl())
                .apply(RequestOptions.placeholderOf(R.mipmap.t))
                .into(holder.coverImage);
        if(data.getCreateTime()!=null){
            // Shows the tag for items created within the last 604,800,000 ms (7 days) whose
            // getShouldShowTag() is false; for example, 3 days old with the flag false is visible,
            // while 8 days old is gone.
            if((System.currentTimeMillis()-data.getCreateTime().getTime())<=TimeUnit.DAYS.toMillis(7) && !data.getShouldShowTag()){
                holder.newTag.setVisibility(View.VISIBLE);
            }else{
                holder.newTag.setVisibility(View.GONE);
            }
        }else{
            holder.newTag.setVisibility(View.GONE);
        }
        // An empty pro product id shows "FREE" instead of the pro price.
        holder.proPriceText.setText(TextUtils.isEmpty(data.getProProductId()) ? "FREE" : data.getProPrice());
    }
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflate the layout
        View view = LayoutInflater.from(activity).inflate(R.layout.L, parent, false);
        return new BannerViewHolder(view);
    }

    /**
     * Caches the page's views once at inflation so that each bind only sets values.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage, statusIcon,newTag;
        public TextView priceText, titleText, detailsText, proPriceText;


        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.s);
            statusIcon = itemView.findViewById(R.id.h);
            priceText = itemView.findViewById(R.id.z3);
            titleText = itemView.findViewById(R.id.M3);
            detailsText = itemView.findViewById(R.id.n3);
            newTag= itemView.findViewById(R.id.F1);
            proPriceText = itemView.findViewById(R.id.A3);
        }
    }
}
