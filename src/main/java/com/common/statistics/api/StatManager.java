/*
 * Holds one process-wide StatManager that the banner loaders reach through getInstance. init must
 * run first. It stores the host's StatisticsApi, copies eleven SDK-presence flags from that api's
 * AdapterApi and logs each one. The other instance methods read the stored api or those copied
 * flags. Banner loaders call postRunOnUiThread so their SDK work runs on the handler the host
 * supplies through getMainHandler.
 */
package com.common.statistics.api;

import android.os.Handler;

import app.strings.LabelResolver;

import com.common.statistics.utils.L;

public class StatManager {

    public static final Object lock = new Object();
    /**
     * volatile, so a thread that sees a non-null value in the unlocked check of getInstance also
     * sees a fully built object.
     */
    public static volatile StatManager instance;

    public StatisticsApi statisticsApi;
    /**
     * Each flag stays false until init copies the matching AdapterApi answer. The isHas getters
     * return only these copies, so later adapter changes are not seen until init runs again.
     */
    public boolean hasMax, hasMintegralSDK, hasIronSourceSDK, hasPangleSDK, hasYahooSDK, hasSmaato, hasAdmobSDK,
            hasVungleSDK, hasInmobiSDK, hasAdcolonySDK;
    public static boolean isMobileFuseInit;
    public boolean hasMobileFuseSDK;

    /**
     * Double-checked locking: the first check skips the lock once the instance exists. The second
     * check, under the lock, stops two threads that both saw null from creating two instances.
     */
    public static StatManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new StatManager();
                }
            }
        }
        return instance;
    }

    public StatisticsApi getStatisticsApi() {
        return statisticsApi;
    }

    /**
     * statisticsApi must not be null, since getAdapterApi is called on it at once. The method
     * returns the static instance field, which is the same object when init is called on
     * getInstance().
     */
    public StatManager init(StatisticsApi statisticsApi) {
        this.statisticsApi = statisticsApi;

        hasAdmobSDK = statisticsApi.getAdapterApi().hasAdmob();
        hasYahooSDK = statisticsApi.getAdapterApi().hasYahoo();
        hasMax = statisticsApi.getAdapterApi().hasMax();
        hasSmaato = statisticsApi.getAdapterApi().hasSmaato();
        hasIronSourceSDK = statisticsApi.getAdapterApi().hasIronSource();
        hasInmobiSDK = statisticsApi.getAdapterApi().hasInmobi();
        hasVungleSDK = statisticsApi.getAdapterApi().hasVungle();
        hasMintegralSDK = statisticsApi.getAdapterApi().hasMintegral();
        hasPangleSDK = statisticsApi.getAdapterApi().hasPangle();
        hasAdcolonySDK = statisticsApi.getAdapterApi().hasAdcolony();
        hasMobileFuseSDK = statisticsApi.getAdapterApi().hasMobileFuse();

        L.log(LabelResolver.resolveLabel(-136529698201621L) + hasAdmobSDK);
        L.log(LabelResolver.resolveLabel(-136594122711061L) + hasYahooSDK);
        L.log(LabelResolver.resolveLabel(-136572647874581L) + hasMax);
        L.log(LabelResolver.resolveLabel(-137225482903573L) + hasSmaato);
        L.log(LabelResolver.resolveLabel(-137281317478421L) + hasIronSourceSDK);
        L.log(LabelResolver.resolveLabel(-137358626889749L) + hasInmobiSDK);
        L.log(LabelResolver.resolveLabel(-137418756431893L) + hasVungleSDK);
        L.log(LabelResolver.resolveLabel(-136929130160149L) + hasMintegralSDK);
        L.log(LabelResolver.resolveLabel(-136993554669589L) + hasPangleSDK);
        L.log(LabelResolver.resolveLabel(-136984964734997L) + hasAdcolonySDK);
        L.log(LabelResolver.resolveLabel(-137053684211733L) + hasMobileFuseSDK);
        return instance;
    }

    /**
     * Requires init to have run: before that statisticsApi is null and this call throws
     * NullPointerException. The runnable is queued on the handler, not run inline, even when the
     * caller is already on the main thread.
     */
    public void postRunOnUiThread(Runnable runnable) {
        postOnHandler(statisticsApi.getMainHandler(), runnable);
    }

    public static void postOnHandler(Handler handler, Runnable runnable) {
        handler.post(runnable);
    }

    public boolean isHasAdmobSDK() {
        return hasAdmobSDK;
    }

    public boolean isHasYahooSDK() {
        return hasYahooSDK;
    }

    public boolean isHasMax() {
        return hasMax;
    }

    public boolean isHasSmaato() {
        return hasSmaato;
    }

    public boolean isHasIronSourceSDK() {
        return hasIronSourceSDK;
    }

    public boolean isHasInmobiSDK() {
        return hasInmobiSDK;
    }

    public boolean isHasVungleSDK() {
        return hasVungleSDK;
    }

    public boolean isHasMintegralSDK() {
        return hasMintegralSDK;
    }

    public boolean isHasPangleSDK() {
        return hasPangleSDK;
    }

    public boolean isHasAdcolonySDK() {
        return hasAdcolonySDK;
    }

    public boolean isHasMobileFuseSDK() {
        return hasMobileFuseSDK;
    }
}
