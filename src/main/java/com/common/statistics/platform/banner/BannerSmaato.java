/*
 * Loads a Smaato banner with BannerView sized 320x50 or 300x250. load() posts loadBanner() to the
 * UI thread, which creates the view, registers an event listener and calls loadAd. An empty id or
 * a load failure sends the request back to the loader, while the other events are only logged.
 * onDestroy() destroys the view.
 */
package com.common.statistics.platform.banner;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.strings.LabelResolver;

import com.common.statistics.AdsLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.platform.base.BaseBannerUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;

public class BannerSmaato extends BaseBannerUtils {

    /**
     * Assigned before loading starts, so onDestroy() can release a view whose load is still
     * pending.
     */
    public BannerView bannerView;

    public BannerSmaato(Activity activity, String senseName, String adid, AdsStatus adsStatus, AdsLoader loader, AdsRequest request) {
        super(activity, senseName, adid, adsStatus, loader, request);
    }

    private void loadBanner() {
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }
        // In ad-debug mode the configured id is replaced by a resolved label before the empty
        // check, so in that mode the configured id is never used.
        if (StatManager.getInstance().getStatisticsApi().isAdDebug()) {
            adid = LabelResolver.resolveLabel(-1929718112277L);
        }
        if (TextUtils.isEmpty(adid)) {
            L.log(LabelResolver.resolveLabel(-2037092294677L));
            loader.loadads(request);
            return;
        }
        BannerView view = new BannerView(loader.getContext());
        bannerView = view;
        view.setEventListener(new BannerView.EventListener() {
            @Override
            public void onAdLoaded(@NonNull BannerView banner) {
                L.log(LabelResolver.resolveLabel(-2041387262005L));
            }
            @Override
            public void onAdFailedToLoad(@NonNull BannerView banner, @NonNull BannerError error) {
                // The error enum name is appended to the log, then the same request goes back to
                // the loader to try another source.
                L.log(LabelResolver.resolveLabel(-1793019466677L) + error.name());
                loader.loadads(request);
            }
            @Override
            public void onAdImpression(@NonNull BannerView banner) {
                // The impression is logged with the same label as the load event.
                L.log(LabelResolver.resolveLabel(-2041387262005L));
            }
            @Override
            public void onAdClicked(@NonNull BannerView banner) {
                L.log(LabelResolver.resolveLabel(-1669865413749L));
            }
            @Override
            public void onAdTTLExpired(@NonNull BannerView banner) {
                L.log(LabelResolver.resolveLabel(-1704225152117L));
            }
            @Override
            public void onAdUnloaded(@NonNull BannerView banner) {
                L.log(LabelResolver.resolveLabel(-1778239588149L));
            }
            @Override
            public void onTTLExpiring(@NonNull BannerView banner) {
                L.log(LabelResolver.resolveLabel(-1737289899189L));
            }
        });
        // isBanner() selects the 320x50 size; otherwise the 300x250 medium rectangle is requested.
        view.loadAd(adid, isBanner() ? BannerAdSize.XX_LARGE_320x50 : BannerAdSize.MEDIUM_RECTANGLE_300x250);
    }


    @Override
    public void load() {
        StatManager.getInstance().postRunOnUiThread(
                () -> loadBanner()
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is destroyed and the field cleared so a repeated call is skipped.
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }
}
