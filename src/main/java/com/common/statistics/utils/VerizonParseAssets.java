/*
 * Builds an Android view for a Yahoo native ad. It inflates one of three layouts according to
 * type. It then asks the ad for each named component and, where one is present, lets it fill the
 * matching child view. Media goes into a LinearLayout wrapper, and an action image takes
 * precedence over video. The filled container is registered with the ad and returned.
 */
package com.common.statistics.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.statistics.R;
import com.yahoo.ads.VideoPlayerView;
import com.yahoo.ads.nativeplacement.NativeAd;
import com.yahoo.ads.yahoonativecontroller.NativeImageComponent;
import com.yahoo.ads.yahoonativecontroller.NativeTextComponent;
import com.yahoo.ads.yahoonativecontroller.NativeVideoComponent;

public class VerizonParseAssets {
    static public View parseAssets(NativeAd ad, Context context, int type) {
        // Layout h serves any type other than 0 and 2; for those two it is inflated and then
        // discarded.
        ViewGroup adView = (ViewGroup)(LayoutInflater.from(context).inflate(R.layout.h, null));
        if (type == 0) {
            adView = (ViewGroup)(LayoutInflater.from(context).inflate(R.layout.j, null));
        } else if (type == 2) {
            adView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.i, null);
        }

        NativeImageComponent adImage = (NativeImageComponent)ad.getComponent(app.strings.LabelResolver.resolveLabel(-126793007341589L));
        if (adImage != null) {
            // Every component is optional; a missing one leaves its child as inflated, and each id
            // must exist in whichever layout was chosen.
            adImage.prepareView((ImageView) adView.findViewById(R.id.c));
        }

        NativeTextComponent adSponsoredBy = (NativeTextComponent)ad.getComponent(app.strings.LabelResolver.resolveLabel(-126904676491285L));
        if (adSponsoredBy != null) {
            adSponsoredBy.prepareView((TextView) adView.findViewById(R.id.e));
        }

        NativeTextComponent adCTA = (NativeTextComponent)ad.getComponent(app.strings.LabelResolver.resolveLabel(-126861726818325L));
        if (adCTA != null) {
            adCTA.prepareView((TextView) adView.findViewById(R.id.d));
        }

        NativeTextComponent adDescribe = (NativeTextComponent)ad.getComponent(app.strings.LabelResolver.resolveLabel(-126969101000725L));
        if (adDescribe != null) {
            adDescribe.prepareView((TextView) adView.findViewById(R.id.b));
        }

        NativeImageComponent adActionImage = (NativeImageComponent)ad.getComponent(app.strings.LabelResolver.resolveLabel(-126930446295061L));
        if (adActionImage != null) {
            // A fresh ImageView with FIT_XY stretches the image to the full wrapper size.
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            adActionImage.prepareView(imageView);
            LinearLayout wrapper = adView.findViewById(R.id.i);
            wrapper.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        NativeVideoComponent adVideo = (NativeVideoComponent)ad.getComponent(app.strings.LabelResolver.resolveLabel(-126492359630869L));
        // Video is added only when there is no action image, so the wrapper gets at most one media
        // view.
        if (adVideo != null && adActionImage == null) {
            VideoPlayerView videoView = new VideoPlayerView(context);
            adVideo.prepareView(videoView);
            LinearLayout wrapper = adView.findViewById(R.id.i);
            wrapper.addView(videoView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        NativeTextComponent adTitle = (NativeTextComponent)ad.getComponent(app.strings.LabelResolver.resolveLabel(-126449409957909L));
        if (adTitle != null) {
            adTitle.prepareView((TextView) adView.findViewById(R.id.a));
        }

        // Registration comes after every component has been prepared and attached.
        ad.registerContainerView(adView);

        return adView;
    }
}
