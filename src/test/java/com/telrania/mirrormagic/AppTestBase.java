package com.telrania.mirrormagic;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Robolectric builds MyApplication anew for every test while Parse's SDK keeps its set-up in
 * statics, so each test ends by undoing Parse.initialize.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @After
    public void resetParse() throws Exception {
        Class<?> corePlugins = Class.forName("com.parse.ParseCorePlugins");
        Method getInstance = corePlugins.getDeclaredMethod("getInstance");
        Method resetCore = corePlugins.getDeclaredMethod("reset");
        Method resetPlugins = Class.forName("com.parse.ParsePlugins").getDeclaredMethod("reset");
        getInstance.setAccessible(true);
        resetCore.setAccessible(true);
        resetPlugins.setAccessible(true);
        resetCore.invoke(getInstance.invoke(null));
        resetPlugins.invoke(null);
    }

    /** Runs the paused main looper, 50 ms a step, until cond holds or 20 s have passed. */
    static void waitFor(Callable<Boolean> cond) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (!cond.call() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
