package com.telrania.mirrormagic;

import android.app.Activity;

public class CropActivity extends Activity {
    public static String newpath;
}
