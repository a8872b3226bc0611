package com.telrania.mirrormagic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * The README's start command: launches the manifest's launcher activity as a user's tap would,
 * runs its looper for some seconds so the feeds arrive, and writes target/home-screen.png.
 */
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        // Each step draws the screen at the looper's time, as a display's frame would (Robolectric
        // draws none), so the screen's animations go on.
        Field attachInfo = View.class.getDeclaredField("mAttachInfo");
        attachInfo.setAccessible(true);
        Object frame = attachInfo.get(root);
        Field drawingTime = frame.getClass().getDeclaredField("mDrawingTime");
        drawingTime.setAccessible(true);
        final long end = System.currentTimeMillis() + Long.getLong("seconds", 12) * 1000;
        waitFor(() -> {
            try {
                drawingTime.setLong(frame, SystemClock.uptimeMillis());
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            root.draw(canvas);
            return System.currentTimeMillis() > end;
        });
        File png = new File("target/home-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen of " + launcher.getName() + " written to " + png.getAbsolutePath());
    }
}
