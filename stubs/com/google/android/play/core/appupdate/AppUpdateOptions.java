// Stand-in for Play Core (com.google.android.play.core, not served here).
package com.google.android.play.core.appupdate;

public final class AppUpdateOptions {
    public static final class Builder {
        private Builder() {
        }

        public Builder setAllowAssetPackDeletion(boolean allowAssetPackDeletion) {
            return this;
        }

        public AppUpdateOptions build() {
            return new AppUpdateOptions();
        }
    }

    public static Builder newBuilder(int appUpdateType) {
        return new Builder();
    }
}
