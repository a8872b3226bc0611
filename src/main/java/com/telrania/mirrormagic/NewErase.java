/*
 * Loads an image, lets the user erase parts of it in a ScaleImageView, and returns the trimmed
 * result as a PNG file URI. onCreate decodes the content URI held in CropActivity.newpath and adds
 * the view as child 0 of paintlayout. Toolbar handlers switch between three modes through the
 * static flags flag_zoom, flag_erase and Auto_Erase, and three seek bars pass brush size, offset
 * distance and threshold to the view. saveImage waits one second, captures the bitmap, crops away
 * transparent borders, writes it through PixtorUtils and ends with result code 2. onDestroy
 * empties the app's cache directory.
 */
package com.telrania.mirrormagic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class NewErase  extends AppCompatActivity implements View.OnClickListener {
	
	ImageButton brushButton;
	ProgressDialog progressDialog;
	SeekBar brushSeekBar,distanceSeekBar,thresholdSeekBar;
	int brushSize;
	public static boolean flag=true;
	RelativeLayout seekbarLayout;
	LinearLayout selectedLayout;
	private ImageButton btndraw,btnzoom,undo,back,redo,auto_erase;
	/**
	 * Static mode flags outlive this activity instance. Each onClick handler sets all three so
	 * that exactly one is true; before any handler runs, flag_zoom and flag_erase both start true.
	 */
	public static boolean flag_zoom=true;
	public static boolean flag_erase=true;
	private int mImageWidth,mImageHeight;
	/**
	 * Set in onCreate from the display's pixel width; static, so it keeps the last value across
	 * instances.
	 */
	static int screenWidth;
	private ScaleImageView imageview;
	String imagePath,intentPath;
	Uri savedImageUri,inputUri=null;
	public static boolean Auto_Erase;
	/**
	 * Holds seek-bar progress plus 50, so it ranges from 50 to 250.
	 */
	int distanceOffset;
	RelativeLayout thresholdLayout;
	int thresholdValue;
	Bitmap resultBitmap;
	final Context activityContext=this;
	Bitmap originalBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature( Window.FEATURE_NO_TITLE);
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_newerase);
		  
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);		 
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		brushButton=findViewById(R.id.brush);
		screenWidth=metrics.widthPixels;
		brushSeekBar=findViewById(R.id.seek);
		distanceSeekBar=findViewById(R.id.seek_distance);
		thresholdSeekBar=findViewById(R.id.seek_thresold);
		thresholdLayout=findViewById(R.id.Threshold_layout);
		thresholdLayout.setVisibility(View.INVISIBLE);
		
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		 btndraw = findViewById(R.id.draw);
		 btnzoom = findViewById(R.id.zoom);
		 undo=this.findViewById(R.id.undo);
			back=this.findViewById(R.id.back);
			redo=this.findViewById(R.id.redo);
			auto_erase=findViewById(R.id.auto_erase);
			seekbarLayout=findViewById(R.id.seekbar_layout);
			seekbarLayout.setVisibility(View.INVISIBLE);
		 
		 this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 btndraw = findViewById(R.id.draw);
		 btnzoom = findViewById(R.id.zoom);
		 undo=this.findViewById(R.id.undo);
			back=this.findViewById(R.id.back);
			redo=this.findViewById(R.id.redo);
			undo.setOnClickListener(new UndoClickListener());
			redo.setOnClickListener(new RedoClickListener());
			back.setOnClickListener(new BackClickListener());
			btndraw.setOnClickListener(this);
			btnzoom.setOnClickListener(this);
			
			if(selectedLayout!=null){
				selectedLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
			}
			// The zoom highlight is the starting state; the ButtonColorShow switch below may move
			// it.
			selectedLayout=findViewById(R.id.l_zoom);
			selectedLayout.setBackgroundColor(Color.parseColor("#90ffffff"));
		// The image location comes from CropActivity's static field, not from the intent; the
		// "StringPath" extra is only stored.
		imagePath=CropActivity.newpath;
		Intent intent = getIntent();
        intentPath = intent.getStringExtra("StringPath");

		System.out.println("$$$$$$$$$$$$$$$$$ erase path "+imagePath);
		if (imagePath != null) {
			inputUri = Uri.parse(imagePath);
			InputStream image_stream = null;
			try {
				image_stream = getContentResolver().openInputStream(inputUri);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// we created a bitmap from that InputStream   
			originalBitmap = BitmapFactory.decodeStream(image_stream);
			try {
				if (image_stream != null) image_stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mImageHeight = originalBitmap.getWidth();
			mImageWidth = originalBitmap.getHeight();
		}
        
		RelativeLayout paintlayout=findViewById(R.id.paintlayout);
		auto_erase.setOnClickListener(new AutoEraseClickListener());
		DisplayMetrics metric = getResources().getDisplayMetrics();
		int width = metric.widthPixels;
		// Leaves 120dp for the toolbars; for example, density 2.0 with 1920 pixels of height gives
		// 1920 - 240 = 1680.
		int height = metric.heightPixels-(int)(120*getResources().getDisplayMetrics().density);
		System.out.print("I_width" + originalBitmap.getWidth() + "I_height" + originalBitmap.getHeight());
		
		
		
		System.out.println("^^^^^^^^^^^^^^^^^"+scaleToFitWidth(originalBitmap, width, height));
		
		 // The view must sit at index 0, because saveImage's fallback capture reads
		 // paintlayout.getChildAt(0).
		 imageview=new ScaleImageView(this,originalBitmap);
		paintlayout.addView(imageview,0);
		imageview.setBackgroundColor(Color.TRANSPARENT);
		
		// Each bar's progress is set before its listener is attached, so these starting values are
		// not passed to the view; it keeps its own defaults until the user drags a bar.
		brushSeekBar.setMax(100);
		brushSeekBar.setProgress(30);
		brushSeekBar.setVisibility(SeekBar.VISIBLE);
		brushSeekBar.setOnSeekBarChangeListener(new BrushSeekListener());
		
		distanceSeekBar.setMax(200);
		distanceSeekBar.setProgress(100);
		distanceSeekBar.setVisibility(SeekBar.VISIBLE);
		distanceSeekBar.setOnSeekBarChangeListener(new DistanceSeekListener());
		
		thresholdSeekBar.setMax(50);
		thresholdSeekBar.setProgress(20);
		thresholdSeekBar.setVisibility(SeekBar.VISIBLE);
		thresholdSeekBar.setOnSeekBarChangeListener(new ThresholdSeekListener());
		// Codes 1, 2 and 3 select the zoom, erase and auto-erase highlights; any other value keeps
		// the zoom highlight set earlier.
		int selecteImageButton=imageview.ButtonColorShow();
		switch (selecteImageButton) {
		case 1:
			 if(selectedLayout!=null){
					selectedLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
				}
				selectedLayout=findViewById(R.id.l_zoom);
				selectedLayout.setBackgroundColor(Color.parseColor("#90ffffff"));
			break;
		case 2:
			   if(selectedLayout!=null){
					selectedLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
				}
				selectedLayout=findViewById(R.id.l_erase);
				selectedLayout.setBackgroundColor(Color.parseColor("#90ffffff"));
			break;
		case 3:
			if(selectedLayout!=null){
				selectedLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
			}
			selectedLayout=findViewById(R.id.l_auto_erase);
			selectedLayout.setBackgroundColor(Color.parseColor("#90ffffff"));	
			break;

		default:
			break;
		}
		
		System.gc();
		
		
	}
	
	/**
	 * Fits b to the target height when it is taller than wide, otherwise to the target width,
	 * keeping its aspect ratio. Example: a 1000x2000 bitmap into 1080x1680 gives a width of
	 * 1680/2000*1000 = 840 and a height of 1680. A square bitmap takes the width branch.
	 */
	public static Bitmap scaleToFitWidth(Bitmap b, int width, int height)
	{
	    int finalWidth = width, finalHeight = height;
	    if ((float)b.getHeight() > b.getWidth()) {
	        finalWidth = (int)((float)height / b.getHeight() * b.getWidth());
	    }
	    else {
	        finalHeight = (int)((float)width / b.getWidth() * b.getHeight());
	    }
	    
	    return Bitmap.createScaledBitmap(b, finalWidth, finalHeight, true);
	}
	

	class BackClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			
			onBackPressed();
			
		}
	}
	
	class UndoClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			imageview.reDrawUndo();
		}
		
	}
	
	class RedoClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			
			imageview.reDrawRedo();
		}
		
	}
	

	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		
		finish();
	}
	public static void deleteCache(Context context) {
	    try {
	        File dir = context.getCacheDir();
	        deleteDir(dir);
	    } catch (Exception e) {}
	}
	/**
	 * Deletes depth-first, because a directory can only be removed once it is empty. It stops at
	 * the first child that fails and returns false, leaving the remaining entries in place. A null
	 * path, or one that is neither a file nor a directory, returns false.
	 */
	public static boolean deleteDir(File dir) {
	    if (dir!= null && dir.isDirectory()) {
	        String[] children = dir.list();
	        for (int i = 0; i < children.length; i++) {
	            boolean success = deleteDir(new File(dir, children[i]));
	            if (!success) {
	                return false;
	            }
	        }
	        return dir.delete();
	    } else if(dir!= null && dir.isFile()) {
	        return dir.delete();
	    } else {
	        return false;
	    }
	}
	

	@Override
	protected void onDestroy() {
		
		deleteCache(NewErase.this);
		Runtime.getRuntime().runFinalization();
		Runtime.getRuntime().gc();
		super.onDestroy();
	}
	
	
	/**
	 * The file name here must match the one saveToInternalStorage builds from the id
	 * ("erasedimage" + ".png"), since that method returns only the directory.
	 */
	public void saveBitmap(Bitmap myDrawingBitmap) {
		String directory=PixtorUtils.saveToInternalStorage(this, "erasedimage", myDrawingBitmap);
		savedImageUri=Uri.fromFile(new File(directory, "erasedimage.png"));
	}
	
	
	public void saveImage(View view){
		
		// ResizeBitmap runs before the capture only when sendvalue reports true.
		boolean saved=imageview.sendvalue();
		if(saved){
			imageview.ResizeBitmap();
		}
		
		progressDialog=ProgressDialog.show(NewErase.this, "Please Wait","Image is saving");
		// This Handler is bound to the UI thread's looper, so the delayed work also runs on the UI
		// thread; the one-second delay lets the progress dialog appear first.
		Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

            	resultBitmap = imageview.getBitmap2();
				// When the view has no result bitmap, the drawing cache of paintlayout's first
				// child is used instead; that child is the ScaleImageView added in onCreate.
				if(resultBitmap==null){
					
				RelativeLayout mainLayout=findViewById(R.id.paintlayout);
				View v1=mainLayout.getChildAt(0);
				v1.setDrawingCacheEnabled(true);
				resultBitmap = v1.getDrawingCache();	
				}
			
				resultBitmap= TrimBitmap(resultBitmap);

				saveBitmap(resultBitmap);
				System.out.println("$$$$$$$$$$$$$$$$$ erase savedImageUri "+savedImageUri);
				
				Intent returnIntent = new Intent();
				returnIntent.putExtra("erase_image", savedImageUri.toString());
				// The caller gets result code 2 and the saved file URI as a string under
				// "erase_image".
				setResult(2, returnIntent);
				progressDialog.dismiss();
				finish();
            }
        }, 1000);
	}
	
	/**
	 * Crops bmp to the bounding box of pixels whose ARGB value is not 0. For example, content
	 * spanning columns 10–20 and rows 5–8 gives createBitmap(bmp, 10, 5, 11, 4).
	 */
	public static  Bitmap TrimBitmap(Bitmap bmp) 
	{
	    int imgHeight = bmp.getHeight();
	    int imgWidth  = bmp.getWidth();
	    int x = 0 , y = 0 ;
	    int smallX = -1 ,smallY = -1 , largeX = -1 , largeY = -1;

	    // leftmost column holding a non-transparent pixel
	    for(x = 0 ; x < imgWidth && smallX == -1 ; ++x)
	    {
	        for(y = 0 ; y < imgHeight ; ++y)
	        {
	            if(bmp.getPixel(x, y) != Color.TRANSPARENT)
	            {
	                smallX = x;
	                break;
	            }
	        }
	    }

	    // rightmost column holding a non-transparent pixel
	    for(x = imgWidth - 1 ; x >= 0  && largeX == -1 ; --x)
	    {
	        for(y = 0 ; y < imgHeight ; ++y)
	        {
	            if(bmp.getPixel(x, y) != Color.TRANSPARENT)
	            {
	                largeX = x;
	                break;
	            }
	        }
	    }

	    // topmost row holding a non-transparent pixel
	    for(y = 0 ; y < imgHeight && smallY == -1 ; ++y)
	    {
	        for(x = 0 ; x < imgWidth ; ++x)
	        {
	            if(bmp.getPixel(x, y) != Color.TRANSPARENT)
	            {
	                smallY = y;
	                break;
	            }
	        }
	    }

	    // bottommost row holding a non-transparent pixel
	    for(y = imgHeight - 1 ; y >= 0 && largeY == -1 ; --y)
	    {
	        for(x = 0 ; x < imgWidth ; ++x)
	        {
	            if(bmp.getPixel(x, y) != Color.TRANSPARENT)
	            {
	                largeY = y;
	                break;
	            }
	        }
	    }
	    // A fully transparent bitmap has no content box and is returned as it is.
	    if (smallX == -1) return bmp;
	    // If a left bound was found, that same pixel guarantees the other three bounds were found
	    // too, so no -1 reaches createBitmap.
	    return Bitmap.createBitmap(bmp , smallX ,smallY ,(largeX - smallX + 1), (largeY - smallY + 1));
	}
	
	/**
	 * Toggles the brush bar. Showing it again resets progress to 30, which fires BrushSeekListener
	 * and returns the brush size to 30 if it had changed.
	 */
	public void showSlider(View v){
		if(brushSeekBar.getVisibility()==brushSeekBar.VISIBLE){
			brushSeekBar.setVisibility(brushSeekBar.INVISIBLE);
		}
		else{
			brushSeekBar.setVisibility(brushSeekBar.VISIBLE);
			brushSeekBar.setMax(100);
			brushSeekBar.setProgress(30);
		}
	}
	
	class BrushSeekListener implements SeekBar.OnSeekBarChangeListener{

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			
			brushSize=progress;
			imageview.setBrushSize(brushSize);
			System.out.println(".....333......."+progress);
			
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}
		
	}
	
	class DistanceSeekListener implements SeekBar.OnSeekBarChangeListener{

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

			// Maps progress 0–200 to an offset of 50–250; for example, progress 100 gives 150.
			distanceOffset=progress+50;
			imageview.setOffsetDistanceSize(distanceOffset);
			System.out.println(".....333......."+progress);

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

	}
	
	class ThresholdSeekListener implements SeekBar.OnSeekBarChangeListener{

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

			thresholdValue=progress;
			// The threshold is passed as raw progress, from 0 to 50.
			imageview.sethresoldSize(thresholdValue);
			System.out.println(".....333......."+progress);

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

	}

	@Override
	public void onClick(View v) {
		// The draw button turns on zoom mode and highlights l_zoom, while the zoom button turns on
		// erase mode and highlights l_erase. Only the erase branch passes its flag to the view.
		if(btndraw.equals(v)){
			
			flag_zoom=true;
			flag_erase=false;
			Auto_Erase = false;
			if(selectedLayout!=null){
				selectedLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
			}
			selectedLayout=findViewById(R.id.l_zoom);
			selectedLayout.setBackgroundColor(Color.parseColor("#90ffffff"));
			seekbarLayout.setVisibility(View.INVISIBLE);
				}else if(btnzoom.equals(v)){
					if(selectedLayout!=null){
						selectedLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
					}
					selectedLayout=findViewById(R.id.l_erase);
					selectedLayout.setBackgroundColor(Color.parseColor("#90ffffff"));
					flag_zoom=false;
					flag_erase=true;
					Auto_Erase = false;
					imageview.setbooleanflag_erase(flag_erase);
					thresholdLayout.setVisibility(View.INVISIBLE);
					imageview.resizePontCircle_OffsetCircle();
					imageview.ResizeDustanceOffset();
					}
	
		}
	
	
	/**
	 * Enters auto-erase mode: it highlights l_auto_erase, hides the image through
	 * setimageInvisible, swaps the brush panel for the threshold panel, and resets the view's
	 * circles and offset.
	 */
	class AutoEraseClickListener implements View.OnClickListener{
		
		@Override
		public void onClick(View v) {
			if(selectedLayout!=null){
				selectedLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
			}
			selectedLayout=findViewById(R.id.l_auto_erase);
			selectedLayout.setBackgroundColor(Color.parseColor("#90ffffff"));
			flag_zoom=false;
			flag_erase=false;
			Auto_Erase = true;
			imageview.resizePontCircle_OffsetCircle();
			imageview.ResizeDustanceOffset();
			imageview.setimageInvisible();
			seekbarLayout.setVisibility(View.INVISIBLE);
			thresholdLayout.setVisibility(View.VISIBLE);
		}
		
		}

	/**
	 * Highlights the brush button and toggles the brush panel; the threshold panel ends up hidden
	 * either way.
	 */
	public void SLider_Show(View v){
		if(selectedLayout!=null){
			selectedLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
		}
		selectedLayout=findViewById(R.id.l_brush);
		selectedLayout.setBackgroundColor(Color.parseColor("#90ffffff"));
		thresholdLayout.setVisibility(View.INVISIBLE);
		if(seekbarLayout.getVisibility()==seekbarLayout.VISIBLE){
			seekbarLayout.setVisibility(View.INVISIBLE);
		}
		else{
			seekbarLayout.setVisibility(View.VISIBLE);		
			thresholdLayout.setVisibility(View.INVISIBLE);
		}

		
	}
	
	/**
	 * Always hides the brush panel, then flips the threshold panel between visible and invisible.
	 */
	public void ThresholdVisible(View view){
		seekbarLayout.setVisibility(View.INVISIBLE);
		if(thresholdLayout.getVisibility()==View.INVISIBLE){
			System.out.println("@@@@@@@@@@");
			thresholdLayout.setVisibility(View.VISIBLE);		

		}else{
			System.out.println("@@@@@@@@@@  ********");
			thresholdLayout.setVisibility(View.INVISIBLE);
		}
	}
	
}
