// Stand-in for IronSource's impression data (com.ironsource.mediationsdk.impressionData).
package com.ironsource.mediationsdk.impressionData;

public class ImpressionData {
}
