/*
 * Processes, in the background, each pushed message queued by the messaging service. It reports
 * receipt to the PushManager host when one is registered, rebuilds the extras bundle from the work
 * input and, when an input flag parses as true, posts routing to the main thread. Routing forwards
 * the extras to Route only when a parsed type equals 1, the user is a pro user and the host
 * enables routing. resolveKey and normalizeKey let callers find keys stored in an alternate
 * prefixed form; NActivity uses resolveKey too.
 */
package com.evtavia.fcm.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.data.BundleDataConverter;
import app.push.PushManager;
import app.strings.StringTable2;

import com.common.statistics.route.Route;
import com.common.statistics.utils.UserManager;

public class BWorker extends Worker {

    /**
     * Bound to the main looper, so processBundle runs on the UI thread after doWork has already
     * returned.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public Context  context;

    public BWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }


    @NonNull
    @Override
    public Result doWork() {
        if ( PushManager.getInstance().getHost()!=null ) {
            PushManager.getInstance().getHost().saveLog(StringTable2.decodeString(-8279592142856L),
                    PushManager.getInstance().getHost().getLabel(),
                    StringTable2.decodeString(-8344016652296L));
            PushManager.getInstance().getHost().onPushReceived();
        }
        try {
            Data inputData = getInputData();
            Bundle extras = BundleDataConverter.toBundle(inputData);
            // Boolean.parseBoolean yields false for null or any string other than "true" (ignoring
            // case), so a missing flag skips routing.
            boolean shouldRoute = Boolean.parseBoolean(inputData.getString(StringTable2.decodeString(-8374081423368L)));
            if (shouldRoute) {
                mainHandler.post(() -> {
                     processBundle(extras);
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Success is returned whether or not an exception was caught, and the posted routing
        // finishes later, so WorkManager never retries a message.
        return Result.success();
    }

    public final void routeBundle(Bundle data) throws Exception {
        // A missing or non-numeric value leaves i at -1, which fails the i == 1 check below, so
        // routing is skipped instead of throwing.
        int i ;
        try {
            i=Integer.parseInt(data.getString(StringTable2.decodeString(-8408441161736L)));

        }catch (Exception e){
            i=-1;
        }
        data.getString(resolveKey(data, StringTable2.decodeString(-8451390834696L)));
        data.getString(resolveKey(data, StringTable2.decodeString(-8502930442248L)));
        data.getString(resolveKey(data, StringTable2.decodeString(-8550175082504L)));
        if (i == 1 && UserManager.getInstance().isProUser()
                && PushManager.getInstance().getHost() != null
                && PushManager.getInstance().getHost().isRouteEnabled(context)) {
            Route.get().route(context, StringTable2.decodeString(-8601714690056L),
                    new Intent().putExtras(data));
        }
    }

    /**
     * Wraps routeBundle so an exception from the posted task is logged instead of escaping onto
     * the main thread.
     */
    private void processBundle(Bundle bundle) {
        try {
                this.routeBundle(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A key without the prefix comes back as is; otherwise String.replace swaps every occurrence
     * of the first substring, not just the leading one. The key must be non-null.
     */
    public static String normalizeKey(String key) {
        if (!key.startsWith(StringTable2.decodeString(-8747743578120L))) {
            return key;
        }
        return key.replace(StringTable2.decodeString(-8777808349192L),
                StringTable2.decodeString(-8807873120264L));
    }

    // Falls back to the normalized form of a missing key when the bundle holds that instead.
    public static String resolveKey(Bundle bundle, String key) {
        // An exact match wins, so a bundle holding both forms returns the key as given.
        if (bundle.containsKey(key)) {
            return key;
        }
        // Only keys with this prefix get the fallback; any other absent key comes back unchanged.
        if (!key.startsWith(StringTable2.decodeString(-8717678807048L))) {
            return key;
        }
        String normalized = normalizeKey(key);
        // If neither form is present, the original key is returned and the caller's getString
        // yields null.
        return bundle.containsKey(normalized) ? normalized : key;
    }

}
