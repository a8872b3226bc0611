/*
 * Runs the app's start screen: four animated buttons, an interstitial ad shown before each main
 * action, a native ad slot, and two remote promotion feeds. Tapping start opens Preview_Activity.
 * Tapping the collage button opens a multi-image picker; its results are decoded into bitmaps
 * scaled so the longer side is 500 pixels and rotated upright from EXIF data, then CollageActivity
 * is opened. Each feed URL is read from a Parse AppXML row and then fetched with Volley. One feed
 * fills the banner grid; the other feeds timer tasks that keep swapping the icons and click
 * targets of two buttons. The shared static flag collgeclick tells the ad dismissal callbacks
 * which screen to open next.
 */
package com.telrania.mirrormagic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.telrania.mirrormagic.utils.ImageUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the animation listener for the sliding text, so onAnimationEnd can restart that
 * slide after a pause.
 */
public class MainActivity extends Activity implements Animation.AnimationListener {

    public static boolean touchClick;
    /**
     * True while the collage button's flow is pending and false for the start button. Read by both
     * interstitial dismissal callbacks to pick between the album picker and the preview screen.
     */
    public static boolean collgeclick;
    /**
     * Holds the decoded bitmaps picked for a collage. Replaced with an empty list on every
     * onActivityResult, and filled only when the picker returns with request code 2000.
     */
    public static ArrayList<Bitmap> tempBitmap;
    InterstitialAd interstitialAd;
    MoPubInterstitial mInterstitial;
    /**
     * Request code passed with the permission request in onCreate.
     */
    int PERMISSION_ALL = 1;
    /**
     * Storage write, camera and storage read. All three are checked together by hasPermissions and
     * requested together when any is missing.
     */
    String PERMISSIONS[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    ImageView start;
    /**
     * EXIF rotation in degrees of the image being decoded. It is set per image in onActivityResult
     * before getResizedOriginalBitmap reads it for postRotate.
     */
    float Orientation;
    ImageUtils imageUtils;
    private String urlJsonObj;
    private String urlJsonObj1;
    private ArrayList<BannerPojo> mData;
    private ArrayList<PlayStorePOJO> mData1;
    /**
     * Target decode size, written by getAspectRatio and read by getResizedOriginalBitmap, so the
     * two calls must run in that order for each image.
     */
    int imagwidth;
    int imageheight;
    /**
     * Float forms of the target size. Kept as fields only because getAspectRatio computes them
     * before truncating into imagwidth and imageheight.
     */
    float scaleHeight = 0;
    float scaleWidth = 0;
    private GridView iconGridView;
    MoPubNative moPubNative;
    private NativeAd nativeAd;
    private RelativeLayout nativeAdContainer;
    private LinearLayout adView;
    /**
     * Set to this in onCreate before FaceBOOKFullAds and nativemopu run, because both call
     * context.getString.
     */
    private Context context;
    public static final String TAG = "StartActivity";
    public ArrayList<BannerPojo> bannerGridData;
    SharedPreferences sp1;
    LayoutInflater inflater;
    /**
     * Container and inner view for the MoPub native ad. nativemopu needs both set first; onCreate
     * does this when online, and the native ad error path in showNativeAd does it as well.
     */
    RelativeLayout parel;
    RelativeLayout rel;
    Animation cameraMoveAnimation;
    /**
     * The six promo icon timers, made in onCreate when online and cancelled in onDestroy.
     */
    Timer timer, timer1, timer2, timer3, timer4, timer5;
    /**
     * Builds the entry animation for the banner grid. Each child rotates from -180 to 0 degrees
     * about its top-left corner over 500 ms. Children start in list order, each 0.1 of the
     * duration later than the one before, which is 50 ms apart.
     */
    private static LayoutAnimationController getLayoutAnimationController() {
        AnimationSet set = new AnimationSet(true);

        Animation rotate = new RotateAnimation(-180, 0);
        rotate.setDuration(500);
        set.addAnimation(rotate);

        // A delay of 0f here is overwritten by setDelay two lines below.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        controller.setDelay(.1f);
        controller.willOverlap();
        return controller;
    }
    ImageView collagebtn;
    float orientation;
    ImageView help_youtube;
    ImageView hairy_permotion;
    /**
     * Turns the EXIF orientation tag into a clockwise rotation in degrees for postRotate. Only the
     * three pure rotations map to 90, 180 and 270. Normal, mirrored, transposed and missing tags,
     * and any read error, all give 0.
     */
    private float getImageOrientation(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);

            int exifOrientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // For example, a camera photo whose tag is ROTATE_90 returns 90, so the decoded bitmap
            // is later turned 90 degrees to stand upright.
            if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90)
                return 90;

