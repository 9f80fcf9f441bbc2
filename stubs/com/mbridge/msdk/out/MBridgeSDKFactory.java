// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served here): holds the fill switch that
// the Mintegral stand-ins answer loads by (on the main thread, filled when fill is true).
package com.mbridge.msdk.out;

public class MBridgeSDKFactory {
    /** Whether Mintegral loads are filled; a test may set it. */
    public static boolean fill = true;
}
