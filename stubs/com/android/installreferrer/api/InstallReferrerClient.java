// Stand-in for the Play Install Referrer library (com.android.installreferrer, not served here): it answers with
// the referrer in the system property "installreferrer.referrer" (set by a test or on a run's command line);
// without it the feature is unavailable.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InstallReferrerClient {
    public static final String REFERRER_PROPERTY = "installreferrer.referrer";

    public interface InstallReferrerResponse {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int SERVICE_UNAVAILABLE = 1;
        int FEATURE_NOT_SUPPORTED = 2;
        int DEVELOPER_ERROR = 3;
    }

    public static class Builder {
        private Builder() {
        }

        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private String referrer;

    public void startConnection(InstallReferrerStateListener listener) {
        referrer = System.getProperty(REFERRER_PROPERTY);
        int response = referrer == null ? InstallReferrerResponse.FEATURE_NOT_SUPPORTED : InstallReferrerResponse.OK;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInstallReferrerSetupFinished(response));
    }

    public ReferrerDetails getInstallReferrer() throws android.os.RemoteException {
        if (referrer == null) {
            throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        }
        return new ReferrerDetails(referrer);
    }

    public void endConnection() {
        referrer = null;
    }
}
