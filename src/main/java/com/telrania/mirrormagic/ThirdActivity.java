package com.telrania.mirrormagic;

import android.app.Activity;
import android.graphics.Bitmap;

public class ThirdActivity extends Activity {
    public static void bitmapdetail(Bitmap bitmap) {
    }
}
