// Stand-in for AppLovin's SDK configuration (com.applovin.sdk).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
