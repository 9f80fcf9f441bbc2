// Stand-in for AppLovin MAX's error (com.applovin.mediation).
package com.applovin.mediation;

public class MaxError {
    public int getCode() {
        return 204;
    }

    public String getMessage() {
        return "No fill";
    }
}
