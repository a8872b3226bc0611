/*
 * Exercises Edit_Image, which reads its cut-out from the static Preview_Activity.erasedimage and
 * its photo from the static Edit_Image.newImage; start() sets both before building the activity.
 * The tests walk the mirror-layout list, the background list with its gallery pick, the flip
 * button, touch gestures dispatched through the activity, the exit dialog, and the save hand-off
 * to ThirdActivity. The moveImage snapshot only appears once the main looper runs, so steps that
 * change the arrangement wait for a new drawable through waitFor.
 */
package com.telrania.mirrormagic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A landscape 800x480 dp screen, which fixes the container size that the pixel positions below
 * rely on.
 */
@Config(qualifiers = "w800dp-h480dp-land")
public class EditImageTest extends AppTestBase {
    // Copies setImage lays out for mirror positions 0..28.
    private static final int[] COPIES = {7, 7, 7, 7, 7, 7, 5, 7, 6, 7, 7, 5, 7, 4, 5, 5, 4, 4, 3, 3, 3, 3, 3, 3, 2, 2, 2, 2, 7};

    private static Edit_Image start() {
        // A 300x260 picture whose 20-pixel border stays transparent around a 260x220 red block, so
        // trimming has something to remove.
        Bitmap cutOut = Bitmap.createBitmap(300, 260, Bitmap.Config.ARGB_8888); // transparent border
        for (int x = 20; x < 280; x++) for (int y = 20; y < 240; y++) cutOut.setPixel(x, y, Color.RED);
        Preview_Activity.erasedimage = cutOut;
        Edit_Image.newImage = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
        Edit_Image.newImage.eraseColor(Color.BLUE);
        // A 10x10 green corner marks the top-left of the photo, so a mirrored copy can be told
        // apart from an unflipped one.
        for (int x = 0; x < 10; x++) for (int y = 0; y < 10; y++) Edit_Image.newImage.setPixel(x, y, Color.GREEN);
        final Edit_Image a = Robolectric.buildActivity(Edit_Image.class).setup().get();
        // setup alone does not give moveImage a drawable; the test waits for the looper to produce
        // the first snapshot.
        waitFor(() -> a.moveImage.getDrawable() != null);
        return a;
    }

    /**
     * A RecyclerView only binds holders for rows on screen, so it scrolls first and waits for the
     * layout pass before clicking; a row that never binds makes waitFor fail after 20 s.
     */
    private static void clickItem(final RecyclerView list, final int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Samples (2,2), just inside the corner, as the colour that identifies a background.
     */
    private static int pixel(Drawable d) {
        return ((BitmapDrawable) d).getBitmap().getPixel(2, 2);
    }

    @Test
    public void mirrorLayoutsBackgroundsGalleryAndFlip() throws Exception {
        final Edit_Image a = start();
        a.findViewById(R.id.frame).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.mirrorLayout).getVisibility());
        RecyclerView mirrors = a.findViewById(R.id.mirrorImageRecycle);
        RelativeLayout screen = a.findViewById(R.id.screen);
        // For each of the 29 layouts, the number of copies must match COPIES, and the snapshot
        // must be replaced by a new drawable object before the next click.
        for (int p = 0; p <= 28; p++) {
            final Drawable before = a.moveImage.getDrawable();
            clickItem(mirrors, p);
            assertEquals("layout " + p, COPIES[p], screen.getChildCount());
            waitFor(() -> a.moveImage.getDrawable() != before);
            if (p == 23) { // newImage's top-left region turned by 180 and flipped: mirrored
                Bitmap mirrored = ((BitmapDrawable) a.image2.getDrawable()).getBitmap();
                // A copy turned 180 degrees and flipped should have the green marker at the
                // top-right, sampled three pixels in from that edge.
                assertEquals(Color.GREEN, mirrored.getPixel(mirrored.getWidth() - 3, 3));
            }
        }
        Bitmap snapshot = ((BitmapDrawable) a.moveImage.getDrawable()).getBitmap();
        assertEquals(screen.getWidth(), snapshot.getWidth());
        // The loop ends on layout 28, so the sampled point in its front copy should be the red of
        // the cut-out.
        assertEquals(Color.RED, snapshot.getPixel(a.image_width / 2, 240 + a.image_height / 2)); // layout 28's front copy

