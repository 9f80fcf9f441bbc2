// Stand-in for Mintegral's reward info (com.mbridge.msdk.out).
package com.mbridge.msdk.out;

public class RewardInfo {
}
