package com.common.statistics.platform.full;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

import app.ads.core.HouseAdRequests;
import vast.xml.parser.VastParser;

import app.strings.LabelResolver;

import com.common.statistics.AdsLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.platform.base.BaseFullUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.ui.MobfoxFullActivity;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;
import com.common.statistics.utils.action.Action0;
import com.common.statistics.utils.action.Action1;
import com.common.statistics.utils.vast.VASTData;

import kotlin.text.Charsets;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Full-screen ad built from a VAST response. The creative file is downloaded into the app cache
 * before the load is reported, and each local path is kept in cachedFiles under its link.
 */
public class FullMobfox extends BaseFullUtils {

    /**
     * Loaded ads keyed by adid, so a later request for the same adid can reuse a fresh one.
     * onDestroy keeps vastData and cachedFiles while an entry for adid is present here.
     */
    public static final Map<String, FullMobfox> instances = new HashMap<>();

    public VASTData vastData;
    public Map<String, String> cachedFiles = new HashMap<>();

    public FullMobfox(Activity activity, String senseName, String adid, AdsStatus status, AdsLoader loader, AdsRequest request) {
        super(activity, senseName, adid, status, loader, request);
    }

    private void saveStream(File localFilePath, String link, @Nullable Action0 action0, @Nullable Action1<Exception> action1, InputStream is) {
        byte[] buffer = new byte[4096];
        int bytesRead;

        // The file name is the current time in milliseconds. The map entry is written before the
        // download, so a failed write still leaves the link mapped to that path.
        File destinationFile = new File(localFilePath, String.valueOf(System.currentTimeMillis()));
        cachedFiles.put(link, destinationFile.getAbsolutePath());

        try (is; FileOutputStream outputStream = new FileOutputStream(destinationFile)) {
            while ((bytesRead = is.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }

            outputStream.flush();

            // Runs once per saved file. cacheCreatives queues at most one link, so a load reports
            // success at most once.
            if (action0 != null) action0.call();
        } catch (Exception e) {
            if (action1 != null) action1.call(e);
        }
    }

    /**
     * Tears down this attempt, then moves the loader on to its next source unless the timeout has
     * already fired.
     */
    private void onLoadFailed(Exception e) {
        L.log(LabelResolver.resolveLabel(-36371060858901L)+e.getMessage());

        onDestroy();

        if (timedOut) {
            return;
        }

        try {
            loader.loadads(request);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Network callbacks may arrive off the UI thread, so failure handling is posted to it.
     */
    private void postError(Exception e) {
        e.printStackTrace();

        StatManager.getInstance().postRunOnUiThread(() -> {
            onLoadFailed(e);
        });
    }

    private void notifyLoaded() {
        L.log(LabelResolver.resolveLabel(-36779082752021L));
        loadTime = System.currentTimeMillis();

        // A late result is dropped if this object was destroyed, the host activity is gone or the
        // timeout fired first. loadTime is still updated above.
        if (destroyed || activity.isDestroyed() || timedOut) {
            onDestroy();

            L.log(activity.getClass().getName() + LabelResolver.resolveLabel(-36302341382165L) + activity.isDestroyed());
            return;
        }

        adLoaded = true;
        cancelTimeout();

        if (request.getAdsCallback() != null) {
            request.getAdsCallback().onAdLoadWithAdid(this, null, adsStatus, senseName, adid);
        }
    }

    private void postNotifyLoaded() {
        StatManager.getInstance().postRunOnUiThread(() -> {
            notifyLoaded();
        });
    }

    /**
     * Empty XML, a parse exception (swallowed, leaving vast null) and a VAST with no creatives all
     * end in postError1.
     */
    private void parseVast(Action1<Exception> postError1, String xmlContent) {
        if (TextUtils.isEmpty(xmlContent)) {
            postError1.call(new Exception(LabelResolver.resolveLabel(-36744723013653L)));
            return;
        }

        VASTData vast = null;
        try {
            vast = VastParser.parse(new ByteArrayInputStream(xmlContent.getBytes(Charsets.UTF_8)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (vast == null || vast.getAd().getInLine().getCreatives().getCreativeList().isEmpty()) {
            postError1.call(new Exception(LabelResolver.resolveLabel(-36710363275285L)));
            return;
        }

        // Must be set before cacheCreatives, which reads vastData.
        vastData = vast;
        cacheCreatives(this::postNotifyLoaded, e -> {
            e.printStackTrace();
            postError1.call(new Exception(LabelResolver.resolveLabel(-36813442490389L)));
        });
    }

    private void fetchAd() {
        if (TextUtils.isEmpty(adid)) {
            L.log(LabelResolver.resolveLabel(-35838484914197L));
            loader.loadads(request);
            return;
        }

        FullMobfox fullMobfox = instances.get(adid);
        if (fullMobfox != null) {
            long diff = System.currentTimeMillis() - fullMobfox.loadTime;

            // Reuse window is 30 minutes (30 * 60 * 1000 = 1,800,000 ms) since the stored
            // instance's loadTime.
            if (diff < 30 * 60 * 1000L && fullMobfox.vastData != null && !cachedFiles.isEmpty()) {
                fullMobfox.activity = activity;
                fullMobfox.senseName = senseName;
                fullMobfox.adsStatus = adsStatus;
                fullMobfox.loader = loader;
                fullMobfox.request = request;

                L.log(LabelResolver.resolveLabel(-35885729554453L)+new Date(fullMobfox.loadTime));
                if (request.getAdsCallback() != null) {
                    request.getAdsCallback().onAdLoadWithAdid(this, null, adsStatus, senseName, adid);
                }
            } else {
                L.log(LabelResolver.resolveLabel(-36560039419925L));
                // A stale or empty entry is dropped so that a new load can take its place.
                instances.remove(adid);
            }
        }

        // Started before the request. notifyLoaded cancels it, and onLoadFailed skips the fallback
        // if it already fired.
        startTimeout();

        Action1<Exception> postError = this::postError;
        Action1<String> parseVast = xmlContent -> parseVast(postError, xmlContent);

        DisplayMetrics metrics = loader.getContext().getResources().getDisplayMetrics();
        // Requested height is 1.5 times the screen width; e.g. a 1080 px wide screen asks for 1080
        // x 1620.
        HouseAdRequests.sendReport(loader.getContext(), LabelResolver.resolveLabel(-36650233733141L), LabelResolver.resolveLabel(-36658823667733L), adsStatus.adid, HouseAdRequests.getUserAgent(activity),
                metrics.widthPixels, (int) (metrics.widthPixels * 1.5), parseVast, postError);
    }

    /**
     * Downloads one link into a cache subdirectory after purging files older than an hour. Needs
     * vastData with a first creative that has a linear part with at least one icon, otherwise
     * get(0) throws.
     */
    public final void cacheCreatives(@Nullable Action0 action0, @Nullable Action1<Exception> action1) {
        List<String> creativeList = new ArrayList<>();

        List<VASTData.AdBean.InLine.Creatives.Creative> creatives = vastData.getAd().getInLine().getCreatives().getCreativeList();

        // Only the first icon's offset value is fetched. If it is empty nothing downloads and
        // neither callback runs.
        if (!TextUtils.isEmpty(creatives.get(0).getLinear().getIcons().getIconList().get(0).getOffset())) {
            creativeList.add(vastData.getAd().getInLine().getCreatives().getCreativeList().get(0).getLinear().getIcons().getIconList().get(0).getOffset());
        }

        Context context = loader.getContext();
        File cacheDir = new File(context.getCacheDir(), LabelResolver.resolveLabel(-35782650339349L));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        try {
            // listFiles returns null when the directory is missing or unreadable.
            if (cacheDir.listFiles() != null) {
                for (File file : cacheDir.listFiles()) {
                    long diff = System.currentTimeMillis() - file.lastModified();
                    // One hour is 3,600,000 ms, measured from each file's last-modified time.
                    if (diff > TimeUnit.HOURS.toMillis(1)) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (String it : creativeList) {
            StatManager.getInstance().getStatisticsApi().get(it, new HashMap<>(),
                    is -> saveStream(cacheDir, it, action0, action1, is),
                    e -> {
                        if (action1 != null) {
                            action1.call(e);
                        }
                    });
        }
    }

    @Override
    public void load() {
        StatManager.getInstance().postRunOnUiThread(() -> {
            fetchAd();
        });
    }

    @Override
    public void onDestroy() {
        cancelTimeout();
        // While this adid is still registered, the VAST data and files are kept so the reused ad
        // can still be shown.
        if (instances.get(adid) == null) {
            vastData = null;
            cachedFiles.clear();
        }

        super.onDestroy();
    }

    @Override
    public void show() {
        if (destroyed || vastData == null) {
            L.log(LabelResolver.resolveLabel(-36156312494101L) + destroyed + LabelResolver.resolveLabel(-36280866545685L) + vastData);
            return;
        }

        // MobfoxFullActivity takes the ad from this static field, so it must be set before the
        // activity starts.
        MobfoxFullActivity.currentFullAd = this;

        Intent intent = new Intent(loader.getContext(), MobfoxFullActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (!activity.isDestroyed()) {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
