// Stand-in for Google Mobile Ads (com.google.android.gms.ads, not served here): initialising does
// nothing; loads answer on the main thread, filled with a placeholder when fill is true.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** Whether loads are filled; a test may set it. */
    public static boolean fill = true;

    public static void initialize(Context context) {
    }
}
