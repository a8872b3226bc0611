// Stand-in for the MoPub SDK (not served on Maven Central): it never serves an ad.
// MoPubNative never loads one, so onNativeLoad never hands one on.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NativeAd {
    private NativeAd() {
    }

    public View createAdView(Context context, ViewGroup parent) {
        return null;
    }

    public void renderAdView(View view) {
    }

    public void prepare(View view) {
    }
}
