/*
 * Drives MainActivity against a locally seeded backend. Expected colours come from the same seed
 * images the backend serves, via seedColour, and are compared with what a view shows, via
 * shownColour. start() builds the screen and drops the permission request from the
 * started-activity list, so later checks see only what a click starts. The tests cover startup
 * flags, animations, the ad fallback, the promo timers' lifetime, the feed-driven grid and promo
 * icons opening store pages, the back-button dialog online and offline, and collage picks decoded
 * with EXIF rotation. Feeds and images load on other threads, so most checks poll through waitFor
 * while the looper is stepped.
 */
package com.telrania.mirrormagic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.mopub.mobileads.MoPubInterstitial;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The home screen with the backend of backend/ up (bash backend/start.sh). */
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class HomeScreenTest extends AppTestBase {
    /**
     * Store pages are this prefix plus a package id; the tests compare it with the data string of
     * the started Intent.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=";

    /** Started, with the permission request taken off its list of started activities. */
    static MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(a).clearNextStartedActivities();
        return a;
    }

    static int seedColour(String name) {
        // The path is relative to the working directory; the top-left pixel of a seed image stands
        // for its colour.
        return BitmapFactory.decodeFile("backend/seed/static/" + name).getPixel(0, 0);
    }

    static int shownColour(ImageView view) {
        // Returns 0 while the view holds no bitmap, such as a placeholder or nothing at all, so
        // waitFor keeps polling instead of failing on the cast.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) : 0;
    }

    static String startedUrl(MainActivity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Null means the click started nothing, which some assertions require.
        return next == null ? null : next.getDataString();
    }

    @Test
    public void homeScreenStartsWithPermissionsAnimationsAndAdFallbacks() throws Exception {
        // The thread set is taken before the screen starts, so the timer threads it creates can be
        // picked out later.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = home.get();
        shadowOf(a).clearNextStartedActivities();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertNotEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The runtime permission request must ask for exactly PERMISSIONS, in order.
        assertArrayEquals(a.PERMISSIONS, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        for (View button : new View[]{a.start, a.help_youtube, a.hairy_permotion, a.collagebtn}) {
            assertNotNull(button.getAnimation());
        }
        long firstRun = a.slideRight.getStartTime();
        // The slide animation must have restarted: its start time moves more than 5000 ms past the
        // first run.
        waitFor(() -> a.slideRight.getStartTime() > firstRun + 5000); // started again 5 s after its end
        assertNotNull(a.findViewById(R.id.native_outer_view));
        // The Facebook interstitial fails, so the MoPub one is made; neither is ready.
        waitFor(() -> a.mInterstitial != null);

        a.start.performClick();
        // With no ad ready, Start opens Preview_Activity for a result.
        Intent preview = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Preview_Activity.class.getName(), preview.getComponent().getClassName());

        // After a collage pick, an ad dismissed after Start still leads to the preview.
        a.collagebtn.performClick();
        a.start.performClick();
        shadowOf(a).clearNextStartedActivities();
        // The interstitial's private listener is taken by reflection so a dismissal can be
        // simulated without a real ad.
        Field listener = MoPubInterstitial.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((MoPubInterstitial.InterstitialAdListener) listener.get(a.mInterstitial)).onInterstitialDismissed(a.mInterstitial);
        preview = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Preview_Activity.class.getName(), preview.getComponent().getClassName());

        // The six promo icon timers end with the screen.
        List<Thread> timers = new ArrayList<>(Thread.getAllStackTraces().keySet());
        timers.removeAll(before);
        // java.util.Timer names its threads "Timer-n", so only new threads with that prefix are
        // counted.
        timers.removeIf(t -> !t.getName().startsWith("Timer-"));
        assertEquals(6, timers.size());
        // Once the screen is destroyed, each timer thread must end within 5 s.
        home.pause().stop().destroy();
        for (Thread t : timers) {
            t.join(5000);
            assertFalse(t.isAlive());
        }
    }

    @Test
    public void feedsFillTheBannerGridAndRotateThePromoIcons() throws Exception {
        MainActivity a = start();
        GridView grid = a.findViewById(R.id.iconGridView);
        // Waits for the adapter and for four laid-out children, since getChildAt below needs the
        // rows to exist.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 4);
        assertEquals(4, grid.getAdapter().getCount()); // com.telrania.sketchart is left out
        View first = grid.getChildAt(0);
        assertEquals("Install", ((TextView) first.findViewById(R.id.cta)).getText().toString());
        assertEquals("Red test app one", ((TextView) first.findViewById(R.id.packageDesc)).getText().toString());
        ImageView banner = first.findViewById(R.id.banner_icon_imageview);
        waitFor(() -> shownColour(banner) == seedColour("banner1.png"));
        first.findViewById(R.id.banner_icon_imageview).performClick();
        // A banner tap opens the store page with the English language parameter added.
        assertEquals(STORE + "com.example.app1&hl=en", startedUrl(a));
        grid.getChildAt(2).findViewById(R.id.cta).performClick(); // promoApp "0"
        // Null here means the "0" entry opened no activity.
        assertNull(startedUrl(a));

        waitFor(() -> shownColour(a.help_youtube) == seedColour("promo1.png"));
        a.help_youtube.performClick();
        assertEquals(STORE + "com.example.promo1", startedUrl(a));
        // hairy_permotion is expected to cycle through promo3 to promo6 in order; each click opens
        // the package shown at that moment.
        for (int i = 3; i <= 6; i++) {
            final int colour = seedColour("promo" + i + ".png");
            waitFor(() -> shownColour(a.hairy_permotion) == colour);
            a.hairy_permotion.performClick();
            assertEquals(STORE + "com.example.promo" + i, startedUrl(a));
        }
    }

    @Test
    public void backShowsMoreAppsOnlineAndLeavesOffline() throws Exception {
        MainActivity a = start();
        // Back shows the more-apps dialog only once the feed is loaded, so the test waits for four
        // entries first.
        waitFor(() -> a.bannerGridData.size() == 4);
        a.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialogWithMoreApp);
        assertEquals(4, ((GridView) dialog.findViewById(R.id.moreAppsGridView)).getAdapter().getCount());
        dialog.findViewById(R.id.cancel).performClick();
        // Cancel closes the dialog and keeps the home screen open; Exit below finishes it.
        assertFalse(dialog.isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        assertTrue(a.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes the next start() behave as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity offline = start();
        assertEquals("Enable your internet for more apps", ShadowToast.getTextOfLatestToast());
        // Without the promo feed the two buttons open their fixed packages, when installed.
        ComponentName macho = new ComponentName("com.telrania.macho", "com.telrania.macho.Main");
        ShadowPackageManager packages = shadowOf(offline.getPackageManager());
        packages.addActivityIfNotPresent(macho);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(macho, launcher);
        offline.help_youtube.performClick();
        assertEquals(macho, shadowOf(offline).getNextStartedActivity().getComponent());
        offline.hairy_permotion.performClick();
        // The second button's fixed package is not registered, so nothing starts and a toast
        // appears instead.
        assertNull(shadowOf(offline).getNextStartedActivity());
        assertEquals("Please Enable Internet", ShadowToast.getTextOfLatestToast());
        offline.onBackPressed();
        // Offline, back finishes at once, with no dialog.
        assertTrue(offline.isFinishing());
    }

    @Test
    public void collagePicksDecodesWithExifRotationAndOpensTheCollage() throws Exception {
        MainActivity a = start();
        a.collagebtn.performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(AlbumSelectActivity.class.getName(), pick.getComponent().getClassName());
        // The collage picker allows up to ten pictures.
        assertEquals(10, pick.getIntExtra("limit", 0));

        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File wide = new File(dir, "wide.jpg"), turned = new File(dir, "turned.jpg"), broken = new File(dir, "broken.jpg");
        write(wide, 1000, 500);
        write(turned, 800, 600);
        ExifInterface exif = new ExifInterface(turned.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // An empty file, so its decode fails.
        new FileOutputStream(broken).close();
        ArrayList<Image> images = new ArrayList<>();
        for (File f : new File[]{wide, turned, broken}) images.add(new Image(f.getPath()));
        // -1 is Activity.RESULT_OK.
        shadowOf(a).receiveResult(pick, -1, new Intent().putParcelableArrayListExtra("images", images));

        assertEquals(3, MainActivity.tempBitmap.size());
        // 1000x500 is expected at half size, 500x250.
        assertEquals(500, MainActivity.tempBitmap.get(0).getWidth());
        assertEquals(250, MainActivity.tempBitmap.get(0).getHeight());
        assertEquals(375, MainActivity.tempBitmap.get(1).getWidth()); // 500x375, then turned
        assertEquals(500, MainActivity.tempBitmap.get(1).getHeight());
        // The failed decode keeps its slot as null, so the list still has three entries.
        assertNull(MainActivity.tempBitmap.get(2));
        assertEquals(CollageActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /**
     * Writes a blank JPEG of the given size; only the dimensions matter to the decode checks.
     */
    static void write(File file, int width, int height) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
