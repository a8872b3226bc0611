// Stand-in for the MoPub SDK (not served on Maven Central): it never serves an ad.
package com.mopub.nativeads;

public class GooglePlayServicesAdRenderer implements MoPubAdRenderer {
    public GooglePlayServicesAdRenderer(ViewBinder viewBinder) {
    }
}
