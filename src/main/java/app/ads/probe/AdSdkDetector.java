/*
 * Reports which ad SDKs are bundled in the running app by trying to load one known entry class per
 * SDK with Class.forName. Each AdapterApi method is independent, keeps no state and can be called
 * in any order. A method returns true when its class loads and false when loading throws an
 * Exception such as ClassNotFoundException.
 */
package app.ads.probe;

import app.ads.adapter.AdapterApi;

public class AdSdkDetector implements AdapterApi {

    // =========== AdMob ===========
    @Override
    public boolean hasAdmob() {
        try {
            // The one-argument Class.forName also initializes the class it finds, so a successful
            // probe runs that class's static initializers. Later probes of the same class find it
            // already loaded and return true without running them again.
            Class.forName("com.google.android.gms.ads.MobileAds");
            return true;
        } catch (Exception e) {
            // A missing class raises ClassNotFoundException, which lands here and is reported as
            // the SDK being absent.
            return false;
        }
    }

    // =========== MobileFuse ===========
    @Override
    public boolean hasMobileFuse() {
        try {
            Class.forName("com.mobilefuse.sdk.MobileFuse");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // =========== ByteDance PAG ===========
    @Override
    public boolean hasPangle() {
        try {
            // This probe loads a config class from the SDK's init package rather than a top-level
            // SDK class, so that class alone decides the answer for the whole SDK.
            Class.forName("com.bytedance.sdk.openadsdk.api.init.PAGConfig");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // =========== AppLovin ===========
    @Override
    public boolean hasMax() {
        try {
            Class.forName("com.applovin.sdk.AppLovinSdk");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // =========== Vungle ===========
    @Override
    public boolean hasVungle() {
        try {
            Class.forName("com.vungle.warren.Vungle");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // =========== Smaato ===========
    @Override
    public boolean hasSmaato() {
        try {
            Class.forName("com.smaato.sdk.core.SmaatoSdk");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // =========== InMobi ===========
    @Override
    public boolean hasInmobi() {
        try {
            Class.forName("com.inmobi.sdk.InMobiSdk");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // =========== MBridge ===========
    @Override
    public boolean hasMintegral() {
        try {
            Class.forName("com.mbridge.msdk.MBridgeSDK");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // =========== ironSource ===========
    @Override
    public boolean hasIronSource() {
        try {
            Class.forName("com.ironsource.mediationsdk.IronSource");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // =========== AdColony ===========
    @Override
    public boolean hasAdcolony() {
        try {
            Class.forName("com.adcolony.sdk.AdColony");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // =========== Yahoo ===========
    @Override
    public boolean hasYahoo() {
        try {
            Class.forName("com.yahoo.ads.YASAds");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