        a.findViewById(R.id.flip).performClick();
        // Layout 28 has seven copies (COPIES[28] is 7), so flipping is checked on children 0..6.
        for (int i = 0; i < 7; i++) assertEquals(180f, screen.getChildAt(i).getRotationY(), 0f);
        clickItem(mirrors, 28); // a new layout keeps the flip
        for (int i = 0; i < 7; i++) assertEquals(180f, screen.getChildAt(i).getRotationY(), 0f);
        a.findViewById(R.id.flip).performClick();
        for (int i = 0; i < 7; i++) assertEquals(0f, screen.getChildAt(i).getRotationY(), 0f);

        a.findViewById(R.id.background_image).performClick();
        assertEquals(View.INVISIBLE, a.findViewById(R.id.mirrorLayout).getVisibility());
        RecyclerView backs = a.findViewById(R.id.backgroundImageRecycle);
        for (int p = 1; p <= 25; p++) {
            clickItem(backs, p);
            // Background position p maps to the drawable back(p+6); for example, position 1
            // compares against back7.
            int id = a.getResources().getIdentifier("back" + (p + 6), "drawable", a.getPackageName());
            assertEquals("background " + p, BitmapFactory.decodeResource(a.getResources(), id).getPixel(2, 2),
                    pixel(a.backImage.getDrawable()));
        }

