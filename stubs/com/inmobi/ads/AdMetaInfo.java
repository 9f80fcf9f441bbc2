// Stand-in for InMobi's ad meta info (com.inmobi.ads).
package com.inmobi.ads;

public class AdMetaInfo {
}
