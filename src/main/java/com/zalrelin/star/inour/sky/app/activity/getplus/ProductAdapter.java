/*
 * Binds one product per row in the store list: title, details, price labels, image, a new tag, the
 * last-row divider, and a click handler that marks the product seen, saves it and opens
 * ProductDetailsActivity for a result with GetPlusActivity's request code. Views that depend on
 * purchase state are set in the billing check's callback, and only when the host activity is a
 * GetPlusActivity. An optional ProductCallback runs after each click.
 */
package com.zalrelin.star.inour.sky.app.activity.getplus;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.analytics.events.EventReporter;
import app.device.settings.StorageUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.greendao.ProductBean;
import com.zalrelin.star.inour.sky.app.greendao.utils.SQLiteManager;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ProductAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {
    public Activity activity;
    public ProductCallback callback;

    public ProductAdapter(List<ProductBean> data, Activity activity) {
        super(R.layout.T, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder holder, ProductBean item) {
        // A product counts as owned when billing reports it purchased or when its local zip file
        // exists.
        File zipFile = StorageUtil.getZipFile(item);
        holder.setText(R.id.M3, item.getTitle());
        holder.setText(R.id.n3, item.getDetails());
        if (activity instanceof GetPlusActivity) {
            ((GetPlusActivity) activity).getBillingUtils().checkPurchase(activity, item, (isPurchased) -> {
                holder.setVisible(R.id.z3, TextUtils.isEmpty(item.getProductId()) || (!isPurchased && !zipFile.exists()));
                holder.setImageResource(R.id.h, isPurchased || zipFile.exists() ? R.mipmap.y : R.mipmap.x);
                if (!TextUtils.isEmpty(item.getProPrice()) || !TextUtils.isEmpty(item.getProProductId())) {
                    if (!TextUtils.isEmpty(item.getProProductId())
                            && !TextUtils.isEmpty(item.getProductId())
                            && item.getProProductId().equals(item.getProductId())) {
                        holder.setVisible(R.id.A3, false);
                    } else {
                        holder.setVisible(R.id.A3, !isPurchased && !zipFile.exists());
                    }
                    holder.setText(R.id.A3, TextUtils.isEmpty(item.getProProductId()) ? "FREE" : item.getProPrice());
                } else {
                    holder.setVisible(R.id.A3, false);
                }
            });
        }
        holder.setVisible(R.id.W2, item.getHasApplied());
        // z3 text is set at once, while its visibility comes later from the billing callback.
        holder.setText(R.id.z3, TextUtils.isEmpty(item.getPrice()) ? "FREE" : item.getPrice());
        Glide.with(getContext()).load(item.getPicUrl()).apply(RequestOptions.placeholderOf(R.mipmap.t)).into((ImageView) holder.getView(R.id.s));
        // The F1 tag shows only for a product with a creation time at most 7 days old that has not
        // been clicked. A click sets shouldShowTag, and notifyDataSetChanged then hides the tag.
        if (item.getCreateTime() != null && !item.getShouldShowTag()) {
            holder.setVisible(R.id.F1, System.currentTimeMillis() - item.getCreateTime().getTime() <= TimeUnit.DAYS.toMillis(7));
        } else {
            holder.setVisible(R.id.F1, false);
        }
        holder.getView(R.id.K0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setShouldShowTag(true);
                SQLiteManager.getInstance().getProductDao().insertOrReplace(item);
                notifyDataSetChanged();
                EventReporter.reportEventWithTwoPairs("normal_page", "store_tab",
                        item.getProductType(), "interaction", "click");
                Intent intent = new Intent(activity, ProductDetailsActivity.class);
                intent.putExtra("data", item);
                activity.startActivityForResult(intent, GetPlusActivity.REQUEST_PRODUCT);
                if (callback != null) {
                    callback.call();
                }
            }
        });
        View divider = holder.getView(R.id.t);
        // The divider shows on the last row only: with 5 items, only position 4 gets it.
        if (holder.getLayoutPosition() == getData().size() - 1) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
    }

    public void setCallback(ProductCallback callback) {
        this.callback = callback;
    }

    public interface ProductCallback {
        void call();
    }
}
