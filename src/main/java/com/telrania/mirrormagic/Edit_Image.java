/*
 * Builds a landscape editor that repeats the cut-out bitmap from Preview_Activity, trimmed of its
 * transparent border, into a layout of two to seven copies on the hidden screen view. It then
 * captures that view into moveImage, which sits over a background image. setBackground and
 * setImage each take a position number: the first changes the background, the second rebuilds the
 * copies. Every rebuild ends in flippy or noflippy, which set each copy's Y rotation and queue a
 * SaveImage whose onPostExecute takes the new capture. Background position 0 requests an
 * interstitial and opens an album picker; its result (request 2000) goes through
 * getImageOrientationBitmap, getAspectRatio and getResizedOriginalBitmap in that order. Request
 * 100 swaps in a new cut-out, and the save button captures container for ThirdActivity, finishing
 * this activity when request 1001 returns.
 */
package com.telrania.mirrormagic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.telrania.mirrormagic.multitouch_utils.MultiTouchListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The activity is also the interstitial's listener; of those callbacks only onAdLoaded acts,
 * showing the ad once it has loaded.
 */
public class Edit_Image extends Activity implements InterstitialAdListener {

    /**
     * Scratch parameters for placing copies; every placement assigns a new instance before
     * addView, so no two views share one object.
     */
    RelativeLayout.LayoutParams layoutParams;

    /**
     * The four toolbar buttons. Each click listener repaints all four with activeColor or
     * deactiveColor, so at most one is highlighted and the save button leaves none highlighted.
     */
    ImageView backImage, savebtn, flipbtn, framebtn, backgroundbtn;
    /**
     * Panels holding the frame list (mirrorlayout) and the background list (backlayout); this
     * class only switches them between VISIBLE and INVISIBLE, so they keep their space in the
     * layout.
     */
    LinearLayout mirrorlayout, backlayout;
    /**
     * Static, and assigned in this class only by request 100 in onActivityResult; layout 23 reads
     * it.
     */
    static Bitmap newImage;
    /**
     * Rotation matrices, rebuilt from scratch by layouts 22 and 23 before each use; layout 26
     * rebuilds matrix alone.
     */
    Matrix matrix, matrix1;
    RecyclerView backgroundImageRecycle, mirrorImageRecycle;
    /**
     * Integer copies of backArray and mirrorArray, in the same order, handed to the two adapters.
     */
    ArrayList<Integer> arrayList1, arrayList2;
    MyAdapter myAdapter1, myAdapter2;
    /**
     * One listener instance, attached only to moveImage, so only the capture responds to touch
     * gestures.
     */
    MultiTouchListener mtl;
    /**
     * screen holds the copies and is the view SaveImage captures; container is the view the save
     * button captures.
     */
    RelativeLayout container, screen;
    LayoutInflater inflater;
    /**
     * Close bars shown with their panel by the background and frame buttons and set GONE when the
     * panel closes or save is pressed.
     */
    LinearLayout removeMirror, removeBack;
    /**
     * Close buttons that hide their panel together with their own bar.
     */
    ImageButton removeButtonMirror, removeButtonBack;
    /**
     * Shown when moveImage is tapped and hidden by the background, frame and flip buttons; the
     * save button leaves it as it is.
     */
    SeekBar imageSeekBar;
    /**
     * Written by getImageOrientationBitmap; onActivityResult reads this field, not the returned
     * value, when it checks for 90 or 270.
     */
    float roatation;
    /**
     * Labels coloured in step with the four toolbar icons.
     */
    TextView savetxt, fliptxt, frametxt, bgtxt;
    /**
     * 27 drawable ids for the background list: a gallery entry, thumbnails 7 to 31 and a final
     * trans entry.
     */
    int[] backArray = new int[]{
            R.drawable.gallery,
            R.drawable.thumb7,
            R.drawable.thumb8,
            R.drawable.thumb9,
            R.drawable.thumb10,
            R.drawable.thumb11,
            R.drawable.thumb12,
            R.drawable.thumb13,
            R.drawable.thumb14,
            R.drawable.thumb15,
            R.drawable.thumb16,
            R.drawable.thumb17,
            R.drawable.thumb18,
            R.drawable.thumb19,
            R.drawable.thumb20,
            R.drawable.thumb21,
            R.drawable.thumb22,
            R.drawable.thumb23,
            R.drawable.thumb24,
            R.drawable.thumb25,
            R.drawable.thumb26,
            R.drawable.thumb27,
            R.drawable.thumb28,
            R.drawable.thumb29,
            R.drawable.thumb30,
            R.drawable.thumb31,
            R.drawable.trans
    };
    /**
     * 29 drawable ids for the frame list, with bgthumb25 to bgthumb28 placed before bgthumb1 to
     * bgthumb24 and trans last.
     */
    int[] mirrorArray = {R.drawable.bgthumb25,
            R.drawable.bgthumb26,
            R.drawable.bgthumb27,
            R.drawable.bgthumb28,

            R.drawable.bgthumb1,
            R.drawable.bgthumb2,
            R.drawable.bgthumb3,
            R.drawable.bgthumb4,

            R.drawable.bgthumb5,
            R.drawable.bgthumb6,
            R.drawable.bgthumb7,
            R.drawable.bgthumb8,

            R.drawable.bgthumb9,
            R.drawable.bgthumb10,
            R.drawable.bgthumb11,
            R.drawable.bgthumb12,

            R.drawable.bgthumb13,
            R.drawable.bgthumb14,
            R.drawable.bgthumb15,
            R.drawable.bgthumb16,

            R.drawable.bgthumb17,
            R.drawable.bgthumb18,
            R.drawable.bgthumb19,
            R.drawable.bgthumb20,

            R.drawable.bgthumb21,
            R.drawable.bgthumb22,
            R.drawable.bgthumb23,
            R.drawable.bgthumb24,
            R.drawable.trans
    };
    /**
     * Base copy size that every layout derives from. It is the trimmed image size, three quarters
     * of it on tablets, or after request 100 the new image's own size.
     */
    int image_width, image_height;
    /**
     * Static; the background button sets 1 and the frame button 2, while flip and save leave it
     * unchanged.
     */
    static int selectedbtn;
    int activeColor;
    int deactiveColor;
    /**
     * Copied from image_width and image_height by layouts 0, 1, 3 to 6, 8 to 12 and 28 and by
     * touchActive; every other layout keeps the last values.
     */
    int newwidth, newheight;
    /**
     * first is true only after layout 24 and third only after layout 23; they select the
     * alternating branches for counts 2 and 3 in flippy and noflippy. countbtn is true while flip
     * is on, so each new layout reapplies the mirroring.
     */
    boolean first, third, countbtn;
    /**
     * Flip toggle: 0 means the next press mirrors, 1 means it restores.
     */
    int increase = 0;
    /**
     * Static; setBackground sets it to false on every call, whichever position it gets.
     */
    static Boolean gallery;
    /**
     * Rotation in degrees taken from the picked file's EXIF tag and passed to postRotate in
     * getResizedOriginalBitmap.
     */
    float orientation;
    /**
     * Target decode size from getAspectRatio. land or port is set to 1 for the ratio branch taken,
     * and both flags are reset to 0 on each call.
     */
    int imagwidth, imageheight, land = 0, port = 0;
    /**
     * The cut-out drawn in every copy; set in onCreate and replaced when a request 100 result
     * arrives.
     */
    Bitmap resultImage;
    /**
     * Layout number that the request 100 branch passes to setImage, so the copies are rebuilt in
     * that layout with the new image.
     */
    int setpositon;
    /**
     * Replaced by each facebookfullAdd call; onAdLoaded shows whichever instance is current.
     */
    private InterstitialAd fbinterstitial;
    /**
     * moveImage comes from the layout and shows the capture; image1 to image7 are the copies, and
     * every setImage case replaces them with new views.
     */
    ImageView moveImage, image1, image2, image3, image4, image5, image6, image7;
    /**
     * Number of copies the current layout placed, from 2 to 7. It is passed to flippy and noflippy
     * so they rotate exactly those views.
     */
    int noimage;


    // Crops away the transparent border around the image.
    public static Bitmap TrimBitmap(Bitmap thisimg) {

        int imageHeight = thisimg.getHeight();
        int imageWidth = thisimg.getWidth();

        // Each bound uses -1 to mean "not found yet". The outer loop keeps going only while the
        // bound is still -1, and the inner loop stops at the first non-transparent pixel. Each scan
        // may visit every pixel, so cost grows with width times height.
        int smallX = -1;
        for (int x = 0; x < imageWidth && smallX == -1; x++) {
            for (int y = 0; y < imageHeight; y++) {
                // Only a pixel whose whole ARGB value is 0 counts as empty, because
                // Color.TRANSPARENT is 0. A pixel with alpha 0 but colour bits set still counts as
                // content and is kept.
                if (thisimg.getPixel(x, y) != Color.TRANSPARENT) {
                    smallX = x;
                    break;
                }
            }
        }

        int largeX = -1;
        // The right edge is found the same way, scanning from the last column down; for content in
        // columns 10..50 this loop gives 50.
        for (int x = imageWidth - 1; x >= 0 && largeX == -1; x--) {
            for (int y = 0; y < imageHeight; y++) {
                if (thisimg.getPixel(x, y) != Color.TRANSPARENT) {
                    largeX = x;
                    break;
                }
            }
        }

        int smallY = -1;
        // The top and bottom edges scan rows instead of columns, which completes the bounding box
        // of all content pixels.
        for (int y = 0; y < imageHeight && smallY == -1; y++) {
            for (int x = 0; x < imageWidth; x++) {
                if (thisimg.getPixel(x, y) != Color.TRANSPARENT) {
                    smallY = y;
                    break;
                }
            }
        }

        int largeY = -1;
        for (int y = imageHeight - 1; y >= 0 && largeY == -1; y--) {
            for (int x = 0; x < imageWidth; x++) {
                if (thisimg.getPixel(x, y) != Color.TRANSPARENT) {
                    largeY = y;
                    break;
                }
            }
        }

        // The crop is largeX - smallX + 1 wide and largeY - smallY + 1 high; content in columns
        // 10..50 gives x 10 and width 41. An all-transparent bitmap leaves every bound at -1 and
        // is returned as it is.
        if (smallX == -1) return thisimg;
        // Reached only when some pixel has content. In that case all four scans found a bound, so
        // none of the other three is -1 here.
        return Bitmap.createBitmap(thisimg, smallX, smallY, largeX - smallX + 1, largeY - smallY + 1);
    }