            if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180)
                return 180;

            if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270)
                return 270;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * Decodes in two passes: bounds first, then pixels with a power-of-two sample size. The result
     * is scaled to imagwidth by imageheight and rotated by Orientation. Returns null when the file
     * is missing or unreadable, memory runs out, or decoding yields no bitmap (the NPE on pic).
     */
    private Bitmap getResizedOriginalBitmap(String path) {
        BitmapFactory.Options options;
        Bitmap bitmap = null;
        try {
            options = new BitmapFactory.Options();
            // The first pass reads only outWidth and outHeight, so no pixel memory is used. The
            // stream is opened again for the second pass because this one has already been
            // consumed.
            options.inJustDecodeBounds = true;
            FileInputStream boundsStream = new FileInputStream(path);
            BitmapFactory.decodeStream(boundsStream, null, options);
            boundsStream.close();
            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;
            // The targets come from getAspectRatio, so this method gives a wrong size if that
            // method was not called first for the same path.
            int heightScaled = imageheight;
            int widthScaled = imagwidth;
            // Worked example with a 4000x3000 photo and a 500x375 target. 2000 > 500 gives sample
            // 2; 1000 > 500 gives sample 4; 500 > 500 stops. The decode is then about 1000x750.
            int inSampleSize = 1;
            // halve the decode size while it stays above the target width
            while (imageWidth / 2 > widthScaled) {
                imageWidth /= 2;
                imageHeight /= 2;
                inSampleSize *= 2;
            }

            // The second pass decodes real pixels at the chosen sample size, in full 32-bit
            // colour. inScaled is off, so screen density does not resize the result.
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inSampleSize = inSampleSize;
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            FileInputStream pixelStream = new FileInputStream(path);
            Bitmap pic = BitmapFactory.decodeStream(pixelStream, null, options);
            pixelStream.close();
            Matrix matrix = new Matrix();
            // Scales the sampled bitmap down to exactly the target. In the example, 500/1000 and
            // 375/750 are both 0.5, which gives 500x375. Using the halved sizes computed above,
            // not pic's own size, assumes the decoder halved the same way.
            matrix.postScale((float) widthScaled / imageWidth, (float) heightScaled / imageHeight);
            // Rotation is applied after scaling, so a 90 or 270 degree image comes out with width
            // and height swapped relative to the target.
            matrix.postRotate(Orientation);
            // Filtering is on so the downscale is smoothed. If decodeStream returned null,
            // pic.getWidth throws the NullPointerException caught below.
            bitmap = Bitmap.createBitmap(pic, 0, 0, pic.getWidth(), pic.getHeight(), matrix, true);
        } catch (IOException | OutOfMemoryError | NullPointerException e) {
            e.printStackTrace();
        }

        return bitmap;
    }
    /**
     * Returns false as soon as one permission is not granted. Below API 23, or when context or
     * permissions is null, the loop is skipped and true is returned, because those versions grant
     * permissions at install.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * Fetches the banner feed. The response needs imageUrl and promoPackages.packages. Entries
     * without packageId are skipped, and com.telrania.sketchart is excluded. A missing top-level
     * key throws before any entry is read and leaves the grid as it was.
     */
    private void makeJsonObjectRequest(String ulrXML) {
        // Issues a GET through the app-wide Volley queue held by MyApplication. The response and
        // error listeners run later, after the network call completes.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                ulrXML, (JSONObject) null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                try {
                    // A fresh list for each response, so a second fetch replaces the banner data
                    // instead of adding to it.
                    mData = new ArrayList<>();
                    // Base prefix joined verbatim to imageNew and icon below. No separator is
                    // inserted, so the prefix must already end with whatever the file names need.
                    String url = response.getString("imageUrl");
                    JSONObject rootObj = response.getJSONObject("promoPackages");
                    JSONArray imgArry = rootObj.getJSONArray("packages");

                    System.out.println("LLLLLLL" + imgArry.length());
                    for(int i = 0; i < imgArry.length(); i++) {
                        BannerPojo pojo = new BannerPojo();
                        JSONObject object = imgArry.getJSONObject(i);
                            if (object.has("packageId")) {
                                // Only entries that pass this check are added. Every optional
                                // field is copied only if present, so absent fields stay at
                                // BannerPojo's defaults.
                                if (!object.getString("packageId").equals("com.telrania.sketchart")) {
                                if (object.has("imageNew"))
                                    pojo.setImageNew(url + object.getString("imageNew"));
                                if (object.has("promoApp"))
                                    pojo.setPromoApp(object.getString("promoApp"));
                                if (object.has("refCode"))
                                    pojo.setRefCode((object.getString("refCode")));
                                if (object.has("icon"))
                                    pojo.setIcon((url + object.getString("icon")));
                                if (object.has("cta"))
                                    pojo.setCta((object.getString("cta")));
                                if (object.has("version"))
                                    pojo.setVersion((object.getString("version")));
                                if (object.has("packageDesc"))
                                    pojo.setPackageDesc((object.getString("packageDesc")));
                                if (object.has("packageId"))
                                    pojo.setPackageId((object.getString("packageId")));
                                if (object.has("packageName"))
                                    pojo.setPackageName((object.getString("packageName")));
                                if (object.has("framesType"))
                                    pojo.setFrameType(object.getString("framesType"));
                                    // Each included entry is added exactly once, whatever optional
                                    // fields it has.
                                    mData.add(pojo);

                                System.out.println("IMG LIST" + String.valueOf(mData));
                            }

                        }

                    }
                    // Hands the list to the grid on the main thread, since settingAdapter touches
                    // the GridView.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty result, for example when every entry lacked packageId,
                            // keeps whatever adapter the grid already had.
                            if(mData.size() !=0){
                                settingAdapter(mData);
                            }
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());

            }
        });

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }
    /**
     * Fetches the promoted-app feed and appends one PlayStorePOJO per promoAds2 entry to mData1.
     * The timer tasks read that list by index: 0 for help_youtube, 1 to 5 for hairy_permotion.
     * mData1 is created in initViews, so this must run after it.
     */
    private void makeJsonObjectRequestForPLStore(String ulrXML) {
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                ulrXML, (JSONObject) null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                try {
                    // Both prefixes are required. If either is missing, the exception skips the
                    // whole loop and shows the error toast.
                    String iconbaseurl = response.getString("iconUrl");
                    String appurl = response.getString("appUrl");
                    System.out.println("ICONURLLLL" +iconbaseurl);
                    System.out.println("APPURLLLL" +appurl);
                    // Each entry needs name, icon and appId. A missing key stops the loop at that
                    // entry, keeps the entries already appended, and shows a toast.
                    JSONArray imgArry = response.getJSONArray("promoAds2");
                    for(int i = 0; i < imgArry.length(); i++) {
                        PlayStorePOJO pojo = new PlayStorePOJO();
                        JSONObject object = imgArry.getJSONObject(i);
                        String name = object.getString("name");
                        String icon = object.getString("icon");
                        String appid = object.getString("appId");
                        System.out.println("NAMEEEEE" +name);
                        System.out.println("ICONNNNN" +icon);
                        System.out.println("APPIDDDD" +appid);
                        pojo.setName(name);
                        // The icon gets the full image address for Picasso, and AppId gets the
                        // full store link opened with ACTION_VIEW. PackageAp keeps the bare appId,
                        // which getLaunchIntentForPackage needs to find an installed copy.
                        pojo.setIcon(iconbaseurl+icon);
                        pojo.setAppId(appurl+appid);
                        pojo.setPackageAp(appid);
                        // Appends without clearing, so running this fetch twice would list the
                        // same apps twice and shift nothing in the first six slots.
                        mData1.add(pojo);
                        System.out.println("LISTTTTAPPSETTING" + String.valueOf(mData1));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "Error: " + e.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(MainActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }
    /**
     * Loads a Facebook native ad into native_ad_container. On load it inflates native_ad_layout1
     * and binds the social context and call-to-action text. On error it falls back to the MoPub
     * native ad through nativemopu.
     */
    private void showNativeAd() {
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        nativeAd = new NativeAd(this, getString(R.string.facebookfirstnative));


        nativeAd.setAdListener(new AdListener() {
                                   @Override
                                   public void onError(Ad ad, AdError error) {
                                       // The fallback sets parel and rel before calling
                                       // nativemopu, since that method renders into them.
                                       parel = findViewById(R.id.native_ad_container);
                                       inflater = LayoutInflater.from(MainActivity.this);
                                       RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.native_ad1, parel, false);
                                       parel.addView(rl);
                                       rel =  findViewById(R.id.native_outer_view);
                                       nativemopu();
                                   }

                                   @Override
                                   public void onAdLoaded(Ad ad) {
                                       // Clears any earlier view binding for this ad before
                                       // registerViewForInteraction is called again below.
                                       if (nativeAd != null) {
                                           nativeAd.unregisterView();
                                       }
                                       nativeAdContainer = findViewById(R.id.native_ad_container);

                                       LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                                       // Inflated with attachToRoot false and then added by hand,
                                       // so the layout parameters come from the container.
                                       adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout1, nativeAdContainer, false);

                                       nativeAdContainer.addView(adView);


                                       ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                                       TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                                       TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                                       Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);


                                       nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                                       nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                                       // Looked up on the activity, not on adView, so the
                                       // ad_choices_container id must exist in the activity's view
                                       // tree once adView is attached.
                                       LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                                       AdChoicesView adChoicesView = new AdChoicesView(MainActivity.this, nativeAd, true);
                                       adChoicesContainer.addView(adChoicesView);

                                       List<View> clickableViews = new ArrayList<>();
                                       clickableViews.add(nativeAdTitle);
                                       clickableViews.add(nativeAdCallToAction);

                                       clickableViews.add(adChoicesView);
                                       clickableViews.add(nativeAdIcon);


                                       // Only the four listed views count as ad clicks; the rest
                                       // of the container does not react.
                                       nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
                                   }

                                   @Override
                                   public void onAdClicked(Ad ad) {

                                   }

                                   @Override
                                   public void onLoggingImpression(Ad ad) {

                                   }

                               }
        );

        // The request is asynchronous; the listener above decides what is shown.
        nativeAd.loadAd();

        }

    /**
     * Starts the scale animation on all four buttons. They share one Animation instance, so they
     * run in step.
     */
    private void updateAnim() {

        cameraMoveAnimation = AnimationUtils.loadAnimation(this, R.anim.scale);
        start.startAnimation(cameraMoveAnimation);
        help_youtube.startAnimation(cameraMoveAnimation);
        hairy_permotion.startAnimation(cameraMoveAnimation);
        collagebtn.startAnimation(cameraMoveAnimation);



    }
    /**
     * Prepares the Facebook interstitial shown before the start and collage actions. It is only
     * loaded here; the click handlers call show once isAdLoaded is true. On load failure the MoPub
     * interstitial is prepared instead.
     */
    public void FaceBOOKFullAds() {
        // Uses the context field, so this must be called after onCreate assigns it.
        interstitialAd = new InterstitialAd(context, context.getString(R.string.facebookfull));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // This is the only place mInterstitial is created, which is why the click handlers
                // check it for null.
                mopubInterstitialAds();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed


            }

            @Override
            public void onAdClicked(Ad ad) {
                // Interstitial ad was clicked.
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // The ad sits between a tap and its screen, so on dismissal the stored flag picks
                // the destination. The collage flow opens the picker with a limit of 10 and
                // request code 2000, which onActivityResult handles. The start flow opens the
                // preview with code 14.
                if(collgeclick == true) {

                    Intent intent = new Intent(MainActivity.this, AlbumSelectActivity.class);
                    intent.putExtra("limit", 10);
                    startActivityForResult(intent, 2000);

                } else {
                    startActivityForResult(new Intent(MainActivity.this, Preview_Activity.class), 14);
                }
            }



        });
        interstitialAd.loadAd();
    }


    /**
     * Computes a target size that keeps the image's aspect ratio with the longer side at 500
     * pixels. Only the header is read, and the result is stored in imagwidth and imageheight for
     * getResizedOriginalBitmap.
     */
    public void getAspectRatio(String uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri, options);
        // Width over height. Above 1 is landscape; exactly 1, a square, takes the portrait branch
        // and gives 500x500.
        float ratio = (float) options.outWidth / options.outHeight;
        // fit the longer side to 500
        if (ratio > 1.0F) {
            scaleWidth = 500;
            scaleHeight = scaleWidth / ratio;
            System.out.println("Its landscape form");
        } else {
            scaleHeight = 500;
            scaleWidth = scaleHeight * ratio;
            System.out.println("Its potrait form");
        }

        // Truncation toward zero: a 3000x4000 image gives ratio 0.75 and 375x500, while 1000x3000
        // gives 166.66, stored as 166.
        imagwidth = (int)scaleWidth;
        imageheight = (int)scaleHeight;
    }




    /**
     * Finds the views and sets up the state that later steps need: the button views for
     * updateAnim, the grid animation, the empty lists, and the repeating slide animation. Must run
     * after setContentView.
     */
    @SuppressLint("WrongViewCast")
    public void initViews() {
        start = findViewById(R.id.start);
        help_youtube = findViewById(R.id.help_youtube);
        hairy_permotion = findViewById(R.id.permotion_button2);
        collagebtn = findViewById(R.id.collagebtn);
        slide_right = findViewById(R.id.slide_rigt);
        // The listener is this activity, so each end of the slide schedules the next run in
        // onAnimationEnd.
        slideRight = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_right);
        slideRight.setAnimationListener(this);
        slide_right.startAnimation(slideRight);
        iconGridView = findViewById(R.id.iconGridView);
        // The controller is stored on the grid, so it plays when settingAdapter later gives the
        // grid its first items.
        iconGridView.setLayoutAnimation(getLayoutAnimationController());
        bannerGridData = new ArrayList<>();
        sp1 = getSharedPreferences("PREFERENCE_NAME",MODE_PRIVATE);
        // Must exist before loadPlayStoreItem's response appends to it and before the timer tasks
        // read its size.
        mData1 = new ArrayList<>();
    }

    TextView slide_right;
    Animation slideRight;

    /**
     * Looks up the banner feed's file in Parse, then fetches it with makeJsonObjectRequest. The
     * query runs in the background, and the callback acts only when the lookup raised no error.
     */
    public void loadBanners(){
        try{
            // Only the two named keys are fetched, and the first row with refCode 539 is used.
            ParseQuery query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode", 539);
            query.getFirstInBackground(new GetCallback<ParseObject>() {
                @Override
                public void done(ParseObject object, ParseException e) {
                    // A failed lookup, including no matching row, is ignored without any message.
                    if (e == null) {

                        try {
                            System.out.println("XML FILE:" +object.get("jsonFile"));
                            System.out.println("changeTag:" +object.get("jsonChangeTag"));
                            try {
                                // A missing or non-file jsonFile lands in the catch and shows a
                                // toast; urlJsonObj then keeps its earlier value.
                                ParseFile fileJsonObject = (ParseFile)object.get("jsonFile");
                                urlJsonObj = fileJsonObject.getUrl();

                            } catch (Exception ie){
                                Toast.makeText(MainActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                            }
                            System.out.println("PARSEOBJECTURLLL" +urlJsonObj);
                            // Connectivity is checked again here because the lookup may finish
                            // well after onCreate's check.
                            if (imageUtils.isNetworkAvailable()) {
                                makeJsonObjectRequest(urlJsonObj);

                            }
                        } catch (IllegalStateException ex) {
                            Toast.makeText(MainActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }catch (Exception e){}
    }
    /**
     * Same lookup as loadBanners, but for the row with refCode 600. Its file URL is passed to
     * makeJsonObjectRequestForPLStore, which fills mData1 for the icon timers.
     */
    public void loadPlayStoreItem(){

        try{
            ParseQuery query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode", 600);
            query.getFirstInBackground(new GetCallback<ParseObject>() {
                @Override
                public void done(ParseObject object, ParseException e) {
                    if (e == null) {

                        try {
                            System.out.println("XML FILE:" +object.get("jsonFile"));
                            System.out.println("changeTag:" +object.get("jsonChangeTag"));
                            try {
                                ParseFile fileJsonObject = (ParseFile)object.get("jsonFile");
                                urlJsonObj1 = fileJsonObject.getUrl();

                            } catch (Exception ex){
                                Toast.makeText(MainActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                            }
                            System.out.println("PARSEOBJECTURLLL" +urlJsonObj1);
                            if (imageUtils.isNetworkAvailable()) {
                                makeJsonObjectRequestForPLStore(urlJsonObj1);

                            }
                        } catch (IllegalStateException ex) {
                            Toast.makeText(MainActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } catch (Exception e){
            // Only failures while building or starting the query reach here; errors inside the
            // callback are handled above.
            Toast.makeText(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Prepares the MoPub interstitial used when the Facebook one fails to load. Load, fail, show
     * and click are ignored; only dismissal matters, and it routes by collgeclick exactly like the
     * Facebook path.
     */
    public void mopubInterstitialAds() {
        mInterstitial = new MoPubInterstitial(this, getString(R.string.mopub_interstitial));
        mInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                // Same routing as the Facebook dismissal: the picker with code 2000 for collage,
                // otherwise the preview with code 14.
                if(collgeclick == true) {

                    Intent intent = new Intent(MainActivity.this, AlbumSelectActivity.class);
                    intent.putExtra("limit", 10);
                    startActivityForResult(intent, 2000);

                } else {
                    startActivityForResult(new Intent(MainActivity.this, Preview_Activity.class), 14);
                }
            }
        });
        // After this, isReady turns true once the ad arrives, and the click handlers start showing
        // it.
        mInterstitial.load();
    }

    /**
     * Requests a MoPub native ad and renders it into rel inside parel. The same ViewBinder,
     * mapping native_ad1's view ids, is registered with three renderers, so whichever network
     * fills the request draws into the same layout. A failed request leaves the container as it
     * is.
     */
    public void nativemopu() {

        MoPubNative.MoPubNativeNetworkListener moPubNativeNetworkListener = new MoPubNative.MoPubNativeNetworkListener() {

            @Override
            public void onNativeLoad(com.mopub.nativeads.NativeAd nativeAd) {
                // rel gets a yellow background only when an ad actually loads.
                rel.setBackgroundColor(Color.YELLOW);

                // The ad view is created against parel, then rendered and prepared on rel, which
                // native_ad1 provides after being inflated into parel. Both must be set before any
                // ad arrives.
                nativeAd.createAdView(MainActivity.this, parel);
                nativeAd.renderAdView(rel);
                nativeAd.prepare(rel);
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
            }

        };

        // Reads the ad unit id through the context field, so onCreate must assign context first.
        moPubNative = new MoPubNative(this, context.getString(R.string.mopubfirstnative), moPubNativeNetworkListener);

        // Each id here must exist in native_ad1. The renderers fill these views by id, and assets
        // with no matching view are not shown.
        ViewBinder viewBinder = new ViewBinder.Builder(R.layout.native_ad1)
                .mainImageId(R.id.native_ad_main_image)
                .iconImageId(R.id.native_ad_icon_image)
                .titleId(R.id.native_ad_title)
                .textId(R.id.native_ad_text)
                .callToActionId(R.id.native_cta)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .build();


        MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
        // Renderers are registered in this order: MoPub static, Facebook, then Google Play
        // Services ads.
        moPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);


        FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(viewBinder);

        moPubNative.registerAdRenderer(facebookAdRenderer);


        GooglePlayServicesAdRenderer googlePlayServicesAdRenderer = new GooglePlayServicesAdRenderer(viewBinder);
        moPubNative.registerAdRenderer(googlePlayServicesAdRenderer);

        // A fixed location and a fixed keyword string are sent with every request; neither comes
        // from the device or the user.
        Location location = new Location("example_location");
        location.setLatitude(22d);
        location.setLongitude(84d);
        location.setAccuracy(100f);

        EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
                RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);
        // Asks for five assets: title, text, main image, icon image and call-to-action text.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .keywords("gender:m,age:27")
                .location(location)
                .desiredAssets(desiredAssets)
                .build();

        moPubNative.makeRequest(requestParameters);
    }

    /**
     * Handles picker results. For request code 2000 with data, each picked file is sized, decoded
     * and rotated into tempBitmap, and then CollageActivity is opened with code 101.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for every result code and request code, so returning from the preview or the
        // collage screen also leaves tempBitmap empty.
        tempBitmap = new ArrayList<>();
        // The result code is not checked; any result that carries data is processed.
        if (requestCode == 2000 && data != null) {


            ArrayList<Image> images = data.getParcelableArrayListExtra("images");

            for (int i = 0; i < images.size(); i++) {
                String uri = images.get(i).path;
                // Sets the shared Orientation field for this image before decoding, since
                // getResizedOriginalBitmap reads that field instead of a parameter.
                Orientation = getImageOrientation(uri);


                // Must come before the decode: it writes imagwidth and imageheight, which the
                // decode uses as the target size.
                getAspectRatio(uri);

                // May be null when the file cannot be read or memory runs out. The null is still
                // added, so positions keep matching the picked images.
                Bitmap bitmap = getResizedOriginalBitmap(uri);

                // Adding at index i works because indices run 0, 1, 2 in order on a list that
                // started empty.
                tempBitmap.add(i, bitmap);

            }

            // Nothing is put on the intent; the bitmaps stay in the static tempBitmap.
            startActivityForResult(new Intent(MainActivity.this, CollageActivity.class), 101);


        }
    }




    /**
     * Called only for slideRight, the one animation given this listener, each time the text
     * finishes sliding.
     */
    @Override
    public void onAnimationEnd(Animation animation) {

        Handler handler = new Handler();
        // Posts to a Handler made on the main thread, so after 5000 ms the slide restarts there.
        // The result is a loop with a five second pause between slides for as long as the activity
        // lives.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                slide_right.startAnimation(slideRight);
            }
        }, 5000);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }


    /**
     * Online, the back key opens ProgressDialogWithMoreApp instead of leaving. Offline, the
     * default behaviour closes the activity.
     */
    @Override
    public void onBackPressed() {
        if(imageUtils.isNetworkAvailable()){
            MainActivity mainActivity = new MainActivity();
            new ProgressDialogWithMoreApp(this, mainActivity).show();
        } else {
            super.onBackPressed();
        }
    }
    /**
     * Sets up the screen in a fixed order: window flags, permissions, layout and views, context,
     * ads, then feeds and timers when online, then click handlers. initViews must follow
     * setContentView, and context must be set before the ad calls that read it.
     */
    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; window features cannot be requested once content is
        // set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The request is asynchronous, and setup carries on at once without waiting for the
        // answer.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }

        // The views used by initViews and all later lookups exist only after this call.
        setContentView(R.layout.activity_main);
        initViews();
        context = this;
        imageUtils = new ImageUtils(context);
        // The interstitial starts loading now so it is likely ready by the first tap.
        FaceBOOKFullAds();



        // Offline, neither the native ad container nor nativemopu is touched, and rel stays null.
        if (imageUtils.isNetworkAvailable()) {
            parel = findViewById(R.id.native_ad_container);
            inflater = LayoutInflater.from(this);
            RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.native_ad1, parel, false);
            parel.addView(rl);
             rel =  findViewById(R.id.native_outer_view);
            nativemopu();
        }
        // initViews has already bound the four buttons this animates.
        updateAnim();


        // The two feed lookups and six timers start only when a network is found at launch.
        // Without one the buttons keep the listeners set below, and the grid stays empty.
        if (imageUtils.isNetworkAvailable()){
            loadBanners();
            loadPlayStoreItem();
            // rotate the promoted app icons on staggered schedules
            final MyTimerTask myTask = new MyTimerTask();
            final MyTimerTask2 myTask2 = new MyTimerTask2();
            final MyTimerTask3 myTask3 = new MyTimerTask3();
            final MyTimerTask4 myTask4 = new MyTimerTask4();
            final MyTimerTask5 myTask5 = new MyTimerTask5();
            final MyTimerTask6 myTask6 = new MyTimerTask6();
            timer = new Timer();
            timer1 = new Timer();
            timer2 = new Timer();
            timer3 = new Timer();
            timer4 = new Timer();
            timer5 = new Timer();
            // Task one reloads mData1[0] into help_youtube every 100 ms. Tasks two to six share
            // hairy_permotion every 10 s, with first runs at 0, 3, 6, 9 and 12 s. After 12 s each
            // ten-second cycle shows entries 1, 5, 2, 3, 4 at offsets 0, 2, 3, 6 and 9 s.
            timer.scheduleAtFixedRate(myTask, 0, 100);
            timer1.scheduleAtFixedRate(myTask2, 0, 10000);
            timer2.scheduleAtFixedRate(myTask3, 3000, 10000);
            timer3.scheduleAtFixedRate(myTask4, 6000, 10000);
            timer4.scheduleAtFixedRate(myTask5, 9000, 10000);
            timer5.scheduleAtFixedRate(myTask6, 12000, 10000);
        } else {
            Toast.makeText(this, "Enable your internet for more apps", Toast.LENGTH_SHORT).show();
        }



        // Shows whichever interstitial is ready, preferring Facebook over MoPub. The dismissal
        // callback then opens the preview. With no ad ready, the preview opens at once.
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared so that the dismissal callback opens the preview, not the album picker.
                collgeclick = false;

                // The Facebook ad is tried first; MoPub is tried only if it exists, which happens
                // after the Facebook ad failed to load.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else if (mInterstitial != null && mInterstitial.isReady()) {
                    mInterstitial.show();
                } else {
                    startActivityForResult(new Intent(MainActivity.this, Preview_Activity.class), 14);
                }
            }
        });

        // Launch the installed app when found, otherwise open its store page if online. The timer
        // tasks replace this listener once the promotion feed has entries.
        help_youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // getLaunchIntentForPackage returns null when the package is not installed,
                    // which selects the store link.
                    Intent rateIntent = getPackageManager().getLaunchIntentForPackage("com.telrania.macho");
                    if (rateIntent != null) {
                        startActivity(rateIntent);
                    } else {
                        if (imageUtils.isNetworkAvailable()){
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.telrania.macho&hl=en"));
                            startActivity(i);
                        } else {
                            Toast.makeText(MainActivity.this, "Please Enable Internet", Toast.LENGTH_SHORT).show();
                        }


                    }

                } catch (NullPointerException e) {
                    Log.d("nullex", "Null Pointer Exception");
                }

            }
        });
        // Same install-or-store logic for a second fixed package. Tasks two to six overwrite this
        // listener when mData1 is not empty.
        hairy_permotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent rateIntent = getPackageManager().getLaunchIntentForPackage("com.telrania.coupleFrames");
                    if (rateIntent != null) {
                        startActivity(rateIntent);
                    } else {
                        if (imageUtils.isNetworkAvailable()){
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.telrania.coupleFrames&hl=en")));
                        } else {
                            Toast.makeText(MainActivity.this, "Please Enable Internet", Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch (NullPointerException e) {
                    Log.d("nullex", "Null Pointer Exception");
                }

            }
        });

        // Sets the flag before any ad is shown, so the dismissal callbacks open the album picker
        // instead of the preview.
        collagebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collgeclick = true;

                // Same ad preference as the start button. With no ad ready it opens the picker
                // directly, limited to 10 images, with request code 2000.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else if (mInterstitial != null && mInterstitial.isReady()) {
                    mInterstitial.show();
                } else {
                    Intent intent = new Intent(MainActivity.this, AlbumSelectActivity.class);
                    intent.putExtra("limit", 10);
                    startActivityForResult(intent, 2000);
                }
            }
        });



    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Cancels the promotion timers so their tasks stop touching this activity's views after it is
     * gone.
     */
    @Override
    protected void onDestroy() {
        // All six timers are created together in onCreate, so a non-null timer means the other
        // five exist too. Offline starts create none.
        if (timer != null) {
            timer.cancel();
            timer1.cancel();
            timer2.cancel();
            timer3.cancel();
            timer4.cancel();
            timer5.cancel();
        }
        super.onDestroy();
    }
    /**
     * Builds a new adapter for each call, then sets the list on it again through setGridData. It
     * runs on the main thread from the banner response.
     */
    public void settingAdapter(ArrayList<BannerPojo> dataList) {
        bannerGridData = dataList;
        BannerGridViewAdapter adapter = new BannerGridViewAdapter(MainActivity.this, R.layout.ad_banner_layout, bannerGridData);
        // This passes the same list the constructor got, so it only triggers notifyDataSetChanged.
        adapter.setGridData(bannerGridData);
        iconGridView.setAdapter(adapter);
    }
    /**
     * Adapter for the banner grid. Each row shows a banner image, an icon, a call-to-action button
     * and a description. Tapping the banner, the layout or the button opens the app's store page
     * when promoApp is "1".
     */
    public class BannerGridViewAdapter extends ArrayAdapter<BannerPojo> {
        private Context context;
        private int layoutResourceId;
        private ArrayList<BannerPojo> bannerGridData;


        BannerGridViewAdapter(Context context, int layoutResourceId, ArrayList<BannerPojo> data) {
            super(context, layoutResourceId, data);
            this.context = context;
            this.layoutResourceId = layoutResourceId;
            this.bannerGridData = data;

        }



        /**
         * Uses the view holder pattern. Views are looked up once per inflated row and cached in
         * the tag, so reused rows skip findViewById.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View row = convertView;

            ViewHolder holder = null;

            // A recycled row keeps its holder but gets new text, images and listeners below, so
            // nothing from its earlier position stays.
            if (row == null) {

                LayoutInflater inflater = ((Activity) context).getLayoutInflater();

                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new ViewHolder();
                holder.banner_layout = row.findViewById(R.id.banner_layout);
                holder.appIcon = row.findViewById(R.id.banner_icon_imageview);
                holder.icon = row.findViewById(R.id.icon);
                holder.cta = row.findViewById(R.id.cta);
                holder.packageDesc = row.findViewById(R.id.packageDesc);

                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }
            // Reads this adapter's own list, which setGridData can replace.
            final BannerPojo item = bannerGridData.get(position);

            holder.cta.setText(item.getCta());
            holder.packageDesc.setText(item.getPackageDesc());
            // Picasso loads both images asynchronously. imageNew goes into the large banner view
            // and icon into the small one, both as full URLs made in makeJsonObjectRequest.
            Picasso.with(context).load(item.getImageNew()).into(holder.appIcon);
            Picasso.with(context).load(item.getIcon()).into(holder.icon);
            // The three listeners below are identical. Only entries whose promoApp is exactly "1"
            // respond, and they open the store page for the entry's packageId.
            holder.appIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getPromoApp().equals("1")) {

                        String appPackage = item.getPackageId();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage + "&hl=en")));

                    }


                }
            });

            holder.banner_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getPromoApp().equals("1")) {
                        String appPackage = item.getPackageId();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage + "&hl=en")));

                    }


                }
            });
            holder.cta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getPromoApp().equals("1")) {
                        String appPackage = item.getPackageId();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage + "&hl=en")));

                    }


                }
            });

            return row;

        }




        /**
         * Swaps in a new list and redraws the grid. getView reads this field, not the list given
         * to the superclass.
         */
        void setGridData(ArrayList<BannerPojo> bannerGridData) {
            this.bannerGridData = bannerGridData;
            notifyDataSetChanged();
        }

        /**
         * Row view cache stored in each row's tag.
         */
        class ViewHolder {
            LinearLayout banner_layout;
            ImageView appIcon,icon;
            TextView packageDesc;
            Button cta;

        }
    }

    /**
     * Shows promotion entry 5 on hairy_permotion every ten seconds, starting at 12 s. Like tasks
     * two to five, it only checks that the list is non-empty. With six or fewer entries the catch
     * blocks below absorb the index errors: the image stays as it was, and a tap while online does
     * nothing.
     */
    class MyTimerTask6 extends TimerTask {
        @Override
        public void run() {
            // run on another thread
            if(mData1.size() > 0) {
                // Picasso must be called on the main thread, so the image load is posted there
                // from the timer thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                        Picasso.with(MainActivity.this).load(mData1.get(5).getIcon()).into(hairy_permotion);
                        } catch (IndexOutOfBoundsException e){
                            e.printStackTrace();
                        }
                    }
                });
                // Each run replaces the button's listener, so a tap follows whichever task ran
                // last, not necessarily the icon on screen.
                hairy_permotion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent rateIntent = null;
                        try{
                            // The bare package id is used to find an installed copy. If none is
                            // installed, or the index is missing, rateIntent stays null.
                            rateIntent = getPackageManager().getLaunchIntentForPackage(mData1.get(5).getPackageAp());
                        } catch (IndexOutOfBoundsException e){
                            e.printStackTrace();
                        }
                        if (rateIntent != null) {
                            startActivity(rateIntent);
                        } else {
                            if (imageUtils.isNetworkAvailable()) {
                                try{
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    // AppId holds the full store link built from appUrl in
                                    // makeJsonObjectRequestForPLStore.
                                    i.setData(Uri.parse(mData1.get(5).getAppId()));
                                    startActivity(i);
                                } catch (IndexOutOfBoundsException e){
                                    e.printStackTrace();
                                }


                            } else {
                                Toast.makeText(MainActivity.this, "please enable Internet", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        }
    }
    /**
     * Same as the entry-5 task but for entry 4, first run at 9 s and then every ten seconds.
     */
    class MyTimerTask5 extends TimerTask {
        @Override
        public void run() {
            // run on another thread
            if(mData1.size() > 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                        Picasso.with(MainActivity.this).load(mData1.get(4).getIcon()).into(hairy_permotion);
                        } catch (IndexOutOfBoundsException e){
                            e.printStackTrace();
                        }
                    }
                });
                hairy_permotion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent rateIntent = null;
                        try{
                            rateIntent = getPackageManager().getLaunchIntentForPackage(mData1.get(4).getPackageAp());
                        } catch (IndexOutOfBoundsException e){
                            e.printStackTrace();
                        }
                        if (rateIntent != null) {
                            startActivity(rateIntent);
                        } else {
                            if (imageUtils.isNetworkAvailable()) {
                                try{
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(mData1.get(4).getAppId()));
                                    startActivity(i);
                                } catch (IndexOutOfBoundsException e){
                                    e.printStackTrace();
                                }

                            } else {
                                Toast.makeText(MainActivity.this, "please enable Internet", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        }
    }
    /**
     * Same pattern for entry 3, first run at 6 s and then every ten seconds.
     */
    class MyTimerTask4 extends TimerTask {
        @Override
        public void run() {
            // run on another thread
            if(mData1.size() > 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                        Picasso.with(MainActivity.this).load(mData1.get(3).getIcon()).into(hairy_permotion);
                        } catch (IndexOutOfBoundsException e){
                            e.printStackTrace();
                        }
                    }
                });
                hairy_permotion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent rateIntent = null;
                        try{
                            rateIntent = getPackageManager().getLaunchIntentForPackage(mData1.get(3).getPackageAp());
                        } catch (IndexOutOfBoundsException e){
                            e.printStackTrace();
                        }
                        if (rateIntent != null) {
                            startActivity(rateIntent);
                        } else {
                            if (imageUtils.isNetworkAvailable()) {
                                try{
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(mData1.get(3).getAppId()));
                                    startActivity(i);
                                } catch (IndexOutOfBoundsException e){
                                    e.printStackTrace();
                                }

                            } else {
                                Toast.makeText(MainActivity.this, "please enable Internet", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        }
    }
    /**
     * Same pattern for entry 2, first run at 3 s and then every ten seconds.
     */
    class MyTimerTask3 extends TimerTask {
        @Override
        public void run() {
            // run on another thread
            if(mData1.size() > 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                        Picasso.with(MainActivity.this).load(mData1.get(2).getIcon()).into(hairy_permotion);
                        } catch (IndexOutOfBoundsException e){
                            e.printStackTrace();
                        }
                    }
                });
                hairy_permotion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent rateIntent = null;
                        try{
                            rateIntent = getPackageManager().getLaunchIntentForPackage(mData1.get(2).getPackageAp());
                        } catch (IndexOutOfBoundsException e){
                            e.printStackTrace();
                        }
                        if (rateIntent != null) {
                            startActivity(rateIntent);
                        } else {
                            if (imageUtils.isNetworkAvailable()) {
                                try{
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(mData1.get(2).getAppId()));
                                    startActivity(i);
                                } catch (IndexOutOfBoundsException e){
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(MainActivity.this, "please enable Internet", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        }
    }
    /**
     * Same pattern for entry 1, first run at once and then every ten seconds. It fires again at
     * the start of each cycle, so entry 1 is the first icon shown.
     */
    class MyTimerTask2 extends TimerTask {
        @Override
        public void run() {
            // run on another thread
            if(mData1.size() > 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                        Picasso.with(MainActivity.this).load(mData1.get(1).getIcon()).into(hairy_permotion);
                        } catch (IndexOutOfBoundsException e){
                            e.printStackTrace();
                        }
                    }
                });
                hairy_permotion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent rateIntent = null;
                        try{
                            rateIntent = getPackageManager().getLaunchIntentForPackage(mData1.get(1).getPackageAp());
                        } catch (IndexOutOfBoundsException e){
                            e.printStackTrace();
                        }
                        if (rateIntent != null) {
                            startActivity(rateIntent);
                        } else {
                            if (imageUtils.isNetworkAvailable()) {
                                try{
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(mData1.get(1).getAppId()));
                                    startActivity(i);
                                } catch (IndexOutOfBoundsException e){
                                    e.printStackTrace();
                                }

                            } else {
                                Toast.makeText(MainActivity.this, "please enable Internet", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        }
    }
    /**
     * Drives help_youtube from entry 0, the only task for that button. It runs every 100 ms,
     * reloading the icon and replacing the click listener each time.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // run on another thread
            if(mData1.size() > 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                        // Repeated loads of the same URL go into the same view, so the icon stays
                        // the same between runs.
                        Picasso.with(MainActivity.this).load(mData1.get(0).getIcon()).into(help_youtube);
                        } catch (IndexOutOfBoundsException e){
                            e.printStackTrace();
                        }
                    }
                });
                // Opens the installed app for entry 0 if present. Otherwise it opens entry 0's
                // store link when online, or shows a toast when offline.
                help_youtube.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent rateIntent = null;
                        try{
                            rateIntent = getPackageManager().getLaunchIntentForPackage(mData1.get(0).getPackageAp());
                        } catch (IndexOutOfBoundsException e){
                            e.printStackTrace();
                        }
                        if (rateIntent != null) {
                            startActivity(rateIntent);
                        } else {
                            if (imageUtils.isNetworkAvailable()) {
                                try {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(mData1.get(0).getAppId()));
                                    startActivity(i);
                                } catch (IndexOutOfBoundsException e){
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(MainActivity.this, "please enable Internet", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        }
    }

}
