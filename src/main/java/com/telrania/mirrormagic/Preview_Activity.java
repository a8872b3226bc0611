package com.telrania.mirrormagic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.io.FileNotFoundException;

/**
 * Start screen of the photo flow: sends the user to CropActivity (which picks, crops and hands
 * the crop to NewErase), shows the erased cut-out that comes back, and goes on to Edit_Image.
 */
public class Preview_Activity extends Activity {
    /**
     * The cut-out read by Edit_Image; it is also put in Edit_Image.newImage.
     */
    public static Bitmap erasedimage;
    ImageView previewImage;
    Button pickButton, nextButton;
    boolean hasCutout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        previewImage = findViewById(R.id.preview_image);
        pickButton = findViewById(R.id.pick_photo);
        nextButton = findViewById(R.id.preview_next);

        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Preview_Activity.this, CropActivity.class), 1);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Preview_Activity.this, Edit_Image.class));
                finish();
            }
        });

        // The first start goes straight on to picking and cropping a photo.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Preview_Activity.this, CropActivity.class), 1);
        }
    }

    /**
     * CropActivity passes on NewErase's result: code 2 with "erase_image", the file Uri string of
     * the cut-out PNG. Anything else before a cut-out was shown returns to the home screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 2 && data != null) {
            try {
                Uri uri = Uri.parse(data.getStringExtra("erase_image"));
                erasedimage = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
                Edit_Image.newImage = erasedimage;
                previewImage.setImageBitmap(erasedimage);
                nextButton.setVisibility(View.VISIBLE);
                hasCutout = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else if (!hasCutout) {
            finish();
        }
    }
}
