/*
 * Checks PixtorUtils' bitmap-to-bytes round trip and its private-folder PNG and JPEG save and load
 * helpers, including null on bad bytes or a missing file, and the folder still returned when a
 * write cannot open its file.
 */
package com.telrania.mirrormagic;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class PixtorUtilsTest extends AppTestBase {
    @Test
    public void bitmapBytesAndPrivateImageFiles() {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap picture = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        picture.setPixel(5, 5, Color.RED);

        Bitmap back = PixtorUtils.getImage(PixtorUtils.getImageBytes(picture));
        assertEquals(30, back.getWidth());
        assertEquals(Color.RED, back.getPixel(5, 5));
        // An untouched pixel stays transparent, so the byte format keeps alpha.
        assertEquals(Color.TRANSPARENT, back.getPixel(0, 0));
        assertNull(PixtorUtils.getImage(new byte[]{1, 2, 3}));

        String dir = PixtorUtils.saveToInternalStorage(app, "cut", picture);
        // Files go to the app's private "imageDir" folder, whose path is returned.
        assertEquals(app.getDir("imageDir", 0).getAbsolutePath(), dir);
        assertEquals(Color.TRANSPARENT, PixtorUtils.loadImageFromStorage(dir, "cut").getPixel(0, 0));
        assertNull(PixtorUtils.loadImageFromStorage(dir, "missing"));

        // JPEG keeps no alpha; both JPEG savers write <id>.jpg.
        PixtorUtils.saveToInternalStorageJpg(app, "flat", picture);
        assertEquals(255, Color.alpha(PixtorUtils.loadImageFromStorageJpg(dir, "flat").getPixel(0, 0)));
        // Deleting the file makes the next load read only what the Nougat saver writes.
        new File(dir, "flat.jpg").delete();
        PixtorUtils.saveToInternalStorageForNougat(app, "flat", picture);
        assertEquals(20, PixtorUtils.loadImageFromStorageJpg(dir, "flat").getHeight());
        // "cut" was saved only as PNG, so no "cut.jpg" exists.
        assertNull(PixtorUtils.loadImageFromStorageJpg(dir, "cut"));

        // A file that can't be opened (no such folder) is logged, and the folder still returned.
        assertEquals(dir, PixtorUtils.saveToInternalStorage(app, "no/such", picture));
        assertEquals(dir, PixtorUtils.saveToInternalStorageJpg(app, "no/such", picture));
        assertEquals(dir, PixtorUtils.saveToInternalStorageForNougat(app, "no/such", picture));
    }
}
