/*
 * Static bitmap helpers: converting between bitmaps and PNG bytes, checking for an active network,
 * and saving or loading PNG and JPEG files in the app-private "imageDir" directory. Files are
 * named image_id plus an extension. The save methods return the directory path, not the file path,
 * so a caller passes that path and the same id to a load method, or appends the name itself as
 * NewErase.saveBitmap does.
 */
package com.telrania.mirrormagic;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class PixtorUtils {
    /**
     * BitmapFactory returns null when the bytes cannot be decoded.
     */
    public static Bitmap getImage(byte[] image) {
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }

    public static byte[] getImageBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect and alpha is kept.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which the null check
        // treats as offline.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    /**
     * Reads path/image_id.png; any IOException is printed and null is returned.
     */
    public static Bitmap loadImageFromStorage(String path, String image_id) {
        Bitmap b = null;
        try {
            File f = new File(path, image_id + ".png");
            FileInputStream in = new FileInputStream(f);
            b = BitmapFactory.decodeStream(in);
            in.close();
            System.out.println("IMAGE INTERNAL " + b);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return b;
    }

    public static Bitmap loadImageFromStorageJpg(String path, String image_id) {
        Bitmap b = null;
        try {
            File f = new File(path, image_id + ".jpg");
            FileInputStream in = new FileInputStream(f);
            b = BitmapFactory.decodeStream(in);
            in.close();
            System.out.println("IMAGE INTERNAL " + b);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * getDir creates imageDir under the app's private data if it does not exist yet. A write
     * failure is only printed, and the directory path is returned either way, so the result does
     * not show whether the file was written.
     */
    public static String saveToInternalStorage(Context context, String image_id, Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File mypath = new File(directory, image_id + ".png");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath();
    }

    /**
     * Writes the same image_id.jpg file as saveToInternalStorageJpg; JPEG has no alpha channel, so
     * transparency is not kept.
     */
    public static String saveToInternalStorageForNougat(Context context, String image_id, Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File mypath = new File(directory, image_id + ".jpg");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100 , fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath();
    }

    /**
     * Pairs with loadImageFromStorageJpg: pass it the returned directory and the same id.
     */
    public static String saveToInternalStorageJpg(Context context, String image_id, Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File mypath = new File(directory, image_id + ".jpg");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100 , fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath();
    }
}
