/*
 * Binds each Constellation to a list row that shows its name and best viewing month; tapping K0
 * opens ConstellationActivity and passes the name under key_name. The row image is looked up as
 * skycultures/western/<pic>.png in the assets, then in the downloaded folder, and when the file is
 * missing the mipmap c resource is shown instead. Each decoded bitmap gets a color filter that
 * turns dark pixels transparent.
 */
package com.zalrelin.star.inour.sky.app.activity.constellation.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageView;

import app.device.settings.StorageUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.activity.constellation.ConstellationActivity;
import com.zalrelin.star.inour.sky.app.greendao.Constellation;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ConstellationListAdapter extends BaseQuickAdapter<Constellation, BaseViewHolder> {
    public Activity activity;

    /**
     * The activity is kept for asset access and for launching the detail screen. The base adapter
     * inflates layout V for each row.
     */
    public ConstellationListAdapter(List<Constellation> constellations, Activity activity){
        super(R.layout.V, constellations);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, Constellation item) {
        helper.setText(R.id.M3, item.getName());
        //星座季节
        helper.setText(R.id.f3,item.get_$BestViewingMonth102());
        helper.getView(R.id.K0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ConstellationActivity.class);
                intent.putExtra("key_name",item.getName());
                activity.startActivity(intent);
            }
        });

        try (InputStream in = activity.getAssets().open("skycultures/western/"+item.getPic()+".png")) {
            Bitmap bitmap= BitmapFactory.decodeStream(in);
            ImageView imageView=helper.getView(R.id.G0);
            helper.setImageBitmap(R.id.G0,bitmap);
            // The ColorMatrix rows pass R, G and B through unchanged and set alpha to 0.8×(R+G+B),
            // ignoring the source alpha. A black pixel gets alpha 0, and a grey of 100 per channel
            // gets 240. Any pixel whose channels sum to 319 or more is clamped to fully opaque, so
            // a dark background drops out.
            float[] colorArray={1,0,0,0,0,
                    0,1,0,0,0,
                    0,0,1,0,0,
                    0.8f,0.8f,0.8f, 0,0,};
            imageView.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(colorArray)));
        }catch (Exception e){
            // Fall back to the downloaded sky culture files
            // Same lookup against the downloaded sky culture folder when the asset is absent.
            try (FileInputStream fis = new FileInputStream(StorageUtil.getStellariumDir()+"/skycultures/western/"+item.getPic()+".png")) {
                Bitmap bitmap=BitmapFactory.decodeStream(fis);
                ImageView imageView=helper.getView(R.id.G0);
                helper.setImageBitmap(R.id.G0,bitmap);
                float[] colorArray={1,0,0,0,0,
                        0,1,0,0,0,
                        0,0,1,0,0,
                        0.8f,0.8f,0.8f, 0,0,};
                imageView.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(colorArray)));
            } catch (FileNotFoundException e1) {
                // Only a missing file shows c. Any other read error leaves G0 holding whatever
                // image it already had.
                helper.setImageResource(R.id.G0,R.mipmap.c);
            } catch (IOException ignored) {
            }
        }
    }

    public static Activity getActivity(ConstellationListAdapter constellationListAdapter) {
        return constellationListAdapter.activity;
    }
}
