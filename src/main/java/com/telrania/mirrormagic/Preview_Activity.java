package com.telrania.mirrormagic;

import android.app.Activity;
import android.graphics.Bitmap;

public class Preview_Activity extends Activity {
    public static Bitmap erasedimage;
}
