// Stand-in for the MoPub SDK (not served on Maven Central): it never serves an ad.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
