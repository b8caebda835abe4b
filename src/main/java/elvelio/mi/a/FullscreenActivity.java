/*
 * Sets up a title-less, full-screen window that stays on and records the display size in pixels.
 * It then creates the objects that subclasses build on: a default preferences handle, an analytics
 * tracker, the smart-banner height, a black RelativeLayout root and a list of bitmaps. Nothing
 * here calls setContentView, so showing rootLayout is left to subclasses. The lifecycle methods
 * work in pairs: onStart and onStop bracket EasyTracker when analyticsEnabled is set, onResume and
 * onPause bracket ActivityHelper and the camera holder, and onDestroy releases the collected
 * bitmaps.
 */
package elvelio.mi.a;

import a.a.ActivityHelper;

import elvelio.coinshop.ConfigTable;
import app.promo.AppExitHelper;
import app.promo.CameraHolder;
import app.promo.MiAnalyticsTracker;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.sirius.adsdkdemo.R;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class FullscreenActivity extends Activity {

	private static HashSet<String> shownKeys = null;
	private static final String menuNames[] = { "null", "compartir", "valorar", "cerrar", "intersticial", "video", "rvideo", "moreapps"};

	protected MiAnalyticsTracker analyticsTracker;
	
	/**
	 * Both onStart and onStop read this flag, so set it before onStart to keep each activityStart
	 * matched by an activityStop.
	 */
	protected boolean analyticsEnabled = true;

	protected int screenWidth;
	protected int screenHeight;
	/**
	 * Height in pixels that AdSize.SMART_BANNER takes on this device, filled in once in onCreate.
	 */
	protected int bannerHeight;

	protected Resources resources;
	protected RelativeLayout rootLayout;
	/**
	 * Layout code is given this list to collect the drawables it creates, and onDestroy hands the
	 * whole list to AppExitHelper.releaseBitmaps.
	 */
	protected ArrayList<BitmapDrawable> bitmaps = new ArrayList<BitmapDrawable>();
	
	protected CameraHolder    cameraHolder = null;
	protected SharedPreferences preferences;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        DisplayMetrics metrics = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(metrics);
    	screenWidth  = metrics.widthPixels;
    	screenHeight = metrics.heightPixels;
        
        ActivityHelper.init(this, ConfigTable.buildConfig());
		ActivityHelper.attach(this);

		cameraHolder = new CameraHolder();
		
		
        resources = getResources();

	    preferences = PreferenceManager.getDefaultSharedPreferences(this);
	    analyticsTracker = MiAnalyticsTracker.getInstance(this, this, getString(R.string.ga_trackingId), getPackageName());
        
	    bannerHeight = AdSize.SMART_BANNER.getHeightInPixels(this);
        
        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(0xFF000000);

	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if(analyticsEnabled) {
			EasyTracker.getInstance(this).activityStart(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityHelper.resume(this);
		if(cameraHolder != null) {
			cameraHolder.startCamera(); 
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActivityHelper.pause(this);
		if(cameraHolder != null) {
			CameraHolder.previewing = false;
			cameraHolder.stopCamera();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(analyticsEnabled) {
			EasyTracker.getInstance(this).activityStop(this);
		}
	}
	
	@Override
	protected void onDestroy() {
        AppExitHelper.releaseBitmaps(bitmaps);
		super.onDestroy();
	}

	

	
	
}
