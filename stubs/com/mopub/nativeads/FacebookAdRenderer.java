// Stand-in for the MoPub SDK (not served on Maven Central): it never serves an ad.
package com.mopub.nativeads;

public class FacebookAdRenderer implements MoPubAdRenderer {
    public FacebookAdRenderer(ViewBinder viewBinder) {
    }
}
