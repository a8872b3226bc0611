// Stand-in for the MoPub SDK (not served on Maven Central): it never serves an ad.
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL
}
