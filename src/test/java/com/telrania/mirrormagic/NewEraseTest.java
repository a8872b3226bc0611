/*
 * Robolectric tests for the NewErase screen, driven through the ScaleImageView it puts first in
 * R.id.paintlayout. start writes a synthetic PNG to the app's files folder, points the static
 * CropActivity.newpath at it and builds the activity. touch turns bitmap coordinates into view
 * touches through the view's image matrix, and alpha reads back the view's bitmap from getBitmap2,
 * where alpha 0 means erased. The tests cover offset brush strokes, undo and redo,
 * colour-threshold auto-erase, saving with trimming, and pan and pinch zoom, changing modes and
 * seek bars between touches exactly as a user would.
 */
package com.telrania.mirrormagic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class NewEraseTest extends AppTestBase {

    /** 200x150: left half white, right half the given colour, a red 40x40 square in the middle. */
    private NewErase start(int right) throws Exception {
        // The red square covers x 80..119 and y 55..94, so it straddles the colour boundary at x
        // 100. Pixel (110,90), for example, lies in the square and is red whatever colour is
        // passed for the right half.
        Bitmap photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        for (int y = 0; y < 150; y++) {
            for (int x = 0; x < 200; x++) {
                if (x >= 80 && x < 120 && y >= 55 && y < 95) {
                    photo.setPixel(x, y, Color.RED);
                } else if (x >= 100) {
                    photo.setPixel(x, y, right);
                }
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // No intent is passed to buildActivity below, so the test relies on this static field
        // being set first for NewErase to have a photo to load.
        CropActivity.newpath = Uri.fromFile(file).toString();
        // setup() runs the activity through create, start, resume and visible, so the view has
        // been laid out (width > 0) before any touch.
        return Robolectric.buildActivity(NewErase.class).setup().get();
    }

    private ScaleImageView view(NewErase a) {
        return (ScaleImageView) ((RelativeLayout) a.findViewById(R.id.paintlayout)).getChildAt(0);
    }

    /** Taps (or drags through the points) with the finger dy view px below bitmap point x,y. */
    private void touch(ScaleImageView v, float dy, float... xy) {
        // xy holds bitmap x,y pairs: the first pair is sent as ACTION_DOWN, every later pair as
        // ACTION_MOVE, and ACTION_UP repeats the last pair. touch(v,100,60,55,80,55,100,55) sends
        // DOWN, MOVE, MOVE, UP, while a single pair gives just DOWN then UP, a tap.
        for (int i = 0; i < xy.length; i += 2) {
            float[] p = { xy[i], xy[i + 1] };
            // Mapping happens before dy is added, so dy is an offset in view pixels, not bitmap
            // pixels, whatever the zoom.
            v.getImageMatrix().mapPoints(p);
            send(v, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, p[0], p[1] + dy);
            // True only for the last pair, so the gesture is closed exactly once.
            if (i == xy.length - 2) {
                send(v, MotionEvent.ACTION_UP, p[0], p[1] + dy);
            }
        }
    }

    private void send(View v, int action, float... xy) {
        v.dispatchTouchEvent(motion(action, xy));
    }

    private int alpha(ScaleImageView v, int x, int y) {
        // Throws if getBitmap2 returns null, as it does after undoing every stroke, so call this
        // only while an edit exists.
        return Color.alpha(v.getBitmap2().getPixel(x, y));
    }

    /**
     * Only sets progress; the test relies on the activity's seek-bar listener to pass the value on
     * to the view.
     */
    private void bar(NewErase a, int id, int progress) {
        ((SeekBar) a.findViewById(id)).setProgress(progress);
    }

    @Test
    public void erasesUndoesRedoesAutoErasesAndSaves() throws Exception {
        // With a white right half, all of the background except the red square is one colour.
        NewErase a = start(Color.WHITE);
        ScaleImageView v = view(a);
        assertTrue(v.getWidth() > 0);
        a.findViewById(R.id.zoom).performClick();
        // Mode values the tests expect from ButtonColorShow: 2 after zoom (manual erase), 3 after
        // auto_erase, 1 after draw (pan and zoom).
        assertEquals(2, v.ButtonColorShow());
        bar(a, R.id.seek_distance, 50);
        bar(a, R.id.seek, 20);
        // a stroke across the red square's top-left corner, finger 100 px below the circle
        touch(v, 100, 60, 55, 80, 55, 100, 55);
        // The touches were sent 100 view px below the bitmap points, yet pixels on those points
        // are cleared: (90,60) inside the square and (70,55) on white. So with distance 50 the
        // brush circle sits 100 view px above the finger.
        assertEquals(0, alpha(v, 90, 60));
        assertEquals(0, alpha(v, 70, 55));
        a.findViewById(R.id.undo).performClick();
        // Undoing the only stroke leaves no edit at all: sendvalue reports false and there is no
        // bitmap, so alpha() must not be called until redo.
        assertFalse(v.sendvalue());
        assertNull(v.getBitmap2());
        a.findViewById(R.id.redo).performClick();
        assertEquals(0, alpha(v, 90, 60));

        a.findViewById(R.id.auto_erase).performClick();
        assertEquals(3, v.ButtonColorShow());
        // A tap at (5,140) on white; with both halves white, opposite corners (5,5) and (199,149)
        // go, while red (110,90) stays.
        touch(v, 0, 5, 140);
        assertEquals(0, alpha(v, 5, 5));
        assertEquals(0, alpha(v, 199, 149));
        assertEquals(Color.RED, v.getBitmap2().getPixel(110, 90));

        a.saveImage(null);
        // Saving ends with the activity finishing; the test polls for that rather than assuming it
        // happens at once.
        waitFor(() -> a.isFinishing());
        // The result code is 2, not RESULT_OK (-1); PhotoFlowTest forwards this same code up the
        // chain.
        assertEquals(2, shadowOf(a).getResultCode());
        Uri uri = Uri.parse(shadowOf(a).getResultIntent().getStringExtra("erase_image"));
        assertEquals("erasedimage.png", uri.getLastPathSegment());
        Bitmap saved = BitmapFactory.decodeFile(uri.getPath());
        // the red square (80..119, 55..94) trimmed to its own size, with the stroke's bite cleared
        assertEquals(40, saved.getWidth());
        assertEquals(40, saved.getHeight());
        assertEquals(0, Color.alpha(saved.getPixel(5, 2)));
        assertEquals(Color.RED, saved.getPixel(39, 39));
    }

    @Test
    public void brushOffsetThresholdAndZoomRules() throws Exception {
        // Grey 230 is 25 below white in each channel, between the two thresholds tried below.
        NewErase a = start(Color.rgb(230, 230, 230));
        ScaleImageView v = view(a);
        a.findViewById(R.id.zoom).performClick();
        // Even at distance 0 the test expects the circle 50 view px above the finger, as the taps
        // below are sent with dy 50 and erase at the bitmap point itself.
        bar(a, R.id.seek_distance, 0);
        // brush 10: a pixel 10 bitmap px off the centre stays; brush 30 takes it
        bar(a, R.id.seek, 10);
        touch(v, 50, 30, 30);
        assertEquals(0, alpha(v, 30, 30));
        // (40,30) is 10 bitmap px right of the tap centre (30,30), at the edge of brush 10, and is
        // expected to stay.
        assertEquals(255, alpha(v, 40, 30));
        // Works out which bitmap pixel is under the finger: map (30,30) to view space, move 50
        // view px down, then map back through the inverse matrix.
        float[] finger = { 30, 30 };
        v.getImageMatrix().mapPoints(finger);
        finger[1] += 50;
        Matrix inverse = new Matrix();
        v.getImageMatrix().invert(inverse);
        inverse.mapPoints(finger);
        // the circle is above the finger: under the finger nothing is erased
        assertEquals(255, alpha(v, (int) finger[0], (int) finger[1]));
        bar(a, R.id.seek, 30);
        touch(v, 50, 30, 100);
        // The same 10 px offset, at (40,100) from a tap at (30,100), is taken once the brush is
        // 30.
        assertEquals(0, alpha(v, 40, 100));

        // threshold 20 takes the white half only; 30 also takes the grey (25 off), never the red
        a.findViewById(R.id.auto_erase).performClick();
        touch(v, 0, 5, 140);
        // (60,140) is white and goes at the default threshold, while grey (150,140) is 25 off
        // white and stays.
        assertEquals(0, alpha(v, 60, 140));
        assertEquals(255, alpha(v, 150, 140));
        // Undo removes the auto-erase so the retry at threshold 30 starts from the manual strokes
        // alone.
        a.findViewById(R.id.undo).performClick();
        bar(a, R.id.seek_thresold, 30);
        touch(v, 0, 5, 140);
        assertEquals(0, alpha(v, 150, 140));
        // (100,75) is inside the red square (80..119, 55..94), which no threshold tried here
        // removes.
        assertEquals(Color.RED, v.getBitmap2().getPixel(100, 75));

        // zoom: one finger pans, a pinch from 100 to 200 px apart doubles the scale
        a.findViewById(R.id.draw).performClick();
        assertEquals(1, v.ButtonColorShow());
        float[] m = new float[9];
        v.getImageMatrix().getValues(m);
        float scale = m[Matrix.MSCALE_X], dx = m[Matrix.MTRANS_X];
        // A one-finger drag of 30 view px in x is expected to move the matrix translation by
        // exactly 30.
        send(v, MotionEvent.ACTION_DOWN, 100, 100);
        send(v, MotionEvent.ACTION_MOVE, 130, 100);
        send(v, MotionEvent.ACTION_UP, 130, 100);
        v.getImageMatrix().getValues(m);
        assertEquals(dx + 30, m[Matrix.MTRANS_X], 0.01);
        send(v, MotionEvent.ACTION_DOWN, 100, 100);
        // POINTER_DOWN shifted by index 1 adds a second finger at (200,100), 100 px from the
        // first; the move below spreads them to 50 and 250, 200 px apart, so the scale should
        // double.
        send(v, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        send(v, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
        v.getImageMatrix().getValues(m);
        assertEquals(scale * 2, m[Matrix.MSCALE_X], 0.01);
        // erasing maps the touch through the zoomed view
        a.findViewById(R.id.zoom).performClick();
        bar(a, R.id.seek, 5);
        // Now at twice the scale, a brush of 5 clears the tapped point (100,75) but not (103,75),
        // 3 bitmap px away.
        touch(v, 50, 100, 75);
        assertEquals(0, alpha(v, 100, 75));
        assertEquals(255, alpha(v, 103, 75));
    }
}
