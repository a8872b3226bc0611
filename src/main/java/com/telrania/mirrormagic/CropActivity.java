package com.telrania.mirrormagic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Picks one photo, lets the user drag a crop rectangle over it and hands the crop to NewErase.
 * NewErase's result (code 2 with "erase_image") is passed on to Preview_Activity.
 */
public class CropActivity extends Activity {
    /**
     * File Uri string of the cropped PNG, read by NewErase through the content resolver.
     */
    public static String newpath;
    ImageView cropImage;
    View cropOverlay;
    Bitmap photo;
    /**
     * The dragged rectangle in view coordinates; empty when none is drawn.
     */
    final RectF dragRect = new RectF();
    float startX, startY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        cropImage = findViewById(R.id.crop_image);

        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
        // Lies over the ImageView at the same size, so both share view coordinates.
        cropOverlay = new View(this) {
            @Override
            protected void onDraw(Canvas canvas) {
                canvas.drawRect(dragRect, paint);
            }
        };
        cropOverlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startX = event.getX();
                    startY = event.getY();
                }
                dragRect.set(Math.min(startX, event.getX()), Math.min(startY, event.getY()),
                        Math.max(startX, event.getX()), Math.max(startY, event.getY()));
                v.invalidate();
                return true;
            }
        });
        ((FrameLayout) findViewById(R.id.crop_frame)).addView(cropOverlay);

        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });

        Intent intent = new Intent(CropActivity.this, AlbumSelectActivity.class);
        intent.putExtra("limit", 1);
        startActivityForResult(intent, 1);
    }

    void showPhoto(String path) {
        photo = BitmapFactory.decodeFile(path);
        cropImage.setImageBitmap(photo);
        dragRect.setEmpty();
        cropOverlay.invalidate();
    }

    /**
     * Maps the dragged rectangle from view to bitmap coordinates through the ImageView's image
     * matrix, crops the photo to it (the whole photo when none is drawn), writes the crop to a
     * PNG in the files dir (NewErase empties the cache dir when it closes) and opens NewErase.
     */
    void saveCrop() {
        Rect crop = new Rect(0, 0, photo.getWidth(), photo.getHeight());
        if (!dragRect.isEmpty()) {
            RectF r = new RectF(dragRect);
            Matrix inverse = new Matrix();
            cropImage.getImageMatrix().invert(inverse);
            inverse.mapRect(r);
            // The drawable may be density-scaled against the bitmap.
            float sx = (float) photo.getWidth() / cropImage.getDrawable().getIntrinsicWidth();
            float sy = (float) photo.getHeight() / cropImage.getDrawable().getIntrinsicHeight();
            Rect picked = new Rect(Math.round(r.left * sx), Math.round(r.top * sy),
                    Math.round(r.right * sx), Math.round(r.bottom * sy));
            // A rectangle outside the photo, or under a pixel, keeps the whole photo.
            if (picked.intersect(crop) && !picked.isEmpty()) {
                crop = picked;
            }
        }
        Bitmap cropped = Bitmap.createBitmap(photo, crop.left, crop.top, crop.width(), crop.height());
        File file = new File(getFilesDir(), "crop.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        newpath = Uri.fromFile(file).toString();
        Intent intent = new Intent(CropActivity.this, NewErase.class);
        intent.putExtra("StringPath", file.getAbsolutePath());
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            ArrayList<Image> images = data == null ? null : data.<Image>getParcelableArrayListExtra("images");
            if (resultCode == RESULT_OK && images != null && !images.isEmpty()) {
                showPhoto(images.get(0).path);
            } else {
                finish();
            }
        } else if (requestCode == 2 && resultCode == 2) {
            // Backing out of NewErase stays here, so the photo can be cropped again.
            setResult(2, data);
            finish();
        }
    }
}
