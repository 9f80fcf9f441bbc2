// Stand-in for Mintegral's native frame (com.mbridge.msdk.out).
package com.mbridge.msdk.out;

public class Frame {
}
