/*
 * Builds the main menu screen in code, sizing every image from the display's pixel size rather
 * than from an XML layout. onCreate works out the title, the five stacked menu buttons and the
 * background, loads each image scaled to its slot, and adds it to one RelativeLayout that becomes
 * the content view. It also stores the larger of the saved level and the unlock level, and adds an
 * ad container last. The lifecycle methods pass each stage to ActivityHelper and the tracker, fill
 * the ad container on resume and empty it on pause. onDestroy recycles every bitmap loaded here.
 */
package game.frozenbubble;

import elvelio.coinshop.AdGameActivity;
import app.promo.AppExitHelper;
import app.promo.WrapContentParams;

import a.a.ActivityHelper;

import elvelio.game.tracking.ScreenTracker;

import app.promo.BitmapLoader;

import cp.ads.AdManager;

import miutil.util.AdViewBinder;
import miutil.util.RateDialogHelper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.HashSet;

public class MainMenuActivity extends Activity implements ActivityHelper.ActivityListener{

	public boolean active = false;
	/**
	 * Every drawable loaded in onCreate is added here so that recycleBitmaps can free its bitmap
	 * in onDestroy.
	 */
	protected ArrayList<BitmapDrawable> bitmaps=new ArrayList<BitmapDrawable>();
/**
 * Ad views are bound into this on resume and removed on pause.
 */
private LinearLayout adContainer;
private ArrayList<ImageView> adViews;
/**
 * Root layout holding the background, title, buttons and ad area; every child is placed by
 * absolute margins.
 */
private RelativeLayout rl;
private int screenWidth;
private int screenHeight;
	/**
	 * The window flags are set before anything is added to the layout. All sizes below come from
	 * the display's pixel metrics. Example on a 480x800 screen: the margins are 16, 4 and 16, and
	 * the title is 472x256.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        		requestWindowFeature(Window.FEATURE_NO_TITLE);
        		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		
				ActivityHelper.onActivityCreate(this);
		AdManager.configure(ActivityHelper.getAdConfig(this));

       		DisplayMetrics dm = new DisplayMetrics();
       		getWindowManager().getDefaultDisplay().getMetrics(dm);
       		
       		screenWidth = dm.widthPixels;
       		screenHeight = dm.heightPixels;
   		
   		rl = new RelativeLayout(this); 
		
		int topScreenMargin = 2*screenHeight/100;
		int sideScreenMargin = 1*screenWidth/100;
		int screenMargin = 2*screenHeight/100;
		int titleWidth = screenWidth - 2*sideScreenMargin;
		int titleHeight = titleWidth*250/460;
		
		// Height left for the buttons after the title, the margins and 12% of the screen kept free
		// at the bottom; on 480x800 this is 416.
		int menuButtonsHeight=screenHeight-topScreenMargin-titleHeight-screenMargin - 12*screenHeight/100;
		int menuButtonsWidth=screenWidth-2*sideScreenMargin - 30*titleWidth/100;
		int menuButtonsHeightSpacing;
	    
	   	// narrow the buttons until all five of them fit below the title
	   	for(;;){
	    	
	    	// Buttons keep a 204:48 aspect ratio, with spacing at 20% of a button's height.
	    	int tempMenuButtonHeight = menuButtonsWidth*48/204;
	    	menuButtonsHeightSpacing=tempMenuButtonHeight*20/100;
	    	
	    	int totalMenuButtonsHeight=5*tempMenuButtonHeight+4*menuButtonsHeightSpacing;
	    	
	    	
	    	if(totalMenuButtonsHeight<=menuButtonsHeight){
	    		
	    		break;
	    	}
	    	else{
	    		// On 480x800 the width starts at 331, giving 385+60=445 px in all, and shrinks by
	    		// 8 each pass: 323, 315, then 307, where 5*72+4*14=416 fits.
	    		menuButtonsWidth-=8;
	    	}
	    	
	    	
	    }
	   	
	   	int menuButtonHeight=menuButtonsWidth*48/204;
	   	// The buttons are centred horizontally; on 480x800 the margin is (480-307)/2=86.
	   	int menuButtonsLeftMargin=(screenWidth-menuButtonsWidth)/2;
        
    	// scale the 480x720 background in steps of 32 until it just covers the screen
    	int bgW = 480;
        int bgH = 720;
        
        // The first loop shrinks the background in 32 px steps while it is larger than the screen
        // in both directions. The second grows it until it covers both, keeping the 480:720 ratio.
        // On 480x800 only the second runs: 512x768, then 544x816.
        if(bgW>screenWidth && bgH>screenHeight){
        	
        	for(;;){
        		
        		bgW-=32;
        		bgH=720*bgW/480;
        		
        		if(!(bgW>screenWidth && bgH>screenHeight)){
        			
        			break;
        		}
        	}
        	
        }
        
        
        for(;;){
    		
    		if(!(bgW<screenWidth || bgH<screenHeight)){
    			
    			break;
    		}
        	else{

        		bgW+=32;
        		bgH=720*bgW/480;
        		
        	}
    	}
		
       	Resources res=getResources();
   		// The background is decoded at half its display size and stretched back up by FIT_XY in
   		// AddImageView.
   		Bitmap d = BitmapLoader.loadScaledBitmap(res, "x4/feksqncwsb/pcmqk",bgW/2,bgH/2);
   		BitmapDrawable bg = new BitmapDrawable(res, d);
       	bitmaps.add(bg);
       	
   		// Centring the oversized background gives negative margins, so its overflow is cropped
   		// evenly; on 480x800 it sits at (-32,-8).
   		AddImageView((screenWidth-bgW)/2, (screenHeight-bgH)/2, bgW, bgH, bg, rl);

   		
		d = BitmapLoader.loadScaledBitmap(res, "x4/bpuyfsackm/gkyq",titleWidth,titleHeight);
       	BitmapDrawable titleDrawable = new BitmapDrawable(res, d);
       	bitmaps.add(titleDrawable);
    	
   		AddImageView(sideScreenMargin, topScreenMargin, titleWidth, titleHeight, titleDrawable, rl);

		d = BitmapLoader.loadScaledBitmap(res, "x4/mdtstj/rawwz",menuButtonsWidth,menuButtonHeight);
    	BitmapDrawable startDrawable = new BitmapDrawable(res, d);
		// Each button loads a normal and a pressed image at the button's exact pixel size.
		d = BitmapLoader.loadScaledBitmap(res, "x4/bpuyfsackm/gfsv",menuButtonsWidth,menuButtonHeight);
    	BitmapDrawable startPressedDrawable = new BitmapDrawable(res, d);

    	bitmaps.add(startDrawable);
    	bitmaps.add(startPressedDrawable);
    	
        // Button k (0 to 4) sits k*(menuButtonHeight+menuButtonsHeightSpacing) below the first
        // one, which starts just under the title.
        ImageView btnStartGame=AddImageView(menuButtonsLeftMargin, topScreenMargin+titleHeight+screenMargin, menuButtonsWidth, menuButtonHeight, startDrawable, rl);
        // The normal image is passed again as the disabled image.
        setButtonImages(btnStartGame, startDrawable,startPressedDrawable,startDrawable);
        btnStartGame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent=new Intent(MainMenuActivity.this, StartGameActivity.class);
				startActivity(intent);		
			}
		});


		d = BitmapLoader.loadScaledBitmap(res, "x4/kpetmqo/wqtkitsu",menuButtonsWidth,menuButtonHeight);
    	BitmapDrawable optionsDrawable = new BitmapDrawable(res, d);
		d = BitmapLoader.loadScaledBitmap(res, "x4/bpuyfsackm/jutmqirm",menuButtonsWidth,menuButtonHeight);
    	BitmapDrawable optionsPressedDrawable = new BitmapDrawable(res, d);
    	
    	bitmaps.add(optionsDrawable);
    	bitmaps.add(optionsPressedDrawable);
		
        ImageView btnOptions=AddImageView(menuButtonsLeftMargin, topScreenMargin+titleHeight+screenMargin+menuButtonHeight+menuButtonsHeightSpacing, menuButtonsWidth, menuButtonHeight, optionsDrawable,rl);
        setButtonImages(btnOptions, optionsDrawable,optionsPressedDrawable,optionsDrawable);
        btnOptions.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent=new Intent(MainMenuActivity.this, OptionsActivity.class);
				startActivity(intent);		
			}
		});
        				   		
		d = BitmapLoader.loadScaledBitmap(res, "x4/feksqncwsb/hsisn",menuButtonsWidth,menuButtonHeight);
    	BitmapDrawable highScoreDrawable = new BitmapDrawable(res, d);
		d = BitmapLoader.loadScaledBitmap(res, "x4/kpetmqo/mqwwyk",menuButtonsWidth,menuButtonHeight);
    	BitmapDrawable highScorePressedDrawable = new BitmapDrawable(res, d);
    	
    	bitmaps.add(highScoreDrawable);
    	bitmaps.add(highScorePressedDrawable);
		
        ImageView btnHighScore=AddImageView(menuButtonsLeftMargin, topScreenMargin+titleHeight+screenMargin+2*(menuButtonHeight+menuButtonsHeightSpacing), menuButtonsWidth, menuButtonHeight, highScoreDrawable, rl);
        setButtonImages(btnHighScore, highScoreDrawable,highScorePressedDrawable,highScoreDrawable);
        btnHighScore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent=new Intent(MainMenuActivity.this, HighScoresActivity.class);
				startActivity(intent);		
			}
		});
        
		d = BitmapLoader.loadScaledBitmap(res, "x4/mdtstj/kdckefu",menuButtonsWidth,menuButtonHeight);
    	BitmapDrawable recommendDrawable = new BitmapDrawable(res, d);
		d = BitmapLoader.loadScaledBitmap(res, "x4/tobds/yoqhi",menuButtonsWidth,menuButtonHeight);
    	BitmapDrawable recommendPressedDrawable = new BitmapDrawable(res, d);

    	bitmaps.add(recommendDrawable);
    	bitmaps.add(recommendPressedDrawable);

        ImageView btnRecommendAFriend=AddImageView(menuButtonsLeftMargin, topScreenMargin+titleHeight+screenMargin+3*(menuButtonHeight+menuButtonsHeightSpacing), menuButtonsWidth, menuButtonHeight, recommendDrawable, rl);
        setButtonImages(btnRecommendAFriend, recommendDrawable,recommendPressedDrawable,recommendDrawable);
        btnRecommendAFriend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				ActivityHelper.recommend(MainMenuActivity.this,"MenuBurbujas", (HashSet) null);		
			}
		});
		
		
		d = BitmapLoader.loadScaledBitmap(res, "x4/kpetmqo/mfhs",menuButtonsWidth,menuButtonHeight);
    	BitmapDrawable moreGamesDrawable = new BitmapDrawable(res, d);
		d = BitmapLoader.loadScaledBitmap(res, "x4/tobds/mhtpqga",menuButtonsWidth,menuButtonHeight);
    	BitmapDrawable moreGamesPressedDrawable = new BitmapDrawable(res, d);
		
    	bitmaps.add(moreGamesDrawable);
    	bitmaps.add(moreGamesPressedDrawable);
        ImageView btnMoreGames=AddImageView(menuButtonsLeftMargin, topScreenMargin+titleHeight+screenMargin+4*(menuButtonHeight+menuButtonsHeightSpacing), menuButtonsWidth, menuButtonHeight, moreGamesDrawable, rl);
        setButtonImages(btnMoreGames, moreGamesDrawable,moreGamesPressedDrawable,moreGamesDrawable);
        btnMoreGames.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The developer page is opened only when ActivityHelper reports that it did not
				// handle the tap.
				if(!ActivityHelper.handleMoreGames(MainMenuActivity.this))
					
					RateDialogHelper.openDeveloperPage(MainMenuActivity.this,"ExampleDevdbv7");
			}
		});
    	
        
   		setContentView(rl);
   		
		prefs = getSharedPreferences("frozenbubble",MODE_PRIVATE);
		// If the saved level is beyond the stored unlock level, the unlock level is raised to it
		// and saved, so it never drops below the last saved level.
		unlockLevel = prefs.getInt("Unlock_level", 0);
		int level = prefs.getInt("level", 0);
		
		if (level > unlockLevel) 
		{
			unlockLevel = level;
			prefs.edit()
			.putInt("Unlock_level", unlockLevel)
			.commit();
		}
		
		
		// Added after every image, so the ad area is drawn above them at the layout's top-left
		// corner.
		RelativeLayout rl2=new RelativeLayout(this);
		rl2.setLayoutParams(WrapContentParams.createWrapContentParams());
		adContainer=new LinearLayout(this);
		adContainer.setLayoutParams(WrapContentParams.createWrapContentParams());
		rl2.addView(adContainer);
	
		rl.addView(rl2);	
		
		SessionRegistry.getInstance().register(this);
		ScreenTracker.getInstance().register(this);
	
	}	
	
	
	    @Override
      public void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
        ActivityHelper.onActivityStart(this);  
       }

@Override
	public void onResume()
	{	
	super.onResume();
	
    
	AdManager.configure(ActivityHelper.getAdConfig(this));
	// rl is only null if onCreate did not run to that point; otherwise the current ad views are
	// bound into the container each time the screen resumes.
	if(rl!=null){
	adViews=AdManager.getAdViews();
	AdViewBinder.bind(this,adContainer, adViews, true);
	}
	
	ActivityHelper.setListener(this);
	ActivityHelper.onActivityResume(this);
	}

@Override
	public void onPause()
	{	
	super.onPause();
	
	
	// Clearing the container on pause means the views bound in onResume are never added twice.
	if(adContainer!=null)adContainer.removeAllViews();
	
	ActivityHelper.onActivityPause(this);
	}
	


@Override
  public void onStop() {
    super.onStop();
    EasyTracker.getInstance(this).activityStop(this);
    ActivityHelper.onActivityStop(this);
          }
	
	
	/**
	 * Adds a view stretched to exactly width x height at the given margins. A null
	 * drawable or a null parent is skipped, and the view is still returned.
	 */
	protected ImageView AddImageView(int leftMargin,int topMargin, int width, int height, BitmapDrawable drawable, RelativeLayout rl)
	{	
		
		ImageView iw = new ImageView(this);
		iw.setScaleType(ImageView.ScaleType.FIT_XY);

		RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(width, height);
		
		lp.leftMargin = leftMargin;
		lp.topMargin = topMargin;
    	
		if(drawable!=null)iw.setImageDrawable(drawable);
		if(rl!=null)rl.addView(iw,lp);
		
		return iw;
	}
	
