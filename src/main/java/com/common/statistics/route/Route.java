package com.common.statistics.route;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.data.DialogRepository;

import com.evtavia.fcm.beans.DialogBeans;
import com.evtavia.fcm.ui.DialogMessageActivity;
import com.google.gson.Gson;

/**
 * Opens the screen that a push message or a server dialog names, with the message's extras.
 */
public class Route {
    public static final Route instance = new Route();

    public static Route get() {
        return instance;
    }

    public void route(Context context, String className, @Nullable Intent intent) {
        route(context, className, intent, null);
    }

    // A dialog goes with the screen as the json DialogMessageActivity reads.
    public void route(Context context, String className, @Nullable Intent intent, @Nullable DialogBeans dialog) {
        Bundle bundle = intent != null && intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
        if (dialog != null) {
            bundle.putString(DialogMessageActivity.OPENFCM_NEWSDATA, new Gson().toJson(dialog));
        }
        DialogRepository.startActivityByName(context, className, bundle);
    }
}
