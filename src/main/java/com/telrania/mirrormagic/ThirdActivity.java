package com.telrania.mirrormagic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the finished picture handed over by bitmapdetail and stores it as a PNG in the shared
 * Pictures folder, in a folder named after the app.
 */
public class ThirdActivity extends Activity {
    static Bitmap finalBitmap;

    /**
     * Called before this activity starts; the picture does not travel in the Intent.
     */
    public static void bitmapdetail(Bitmap bitmap) {
        finalBitmap = bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third);
        ImageView savedImage = findViewById(R.id.saved_image);
        TextView savedPath = findViewById(R.id.saved_path);
        savedImage.setImageBitmap(finalBitmap);

        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                getString(R.string.app_name));
        dir.mkdirs();
        // The time in milliseconds makes each name unique.
        File file = new File(dir, "MirrorMagic_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            String message = getString(R.string.saved_to, file.getAbsolutePath());
            savedPath.setText(message);
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            savedPath.setText(e.getMessage());
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
