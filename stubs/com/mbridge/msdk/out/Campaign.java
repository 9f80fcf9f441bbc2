// Stand-in for Mintegral's native campaign (com.mbridge.msdk.out).
package com.mbridge.msdk.out;

public class Campaign {
}