        // Position 0 is the gallery entry, opened with a limit of one picture and request code
        // 2000.
        clickItem(backs, 0);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AlbumSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(1, pick.intent.getIntExtra("limit", 0));
        assertEquals(2000, pick.requestCode);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, picked(a, "land.jpg", 400, 300, Color.GREEN));
        // A 400x300 landscape pick is shown at a width of 350.
        assertEquals(350, ((BitmapDrawable) a.backImage.getDrawable()).getBitmap().getWidth());
        assertEquals(Color.GREEN, pixel(a.backImage.getDrawable()));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, picked(a, "port.jpg", 300, 400, Color.BLUE));
        // A portrait pick is refused with a toast, and the earlier green background stays.
        assertEquals("Plz Select the Landscape image ", ShadowToast.getTextOfLatestToast());
        assertEquals(Color.GREEN, pixel(a.backImage.getDrawable()));
        Intent turned = picked(a, "turned.jpg", 400, 300, Color.RED); // upright it is portrait
        // The stored pixels are 400x300, but an EXIF rotation of 270 makes them 300x400 upright,
        // so this pick must also be refused.
        ExifInterface exif = new ExifInterface(((Image) turned.getParcelableArrayListExtra("images").get(0)).path);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_270));
        exif.saveAttributes();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, turned);
        assertEquals(Color.GREEN, pixel(a.backImage.getDrawable()));
    }

    @Test
    public void aWhollyErasedCutOutStillOpens() {
        // A fully transparent 120x90 cut-out: trimming finds nothing to keep and returns the full
        // width, and the editor must still open with a height of 90.
        Preview_Activity.erasedimage = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        assertEquals(120, NewErase.TrimBitmap(Preview_Activity.erasedimage).getWidth());
        Edit_Image a = Robolectric.buildActivity(Edit_Image.class).setup().get();
        assertFalse(a.isFinishing());
        assertEquals(90, a.resultImage.getHeight());
    }

    /**
     * Writes a one-colour PNG to the cache folder and wraps its path in the "images" list, the
     * same extra the picker returns.
     */
    private static Intent picked(Activity a, String name, int w, int h, int color) throws Exception {
        Bitmap photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        File file = new File(a.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(file.getPath()));
        return new Intent().putParcelableArrayListExtra("images", images);
    }

    /**
     * Goes through the activity's dispatch, so hit-testing decides which view receives the event,
     * as it would for a real finger.
     */
    private static void touch(Activity a, int action, float... xy) {
        a.dispatchTouchEvent(motion(action, xy));
    }

    @Test
    public void dragPinchAndTapOnTheArrangement() throws Exception {
        Edit_Image a = start();
        ImageView move = a.moveImage;
        View bar = a.findViewById(R.id.imageSeekBar);
        // These action codes carry pointer index 1 in their index bits, meaning the second finger
        // goes down or up.
        int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        int pointerUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

        touch(a, MotionEvent.ACTION_DOWN, 200, 200);
        // A 50 by 30 move is past the touch slop, so it counts as a drag, not a tap.
        touch(a, MotionEvent.ACTION_MOVE, 250, 230);
        touch(a, MotionEvent.ACTION_UP, 250, 230);
        assertEquals(50f, move.getTranslationX(), 0.5f);
        assertEquals(30f, move.getTranslationY(), 0.5f);

        touch(a, MotionEvent.ACTION_DOWN, 150, 200);
        // The two fingers start 100 apart on a horizontal line (angle 0 degrees) and move to
        // (200,100) and (200,300): 200 apart on a vertical line. That yields a scale of 200/100 =
        // 2 and a rotation of 90 degrees.
        touch(a, pointerDown, 150, 200, 250, 200);
        touch(a, MotionEvent.ACTION_MOVE, 200, 100, 200, 300);
        // The second finger lifts first, so the remaining finger carries on from (200,100) and the
        // final up does not move the view.
        touch(a, pointerUp, 200, 100, 200, 300);
        touch(a, MotionEvent.ACTION_UP, 200, 100);
        assertEquals(2f, move.getScaleX(), 0.01f);
        assertEquals(2f, move.getScaleY(), 0.01f);
        assertEquals(90f, move.getRotation(), 0.5f);
        assertEquals(View.GONE, bar.getVisibility()); // neither gesture was a click

        // A press and release at the same point is a tap: it shows the seek bar and leaves the
        // translation at 50.
        touch(a, MotionEvent.ACTION_DOWN, 200, 200);
        touch(a, MotionEvent.ACTION_UP, 200, 200);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(50f, move.getTranslationX(), 0.5f);

        ((SeekBar) bar).setProgress(200);
        // Progress above 150 is applied directly as the image alpha.
        assertEquals(200, move.getImageAlpha());
        ((SeekBar) bar).setProgress(100); // 150 and below leave the opacity
        assertEquals(200, move.getImageAlpha());
    }

    @Test
    public void backAsksBeforeExit() throws Exception {
        Edit_Image a = start();
        a.onBackPressed();
        // The dialog is found as the latest one shown, and its title and message are read from the
        // appcompat and platform view ids.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Exit", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Do you really want to exit?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        // Dismissal takes effect only after the main looper runs, so it is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(a.isFinishing());

        a.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        // Confirming the exit finishes the editor with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void saveStoresTheWholePictureAndCloses() {
        Edit_Image a = start();
        // The move button starts ThirdActivity with request code 1001.
        a.findViewById(R.id.move).performClick();
        ShadowActivity.IntentForResult third = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ThirdActivity.class.getName(), third.intent.getComponent().getClassName());
        assertEquals(1001, third.requestCode);
        // ThirdActivity writes the PNG during onCreate, so building it with the same Intent
        // produces the file.
        Robolectric.buildActivity(ThirdActivity.class, third.intent).setup();
        // The folder name is the app_name string, and the first file listed is taken as the saved
        // picture.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Mirror Magic").listFiles();
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // The file must match the container's size, so the whole arrangement is saved and not just
        // the cut-out.
        assertEquals(a.container.getWidth(), picture.getWidth());
        assertEquals(a.container.getHeight(), picture.getHeight());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(saved[0].getPath()));
        shadowOf(a).receiveResult(third.intent, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
    }
}
