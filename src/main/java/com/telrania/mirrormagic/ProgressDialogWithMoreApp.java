package com.telrania.mirrormagic;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;

/**
 * The home screen's exit dialog: shows the more apps that the home screen already holds, in the
 * same grid rows as the home screen, and asks whether to leave. Exit finishes the home screen,
 * Cancel only closes the dialog.
 */
public class ProgressDialogWithMoreApp extends Dialog {
    private MainActivity activity;

    public ProgressDialogWithMoreApp(MainActivity activity, MainActivity mainActivity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_more_apps);
        GridView moreApps = findViewById(R.id.moreAppsGridView);
        moreApps.setAdapter(activity.new BannerGridViewAdapter(activity, R.layout.ad_banner_layout, activity.bannerGridData));

        Button exit = findViewById(R.id.exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                activity.finish();
            }
        });
        Button cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
