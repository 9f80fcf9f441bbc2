/*
 * Picks the random-number source by Android SDK level. From level 34 upward, or when the level
 * can't be determined, createRandom returns a PlatformRandom; below 34 it falls back to the
 * PlatformDefaults implementation. The level is read once, by reflection, when SdkIntHolder is
 * first initialized, and every later call reuses it.
 */
package app.compat.random;

import kotlin.random.Random;

import platform.PlatformDefaults;
import random.PlatformRandom;

public class VersionGatedRandom extends PlatformDefaults {

    // An unknown SDK level counts as satisfying the requirement.
    private final boolean isSdkAtLeast(final int sdk) {
        Integer localSdkInt;
        localSdkInt=SdkIntHolder.sdkInt;
        if(localSdkInt==null){
            return true;
        }
        return localSdkInt.intValue() >= sdk;
    }

    @Override
    public Random createRandom() {
        // Example: SDK_INT 33 gives 33 >= 34, which is false, so super.createRandom() is used; 34
        // or higher gives PlatformRandom.
        return isSdkAtLeast(34) ? new PlatformRandom() : super.createRandom();
    }

    public static final class SdkIntHolder {
        public static final SdkIntHolder instance=new SdkIntHolder();
        public static final Integer sdkInt;

        // Reads Build.VERSION.SDK_INT by reflection; a missing or non-positive value is kept as null.
        static {
            Integer reflected;
            Integer resolved;
            Object value;
            Class<?> versionClass;
            reflected=null;
            try {
                // Off Android the class lookup throws; the catch absorbs it and leaves reflected
                // null, so the level counts as unknown.
                versionClass=Class.forName("android.os.Build"+"$"+"VERSION");
                value=versionClass.getField("SDK_INT").get(null);
                reflected=value instanceof Integer?(Integer)value:null;
            }catch (Throwable ignored){}
            resolved=reflected;
            if(resolved!=null&&resolved.intValue()<=0){
                resolved=null;
            }
            sdkInt=resolved;
        }
    }
}
