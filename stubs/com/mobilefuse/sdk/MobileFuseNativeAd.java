// Stand-in for MobileFuse's native ad (com.mobilefuse.sdk): loadAd answers on the main thread,
// filled when MobileFuse.fill is true; the filled ad has no assets but a plain main content view.
package com.mobilefuse.sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class MobileFuseNativeAd {
    private final Context context;
    private Listener listener;

    public interface Listener extends BaseAdListener {
    }

    public MobileFuseNativeAd(Context context, String placementId) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MobileFuse.fill) {
                listener.onAdLoaded();
            } else {
                listener.onAdNotFilled();
            }
        });
    }

    public boolean hasIcon() {
        return false;
    }

    public View getIconView() {
        return null;
    }

    public Drawable getIconDrawable() {
        return null;
    }

    public boolean hasTitle() {
        return false;
    }

    public String getTitle(String fallback) {
        return fallback;
    }

    public boolean hasSponsoredText() {
        return false;
    }

    public String getSponsoredText(String fallback) {
        return fallback;
    }

    public boolean hasDescriptionText() {
        return false;
    }

    public String getDescriptionText(String fallback) {
        return fallback;
    }

    public View getMainContentView() {
        return new View(context);
    }

    public boolean hasCtaButtonText() {
        return false;
    }

    public String getCtaButtonText(String fallback) {
        return fallback;
    }

    public boolean hasDisplayUrl() {
        return false;
    }

    public String getDisplayUrl(String fallback) {
        return fallback;
    }

    public void registerViewForInteraction(View mainContentView, List<View> clickableViews) {
    }
}
