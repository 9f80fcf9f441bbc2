// Stand-in for the Yahoo Mobile SDK (com.yahoo.ads, not served here): holds the fill switch that the
// Yahoo stand-ins answer loads by (on the main thread, filled when fill is true).
package com.yahoo.ads;

public class YASAds {
    /** Whether Yahoo loads are filled; a test may set it. */
    public static boolean fill = true;
}
