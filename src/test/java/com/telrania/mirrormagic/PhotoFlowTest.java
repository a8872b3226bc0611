/*
 * Robolectric tests for the pick, crop, erase, preview and edit chain; results are handed between
 * activities by hand through shadow receiveResult, since nothing runs the activities for real.
 * writeQuadrants makes a PNG with known colours, and cropWithPhoto builds CropActivity, checks
 * that it asked AlbumSelectActivity for one image and hands the photo back. newpathBitmap decodes
 * whatever file the static CropActivity.newpath currently names. The first test follows a crop all
 * the way into Edit_Image; the second covers Done with no rectangle and the cancel paths.
 */
package com.telrania.mirrormagic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Fixes the screen size so layout sizes and the mapped touch coordinates come out the same on
 * every run.
 */
@Config(qualifiers = "w400dp-h600dp")
public class PhotoFlowTest extends AppTestBase {

    /** A 200x100 PNG: red, green / blue, yellow quadrants. */
    static File writeQuadrants(File dir) throws Exception {
        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        int[] c = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        // The index is (x / 100) + 2 * (y / 50): pixel (150,75) gives 1 + 2 = 3, yellow, and
        // (10,90) gives 0 + 2 = 2, blue.
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 100; y++) b.setPixel(x, y, c[(x / 100) + 2 * (y / 50)]);
        // The target folder may not exist yet, and the PNG write below would fail without it.
        dir.mkdirs();
        File f = new File(dir, "photo.png");
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f;
    }

    /** Builds the CropActivity Preview_Activity started and delivers the picked photo. */
    static CropActivity cropWithPhoto(Intent cropIntent, File photo) {
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
        // Picks off the picker request CropActivity made on setup; throws if none was made.
        Intent pick = shadowOf(crop).getNextStartedActivityForResult().intent;
        assertEquals(AlbumSelectActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(1, pick.getIntExtra("limit", 0));
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(photo.getAbsolutePath()));
        // Delivers the picked path as an "images" list of Image, the form the picker's own Done
        // button returns.
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
        // Runs main-looper work posted within the next 100 ms, so the image matrix used for
        // touches below is in place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lays the photo out
        return crop;
    }

    static Bitmap newpathBitmap() {
        // newpath holds a URI string; getPath drops the scheme to give a file path.
        return BitmapFactory.decodeFile(Uri.parse(CropActivity.newpath).getPath());
    }

    @Test
    public void startPickCropEraseShowEdit() throws Exception {
        File photo = writeQuadrants(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        Preview_Activity preview = Robolectric.buildActivity(Preview_Activity.class).setup().get();
        // Setting up Preview_Activity is expected to start CropActivity for a result at once.
        Intent cropIntent = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(CropActivity.class.getName(), cropIntent.getComponent().getClassName());
        CropActivity crop = cropWithPhoto(cropIntent, photo);

        // drag from bitmap point (110,60) to (190,90), inside the yellow quadrant
        ImageView image = crop.findViewById(R.id.crop_image);
        float[] pts = {110, 60, 190, 90};
        image.getImageMatrix().mapPoints(pts);
        // The crop rectangle overlay is expected as the second child of crop_frame, above the
        // image.
        View overlay = ((FrameLayout) crop.findViewById(R.id.crop_frame)).getChildAt(1);
        // The drag runs from the bottom-right corner (190,90) to the top-left (110,60), and the
        // move passes 5 px past x; the expected crop is 190 - 110 = 80 by 90 - 60 = 30, so only
        // the down and up points count and their order does not matter.
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, pts[2], pts[3], 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, pts[0] + 5, pts[1], 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, pts[0], pts[1], 0));
        crop.findViewById(R.id.crop_done).performClick();

        Bitmap cropped = newpathBitmap();
        assertEquals(80, cropped.getWidth());
        assertEquals(30, cropped.getHeight());
        // Crop pixel (0,0) is photo (110,60), quadrant 1 + 2 * 1 = 3, yellow.
        assertEquals(Color.YELLOW, cropped.getPixel(0, 0));
        Intent erase = shadowOf(crop).getNextStartedActivityForResult().intent;
        assertEquals(NewErase.class.getName(), erase.getComponent().getClassName());
        assertEquals(Uri.parse(CropActivity.newpath).getPath(), erase.getStringExtra("StringPath"));

        // Nothing erased, NewErase saves its view's picture of the crop, trimmed; CropActivity
        // passes it up to Preview_Activity.
        NewErase eraser = Robolectric.buildActivity(NewErase.class, erase).setup().get();
        // With no touches NewErase erases nothing and saves what its view shows of the crop.
        eraser.saveImage(null);
        waitFor(() -> eraser.isFinishing());
        // Result code 2 goes back to CropActivity, which is expected to finish with the same code
        // for Preview_Activity.
        shadowOf(crop).receiveResult(erase, 2, shadowOf(eraser).getResultIntent());
        assertTrue(crop.isFinishing());
        assertEquals(2, shadowOf(crop).getResultCode());
        shadowOf(preview).receiveResult(cropIntent, 2, shadowOf(crop).getResultIntent());

        Bitmap cutOut = Preview_Activity.erasedimage;
        // Only the 80:30 aspect ratio is checked, within 0.1, as the saved picture can be scaled
        // from the crop.
        assertEquals(80 / 30f, cutOut.getWidth() / (float) cutOut.getHeight(), 0.1f);
        assertEquals(Color.YELLOW, cutOut.getPixel(cutOut.getWidth() / 2, cutOut.getHeight() / 2));
        // Preview_Activity.erasedimage, Edit_Image.newImage and the preview's drawable are
        // expected to be one and the same bitmap object.
        assertSame(Preview_Activity.erasedimage, Edit_Image.newImage);
        ImageView shown = preview.findViewById(R.id.preview_image);
        assertSame(Preview_Activity.erasedimage, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        preview.findViewById(R.id.preview_next).performClick();
        Intent edit = shadowOf(preview).getNextStartedActivity();
        assertEquals(Edit_Image.class.getName(), edit.getComponent().getClassName());
        Edit_Image editor = Robolectric.buildActivity(Edit_Image.class, edit).setup().get();
        // The editor fills moveImage some time after setup, so the test waits for it before
        // reading image_width.
        waitFor(() -> editor.moveImage.getDrawable() != null);
        assertEquals(cutOut.getWidth(), editor.image_width);
    }

    @Test
    public void noRectangleCancelsAndBacks() throws Exception {
        // Any folder works here, since the pick result is handed in directly; nanoTime keeps each
        // run's folder separate.
        File photo = writeQuadrants(new File(System.getProperty("java.io.tmpdir"), "pf" + System.nanoTime()));
        // An empty intent builds CropActivity on its own, with no Preview_Activity above it.
        Intent cropIntent = new Intent();
        // Done with no rectangle crops the whole photo; backing out of NewErase stays on the crop
        CropActivity crop = cropWithPhoto(cropIntent, photo);
        crop.findViewById(R.id.crop_done).performClick();
        Bitmap whole = newpathBitmap();
        // Checks the pixel count of the whole 200x100 photo, not the width and height one by one.
        assertEquals(200 * 100, whole.getWidth() * whole.getHeight());
        assertEquals(Color.BLUE, whole.getPixel(10, 90));
        Intent erase = shadowOf(crop).getNextStartedActivityForResult().intent;
        // A cancelled erase with null data must leave the crop screen open for another try.
        shadowOf(crop).receiveResult(erase, Activity.RESULT_CANCELED, null);
        assertFalse(crop.isFinishing());

        // a cancelled pick closes the crop screen
        CropActivity cancelled = Robolectric.buildActivity(CropActivity.class).setup().get();
        // This CropActivity was built with no intent; its picker request is cancelled straight
        // away.
        Intent pick = shadowOf(cancelled).getNextStartedActivityForResult().intent;
        shadowOf(cancelled).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());

        // back from the crop screen with no cut-out returns to the home screen
        Preview_Activity preview = Robolectric.buildActivity(Preview_Activity.class).setup().get();
        // Preview_Activity's own CropActivity request is cancelled, and the preview is then
        // expected to finish.
        Intent started = shadowOf(preview).getNextStartedActivityForResult().intent;
        shadowOf(preview).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertTrue(preview.isFinishing());
    }
}
