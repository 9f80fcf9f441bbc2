// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig, not served here): there is no server, so
// a fetch fails and every value is its default.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> fetch() {
        return Tasks.forException(new IOException("The client is offline"));
    }

    /** Nothing fetched, so nothing to activate. */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public boolean getBoolean(String key) {
        return false;
    }
}
