// Stand-in for Firebase Cloud Messaging's RemoteMessage (not served here): a push message, held as the bundle
// of its data.
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    /** The message's string values by key. */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public Intent toIntent() {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        return intent;
    }
}
