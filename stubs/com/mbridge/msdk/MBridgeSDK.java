// Stand-in for the Mintegral SDK's main class (com.mbridge.msdk), which AdSdkDetector.hasMintegral
// looks up by name to tell whether Mintegral is present; no member of it is called.
package com.mbridge.msdk;

public class MBridgeSDK {
}
