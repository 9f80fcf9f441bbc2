/*
 * Top section of a constellation page, showing the constellation's picture and its details text.
 * updateConstellation first looks for the image under skycultures/western in the app assets. If
 * anything in that block throws, it retries the same relative path under the directory from
 * StorageUtil. On success the picture gets a brightness-to-alpha colour filter and the no-image
 * view is hidden. Tapping the R.id.R view opens GetPlusActivity and reports an analytics event,
 * and checkBlur does nothing here.
 */
package com.zalrelin.star.inour.sky.app.activity.constellation.Item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.activity.getplus.GetPlusActivity;
import com.zalrelin.star.inour.sky.app.greendao.Constellation;
import app.device.settings.StorageUtil;
import app.analytics.events.EventReporter;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ConstellationTopPage extends BaseConstellationPage {

    /**
     * Public, so code outside the class can reach the image and the no-image view directly.
     */
    public ImageView consteImg;
    public View noImgLayout;
    private TextView tvDetails;

    public ConstellationTopPage(Context context, Constellation constellation) {
        super(context, constellation);
    }

    @Override
    public void init(final Context context) {

        LayoutInflater lf = LayoutInflater.from(context);
        View view = lf.inflate(R.layout.B, this, false);
        addView(view);
        consteImg = view.findViewById(R.id.I0);
        noImgLayout = view.findViewById(R.id.I1);
        tvDetails = view.findViewById(R.id.n3);
        // Runs before the click listener is set, using the context and constellation the base
        // constructor stored.
        updateConstellation(constellation);
        findViewById(R.id.R).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GetPlusActivity.class);
                context.startActivity(intent);
                // The event is reported after the activity start is requested.
                EventReporter.reportEventWithTwoPairs("normal_page", "constell_details", "no_pic", "interaction", "click");
            }
        });
    }

    @Override
    public void updateConstellation(Constellation constellation) {
        this.constellation = constellation;
        try {
            // The path is built from getPic: a pic value of "abc" opens
            // skycultures/western/abc.png. If open throws, control jumps to the catch and the rest
            // of this block is skipped.
            InputStream inputStream = context.getAssets().open("skycultures/western/" + constellation.getPic() + ".png");
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            closeQuietly(inputStream);
            consteImg.setImageBitmap(bitmap);
            // Alpha follows brightness, so dark areas become transparent
            float[] colorMatrix = new float[]{
                    1, 0, 0, 0, 0,
                    0, 1, 0, 0, 0,
                    0, 0, 1, 0, 0,
                    0.8f, 0.8f, 0.8f, 0, 0
            };
            // With this matrix the colours pass unchanged and the output alpha is 0.8 × (R + G +
            // B), clamped to 255. A grey pixel of 100,100,100 gets alpha 240, any pixel whose
            // channels sum to 319 or more is fully opaque, and black becomes transparent.
            ColorFilter colorFilter = new ColorMatrixColorFilter(new ColorMatrix(colorMatrix));
            consteImg.setColorFilter(colorFilter);
            noImgLayout.setVisibility(GONE);

            // Empty details hide the text view, and this method never sets it back to visible.
            if (!TextUtils.isEmpty(this.constellation.getDetails())) {
                tvDetails.setText(this.constellation.getDetails());
            } else {
                tvDetails.setVisibility(GONE);
            }
            // Returning here skips the storage fallback once the asset has loaded.
            return;
        } catch (Exception e) {
            // Not in the assets; fall back to the copy in storage below
        }

        try {
            // Uses the same relative path, rooted at StorageUtil.getStellariumDir(); the block
            // then repeats the asset branch step for step.
            InputStream inputStream2 = new FileInputStream(StorageUtil.getStellariumDir() + "/skycultures/western/" + constellation.getPic() + ".png");
            Bitmap bitmap2 = BitmapFactory.decodeStream(inputStream2);
            closeQuietly(inputStream2);
            consteImg.setImageBitmap(bitmap2);
            // Alpha follows brightness, so dark areas become transparent
            float[] colorMatrix2 = new float[]{
                    1, 0, 0, 0, 0,
                    0, 1, 0, 0, 0,
                    0, 0, 1, 0, 0,
                    0.8f, 0.8f, 0.8f, 0, 0
            };
            ColorFilter colorFilter2 = new ColorMatrixColorFilter(new ColorMatrix(colorMatrix2));
            consteImg.setColorFilter(colorFilter2);
            noImgLayout.setVisibility(GONE);

            if (!TextUtils.isEmpty(this.constellation.getDetails())) {
                tvDetails.setText(this.constellation.getDetails());
            } else {
                tvDetails.setVisibility(GONE);
            }
        } catch (FileNotFoundException ie) {
            ie.printStackTrace();
        }
    }

    /**
     * This page applies no blur, so the plan has no effect on it.
     */
    @Override
    public void checkBlur() {
    }

    /**
     * Swallows an IOException from close, since the bitmap has already been decoded by the time
     * this runs.
     */
    private static void closeQuietly(InputStream in) {
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }
}
