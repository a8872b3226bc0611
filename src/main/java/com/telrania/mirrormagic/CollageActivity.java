package com.telrania.mirrormagic;

import android.app.Activity;

public class CollageActivity extends Activity {
}
