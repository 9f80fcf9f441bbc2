// Stand-in for the Smaato SDK (com.smaato.sdk, not served here): holds the fill switch that the
// Smaato stand-ins answer loads by (on the main thread, filled when fill is true).
package com.smaato.sdk.core;

public class SmaatoSdk {
    /** Whether Smaato loads are filled; a test may set it. */
    public static boolean fill = true;
}
