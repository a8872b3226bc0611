/*
 * Tests CollageActivity, which gets its pictures from the static MainActivity.tempBitmap list, so
 * each case fills that list before building the activity. One run covers three cases: a mixed pick
 * with a failed decode, a ten-picture pick, and a pick where nothing decoded. The save step checks
 * that the collage reaches ThirdActivity through its static finalBitmap rather than through the
 * Intent. The helpers solid and colours make single-colour pictures and collect every colour a
 * picture contains.
 */
package com.telrania.mirrormagic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public class CollageTest extends AppTestBase {

    /**
     * A one-colour picture, so any pixel of a collage cell shows which source landed there.
     */
    static Bitmap solid(int color, int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /**
     * Reads all pixels row by row, with stride equal to the width, and keeps the distinct values;
     * a 2000x1500 collage means 3,000,000 reads.
     */
    static HashSet<Integer> colours(Bitmap b) {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        HashSet<Integer> set = new HashSet<>();
        for (int p : px) set.add(p);
        return set;
    }

    @Test
    public void collageOfPhotosThenSave() {
        // three picks, one failed decode: a 2x2 grid holding both colours
        MainActivity.tempBitmap = new ArrayList<>(Arrays.asList(solid(Color.RED, 500, 300), null, solid(Color.GREEN, 200, 400)));
        CollageActivity collage = Robolectric.buildActivity(CollageActivity.class).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) collage.findViewById(R.id.collage_image)).getDrawable()).getBitmap();
        // Only the red and green entries count; the null entry must not break the layout.
        assertEquals(1000, shown.getWidth());
        assertEquals(500, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(250, 250));
        assertEquals(Color.GREEN, shown.getPixel(750, 250));

        collage.findViewById(R.id.collage_save).performClick();
        // Save starts ThirdActivity for a result and passes the very same bitmap object through
        // the static, hence assertSame.
        Intent third = shadowOf(collage).getNextStartedActivityForResult().intent;
        assertEquals(ThirdActivity.class.getName(), third.getComponent().getClassName());
        assertSame(shown, ThirdActivity.finalBitmap);
        // Even a cancelled result from the save screen is expected to close the collage.
        shadowOf(collage).receiveResult(third, Activity.RESULT_CANCELED, null);
        assertTrue(collage.isFinishing());

        // ten distinct colours: 4 columns by 3 rows, every colour present
        ArrayList<Integer> ten = new ArrayList<>();
        MainActivity.tempBitmap = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // Red rises 0..180 while green falls 255..75, so all ten colours differ; the widths
            // grow from 300 to 480 so the pictures are not all the same shape.
            ten.add(Color.rgb(20 * i, 255 - 20 * i, 100));
            MainActivity.tempBitmap.add(solid(ten.get(i), 300 + 20 * i, 300));
        }
        Bitmap big = Robolectric.buildActivity(CollageActivity.class).setup().get().collage;
        assertEquals(2000, big.getWidth());
        assertEquals(1500, big.getHeight());
        assertTrue(colours(big).containsAll(ten));

        // nothing decoded: the screen closes
        MainActivity.tempBitmap = new ArrayList<>(Arrays.asList((Bitmap) null));
        // The single null entry leaves no picture, so the activity should already be finishing
        // after setup.
        assertTrue(Robolectric.buildActivity(CollageActivity.class).setup().get().isFinishing());
    }
}
