/*
 * Binds each Constellation row by loading the PNG named by its pic value, first from the app
 * assets and then from the sky culture folder under StorageUtil.getStellariumDir(). I1 is hidden
 * when a bitmap is found and shown when neither copy exists. Tapping R in any row opens
 * GetPlusActivity and reports an interaction event. The public activity field supplies the assets
 * and the launch context, so it must be assigned before the first row is bound.
 */
package com.zalrelin.star.inour.sky.app.activity.constellation.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import app.device.settings.StorageUtil;
import app.analytics.events.EventReporter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.activity.getplus.GetPlusActivity;
import com.zalrelin.star.inour.sky.app.greendao.Constellation;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ConstellationDetailAdapter extends BaseQuickAdapter<Constellation, BaseViewHolder> {

    protected ConstellationDetailAdapter(){
        super(0);
    }

    public Activity activity;

    @Override
    public void convert(BaseViewHolder helper, Constellation item) {
        // A pic value p resolves to skycultures/western/p.png. Any exception here, not only a
        // missing asset, moves on to the file lookup.
        try (InputStream in = activity.getAssets().open("skycultures/western/"+item.getPic()+".png")) {
            Bitmap bitmap= BitmapFactory.decodeStream(in);
            helper.setImageBitmap(R.id.I0,bitmap);
            helper.getView(R.id.I1).setVisibility(View.GONE);
        }catch (Exception e){
            // Fall back to the downloaded sky culture files
            try (FileInputStream in = new FileInputStream(StorageUtil.getStellariumDir()+"/skycultures/western/"+item.getPic()+".png")) {
                Bitmap bitmap=BitmapFactory.decodeStream(in);
                helper.setImageBitmap(R.id.I0,bitmap);
                helper.getView(R.id.I1).setVisibility(View.GONE);
            } catch (IOException e1) {
                // If neither copy exists, I0 is cleared and I1 is shown.
                helper.setImageBitmap(R.id.I0,null);
                helper.getView(R.id.I1).setVisibility(View.VISIBLE);
                e1.printStackTrace();
            }
        }

        // The listener is installed on every bind, whichever image branch ran, so rows with and
        // without a picture both lead to the same screen.
        helper.getView(R.id.R).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity, GetPlusActivity.class);
                activity.startActivity(intent);
                EventReporter.reportEventWithTwoPairs("normal_page", "constell_details", "no_pic", "interaction", "click");
            }
        });
    }

    public static Activity getActivity(ConstellationDetailAdapter constellationDetailAdapter) {
        return constellationDetailAdapter.activity;
    }
}