	protected void setButtonImages(ImageView iw, Drawable normal, Drawable pressed, Drawable disabled)
	{	
		// Drawing of the normal, pressed and disabled states is left entirely to AppExitHelper.
		AppExitHelper.blendDrawables(iw, normal, pressed, disabled);
	}	


	/**
	 * Each recycle is wrapped in its own try so that one failure does not stop the others; the
	 * list is cleared afterwards so nothing is recycled twice.
	 */
	protected void recycleBitmaps(){
		
		for(int k=0,kn=bitmaps.size(); k<kn; k++){
			
				try{
					
					if(bitmaps.get(k)!=null)if(bitmaps.get(k).getBitmap()!=null)bitmaps.get(k).getBitmap().recycle();
				
				}
				catch(Exception e){e.printStackTrace();}
			}
		bitmaps.clear();
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void finish() {

		super.finish();
		
	}			


	private SharedPreferences prefs;
	private int unlockLevel;

	
	@Override
	protected void onDestroy() {

    	// Bitmaps are recycled before super.onDestroy, after which the views holding them are no
    	// longer shown.
    	recycleBitmaps();
    	   	
		super.onDestroy();
		ActivityHelper.onActivityDestroy(this); 
	}

	@Override
	public void onBackPressed() {
		
		// The activity finishes only when ActivityHelper does not consume the back press.
		if(!ActivityHelper.onActivityBackPressed(this))
		
		finish();
	}
@Override
public void onReward(int type, float amount, String place) {
	
	// Only the amount is forwarded; the reward type and placement are ignored here.
	AdGameActivity.showCoinReward(this, amount);
	
}



}