    /**
     * Sets up the editor in a fixed order: window flags and views, then the trimmed image and its
     * base size, the two thumbnail lists, the default background and copies, and last the click
     * listeners. Everything after the image check depends on resultImage, so the method returns as
     * soon as it is missing.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The window goes full screen and the orientation is locked to landscape before the
        // content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_edit_image);
        MainActivity.touchClick = true;

        savebtn = findViewById(R.id.move);
        flipbtn = findViewById(R.id.flip);
        framebtn = findViewById(R.id.frame);
        backgroundbtn = findViewById(R.id.background_image);
        removeMirror = findViewById(R.id.remove_mirror);
        removeBack = findViewById(R.id.remove_back);
        removeButtonMirror = findViewById(R.id.remove_button_mirror);
        removeButtonBack = findViewById(R.id.remove_button_back);
        imageSeekBar = findViewById(R.id.imageSeekBar);

        // Both colours are read once here; every toolbar listener applies one or the other to
        // icons through setColorFilter and to labels through setTextColor.
        activeColor = getResources().getColor(R.color.magenta);
        deactiveColor = getResources().getColor(R.color.white);

        // Placeholder copies, so the image fields are never null. setImage(24) below replaces them
        // before touchActive reuses them.
        image1 = new ImageView(this);
        image2 = new ImageView(this);
        image3 = new ImageView(this);
        image4 = new ImageView(this);
        image5 = new ImageView(this);
        image6 = new ImageView(this);
        image7 = new ImageView(this);
        // Both panels keep the visibility the layout file gives them until a toolbar button
        // changes it.
        backlayout = findViewById(R.id.backgroundLayout);
        mirrorlayout = findViewById(R.id.mirrorLayout);
        container =  findViewById(R.id.container);
        backImage =  findViewById(R.id.background);
        screen = findViewById(R.id.screen);
        moveImage = findViewById(R.id.moveImage);
        inflater = LayoutInflater.from(this);
        // Touch gestures on the capture go to MultiTouchListener; the copies on screen get no
        // touch handling in this class.
        mtl = new MultiTouchListener();
        moveImage.setOnTouchListener(mtl);

        savetxt = findViewById(R.id.savetxt);
        fliptxt = findViewById(R.id.fliptxt);
        frametxt = findViewById(R.id.frametxt);
        bgtxt = findViewById(R.id.bgtxt);


        // The erased image is read from a static field of Preview_Activity and trimmed, so layouts
        // measure only the visible content. A 600x500 bitmap whose content spans 400x300 gives a
        // 400x300 resultImage.
        if (Preview_Activity.erasedimage != null) {
            resultImage = Preview_Activity.erasedimage;
            resultImage = TrimBitmap(resultImage);

        } else
        {
            // finish() does not stop this method, hence the return that follows; without it the
            // code below would read a null resultImage.
            finish();
            Toast.makeText(this, "Image Recycled", Toast.LENGTH_SHORT).show();
            return;
        }

        // Large and xlarge screens use three quarters of the trimmed size. The multiplication
        // happens before the division, so 401x301 becomes 1203/4 by 903/4, that is 300x225.
        if (isTablet(this)) {

            image_width = (resultImage.getWidth()) * 3 / 4;
            image_height = (resultImage.getHeight()) * 3 / 4;

        } else {

            image_width = resultImage.getWidth();
            image_height = resultImage.getHeight();
        }
        backgroundImageRecycle = findViewById(R.id.backgroundImageRecycle);
        // Both thumbnail lists scroll horizontally, and each uses MyAdapter over its own id list.
        backgroundImageRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        arrayList1 = new ArrayList<>();
        arrayList1.clear();
        for (int i : backArray) {
            arrayList1.add(i);
        }
        myAdapter1 = new MyAdapter(this, arrayList1);
        backgroundImageRecycle.setAdapter(myAdapter1);

        mirrorImageRecycle = findViewById(R.id.mirrorImageRecycle);
        mirrorImageRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        arrayList2 = new ArrayList<>();
        arrayList2.clear();
        for (int i : mirrorArray) {
            arrayList2.add(i);
        }
        myAdapter2 = new MyAdapter(this, arrayList2);
        mirrorImageRecycle.setAdapter(myAdapter2);

        // Initial state: background position 1 shows back7 and sets gallery to false.
        setBackground(1);
        // Builds the two-copy layout 24 first, which also creates fresh image1 to image7.
        setImage(24);
        // touchActive then clears screen and lays out seven fading copies with those same views,
        // so the editor starts with noimage 7 and first false. Each of the two calls queues a
        // SaveImage, and both wait for the first layout pass before capturing.
        touchActive();


        // Tapping the capture shows the opacity seek bar; only the background, frame and flip
        // buttons hide it again.
        moveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageSeekBar.setVisibility(View.VISIBLE);

            }
        });

        imageSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress of 150 or less is ignored, so moving the bar below 151 leaves moveImage
                // at the last value above 150. The progress value is passed to setAlpha unchanged.
                if (progress > 150)
                    moveImage.setAlpha(progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Selects the background panel. It highlights this button and its label, shows the
        // background list with its close bar, and hides the frame list, its bar and the seek bar.
        backgroundbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedbtn = 1;
                backgroundbtn.setColorFilter(activeColor);
                framebtn.setColorFilter(deactiveColor);
                flipbtn.setColorFilter(deactiveColor);
                savebtn.setColorFilter(deactiveColor);

                bgtxt.setTextColor(activeColor);
                frametxt.setTextColor(deactiveColor);
                fliptxt.setTextColor(deactiveColor);
                savetxt.setTextColor(deactiveColor);
                // The seek bar belongs to moveImage, so opening a panel hides it.
                imageSeekBar.setVisibility(View.GONE);
                removeBack.setVisibility(View.VISIBLE);
                removeMirror.setVisibility(View.GONE);

                // The visibility checks only move between VISIBLE and INVISIBLE, so a panel that
                // is GONE is left untouched.
                if (backlayout.getVisibility() == View.INVISIBLE)
                    backlayout.setVisibility(View.VISIBLE);
                // The frame list is hidden only if it is currently visible.
                if (mirrorlayout.getVisibility() == View.VISIBLE)
                    mirrorlayout.setVisibility(View.INVISIBLE);
            }
        });

        // Closing hides the panel but keeps selectedbtn at 1 and the background button
        // highlighted.
        removeButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backlayout.setVisibility(View.INVISIBLE);
                removeBack.setVisibility(View.GONE);
            }
        });


        // Same steps as the background listener, with the roles of the two panels and bars swapped
        // and selectedbtn set to 2.
        framebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedbtn = 2;
                backgroundbtn.setColorFilter(deactiveColor);
                framebtn.setColorFilter(activeColor);
                flipbtn.setColorFilter(deactiveColor);
                savebtn.setColorFilter(deactiveColor);

                bgtxt.setTextColor(deactiveColor);
                frametxt.setTextColor(activeColor);
                fliptxt.setTextColor(deactiveColor);
                savetxt.setTextColor(deactiveColor);
                imageSeekBar.setVisibility(View.GONE);
                removeBack.setVisibility(View.GONE);
                removeMirror.setVisibility(View.VISIBLE);
                if (backlayout.getVisibility() == View.VISIBLE)
                    backlayout.setVisibility(View.INVISIBLE);
                if (mirrorlayout.getVisibility() == View.INVISIBLE)
                    mirrorlayout.setVisibility(View.VISIBLE);

            }
        });

        removeButtonMirror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing hides the panel but keeps selectedbtn at 2 and the frame button
                // highlighted.
                mirrorlayout.setVisibility(View.INVISIBLE);
                removeMirror.setVisibility(View.GONE);

            }
        });


        // Highlights flip without changing selectedbtn or the open panels.
        flipbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                backgroundbtn.setColorFilter(deactiveColor);
                framebtn.setColorFilter(deactiveColor);
                flipbtn.setColorFilter(activeColor);
                savebtn.setColorFilter(deactiveColor);

                bgtxt.setTextColor(deactiveColor);
                frametxt.setTextColor(deactiveColor);
                fliptxt.setTextColor(activeColor);
                savetxt.setTextColor(deactiveColor);

                imageSeekBar.setVisibility(View.GONE);

                // increase alternates between 0 and 1: the first press mirrors the current copies
                // through flippy, and the next restores them through noflippy. countbtn records
                // the state for setImage, whose cases end by calling the matching method.
                if (increase == 0) {
                    countbtn = true;

                    // noimage decides how many copies are rotated; the new capture is queued
                    // inside flippy itself.
                    flippy(noimage);

                    increase = increase + 1;
                } else {
                    countbtn = false;

                    noflippy(noimage);
                    increase = 0;
                }
            }
        });

        // Closes both panels and clears every highlight before capturing container, then passes
        // the capture on to ThirdActivity.
        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mirrorlayout.getVisibility() == View.VISIBLE)
                    mirrorlayout.setVisibility(View.INVISIBLE);
                if (backlayout.getVisibility() == View.VISIBLE)
                    backlayout.setVisibility(View.INVISIBLE);
                backlayout.setVisibility(View.INVISIBLE);
                removeBack.setVisibility(View.GONE);
                mirrorlayout.setVisibility(View.INVISIBLE);
                removeMirror.setVisibility(View.GONE);

                backgroundbtn.setColorFilter(deactiveColor);
                framebtn.setColorFilter(deactiveColor);
                flipbtn.setColorFilter(deactiveColor);
                savebtn.setColorFilter(deactiveColor);


                bgtxt.setTextColor(deactiveColor);
                frametxt.setTextColor(deactiveColor);
                fliptxt.setTextColor(deactiveColor);
                savetxt.setTextColor(deactiveColor);

                // The capture comes from container's drawing cache; Bitmap.createBitmap runs
                // before destroyDrawingCache releases it.
                container.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(container.getDrawingCache());
                // The bitmap reaches ThirdActivity through a static method, before that activity
                // is started.
                ThirdActivity.bitmapdetail(bitmap);
                Intent intent = new Intent(Edit_Image.this, ThirdActivity.class);
                // Request 1001: onActivityResult finishes this activity when ThirdActivity
                // returns, whatever its result code.
                startActivityForResult(intent, 1001);
                container.destroyDrawingCache();
            }
        });
    }



    /**
     * Reads only the file's bounds and derives a target size that keeps its aspect ratio:
     * landscape files get width 350, all others height 500. A 4000x3000 file gives ratio 1.333 and
     * a 350x262 target with land 1. A 3000x4000 file gives ratio 0.75 and 375x500 with port 1.
     */
    private void getAspectRatio(String imagePath) {
        float imageWidth;
        float imageHeight;

        // Both flags are cleared first, so only the branch taken below is marked.
        land = 0;
        port = 0;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        float aspectRatio = (float) options.outWidth / options.outHeight;
        // A square file has a ratio of exactly 1 and takes the portrait branch, giving 500x500.
        if (aspectRatio > 1) {
            land = 1;
            imageWidth = 350;
            imageHeight = imageWidth / aspectRatio;

        } else {
            port = 1;
            imageHeight = 500;
            imageWidth = imageHeight * aspectRatio;
        }

        // The cast truncates, so 262.5 becomes 262.
        imagwidth = (int) imageWidth;
        imageheight = (int) imageHeight;

    }

    /**
     * Maps the EXIF orientation tag to 90, 180 or 270 degrees. Any other tag, including the
     * mirrored ones, gives 0, and so does a failed read. The result is also left in roatation.
     */
    private float getImageOrientationBitmap(String imagePath) {
        ExifInterface exif;
        // Reset first, so a failed read cannot leave the previous file's rotation behind.
        roatation = 0;

        try {
            exif = new ExifInterface(imagePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                roatation = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                roatation = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                roatation = 270;
            }

        } catch (IOException e) {
            // On an unreadable file the method falls through and returns the 0 set above.
            e.printStackTrace();
        }

        return roatation;
    }

