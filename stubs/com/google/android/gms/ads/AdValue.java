// Stand-in for Google Mobile Ads' paid-event value (com.google.android.gms.ads).
package com.google.android.gms.ads;

public class AdValue {
}
