/*
 * Binds a list of image URL strings to a banner carousel. onCreateHolder inflates one page layout
 * and wraps it in a BannerViewHolder that looks up its ImageView once. onBindView then loads that
 * position's URL into the cached view with Glide. URLs ending in "gif" are decoded as GIFs; every
 * other URL takes Glide's default path, and both paths use the same placeholder.
 */
package com.zalrelin.star.inour.sky.app.activity.getplus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.zalrelin.star.inour.sky.app.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ProductDetailsBannerAdapter extends BannerAdapter<String, ProductDetailsBannerAdapter.BannerViewHolder> {

    /**
     * Used both to inflate page layouts and as the scope passed to Glide.with, so image requests
     * follow this context's lifecycle.
     */
    public Context context;

    public ProductDetailsBannerAdapter(Context context, List<String> data) {
        super(data);
        this.context = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.U, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, String res, int position, int size) {
        // GIF urls are loaded as animated drawables
        String sub = res.substring(res.length() - 3, res.length());
        // The suffix check is case-sensitive. For example, "a.gif" takes the GIF branch, while
        // "a.GIF" falls through to the ordinary load.
        if (sub.equals("gif")){
            RequestBuilder<GifDrawable> temp = Glide.with(context).asGif();
            temp.load(res);
            temp.apply(RequestOptions.placeholderOf(R.mipmap.t)).into(holder.imageView);
        }else {
            Glide.with(context).load(res).apply(RequestOptions.placeholderOf(R.mipmap.t)).into(holder.imageView);
        }
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            // The view is looked up once when the holder is created, so rebinding a recycled page
            // only reloads the image.
            imageView = view.findViewById(R.id.s);
        }
    }
}
