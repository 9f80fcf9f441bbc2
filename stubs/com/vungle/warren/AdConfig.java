// Stand-in for Vungle's ad config (com.vungle.warren).
package com.vungle.warren;

public class AdConfig {
    private AdSize adSize = AdSize.VUNGLE_DEFAULT;

    public enum AdSize {
        VUNGLE_DEFAULT, BANNER, VUNGLE_MREC
    }

    public void setAdOrientation(int orientation) {
    }

    public void setMuted(boolean muted) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }
}
