package com.telrania.mirrormagic.utils;

import android.content.Context;

import com.telrania.mirrormagic.PixtorUtils;

/**
 * Connectivity check bound to one context; the check itself is PixtorUtils'.
 */
public class ImageUtils {
    private Context context;

    public ImageUtils(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        return PixtorUtils.isNetworkAvailable(context);
    }
}
