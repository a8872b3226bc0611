// Stand-in for the Facebook Audience Network SDK (not served on Maven Central): it never serves an ad.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
