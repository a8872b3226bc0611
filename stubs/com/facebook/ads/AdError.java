// Stand-in for the Facebook Audience Network SDK (not served on Maven Central): it never serves an ad.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