    /**
     * Decodes the picked file at imagwidth x imageheight and rotates it by the orientation field.
     * getAspectRatio and getImageOrientationBitmap must both run first because they supply those
     * inputs. Returns null if the file cannot be opened or read; other decode errors propagate to
     * the caller.
     */
    private Bitmap getResizedOriginalBitmap(String imagePath) {
        Bitmap bitmap;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass decodes only the header to get the full size. It uses its own stream,
            // which is closed before the pixel pass opens a second one.
            options.inJustDecodeBounds = true;
            FileInputStream boundsStream = new FileInputStream(imagePath);
            BitmapFactory.decodeStream(boundsStream, null, options);
            boundsStream.close();
            int sampleSize = 1, width = options.outWidth, height = options.outHeight;
            // The targets come from getAspectRatio. Only the width drives the sample size; the
            // height is halved in step with it.
            int scaleWidth = imagwidth, scaleHeight = imageheight;

            // Halves while half the width still exceeds the target. For 4000x3000 and a target
            // width of 350, the halved widths 2000, 1000 and 500 all exceed it, so sampleSize ends
            // at 8 with width 500 and height 375. A file at most twice the target width keeps
            // sampleSize 1.
            while ((width / 2) > scaleWidth) {
                width /= 2;
                height /= 2;
                sampleSize *= 2;
            }
            // The second pass decodes pixels at that sample size in ARGB_8888 with no density
            // scaling, so the only resizing left is the matrix below.
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inSampleSize = sampleSize;
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            FileInputStream pixelStream = new FileInputStream(imagePath);
            Bitmap sampledSrcBitmap = BitmapFactory.decodeStream(pixelStream, null, options);
            pixelStream.close();
            Matrix matrix = new Matrix();
            // The scale factors come from the halved width and height computed above, not from the
            // decoded bitmap's size: 350/500 = 0.7 and 262/375 ≈ 0.699.
            float scaleWidth1 = ((float) scaleWidth) / width;
            float scaleHeight1 = ((float) scaleHeight) / height;
            matrix.postScale(scaleWidth1, scaleHeight1);
            // Rotation is applied after scaling. From the picker path it is 0 or 180, since 90 and
            // 270 are turned away before this method is called.
            matrix.postRotate(orientation);
            // The filtered createBitmap produces the final bitmap from the whole sampled image,
            // for example about 350x262 from 500x375.
            bitmap = Bitmap.createBitmap(sampledSrcBitmap, 0, 0, sampledSrcBitmap.getWidth(), sampledSrcBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            // Only errors from opening, reading or closing a stream land here, and they give null.
            e.printStackTrace();
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * Handles three request codes independently: 2000 for the album picker, 100 for a new cut-out
     * and 1001 for the save screen. The result code is not read in any branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2000) {
            // Any failure in the picker branch, such as null data after a cancel or an empty list,
            // is caught below and leaves the background unchanged.
            try {
                ArrayList<Image> images = data.getParcelableArrayListExtra("images");
                String imagePath = images.get(0).path;
                // The orientation must be read before getResizedOriginalBitmap runs, since that
                // method rotates by the orientation field.
                orientation = getImageOrientationBitmap(imagePath);
                getAspectRatio(imagePath);

                // A 90 or 270 degree tag, which turns the picture upright, or a non-landscape
                // ratio is turned away; a 180 tag goes on to the landscape check.
                if (roatation != 90 && roatation != 270) {
                    if (land == 1) {
                        // land is cleared once it has been used; getAspectRatio also resets it on
                        // its next call.
                        land = 0;
                        Bitmap bitmapress = getResizedOriginalBitmap(imagePath);
                        // The decoded bitmap replaces whatever background setBackground last set.
                        backImage.setImageBitmap(bitmapress);
                    } else {
                        Toast.makeText(Edit_Image.this, "Plz Select the Landscape image ", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(Edit_Image.this, "Plz Select the Landscape image ", Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        // The new image replaces resultImage at its stored size. Unlike in onCreate, it is neither
        // trimmed nor reduced to three quarters on tablets. It is also kept in the static
        // newImage, which layout 23 reads.
        if (requestCode==100 && data!=null) {

            String inputImagePath = data.getStringExtra("erasedimage");
            newImage = PixtorUtils.loadImageFromStorage(inputImagePath, "erasedimage");

            int img_width = newImage.getWidth();
            int img_height = newImage.getHeight();
            // The base size now follows the new image, so every layout built after this uses its
            // width and height.
            resultImage = Bitmap.createScaledBitmap(newImage, img_width, img_height, true);
            image_width = resultImage.getWidth();
            image_height = resultImage.getHeight();
            // Rebuilds the copies in layout setpositon; through flippy or noflippy this also
            // refreshes the capture.
            setImage(setpositon);
        }
        // Reached when the save screen returns; this activity then closes as well.
        if(requestCode==1001)
        {
            finish();
        }

    }

    /**
     * Load errors are ignored; the picker that setBackground opens alongside the ad request is not
     * affected.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    /**
     * Shows the current interstitial as soon as loading completes.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        fbinterstitial.show();
    }

    /**
     * Click, impression, display and dismiss events are not handled.
     */
    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    // Renders the mirror layout into a bitmap shown on the movable image.
    @SuppressLint("StaticFieldLeak")
    public class SaveImage extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * No work is done here. The task only serves to run onPostExecute on the main thread after
         * the method that queued it has returned.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        /**
         * Runs on the main thread after the flippy or noflippy call that queued it has returned,
         * so by then screen has already been set back to INVISIBLE. The bitmap built from screen's
         * drawing cache becomes moveImage's content. Before the first layout pass screen has no
         * size and so no drawing cache; the snapshots queued from onCreate then wait for that pass.
         */
        @Override
        protected void onPostExecute(final Void aVoid) {
            super.onPostExecute(aVoid);
            if (!screen.isLaidOut()) {
                // Retries by posting the same call to screen's message queue, and keeps doing so
                // until screen has been laid out.
                screen.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(aVoid);
                    }
                });
                return;
            }
            // The drawing cache is enabled just before reading it; the bitmap is made from it
            // before destroyDrawingCache releases it.
            screen.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(screen.getDrawingCache());

            // The cache is destroyed only after the bitmap has been set on moveImage.
            if (bitmap != null) {
                moveImage.setImageBitmap(bitmap);
                screen.destroyDrawingCache();
            }
        }
    }


    /**
     * Mirrors b top to bottom: preScale(1, -1) inverts the y axis.
     */
    public Bitmap FlipVertically(Bitmap b) {
        int w = b.getWidth();
        int h = b.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(1f, -1f);
        // The size is kept: a 370x270 bitmap comes back as 370x270 with its rows in reverse order.
        return Bitmap.createBitmap(b, 0, 0, w, h, matrix, true);

    }

    /**
     * Starts loading a new interstitial each time background position 0 is chosen. This activity
     * is its listener, so onAdLoaded shows it.
     */
    public void facebookfullAdd() {
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        fbinterstitial = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        fbinterstitial.setAdListener(this);
        fbinterstitial.loadAd();
    }

    /**
     * Mirrors the copies by setting rotationY to 180, then queues a SaveImage to capture screen
     * again. screen is switched to VISIBLE while the rotations are set and the task is queued, and
     * back to INVISIBLE before returning; a GONE screen stays GONE. A count outside 2 to 7 matches
     * no case, so nothing changes and no capture is queued.
     */
    public void flippy(int count) {
        switch (count) {
            // Two copies: layouts 24 to 27 place two copies, and first is set only by layout 24.
            case 2:

                // Layout 24: image1 turns and image2 is forced back to 0, so the pair faces
                // opposite ways whatever their earlier rotations were.
                if (first) {
                    if (screen.getVisibility() == View.INVISIBLE) {
                        screen.setVisibility(View.VISIBLE);
                    }
                    image1.setRotationY(180);
                    image2.setRotationY(0);


                    new SaveImage().execute();
                    screen.setVisibility(View.INVISIBLE);
                } else {
                    if (screen.getVisibility() == View.INVISIBLE) {
                        screen.setVisibility(View.VISIBLE);
                    }

                    // Layouts 25 to 27 mirror both copies.
                    image1.setRotationY(180);
                    image2.setRotationY(180);
                    new SaveImage().execute();
                    screen.setVisibility(View.INVISIBLE);

                }
                break;


            // Three copies: layouts 18 to 23 place three copies, and third is set only by layout
            // 23.
            case 3:
                if (third) {
                    if (screen.getVisibility() == View.INVISIBLE) {
                        screen.setVisibility(View.VISIBLE);
                    }
                    // Layout 23: image1 and image2 are forced to 0, so only image3 is mirrored.
                    image1.setRotationY(0);
                    image2.setRotationY(0);
                    image3.setRotationY(180);

                    new SaveImage().execute();
                    screen.setVisibility(View.INVISIBLE);
                } else {
                    if (screen.getVisibility() == View.INVISIBLE) {
                        screen.setVisibility(View.VISIBLE);
                    }

                    // Layouts 18 to 22 mirror all three copies.
                    image1.setRotationY(180);
                    image2.setRotationY(180);
                    image3.setRotationY(180);
                    new SaveImage().execute();
                    screen.setVisibility(View.INVISIBLE);
                }
                break;

            // Four to seven copies: every copy up to the count is mirrored, with no alternating
            // branch.
            case 4:
                if (screen.getVisibility() == View.INVISIBLE) {
                    screen.setVisibility(View.VISIBLE);
                }
                image1.setRotationY(180);
                image2.setRotationY(180);
                image3.setRotationY(180);
                image4.setRotationY(180);
                new SaveImage().execute();
                screen.setVisibility(View.INVISIBLE);
                break;

            // Layouts 6, 11, 14 and 15 place five copies, so image6 and image7 are not on screen
            // and are skipped.
            case 5:
                if (screen.getVisibility() == View.INVISIBLE) {
                    screen.setVisibility(View.VISIBLE);
                }
                image1.setRotationY(180);
                image2.setRotationY(180);
                image3.setRotationY(180);
                image4.setRotationY(180);
                image5.setRotationY(180);
                new SaveImage().execute();
                screen.setVisibility(View.INVISIBLE);
                break;

            // Only layout 8 places six copies.
            case 6:
                if (screen.getVisibility() == View.INVISIBLE) {
                    screen.setVisibility(View.VISIBLE);
                }
                image1.setRotationY(180);
                image2.setRotationY(180);
                image3.setRotationY(180);
                image4.setRotationY(180);
                image5.setRotationY(180);
                image6.setRotationY(180);
                new SaveImage().execute();
                screen.setVisibility(View.INVISIBLE);
                break;

            // Seven copies, placed by most layouts and by touchActive.
            case 7:
                if (screen.getVisibility() == View.INVISIBLE) {
                    screen.setVisibility(View.VISIBLE);
                }
                image1.setRotationY(180);
                image2.setRotationY(180);
                image3.setRotationY(180);
                image4.setRotationY(180);
                image5.setRotationY(180);
                image6.setRotationY(180);
                image7.setRotationY(180);
                new SaveImage().execute();
                screen.setVisibility(View.INVISIBLE);
                break;

        }
    }

    /**
     * True for the large and xlarge screen size classes; small and normal screens give false.
     */
    public boolean isTablet(Context context) {
        // screenLayout packs several fields, so the size class is masked out before it is
        // compared.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    /**
     * Inverse of flippy: sets rotationY back to 0 for the same copies and queues the same capture.
     * It handles visibility the same way and does nothing for counts outside 2 to 7.
     */
    public void noflippy(int count) {
        switch (count) {
            // With first set, the pair stays opposed, now with image2 mirrored instead of image1;
            // otherwise both copies face forward.
            case 2:

                if (first) {
                    if (screen.getVisibility() == View.INVISIBLE) {
                        screen.setVisibility(View.VISIBLE);
                    }
                    image1.setRotationY(0);
                    image2.setRotationY(180);


                    new SaveImage().execute();
                    screen.setVisibility(View.INVISIBLE);
                } else {
                    if (screen.getVisibility() == View.INVISIBLE) {
                        screen.setVisibility(View.VISIBLE);
                    }

                    image1.setRotationY(0);
                    image2.setRotationY(0);
                    new SaveImage().execute();
                    screen.setVisibility(View.INVISIBLE);

                }
                break;

            // With third set, image1 and image2 are mirrored and image3 faces forward, the reverse
            // of flippy; otherwise all three face forward.
            case 3:
                if (third) {
                    if (screen.getVisibility() == View.INVISIBLE) {
                        screen.setVisibility(View.VISIBLE);
                    }
                    image1.setRotationY(180);
                    image2.setRotationY(180);
                    image3.setRotationY(0);

                    new SaveImage().execute();
                    screen.setVisibility(View.INVISIBLE);
                } else {
                    if (screen.getVisibility() == View.INVISIBLE) {
                        screen.setVisibility(View.VISIBLE);
                    }

                    image1.setRotationY(0);
                    image2.setRotationY(0);
                    image3.setRotationY(0);
                    new SaveImage().execute();
                    screen.setVisibility(View.INVISIBLE);
                }
                break;

            // Four to seven copies all face forward again.
            case 4:
                if (screen.getVisibility() == View.INVISIBLE) {
                    screen.setVisibility(View.VISIBLE);
                }
                image1.setRotationY(0);
                image2.setRotationY(0);
                image3.setRotationY(0);
                image4.setRotationY(0);
                new SaveImage().execute();
                screen.setVisibility(View.INVISIBLE);
                break;

            case 5:
                if (screen.getVisibility() == View.INVISIBLE) {
                    screen.setVisibility(View.VISIBLE);
                }
                image1.setRotationY(0);
                image2.setRotationY(0);
                image3.setRotationY(0);
                image4.setRotationY(0);
                image5.setRotationY(0);
                new SaveImage().execute();
                screen.setVisibility(View.INVISIBLE);
                break;
            case 6:
                if (screen.getVisibility() == View.INVISIBLE) {
                    screen.setVisibility(View.VISIBLE);
                }
                image1.setRotationY(0);
                image2.setRotationY(0);
                image3.setRotationY(0);
                image4.setRotationY(0);
                image5.setRotationY(0);
                image6.setRotationY(0);
                new SaveImage().execute();
                screen.setVisibility(View.INVISIBLE);
                break;

            case 7:
                if (screen.getVisibility() == View.INVISIBLE) {
                    screen.setVisibility(View.VISIBLE);
                }
                image1.setRotationY(0);
                image2.setRotationY(0);
                image3.setRotationY(0);
                image4.setRotationY(0);
                image5.setRotationY(0);
                image6.setRotationY(0);
                image7.setRotationY(0);
                new SaveImage().execute();
                screen.setVisibility(View.INVISIBLE);
                break;
        }
    }


    /**
     * Asks before leaving. The dialog is not cancelable, so the back key and outside touches do
     * not dismiss it and one of the two buttons must be chosen.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage("Do you really want to exit?").setCancelable(false).setPositiveButton("Yes", new
                        DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // RESULT_OK is set for the caller before this activity finishes.
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        }

        ).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // No only closes the dialog and stays in the editor.
                        dialog.cancel();

                    }
                }
        );

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Position 0 opens the album picker, and positions 1 to 25 each show a fixed background
     * drawable. Any other position changes nothing except gallery.
     */
    public void setBackground(int position) {
        // gallery is reset on every call, whichever branch follows.
        gallery = false;
        switch (position) {
            case 0:
                // Requests an interstitial, then opens the picker limited to one image. The chosen
                // file arrives in onActivityResult as request 2000, where only landscape files are
                // accepted.
                facebookfullAdd();
                Intent intent = new Intent(this, AlbumSelectActivity.class);
                intent.putExtra("limit", 1);
                startActivityForResult(intent, 2000);
                break;

            // Position n shows back(n + 6): 1 gives back7 and 25 gives back31.
            case 1:
                backImage.setImageResource(R.drawable.back7);
                break;
            case 2:
                backImage.setImageResource(R.drawable.back8);
                break;
            case 3:
                backImage.setImageResource(R.drawable.back9);
                break;
            case 4:
                backImage.setImageResource(R.drawable.back10);
                break;
            case 5:
                backImage.setImageResource(R.drawable.back11);
                break;
            case 6:
                backImage.setImageResource(R.drawable.back12);
                break;
            case 7:
                backImage.setImageResource(R.drawable.back13);
                break;
            case 8:
                backImage.setImageResource(R.drawable.back14);
                break;
            case 9:
                backImage.setImageResource(R.drawable.back15);
                break;
            case 10:
                backImage.setImageResource(R.drawable.back16);
                break;
            case 11:
                backImage.setImageResource(R.drawable.back17);
                break;
            case 12:
                backImage.setImageResource(R.drawable.back18);
                break;
            case 13:
                backImage.setImageResource(R.drawable.back19);
                break;

            case 14:
                backImage.setImageResource(R.drawable.back20);
                break;
            case 15:
                backImage.setImageResource(R.drawable.back21);
                break;
            case 16:
                backImage.setImageResource(R.drawable.back22);
                break;
            case 17:
                backImage.setImageResource(R.drawable.back23);
                break;
            case 18:
                backImage.setImageResource(R.drawable.back24);
                break;
            case 19:
                backImage.setImageResource(R.drawable.back25);
                break;
            case 20:
                backImage.setImageResource(R.drawable.back26);
                break;
            case 21:
                backImage.setImageResource(R.drawable.back27);
                break;
            case 22:
                backImage.setImageResource(R.drawable.back28);
                break;
            case 23:
                backImage.setImageResource(R.drawable.back29);
                break;
            case 24:
                backImage.setImageResource(R.drawable.back30);
                break;
            case 25:
                backImage.setImageResource(R.drawable.back31);
                break;
        }
    }


    // Lays out the mirrored copies of the image for the chosen frame.
    public void setImage(int position) {
        // Each case clears screen, creates seven fresh ImageViews and sets noimage, first and
        // third. It then adds its copies with fixed sizes, margins and alphas derived from
        // image_width and image_height, and calls flippy or noflippy according to countbtn, which
        // queues a new capture. Views draw in the order they were added, so the last one is on
        // top. Sizes and margins are raw pixels, and a size of -1 or -2 would read as MATCH_PARENT
        // or WRAP_CONTENT. A position outside 0 to 28 changes nothing. The examples below assume a
        // 400x300 image.
        switch (position) {
            case 0:
                // Removes the previous layout's copies; the fresh views created next replace the
                // fields.
                if(screen.getParent()!=null)
                    screen.removeAllViews();
                // All seven views are recreated even when a layout uses fewer; the unused ones
                // stay unattached, and flippy never reaches them because noimage stops short of
                // them.
                image1 = new ImageView(this);
                image2 = new ImageView(this);
                image3 = new ImageView(this);
                image4 = new ImageView(this);
                image5 = new ImageView(this);
                image6 = new ImageView(this);
                image7 = new ImageView(this);
                // Layout 0: seven fully opaque copies that shrink by 20 px each, from image7 at
                // full size down to image1 and image2 at 100 px smaller, running from right to
                // left.
                noimage = 7;
                first = false;
                third = false;
                newwidth = image_width;
                newheight = image_height;


                // image1 is 300x200 at left 3 × 400 − 260 = 940, top 170. The others follow at
                // 800, 650, 490, 330 and 170, and image7 at 10.
                layoutParams = new RelativeLayout.LayoutParams(image_width - 100, image_height - 100);
                layoutParams.leftMargin = ((image_width + image_width + image_width) - 260);
                layoutParams.topMargin = 170;
                image1.setImageBitmap(resultImage);
                image1.setImageAlpha(255);
                screen.addView(image1, layoutParams);


                layoutParams = new RelativeLayout.LayoutParams(image_width - 100, image_height - 100);
                layoutParams.leftMargin = ((image_width + image_width) + image_width / 2 - 200);
                layoutParams.topMargin = 200;
                image2.setImageBitmap(resultImage);
                image2.setImageAlpha(255);
                screen.addView(image2, layoutParams);


                layoutParams = new RelativeLayout.LayoutParams(image_width - 80, image_height - 80);
                layoutParams.leftMargin = (image_width + image_width) - 150;
                layoutParams.topMargin = 225;
                image3.setImageBitmap(resultImage);
                image3.setImageAlpha(255);
                screen.addView(image3, layoutParams);


                layoutParams = new RelativeLayout.LayoutParams(image_width - 60, image_height - 60);
                layoutParams.leftMargin = (image_width + image_width / 2) - 110;
                layoutParams.topMargin = 260;
                image4.setImageBitmap(resultImage);
                image4.setImageAlpha(255);
                screen.addView(image4, layoutParams);


                layoutParams = new RelativeLayout.LayoutParams(image_width - 40, image_height - 40);
                layoutParams.leftMargin = image_width - 70;
                layoutParams.topMargin = 280;
                image5.setImageBitmap(resultImage);
                image5.setImageAlpha(255);
                screen.addView(image5, layoutParams);


                layoutParams = new RelativeLayout.LayoutParams(image_width - 20, image_height - 20);
                layoutParams.leftMargin = (image_width / 2) - 30;
                layoutParams.topMargin = 270;
                image6.setImageBitmap(resultImage);
                image6.setImageAlpha(255);
                screen.addView(image6, layoutParams);


                // image7, full size and added last, is drawn over all the others.
                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = 10;
                layoutParams.topMargin = 250;
                image7.setImageBitmap(resultImage);
                image7.setImageAlpha(255);
                screen.addView(image7, layoutParams);
                // Keeps the current flip state and refreshes the capture; every case ends this
                // way.
                if (countbtn) flippy(noimage);
                else noflippy(noimage);
                break;

            case 1:
                if(screen.getParent()!=null)
                    screen.removeAllViews();
                image1 = new ImageView(this);
                image2 = new ImageView(this);
                image3 = new ImageView(this);
                image4 = new ImageView(this);
                image5 = new ImageView(this);
                image6 = new ImageView(this);
                image7 = new ImageView(this);
                // Layout 1: the same sizes as layout 0 except that image6 is only 10 px smaller.
                // The tops fall from 270 for image1 to 100 for image6 and image7, so the row rises
                // toward the left. At width 400 the lefts are 940, 820, 670, 510, 350, 180 and 10.
                noimage = 7;
                first = false;
                third = false;
                newwidth = image_width;
                newheight = image_height;


                layoutParams = new RelativeLayout.LayoutParams(image_width - 100, image_height - 100);
                layoutParams.leftMargin = ((image_width + image_width + image_width) - 260);
                layoutParams.topMargin = 270;
                image1.setImageBitmap(resultImage);
                image1.setImageAlpha(255);
                screen.addView(image1, layoutParams);


                layoutParams = new RelativeLayout.LayoutParams(image_width - 100, image_height - 100);
                layoutParams.leftMargin = ((image_width + image_width) + image_width / 2 - 180);
                layoutParams.topMargin = 240;
                image2.setImageBitmap(resultImage);
                image2.setImageAlpha(255);
                screen.addView(image2, layoutParams);


                layoutParams = new RelativeLayout.LayoutParams(image_width - 80, image_height - 80);
                layoutParams.leftMargin = (image_width + image_width) - 130;
                layoutParams.topMargin = 180;
                image3.setImageBitmap(resultImage);
                image3.setImageAlpha(255);
                screen.addView(image3, layoutParams);


                layoutParams = new RelativeLayout.LayoutParams(image_width - 60, image_height - 60);
                layoutParams.leftMargin = (image_width + image_width / 2) - 90;
                layoutParams.topMargin = 140;
                image4.setImageBitmap(resultImage);
                image4.setImageAlpha(255);
                screen.addView(image4, layoutParams);


                layoutParams = new RelativeLayout.LayoutParams(image_width - 40, image_height - 40);
                layoutParams.leftMargin = image_width - 50;
                layoutParams.topMargin = 110;
                image5.setImageBitmap(resultImage);
                image5.setImageAlpha(255);
                screen.addView(image5, layoutParams);


                layoutParams = new RelativeLayout.LayoutParams(image_width - 10, image_height - 10);
                layoutParams.leftMargin = (image_width / 2) - 20;
                layoutParams.topMargin = 100;
                image6.setImageBitmap(resultImage);
                image6.setImageAlpha(255);
                screen.addView(image6, layoutParams);


                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = 10;
                layoutParams.topMargin = 100;
                image7.setImageBitmap(resultImage);
                image7.setImageAlpha(255);
                screen.addView(image7, layoutParams);
                if (countbtn) flippy(noimage);
                else noflippy(noimage);
                break;

            case 2:
                if(screen.getParent()!=null)
                    screen.removeAllViews();
                image1 = new ImageView(this);
                image2 = new ImageView(this);
                image3 = new ImageView(this);
                image4 = new ImageView(this);
                image5 = new ImageView(this);
                image6 = new ImageView(this);
                image7 = new ImageView(this);
                // Layout 2: every size is based on q = image_width * 3 / 4, which is 300 for width
                // 400. Two full-q copies at the outer edges, image6 at left 0 and image7 at 3q −
                // 50 = 850, frame smaller, fainter copies toward the middle. The smallest is
                // image1 at q + q/2 − 10 = 440, with alpha 150. newwidth and newheight are left
                // unchanged.
                noimage = 7;
                first = false;
                third = false;

                layoutParams = new RelativeLayout.LayoutParams(image_width * 3 / 4 - 90, image_height * 3 / 4 - 90);
                layoutParams.leftMargin = (image_width * 3 / 4) + ((image_width * 3 / 4) / 2) - 10;
                layoutParams.topMargin = 60;
                image1.setImageBitmap(resultImage);
                image1.setImageAlpha(150);
                screen.addView(image1, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width * 3 / 4 - 60, image_height * 3 / 4 - 60);
                layoutParams.leftMargin = (image_width * 3 / 4) + 10;
                layoutParams.topMargin = 40;
                image2.setImageBitmap(resultImage);
                image2.setImageAlpha(190);
                screen.addView(image2, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width * 3 / 4 - 60, image_height * 3 / 4 - 60);
                layoutParams.leftMargin = (image_width * 3 / 4) + (image_width * 3 / 4) - 40;
                layoutParams.topMargin = 40;
                image3.setImageBitmap(resultImage);
                image3.setImageAlpha(190);
                screen.addView(image3, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width * 3 / 4 - 30, image_height * 3 / 4 - 30);
                layoutParams.leftMargin = (image_width * 3 / 4) / 2;
                layoutParams.topMargin = 20;
                image4.setImageBitmap(resultImage);
                image4.setImageAlpha(230);
                screen.addView(image4, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width * 3 / 4 - 30, image_height * 3 / 4 - 30);
                layoutParams.leftMargin = (image_width * 3 / 4) + (image_width * 3 / 4) + ((image_width * 3 / 4) / 2) - 50;
                layoutParams.topMargin = 20;
                image5.setImageBitmap(resultImage);
                image5.setImageAlpha(230);
                screen.addView(image5, layoutParams);

                // image6 and image7, the only fully opaque copies, are added last, so they draw
                // over the five inner ones.
                layoutParams = new RelativeLayout.LayoutParams(image_width * 3 / 4, image_height * 3 / 4);
                layoutParams.leftMargin = 0;
                layoutParams.topMargin = 0;
                image6.setImageBitmap(resultImage);
                image6.setImageAlpha(255);
                screen.addView(image6, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width * 3 / 4, image_height * 3 / 4);
                layoutParams.leftMargin = (image_width * 3 / 4) + (image_width * 3 / 4) + (image_width * 3 / 4) - 50;
                layoutParams.topMargin = 0;
                image7.setImageBitmap(resultImage);
                image7.setImageAlpha(255);
                screen.addView(image7, layoutParams);
                if (countbtn) flippy(noimage);
                else noflippy(noimage);
                break;

            case 3:
                if(screen.getParent()!=null)
                    screen.removeAllViews();
                image1 = new ImageView(this);
                image2 = new ImageView(this);
                image3 = new ImageView(this);
                image4 = new ImageView(this);
                image5 = new ImageView(this);
                image6 = new ImageView(this);
                image7 = new ImageView(this);
                // Layout 3: similar in shape to layout 1 but added in reverse, image7 first. The
                // full-size copy sits at the right, at 3w − 220 (980 for width 400), under the
                // others, and the smallest, image1 at left 60, is drawn on top. The tops run 100,
                // 100, 100, 140, 180, 240, 270 from image7 to image1.
                noimage = 7;
                first = false;
                third = false;
                newwidth = image_width;
                newheight = image_height;


                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = ((image_width + image_width + image_width) - 220);
                layoutParams.topMargin = 100;
                image7.setImageBitmap(resultImage);
                image7.setImageAlpha(255);
                screen.addView(image7, layoutParams);


                layoutParams = new RelativeLayout.LayoutParams(image_width - 20, image_height - 20);
                layoutParams.leftMargin = ((image_width + image_width) + image_width / 2 - 180);
                layoutParams.topMargin = 100;
                image6.setImageBitmap(resultImage);
                image6.setImageAlpha(255);
                screen.addView(image6, layoutParams);


                layoutParams = new RelativeLayout.LayoutParams(image_width - 40, image_height - 40);
                layoutParams.leftMargin = (image_width + image_width) - 130;
                layoutParams.topMargin = 100;
                image5.setImageBitmap(resultImage);
                image5.setImageAlpha(255);
                screen.addView(image5, layoutParams);


                layoutParams = new RelativeLayout.LayoutParams(image_width - 60, image_height - 60);
                layoutParams.leftMargin = (image_width + image_width / 2) - 90;
                layoutParams.topMargin = 140;
                image4.setImageBitmap(resultImage);
                image4.setImageAlpha(255);
                screen.addView(image4, layoutParams);


                layoutParams = new RelativeLayout.LayoutParams(image_width - 80, image_height - 80);
                layoutParams.leftMargin = image_width - 50;
                layoutParams.topMargin = 180;
                image3.setImageBitmap(resultImage);
                image3.setImageAlpha(255);
                screen.addView(image3, layoutParams);


                layoutParams = new RelativeLayout.LayoutParams(image_width - 100, image_height - 100);
                layoutParams.leftMargin = (image_width / 2);
                layoutParams.topMargin = 240;
                image2.setImageBitmap(resultImage);
                image2.setImageAlpha(255);
                screen.addView(image2, layoutParams);


                layoutParams = new RelativeLayout.LayoutParams(image_width - 100, image_height - 100);
                layoutParams.leftMargin = 60;
                layoutParams.topMargin = 270;
                image1.setImageBitmap(resultImage);
                image1.setImageAlpha(255);
                screen.addView(image1, layoutParams);
                if (countbtn) flippy(noimage);
                else noflippy(noimage);
                break;

            case 4:
                if(screen.getParent()!=null)
                    screen.removeAllViews();
                image1 = new ImageView(this);
                image2 = new ImageView(this);
                image3 = new ImageView(this);
                image4 = new ImageView(this);
                image5 = new ImageView(this);
                image6 = new ImageView(this);
                image7 = new ImageView(this);
                // Layout 4: the same placement as touchActive. Seven copies whose alpha rises 40,
                // 70, 110, 150, 190, 230, 255 from image1, the smallest at the right, to image7,
                // full size at left 0, giving a fading trail.
                noimage = 7;
                first = false;
                third = false;

                layoutParams = new RelativeLayout.LayoutParams(image_width - 120, image_height - 120);
                layoutParams.leftMargin = (image_width + image_width + image_width) - 240;
                layoutParams.topMargin = 110;
                image1.setImageBitmap(resultImage);
                image1.setImageAlpha(40);
                screen.addView(image1, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width - 100, image_height - 100);
                layoutParams.leftMargin = (image_width + image_width) + image_width / 2 - 180;
                layoutParams.topMargin = 100;
                image2.setImageBitmap(resultImage);
                image2.setImageAlpha(70);
                screen.addView(image2, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width - 80, image_height - 80);
                layoutParams.leftMargin = (image_width + image_width) - 130;
                layoutParams.topMargin = 80;
                image3.setImageBitmap(resultImage);
                image3.setImageAlpha(110);
                screen.addView(image3, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width - 60, image_height - 60);
                layoutParams.leftMargin = (image_width + image_width / 2) - 90;
                layoutParams.topMargin = 80;
                image4.setImageBitmap(resultImage);
                image4.setImageAlpha(150);
                screen.addView(image4, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width - 40, image_height - 40);
                layoutParams.leftMargin = image_width - 50;
                layoutParams.topMargin = 110;
                image5.setImageBitmap(resultImage);
                image5.setImageAlpha(190);
                screen.addView(image5, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width - 20, image_height - 20);
                layoutParams.leftMargin = (image_width / 2) - 20;
                layoutParams.topMargin = 130;
                image6.setImageBitmap(resultImage);
                image6.setImageAlpha(230);
                screen.addView(image6, layoutParams);

                newwidth = image_width;
                newheight = image_height;
                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = 0;
                layoutParams.topMargin = 180;
                image7.setImageBitmap(resultImage);
                image7.setImageAlpha(255);
                screen.addView(image7, layoutParams);
                if (countbtn) flippy(noimage);
                else noflippy(noimage);
                break;

            case 5:
                if(screen.getParent()!=null)
                    screen.removeAllViews();
                image1 = new ImageView(this);
                image2 = new ImageView(this);
                image3 = new ImageView(this);
                image4 = new ImageView(this);
                image5 = new ImageView(this);
                image6 = new ImageView(this);
                image7 = new ImageView(this);
                // Layout 5: a symmetric fan around the full-size image7 at left w − 20. Pairs that
                // are 90, 60 and 30 px smaller sit to the left and right with alpha 150, 190 and
                // 230. At width 400 the pairs are at 0 and 880, 110 and 730, and 220 and 560, with
                // image7 at 380.
                noimage = 7;
                first = false;
                third = false;
                newwidth = image_width;
                newheight = image_height;


                layoutParams = new RelativeLayout.LayoutParams(image_width - 90, image_height - 90);
                layoutParams.leftMargin = (0);
                layoutParams.topMargin = 80;
                image1.setImageBitmap(resultImage);
                image1.setImageAlpha(150);
                screen.addView(image1, layoutParams);


                layoutParams = new RelativeLayout.LayoutParams(image_width - 90, image_height - 90);
                layoutParams.leftMargin = (image_width + image_width + image_width / 2) - 120;
                layoutParams.topMargin = 80;
                image2.setImageBitmap(resultImage);
                image2.setImageAlpha(150);
                screen.addView(image2, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width - 60, image_height - 60);
                layoutParams.leftMargin = (image_width) / 4 + 10;
                layoutParams.topMargin = 60;
                image3.setImageBitmap(resultImage);
                image3.setImageAlpha(190);
                screen.addView(image3, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width - 60, image_height - 60);
                layoutParams.leftMargin = (image_width + 10) + image_width - 80;
                layoutParams.topMargin = 60;
                image4.setImageBitmap(resultImage);
                image4.setImageAlpha(190);
                screen.addView(image4, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width - 30, image_height - 30);
                layoutParams.leftMargin = image_width / 2 + 20;
                layoutParams.topMargin = 40;
                image5.setImageBitmap(resultImage);
                image5.setImageAlpha(230);
                screen.addView(image5, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width - 30, image_height - 30);
                layoutParams.leftMargin = (image_width + image_width / 2) - 40;
                layoutParams.topMargin = 40;
                image6.setImageBitmap(resultImage);
                image6.setImageAlpha(230);
                screen.addView(image6, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = image_width - 20;
                layoutParams.topMargin = 20;
                image7.setImageBitmap(resultImage);
                image7.setImageAlpha(255);
                screen.addView(image7, layoutParams);
                if (countbtn) flippy(noimage);
                else noflippy(noimage);
                break;

            case 6:
                if(screen.getParent()!=null)
                    screen.removeAllViews();
                image1 = new ImageView(this);
                image2 = new ImageView(this);
                image3 = new ImageView(this);
                image4 = new ImageView(this);
                image5 = new ImageView(this);
                image6 = new ImageView(this);
                image7 = new ImageView(this);
                // Layout 6: five copies climbing to the right, each 30 px larger, 20 px higher and
                // more opaque than the one before. At width 400 the lefts are 0, 100, 200, 340 and
                // 510. Layout 11 is identical.
                noimage = 5;
                first = false;
                third = false;
                newwidth = image_width;
                newheight = image_height;

                layoutParams = new RelativeLayout.LayoutParams(image_width - 120, image_height - 120);
                layoutParams.leftMargin = (0);
                layoutParams.topMargin = 80;
                image1.setImageBitmap(resultImage);
                image1.setImageAlpha(110);
                screen.addView(image1, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width - 90, image_height - 90);
                layoutParams.leftMargin = image_width / 4;
                layoutParams.topMargin = 60;
                image2.setImageBitmap(resultImage);
                image2.setImageAlpha(150);
                screen.addView(image2, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width - 60, image_height - 60);
                layoutParams.leftMargin = image_width / 2;
                layoutParams.topMargin = 40;
                image3.setImageBitmap(resultImage);
                image3.setImageAlpha(190);
                screen.addView(image3, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width - 30, image_height - 30);
                layoutParams.leftMargin = image_width - 60;
                layoutParams.topMargin = 20;
                image4.setImageBitmap(resultImage);
                image4.setImageAlpha(230);
                screen.addView(image4, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = (image_width + image_width / 2) - 90;
                layoutParams.topMargin = 0;
                image5.setImageBitmap(resultImage);
                image5.setImageAlpha(255);
                screen.addView(image5, layoutParams);
                if (countbtn) flippy(noimage);
                else noflippy(noimage);
                break;

            case 7:
                if(screen.getParent()!=null)
                    screen.removeAllViews();
                image1 = new ImageView(this);
                image2 = new ImageView(this);
                image3 = new ImageView(this);
                image4 = new ImageView(this);
                image5 = new ImageView(this);
                image6 = new ImageView(this);
                image7 = new ImageView(this);
                // Layout 7 repeats layout 2 copy for copy, including leaving newwidth and
                // newheight unchanged.
                noimage = 7;
                first = false;
                third = false;

                layoutParams = new RelativeLayout.LayoutParams(image_width * 3 / 4 - 90, image_height * 3 / 4 - 90);
                layoutParams.leftMargin = (image_width * 3 / 4) + ((image_width * 3 / 4) / 2) - 10;
                layoutParams.topMargin = 60;
                image1.setImageBitmap(resultImage);
                image1.setImageAlpha(150);
                screen.addView(image1, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width * 3 / 4 - 60, image_height * 3 / 4 - 60);
                layoutParams.leftMargin = (image_width * 3 / 4) + 10;
                layoutParams.topMargin = 40;
                image2.setImageBitmap(resultImage);
                image2.setImageAlpha(190);
                screen.addView(image2, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width * 3 / 4 - 60, image_height * 3 / 4 - 60);
                layoutParams.leftMargin = (image_width * 3 / 4) + (image_width * 3 / 4) - 40;
                layoutParams.topMargin = 40;
                image3.setImageBitmap(resultImage);
                image3.setImageAlpha(190);
                screen.addView(image3, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width * 3 / 4 - 30, image_height * 3 / 4 - 30);
                layoutParams.leftMargin = (image_width * 3 / 4) / 2;
                layoutParams.topMargin = 20;
                image4.setImageBitmap(resultImage);
                image4.setImageAlpha(230);
                screen.addView(image4, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width * 3 / 4 - 30, image_height * 3 / 4 - 30);
                layoutParams.leftMargin = (image_width * 3 / 4) + (image_width * 3 / 4) + ((image_width * 3 / 4) / 2) - 50;
                layoutParams.topMargin = 20;
                image5.setImageBitmap(resultImage);
                image5.setImageAlpha(230);
                screen.addView(image5, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width * 3 / 4, image_height * 3 / 4);
                layoutParams.leftMargin = 0;
                layoutParams.topMargin = 0;
                image6.setImageBitmap(resultImage);
                image6.setImageAlpha(255);
                screen.addView(image6, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width * 3 / 4, image_height * 3 / 4);
                layoutParams.leftMargin = (image_width * 3 / 4) + (image_width * 3 / 4) + (image_width * 3 / 4) - 50;
                layoutParams.topMargin = 0;
                image7.setImageBitmap(resultImage);
                image7.setImageAlpha(255);
                screen.addView(image7, layoutParams);

                if (countbtn) flippy(noimage);
                else noflippy(noimage);
                break;

            case 8:
                if(screen.getParent()!=null)
                    screen.removeAllViews();
                image1 = new ImageView(this);
                image2 = new ImageView(this);
                image3 = new ImageView(this);
                image4 = new ImageView(this);
                image5 = new ImageView(this);
                image6 = new ImageView(this);
                image7 = new ImageView(this);
                // Layout 8: two mirrored groups of three, with no full-size copy. image1 to image3
                // grow and brighten to the right from left 0, and image4 to image6 grow to the
                // left from the right group's base at w + 140. At width 400 the lefts are 0, 130
                // and 260, then 900, 720 and 540.
                noimage = 6;
                first = false;
                third = false;
                newwidth = image_width;
                newheight = image_height;

                layoutParams = new RelativeLayout.LayoutParams(image_width - 90, image_height - 90);
                layoutParams.leftMargin = (0);
                layoutParams.topMargin = 80;
                image1.setImageBitmap(resultImage);
                image1.setImageAlpha(150);
                screen.addView(image1, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width - 60, image_height - 60);
                layoutParams.leftMargin = image_width / 4 + 30;
                layoutParams.topMargin = 60;
                image2.setImageBitmap(resultImage);
                image2.setImageAlpha(190);
                screen.addView(image2, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width - 30, image_height - 30);
                layoutParams.leftMargin = image_width / 2 + 60;
                layoutParams.topMargin = 40;
                image3.setImageBitmap(resultImage);
                image3.setImageAlpha(230);
                screen.addView(image3, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width - 90, image_height - 90);
                layoutParams.leftMargin = (image_width + 140) + image_width - 40;
                layoutParams.topMargin = 80;
                image4.setImageBitmap(resultImage);
                image4.setImageAlpha(150);
                screen.addView(image4, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width - 60, image_height - 60);
                layoutParams.leftMargin = (image_width + 140) + image_width / 2 - 20;
                layoutParams.topMargin = 60;
                image5.setImageBitmap(resultImage);
                image5.setImageAlpha(190);
                screen.addView(image5, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width - 30, image_height - 30);
                layoutParams.leftMargin = (image_width + 140);
                layoutParams.topMargin = 40;
                image6.setImageBitmap(resultImage);
                image6.setImageAlpha(230);
                screen.addView(image6, layoutParams);


                if (countbtn) flippy(noimage);
                else noflippy(noimage);
                break;

            case 9:
                if(screen.getParent()!=null)
                    screen.removeAllViews();
                image1 = new ImageView(this);
                image2 = new ImageView(this);
                image3 = new ImageView(this);
                image4 = new ImageView(this);
                image5 = new ImageView(this);
                image6 = new ImageView(this);
                image7 = new ImageView(this);
                // Layout 9: seven three-quarter copies in a zigzag, with tops between 100 and 180
                // and spaced q/2 apart. Alpha rises from 40 on image1, the rightmost, to 255 on
                // image7 at left 0. With q = 300 the lefts run 900, 750, 600, 450, 300, 150 and 0.
                noimage = 7;
                first = false;
                third = false;

                layoutParams = new RelativeLayout.LayoutParams(image_width * 3 / 4, image_height * 3 / 4);
                layoutParams.leftMargin = (image_width * 3 / 4) + (image_width * 3 / 4) + (image_width * 3 / 4);
                layoutParams.topMargin = 180;
                image1.setImageBitmap(resultImage);
                image1.setImageAlpha(40);
                screen.addView(image1, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width * 3 / 4, image_height * 3 / 4);
                layoutParams.leftMargin = (image_width * 3 / 4) + (image_width * 3 / 4) + (image_width * 3 / 4) / 2;
                layoutParams.topMargin = 140;
                image2.setImageBitmap(resultImage);
                image2.setImageAlpha(70);
                screen.addView(image2, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width * 3 / 4, image_height * 3 / 4);
                layoutParams.leftMargin = (image_width * 3 / 4) + (image_width * 3 / 4);
                layoutParams.topMargin = 100;
                image3.setImageBitmap(resultImage);
                image3.setImageAlpha(110);
                screen.addView(image3, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width * 3 / 4, image_height * 3 / 4);
                layoutParams.leftMargin = (image_width * 3 / 4) + (image_width * 3 / 4) / 2;
                layoutParams.topMargin = 140;
                image4.setImageBitmap(resultImage);
                image4.setImageAlpha(150);
                screen.addView(image4, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width * 3 / 4, image_height * 3 / 4);
                layoutParams.leftMargin = (image_width * 3 / 4);
                layoutParams.topMargin = 180;
                image5.setImageBitmap(resultImage);
                image5.setImageAlpha(190);
                screen.addView(image5, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width * 3 / 4, image_height * 3 / 4);
                layoutParams.leftMargin = (image_width * 3 / 4) / 2;
                layoutParams.topMargin = 140;
                image6.setImageBitmap(resultImage);
                image6.setImageAlpha(230);
                screen.addView(image6, layoutParams);

                newwidth = image_width;
                newheight = image_height;
                layoutParams = new RelativeLayout.LayoutParams(image_width * 3 / 4, image_height * 3 / 4);
                layoutParams.leftMargin = 0;
                layoutParams.topMargin = 100;
                image7.setImageBitmap(resultImage);
                image7.setImageAlpha(255);
                screen.addView(image7, layoutParams);

                if (countbtn) flippy(noimage);
                else noflippy(noimage);
                break;
            case 10:
                if(screen.getParent()!=null)
                    screen.removeAllViews();
                image1 = new ImageView(this);
                image2 = new ImageView(this);
                image3 = new ImageView(this);
                image4 = new ImageView(this);
                image5 = new ImageView(this);
                image6 = new ImageView(this);
                image7 = new ImageView(this);
                // Layout 10: seven full-size copies converging on image7 at left w and top 120.
                // They come in pairs 40 px apart in height, with alpha 150, 190 and 230. At width
                // 400 the pairs sit at 0 and 880, 130 and 720, and 250 and 560.
                noimage = 7;
                first = false;
                third = false;
                newwidth = image_width;
                newheight = image_height;


                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = 0;
                layoutParams.topMargin = 0;
                image1.setImageBitmap(resultImage);
                image1.setImageAlpha(150);
                screen.addView(image1, layoutParams);


                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = (image_width + image_width) + image_width / 2 - 120;
                layoutParams.topMargin = 0;
                image2.setImageBitmap(resultImage);
                image2.setImageAlpha(150);
                screen.addView(image2, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = (image_width) / 4 + 30;
                layoutParams.topMargin = 40;
                image3.setImageBitmap(resultImage);
                image3.setImageAlpha(190);
                screen.addView(image3, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = (image_width + image_width) - 80;
                layoutParams.topMargin = 40;
                image4.setImageBitmap(resultImage);
                image4.setImageAlpha(190);
                screen.addView(image4, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = image_width / 2 + 50;
                layoutParams.topMargin = 80;
                image5.setImageBitmap(resultImage);
                image5.setImageAlpha(230);
                screen.addView(image5, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = (image_width + image_width / 2) - 40;
                layoutParams.topMargin = 80;
                image6.setImageBitmap(resultImage);
                image6.setImageAlpha(230);
                screen.addView(image6, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = image_width;
                layoutParams.topMargin = 120;
                image7.setImageBitmap(resultImage);
                image7.setImageAlpha(255);
                screen.addView(image7, layoutParams);
                if (countbtn) flippy(noimage);
                else noflippy(noimage);
                break;
            case 11:
                if(screen.getParent()!=null)
                    screen.removeAllViews();
                image1 = new ImageView(this);
                image2 = new ImageView(this);
                image3 = new ImageView(this);
                image4 = new ImageView(this);
                image5 = new ImageView(this);
                image6 = new ImageView(this);
                image7 = new ImageView(this);
                // Layout 11: the same placement as layout 6.
                noimage = 5;
                first = false;
                third = false;
                newwidth = image_width;
                newheight = image_height;

                layoutParams = new RelativeLayout.LayoutParams(image_width - 120, image_height - 120);
                layoutParams.leftMargin = (0);
                layoutParams.topMargin = 80;
                image1.setImageBitmap(resultImage);
                image1.setImageAlpha(110);
                screen.addView(image1, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width - 90, image_height - 90);
                layoutParams.leftMargin = image_width / 4;
                layoutParams.topMargin = 60;
                image2.setImageBitmap(resultImage);
                image2.setImageAlpha(150);
                screen.addView(image2, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width - 60, image_height - 60);
                layoutParams.leftMargin = image_width / 2;
                layoutParams.topMargin = 40;
                image3.setImageBitmap(resultImage);
                image3.setImageAlpha(190);
                screen.addView(image3, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width - 30, image_height - 30);
                layoutParams.leftMargin = image_width - 60;
                layoutParams.topMargin = 20;
                image4.setImageBitmap(resultImage);
                image4.setImageAlpha(230);
                screen.addView(image4, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = (image_width + image_width / 2) - 90;
                layoutParams.topMargin = 0;
                image5.setImageBitmap(resultImage);
                image5.setImageAlpha(255);
                screen.addView(image5, layoutParams);
                if (countbtn) flippy(noimage);
                else noflippy(noimage);
                break;

            case 12:
                if(screen.getParent()!=null)
                    screen.removeAllViews();
                image1 = new ImageView(this);
                image2 = new ImageView(this);
                image3 = new ImageView(this);
                image4 = new ImageView(this);
                image5 = new ImageView(this);
                image6 = new ImageView(this);
                image7 = new ImageView(this);
                // Layout 12: layout 10 reversed in height. The lefts are the same, the pairs sit
                // at tops 120, 80 and 40, and image7 is at top 0.
                noimage = 7;
                first = false;
                third = false;
                newwidth = image_width;
                newheight = image_height;

                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = 0;
                layoutParams.topMargin = 120;
                image1.setImageBitmap(resultImage);
                image1.setImageAlpha(150);
                screen.addView(image1, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = image_width + image_width + image_width / 2 - 120;
                layoutParams.topMargin = 120;
                image2.setImageBitmap(resultImage);
                image2.setImageAlpha(150);
                screen.addView(image2, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = image_width / 4 + 30;
                layoutParams.topMargin = 80;
                image3.setImageBitmap(resultImage);
                image3.setImageAlpha(190);
                screen.addView(image3, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = image_width + image_width - 80;
                layoutParams.topMargin = 80;
                image4.setImageBitmap(resultImage);
                image4.setImageAlpha(190);
                screen.addView(image4, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = image_width / 2 + 50;
                layoutParams.topMargin = 40;
                image5.setImageBitmap(resultImage);
                image5.setImageAlpha(230);
                screen.addView(image5, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = image_width + image_width / 2 - 40;
                layoutParams.topMargin = 40;
                image6.setImageBitmap(resultImage);
                image6.setImageAlpha(230);
                screen.addView(image6, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = image_width;
                layoutParams.topMargin = 0;
                image7.setImageBitmap(resultImage);
                image7.setImageAlpha(255);
                screen.addView(image7, layoutParams);

                if (countbtn) flippy(noimage);
                else noflippy(noimage);
                break;

            case 13:
                if(screen.getParent()!=null)
                    screen.removeAllViews();
                image1 = new ImageView(this);
                image2 = new ImageView(this);
                image3 = new ImageView(this);
                image4 = new ImageView(this);
                image5 = new ImageView(this);
                image6 = new ImageView(this);
                image7 = new ImageView(this);
                // Layout 13: four full-size copies on a rising diagonal, at tops 20, 50, 90 and
                // 140. Each block sets one view's bitmap and alpha but adds another, so the views
                // land as image4 (alpha 150) at 2w + 10, image3 (190) at w + 10 + w/2, image2
                // (230) at w + 10 and image1 (255) at w/2 + 10. image1 is drawn last, on top; at
                // width 400 the lefts are 810, 610, 410 and 210.
                noimage = 4;
                first = false;
                third = false;
                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = (image_width) + 10 + image_width;
                layoutParams.topMargin = 20;
                image1.setImageBitmap(resultImage);
                image1.setImageAlpha(255);
                screen.addView(image4, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = (image_width + 10) + image_width / 2;
                layoutParams.topMargin = 50;
                image2.setImageBitmap(resultImage);
                image2.setImageAlpha(230);
                screen.addView(image3, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = (image_width + 10);
                layoutParams.topMargin = 90;
                image3.setImageBitmap(resultImage);
                image3.setImageAlpha(190);
                screen.addView(image2, layoutParams);


                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = (image_width / 2 + 10);
                layoutParams.topMargin = 140;
                image4.setImageBitmap(resultImage);
                image4.setImageAlpha(150);
                screen.addView(image1, layoutParams);

                if (countbtn) flippy(noimage);
                else noflippy(noimage);
                break;

            case 14:
                if(screen.getParent()!=null)
                    screen.removeAllViews();
                image1 = new ImageView(this);
                image2 = new ImageView(this);
                image3 = new ImageView(this);
                image4 = new ImageView(this);
                image5 = new ImageView(this);
                image6 = new ImageView(this);
                image7 = new ImageView(this);
                // Layout 14: two half-size copies with alpha 200 at top 100, above a row of three
                // opaque three-quarter copies at top 200. At width 400 the upper pair is at 230
                // and 620 and the lower row at 0, 400 and 800.
                noimage = 5;
                first = false;
                third = false;

                layoutParams = new RelativeLayout.LayoutParams(image_width / 2, image_height / 2);
                layoutParams.leftMargin = (image_width / 2) + 30;
                layoutParams.topMargin = 100;
                image1.setImageBitmap(resultImage);
                image1.setImageAlpha(200);
                screen.addView(image1, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width / 2, image_height / 2);
                layoutParams.leftMargin = (image_width / 2 + image_width / 2) + (image_width / 2) + 20;
                layoutParams.topMargin = 100;
                image2.setImageBitmap(resultImage);
                image2.setImageAlpha(200);
                screen.addView(image2, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width * 3 / 4, image_height * 3 / 4);
                layoutParams.leftMargin = (0);
                layoutParams.topMargin = 200;
                image3.setImageBitmap(resultImage);
                image3.setImageAlpha(255);
                screen.addView(image3, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width * 3 / 4, image_height * 3 / 4);
                layoutParams.leftMargin = (image_width / 2 + image_width / 2);
                layoutParams.topMargin = 200;
                image4.setImageBitmap(resultImage);
                image4.setImageAlpha(255);
                screen.addView(image4, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width * 3 / 4, image_height * 3 / 4);
                layoutParams.leftMargin = (image_width / 2 + image_width / 2) + (image_width / 2 + image_width / 2);
                layoutParams.topMargin = 200;
                image5.setImageBitmap(resultImage);
                image5.setImageAlpha(255);
                screen.addView(image5, layoutParams);

                if (countbtn) flippy(noimage);
                else noflippy(noimage);
                break;

            case 15:
                if(screen.getParent()!=null)
                    screen.removeAllViews();
                image1 = new ImageView(this);
                image2 = new ImageView(this);
                image3 = new ImageView(this);
                image4 = new ImageView(this);
                image5 = new ImageView(this);
                image6 = new ImageView(this);
                image7 = new ImageView(this);
                // Layout 15: three half-size copies at top 100, at lefts 0, w/2 + w/2 and twice
                // that. w/2 + w/2 is w for even widths and w − 1 for odd ones. Two three-quarter
                // copies sit between them at top 200, at w/2 − 30 and w + w/2 − 30, which is 170
                // and 570 for width 400.
                noimage = 5;
                first = false;
                third = false;

                layoutParams = new RelativeLayout.LayoutParams(image_width / 2, image_height / 2);
                layoutParams.leftMargin = (0);
                layoutParams.topMargin = 100;
                image1.setImageBitmap(resultImage);
                image1.setImageAlpha(200);
                screen.addView(image1, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width / 2, image_height / 2);
                layoutParams.leftMargin = (image_width / 2 + image_width / 2);
                layoutParams.topMargin = 100;
                image2.setImageBitmap(resultImage);
                image2.setImageAlpha(200);
                screen.addView(image2, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width / 2, image_height / 2);
                layoutParams.leftMargin = (image_width / 2 + image_width / 2) + (image_width / 2 + image_width / 2);
                layoutParams.topMargin = 100;
                image3.setImageBitmap(resultImage);
                image3.setImageAlpha(200);
                screen.addView(image3, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width * 3 / 4, image_height * 3 / 4);
                layoutParams.leftMargin = (image_width / 2) - 30;
                layoutParams.topMargin = 200;
                image4.setImageBitmap(resultImage);
                image4.setImageAlpha(255);
                screen.addView(image4, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width * 3 / 4, image_height * 3 / 4);
                layoutParams.leftMargin = (image_width / 2 + image_width / 2) + (image_width / 2) - 30;
                layoutParams.topMargin = 200;
                image5.setImageBitmap(resultImage);
                image5.setImageAlpha(255);
                screen.addView(image5, layoutParams);
                if (countbtn) flippy(noimage);
                else noflippy(noimage);
                break;

            case 16:
                if(screen.getParent()!=null)
                    screen.removeAllViews();
                image1 = new ImageView(this);
                image2 = new ImageView(this);
                image3 = new ImageView(this);
                image4 = new ImageView(this);
                image5 = new ImageView(this);
                image6 = new ImageView(this);
                image7 = new ImageView(this);
                // Layout 16: four opaque three-quarter copies in one row at top 100, each q + 10
                // apart. With q = 300 the lefts are 0, 310, 620 and 930.
                noimage = 4;
                first = false;
                third = false;

                layoutParams = new RelativeLayout.LayoutParams(image_width * 3 / 4, image_height * 3 / 4);
                layoutParams.leftMargin = (0);
                layoutParams.topMargin = 100;
                image1.setImageBitmap(resultImage);
                image1.setImageAlpha(255);
                screen.addView(image1, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(image_width * 3 / 4, image_height * 3 / 4);
                layoutParams.leftMargin = ((image_width * 3 / 4) + 10);
                layoutParams.topMargin = 100;
                image2.setImageBitmap(resultImage);
                image2.setImageAlpha(255);
                screen.addView(image2, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(image_width * 3 / 4, image_height * 3 / 4);
                layoutParams.leftMargin = (((image_width * 3 / 4) + 20) + (image_width * 3 / 4));
                layoutParams.topMargin = 100;
                image3.setImageBitmap(resultImage);
                image3.setImageAlpha(255);
                screen.addView(image3, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(image_width * 3 / 4, image_height * 3 / 4);
                layoutParams.leftMargin = ((((image_width * 3 / 4) + (image_width * 3 / 4)) + (image_width * 3 / 4)) + 30);
                layoutParams.topMargin = 100;
                image4.setImageBitmap(resultImage);
                image4.setImageAlpha(255);
                screen.addView(image4, layoutParams);

                if (countbtn) flippy(noimage);
                else noflippy(noimage);
                break;

            case 17:
                if(screen.getParent()!=null)
                    screen.removeAllViews();
                image1 = new ImageView(this);
                image2 = new ImageView(this);
                image3 = new ImageView(this);
                image4 = new ImageView(this);
                image5 = new ImageView(this);
                image6 = new ImageView(this);
                image7 = new ImageView(this);
                // Layout 17: two copies 30 px smaller with alpha 200 at top 100, and two opaque
                // full-size ones at top 200. At width 400 the upper lefts are 220 and 840 and the
                // lower ones 20 and 640.
                noimage = 4;
                first = false;
                third = false;

                layoutParams = new RelativeLayout.LayoutParams(image_width - 30, image_height - 30);
                layoutParams.leftMargin = (image_width / 2) + 20;
                layoutParams.topMargin = 100;
                image1.setImageBitmap(resultImage);
                image1.setImageAlpha(200);
                screen.addView(image1, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width - 30, image_height - 30);
                layoutParams.leftMargin = (image_width + 40) + image_width;
                layoutParams.topMargin = 100;
                image2.setImageBitmap(resultImage);
                image2.setImageAlpha(200);
                screen.addView(image2, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = 20;
                layoutParams.topMargin = 200;
                image3.setImageBitmap(resultImage);
                image3.setImageAlpha(255);
                screen.addView(image3, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = (image_width + 40) + (image_width / 2);
                layoutParams.topMargin = 200;
                image4.setImageBitmap(resultImage);
                image4.setImageAlpha(255);
                screen.addView(image4, layoutParams);

                if (countbtn) flippy(noimage);
                else noflippy(noimage);
                break;

            case 18:
                if(screen.getParent()!=null)
                    screen.removeAllViews();
                image1 = new ImageView(this);
                image2 = new ImageView(this);
                image3 = new ImageView(this);
                image4 = new ImageView(this);
                image5 = new ImageView(this);
                image6 = new ImageView(this);
                image7 = new ImageView(this);
                // Layout 18: the full-size image2 is raised to top 100 between two copies 30 px
                // smaller at top 200. The lefts are 70, w + 70 and 2w + 70.
                noimage = 3;
                first = false;
                third = false;

                layoutParams = new RelativeLayout.LayoutParams(image_width - 30, image_height - 30);
                layoutParams.leftMargin = 70;
                layoutParams.topMargin = 200;
                image1.setImageBitmap(resultImage);
                image1.setImageAlpha(200);
                screen.addView(image1, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = (image_width) + 70;
                layoutParams.topMargin = 100;
                image2.setImageBitmap(resultImage);
                image2.setImageAlpha(255);
                screen.addView(image2, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width - 30, image_height - 30);
                layoutParams.leftMargin = (image_width + image_width) + 70;
                layoutParams.topMargin = 200;
                image3.setImageBitmap(resultImage);
                image3.setImageAlpha(200);
                screen.addView(image3, layoutParams);
                if (countbtn) flippy(noimage);
                else noflippy(noimage);
                break;

            case 19:
                if(screen.getParent()!=null)
                    screen.removeAllViews();
                image1 = new ImageView(this);
                image2 = new ImageView(this);
                image3 = new ImageView(this);
                image4 = new ImageView(this);
                image5 = new ImageView(this);
                image6 = new ImageView(this);
                image7 = new ImageView(this);
                // Layout 19: three full-size copies climbing to the right, at tops 210, 160 and
                // 120, fading from alpha 255 to 200 to 150. The lefts are 50, w + 70 and 2w + 90.
                noimage = 3;
                first = false;
                third = false;

                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = 50;
                layoutParams.topMargin = 210;
                image1.setImageBitmap(resultImage);
                image1.setImageAlpha(255);
                screen.addView(image1, layoutParams);


                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = (image_width + 50) + 20;
                layoutParams.topMargin = 160;
                image2.setImageBitmap(resultImage);
                image2.setImageAlpha(200);
                screen.addView(image2, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = (image_width + image_width) + 50 + 40;
                layoutParams.topMargin = 120;
                image3.setImageBitmap(resultImage);
                image3.setImageAlpha(150);
                screen.addView(image3, layoutParams);
                if (countbtn) flippy(noimage);
                else noflippy(noimage);
                break;

            case 20:
                if(screen.getParent()!=null)
                    screen.removeAllViews();
                image1 = new ImageView(this);
                image2 = new ImageView(this);
                image3 = new ImageView(this);
                image4 = new ImageView(this);
                image5 = new ImageView(this);
                image6 = new ImageView(this);
                image7 = new ImageView(this);
                // Layout 20: two copies 40 px smaller at top 50, at lefts 50 and 2w + 50, with the
                // full-size image3 lower, at top 150 and left w + 50, between them.
                noimage = 3;
                first = false;
                third = false;

                layoutParams = new RelativeLayout.LayoutParams(image_width - 40, image_height - 40);
                layoutParams.leftMargin = 50;
                layoutParams.topMargin = 50;
                image1.setImageBitmap(resultImage);
                image1.setImageAlpha(200);
                screen.addView(image1, layoutParams);


                layoutParams = new RelativeLayout.LayoutParams(image_width - 40, image_height - 40);
                layoutParams.leftMargin = (image_width + 50) + image_width;
                layoutParams.topMargin = 50;
                image2.setImageBitmap(resultImage);
                image2.setImageAlpha(200);
                screen.addView(image2, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = image_width + 50;
                layoutParams.topMargin = 150;
                image3.setImageBitmap(resultImage);
                image3.setImageAlpha(255);
                screen.addView(image3, layoutParams);
                if (countbtn) flippy(noimage);
                else noflippy(noimage);
                break;


            case 21:
                if(screen.getParent()!=null)
                    screen.removeAllViews();
                image1 = new ImageView(this);
                image2 = new ImageView(this);
                image3 = new ImageView(this);
                image4 = new ImageView(this);
                image5 = new ImageView(this);
                image6 = new ImageView(this);
                image7 = new ImageView(this);
                // Layout 21: a rising staircase of three. The sizes grow from 100 px smaller to 50
                // px smaller to full, the tops fall 150, 100, 50 and the alpha rises 170, 210,
                // 255. The lefts are 0, w + 20 and 2w + 40.
                noimage = 3;
                first = false;
                third = false;
                layoutParams = new RelativeLayout.LayoutParams(image_width - 100, image_height - 100);
                layoutParams.leftMargin = (0);
                layoutParams.topMargin = 150;
                image1.setImageBitmap(resultImage);
                image1.setImageAlpha(170);
                screen.addView(image1, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width - 50, image_height - 50);
                layoutParams.leftMargin = (image_width) + 20;
                layoutParams.topMargin = 100;
                image2.setImageBitmap(resultImage);
                image2.setImageAlpha(210);
                screen.addView(image2, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = (image_width + image_width) + 40;
                layoutParams.topMargin = 50;
                image3.setImageBitmap(resultImage);
                image3.setImageAlpha(255);
                screen.addView(image3, layoutParams);
                if (countbtn) flippy(noimage);
                else noflippy(noimage);
                break;
            case 22:
                if(screen.getParent()!=null)
                    screen.removeAllViews();
                image1 = new ImageView(this);
                image2 = new ImageView(this);
                image3 = new ImageView(this);
                image4 = new ImageView(this);
                image5 = new ImageView(this);
                image6 = new ImageView(this);
                image7 = new ImageView(this);
                noimage = 3;
                first = false;
                third = false;
                // Layout 22: two copies turned 90 and −90 degrees stand side by side at the top,
                // and an upright three-quarter copy sits below them.
                matrix = new Matrix();
                matrix.postRotate(90);
                // A quarter turn swaps width and height, so a 400x300 image gives a 300x400
                // bitmap, shown at 225x300.
                Bitmap rotateBitmap = Bitmap.createBitmap(resultImage, 0, 0, resultImage.getWidth(), resultImage.getHeight(), matrix, true);
                layoutParams = new RelativeLayout.LayoutParams(rotateBitmap.getWidth() * 3 / 4, rotateBitmap.getHeight() * 3 / 4);
                layoutParams.leftMargin = (0);
                layoutParams.topMargin = 0;
                image1.setImageBitmap(rotateBitmap);
                image1.setImageAlpha(230);
                screen.addView(image1, layoutParams);

                matrix1 = new Matrix();
                matrix1.postRotate(-90);
                // image2's left comes from its own turned width: three quarters of 300 is 225,
                // plus 50 gives 275.
                Bitmap rotateBitmap1 = Bitmap.createBitmap(resultImage, 0, 0, resultImage.getWidth(), resultImage.getHeight(), matrix1, true);
                layoutParams = new RelativeLayout.LayoutParams((rotateBitmap1.getWidth() * 3 / 4), (rotateBitmap1.getHeight() * 3 / 4));
                layoutParams.leftMargin = (rotateBitmap1.getWidth() * 3 / 4) + 50;
                layoutParams.topMargin = 0;
                image2.setImageBitmap(rotateBitmap1);
                image2.setImageAlpha(230);
                screen.addView(image2, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width * 3 / 4, image_height * 3 / 4);
                // image3 (300x225) is placed from image1's turned size: 100 px left of image1's
                // right edge at 125, and directly below it at top 300.
                layoutParams.leftMargin = (rotateBitmap.getWidth() * 3 / 4) - 100;
                layoutParams.topMargin = (rotateBitmap.getHeight() * 3 / 4);
                image3.setImageBitmap(resultImage);
                image3.setImageAlpha(255);
                screen.addView(image3, layoutParams);
                if (countbtn) flippy(noimage);
                else noflippy(noimage);
                break;
            case 23:
                if(screen.getParent()!=null)
                    screen.removeAllViews();
                image1 = new ImageView(this);
                image2 = new ImageView(this);
                image3 = new ImageView(this);
                image4 = new ImageView(this);
                image5 = new ImageView(this);
                image6 = new ImageView(this);
                image7 = new ImageView(this);
                noimage = 3;
                first = false;
                third = true;
                // Layout 23 depends on newImage, which is assigned only when a request 100 result
                // arrives. It sets third, so flips alternate image3 against the other two. image1
                // is newImage turned 180 degrees, which keeps its size, and shown 30 px smaller:
                // 370x270 at the top left for a 400x300 newImage.
                matrix = new Matrix();
                matrix.postRotate(180);
                Bitmap rotateBitmapImage = Bitmap.createBitmap(newImage, 0, 0, newImage.getWidth(), newImage.getHeight(), matrix, true);
                layoutParams = new RelativeLayout.LayoutParams((rotateBitmapImage.getWidth() - 30), (rotateBitmapImage.getHeight() - 30));
                layoutParams.leftMargin = (0);
                layoutParams.topMargin = 0;
                image1.setImageBitmap(rotateBitmapImage);
                image1.setImageAlpha(200);
                screen.addView(image1, layoutParams);

                matrix1 = new Matrix();
                matrix1.postRotate(180);
                // The region is 30 px short on each side; turned by 180 and flipped top to
                // bottom, it is mirrored left to right.
                Bitmap FlipeBitmap = FlipVertically(Bitmap.createBitmap(newImage, 0, 0, newImage.getWidth() - 30, newImage.getHeight() - 30, matrix1, true));
                // image2 sits to the right at its own width plus image_width: 370 + 400 = 770 for
                // those sizes.
                layoutParams = new RelativeLayout.LayoutParams((FlipeBitmap.getWidth()), (FlipeBitmap.getHeight()));
                layoutParams.leftMargin = (FlipeBitmap.getWidth()) + image_width;
                layoutParams.topMargin = 0;
                image2.setImageBitmap(FlipeBitmap);
                image2.setImageAlpha(200);
                screen.addView(image2, layoutParams);

                // The upright resultImage goes below and between them, at newImage's width − 40
                // and half its height: 360 and 150 for a 400x300 newImage.
                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = (rotateBitmapImage.getWidth()) - 40;
                layoutParams.topMargin = rotateBitmapImage.getHeight() / 2;
                image3.setImageBitmap(resultImage);
                image3.setImageAlpha(255);
                screen.addView(image3, layoutParams);
                if (countbtn) flippy(noimage);
                else noflippy(noimage);
                break;

            case 24:
                if(screen.getParent()!=null)
                    screen.removeAllViews();
                image1 = new ImageView(this);
                image2 = new ImageView(this);
                image3 = new ImageView(this);
                image4 = new ImageView(this);
                image5 = new ImageView(this);
                image6 = new ImageView(this);
                image7 = new ImageView(this);
                // Layout 24: two opaque full-size copies side by side at top 100, at lefts 100 and
                // w + 120. first is set, so a flip mirrors one copy against the other. onCreate
                // builds this layout just before touchActive replaces it.
                noimage = 2;
                first = true;
                third = false;
                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = (100);
                layoutParams.topMargin = 100;
                image1.setImageBitmap(resultImage);
                image1.setImageAlpha(255);
                screen.addView(image1, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = (image_width + 100) + 20;
                layoutParams.topMargin = 100;
                image2.setImageBitmap(resultImage);
                image2.setImageAlpha(255);
                screen.addView(image2, layoutParams);
                if (countbtn) flippy(noimage);
                else noflippy(noimage);
                break;

            case 25:
                if(screen.getParent()!=null)
                    screen.removeAllViews();
                image1 = new ImageView(this);
                image2 = new ImageView(this);
                image3 = new ImageView(this);
                image4 = new ImageView(this);
                image5 = new ImageView(this);
                image6 = new ImageView(this);
                image7 = new ImageView(this);
                // Layout 25: a full-size copy at left 150, top 200, and a copy 40 px smaller with
                // alpha 200, raised to top 100 at left w + 150.
                noimage = 2;
                first = false;
                third = false;
                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = (150);
                layoutParams.topMargin = 200;
                image1.setImageBitmap(resultImage);
                image1.setImageAlpha(255);
                screen.addView(image1, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width - 40, image_height - 40);
                layoutParams.leftMargin = (image_width + 150);
                layoutParams.topMargin = 100;
                image2.setImageBitmap(resultImage);
                image2.setImageAlpha(200);
                screen.addView(image2, layoutParams);
                if (countbtn) flippy(noimage);
                else noflippy(noimage);
                break;

            case 26:
                if(screen.getParent()!=null)
                    screen.removeAllViews();
                image1 = new ImageView(this);
                image2 = new ImageView(this);
                image3 = new ImageView(this);
                image4 = new ImageView(this);
                image5 = new ImageView(this);
                image6 = new ImageView(this);
                image7 = new ImageView(this);
                noimage = 2;
                first = false;
                third = false;

                // Layout 26: image1 is the image less 30 px each way, turned 90 degrees, so a
                // 400x300 image gives 270x370, placed at top h/2 = 150. The upright full-size copy
                // follows at left 270, image1's width.
                matrix = new Matrix();
                matrix.postRotate(90);
                Bitmap rBitmap = Bitmap.createBitmap(resultImage, 0, 0, resultImage.getWidth() - 30, resultImage.getHeight() - 30, matrix, true);
                layoutParams = new RelativeLayout.LayoutParams((rBitmap.getWidth()), (rBitmap.getHeight()));
                layoutParams.leftMargin = (0);
                layoutParams.topMargin = image_height / 2;
                image1.setImageBitmap(rBitmap);
                image1.setImageAlpha(200);
                screen.addView(image1, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = (rBitmap.getWidth());
                layoutParams.topMargin = 0;
                image2.setImageBitmap(resultImage);
                image2.setImageAlpha(255);
                screen.addView(image2, layoutParams);
                if (countbtn) flippy(noimage);
                else noflippy(noimage);
                break;

            case 27:
                if(screen.getParent()!=null)
                    screen.removeAllViews();
                image1 = new ImageView(this);
                image2 = new ImageView(this);
                image3 = new ImageView(this);
                image4 = new ImageView(this);
                image5 = new ImageView(this);
                image6 = new ImageView(this);
                image7 = new ImageView(this);
                noimage = 2;
                first = false;
                third = false;
                // Layout 27: layout 25 swapped in height, with the copy 30 px smaller at top 100
                // and the full-size one lower at top 200, at lefts 150 and w + 150.
                layoutParams = new RelativeLayout.LayoutParams(image_width - 30, image_height - 30);
                layoutParams.leftMargin = (150);
                layoutParams.topMargin = 100;
                image1.setImageBitmap(resultImage);
                image1.setImageAlpha(200);
                screen.addView(image1, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = (image_width + 150);
                layoutParams.topMargin = 200;
                image2.setImageBitmap(resultImage);
                image2.setImageAlpha(255);
                screen.addView(image2, layoutParams);
                if (countbtn) flippy(noimage);
                else noflippy(noimage);
                break;


            case 28:
                if(screen.getParent()!=null)
                    screen.removeAllViews();
                image1 = new ImageView(this);
                image2 = new ImageView(this);
                image3 = new ImageView(this);
                image4 = new ImageView(this);
                image5 = new ImageView(this);
                image6 = new ImageView(this);
                image7 = new ImageView(this);
                // Layout 28: layout 4's sizes, lefts and alphas, but with tops 0, 40, 80 and so on
                // up to 240 from image1 to image7, so the trail slopes down toward the left.
                noimage = 7;
                first = false;
                third = false;

                layoutParams = new RelativeLayout.LayoutParams(image_width - 120, image_height - 120);
                layoutParams.leftMargin = (image_width + image_width + image_width) - 240;
                layoutParams.topMargin = 0;
                image1.setImageBitmap(resultImage);
                image1.setImageAlpha(40);
                screen.addView(image1, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width - 100, image_height - 100);
                layoutParams.leftMargin = (image_width + image_width) + image_width / 2 - 180;
                layoutParams.topMargin = 40;
                image2.setImageBitmap(resultImage);
                image2.setImageAlpha(70);
                screen.addView(image2, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width - 80, image_height - 80);
                layoutParams.leftMargin = (image_width + image_width) - 130;
                layoutParams.topMargin = 80;
                image3.setImageBitmap(resultImage);
                image3.setImageAlpha(110);
                screen.addView(image3, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width - 60, image_height - 60);
                layoutParams.leftMargin = (image_width + image_width / 2) - 90;
                layoutParams.topMargin = 120;
                image4.setImageBitmap(resultImage);
                image4.setImageAlpha(150);
                screen.addView(image4, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width - 40, image_height - 40);
                layoutParams.leftMargin = image_width - 50;
                layoutParams.topMargin = 160;
                image5.setImageBitmap(resultImage);
                image5.setImageAlpha(190);
                screen.addView(image5, layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(image_width - 20, image_height - 20);
                layoutParams.leftMargin = (image_width / 2) - 20;
                layoutParams.topMargin = 200;
                image6.setImageBitmap(resultImage);
                image6.setImageAlpha(230);
                screen.addView(image6, layoutParams);

                newwidth = image_width;
                newheight = image_height;
                layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
                layoutParams.leftMargin = 0;
                layoutParams.topMargin = 240;
                image7.setImageBitmap(resultImage);
                image7.setImageAlpha(255);
                screen.addView(image7, layoutParams);
                if (countbtn) flippy(noimage);
                else noflippy(noimage);
                break;
        }
    }

    /**
     * Lays out the same seven fading copies as layout 4 but reuses the current image1 to image7
     * instead of creating new ones. It then reapplies the flip state and queues a capture.
     * onCreate calls it right after setImage(24).
     */
    public void touchActive() {
        // Clearing screen first is what lets the reused views be added again, since addView
        // refuses a child that already has a parent.
        if(screen.getParent()!=null)
            screen.removeAllViews();
        noimage = 7;
        first = false;
        third = false;

        // At 400x300, image1 is 280x180 at left 960, top 110, with alpha 40. Each following copy
        // is 20 px larger and more opaque, ending with image7 at 400x300, left 0, top 180.
        layoutParams = new RelativeLayout.LayoutParams(image_width - 120, image_height - 120);
        layoutParams.leftMargin = (image_width + image_width + image_width) - 240;
        layoutParams.topMargin = 110;
        image1.setImageBitmap(resultImage);
        image1.setImageAlpha(40);
        screen.addView(image1, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(image_width - 100, image_height - 100);
        layoutParams.leftMargin = (image_width + image_width) + image_width / 2 - 180;
        layoutParams.topMargin = 100;
        image2.setImageBitmap(resultImage);
        image2.setImageAlpha(70);
        screen.addView(image2, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(image_width - 80, image_height - 80);
        layoutParams.leftMargin = (image_width + image_width) - 130;
        layoutParams.topMargin = 80;
        image3.setImageBitmap(resultImage);
        image3.setImageAlpha(110);
        screen.addView(image3, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(image_width - 60, image_height - 60);
        layoutParams.leftMargin = (image_width + image_width / 2) - 90;
        layoutParams.topMargin = 80;
        image4.setImageBitmap(resultImage);
        image4.setImageAlpha(150);
        screen.addView(image4, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(image_width - 40, image_height - 40);
        layoutParams.leftMargin = image_width - 50;
        layoutParams.topMargin = 110;
        image5.setImageBitmap(resultImage);
        image5.setImageAlpha(190);
        screen.addView(image5, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(image_width - 20, image_height - 20);
        layoutParams.leftMargin = (image_width / 2) - 20;
        layoutParams.topMargin = 130;
        image6.setImageBitmap(resultImage);
        image6.setImageAlpha(230);
        screen.addView(image6, layoutParams);

        newwidth = image_width;
        newheight = image_height;
        layoutParams = new RelativeLayout.LayoutParams(image_width, image_height);
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 180;
        image7.setImageBitmap(resultImage);
        image7.setImageAlpha(255);
        screen.addView(image7, layoutParams);
        // Uses countbtn like the setImage cases; during onCreate it is still false, so noflippy
        // runs and the copies face forward.
        if (countbtn) flippy(noimage);
        else noflippy(noimage);
    }
}
