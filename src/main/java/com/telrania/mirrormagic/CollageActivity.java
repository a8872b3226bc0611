package com.telrania.mirrormagic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Lays the photos decoded into MainActivity.tempBitmap out as one picture in a grid, and hands
 * it to ThirdActivity to be stored.
 */
public class CollageActivity extends Activity {
    /**
     * Side of one grid cell in pixels; MainActivity decodes the photos at 500 px.
     */
    static final int CELL = 500;
    Bitmap collage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage);
        ImageView collageImage = findViewById(R.id.collage_image);

        // A failed decode left a null entry in tempBitmap; it is skipped.
        ArrayList<Bitmap> photos = new ArrayList<>();
        for (Bitmap b : MainActivity.tempBitmap) {
            if (b != null) photos.add(b);
        }
        if (photos.isEmpty()) {
            Toast.makeText(this, R.string.no_photo, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        collage = makeCollage(photos);
        collageImage.setImageBitmap(collage);

        findViewById(R.id.collage_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThirdActivity.bitmapdetail(collage);
                Intent intent = new Intent(CollageActivity.this, ThirdActivity.class);
                // As in Edit_Image, this screen closes once ThirdActivity returns.
                startActivityForResult(intent, 1001);
            }
        });
    }

    /**
     * cols = ceil(sqrt(n)) and rows = ceil(n / cols); each photo is scaled to fit its square
     * cell, keeping its aspect ratio, and centred on a white ground.
     */
    static Bitmap makeCollage(ArrayList<Bitmap> photos) {
        int n = photos.size();
        int cols = (int) Math.ceil(Math.sqrt(n));
        int rows = (n + cols - 1) / cols;
        Bitmap result = Bitmap.createBitmap(cols * CELL, rows * CELL, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        for (int i = 0; i < n; i++) {
            Bitmap b = photos.get(i);
            float scale = Math.min((float) CELL / b.getWidth(), (float) CELL / b.getHeight());
            float w = b.getWidth() * scale, h = b.getHeight() * scale;
            float left = (i % cols) * CELL + (CELL - w) / 2;
            float top = (i / cols) * CELL + (CELL - h) / 2;
            canvas.drawBitmap(b, null, new RectF(left, top, left + w, top + h), paint);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            finish();
        }
    }
}
