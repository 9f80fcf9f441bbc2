// Stand-in for InMobi's request status (com.inmobi.ads).
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    public String getMessage() {
        return "No fill";
    }
}
