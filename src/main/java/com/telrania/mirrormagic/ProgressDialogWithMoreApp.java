package com.telrania.mirrormagic;

import android.app.Activity;
import android.app.Dialog;

public class ProgressDialogWithMoreApp extends Dialog {
    public ProgressDialogWithMoreApp(Activity activity, MainActivity mainActivity) {
        super(activity);
    }
}
