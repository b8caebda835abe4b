/*
 * Shows the coin reward screen: a background scaled to cover the screen, the coin total, a back
 * button and a column of buttons that start a rewarded video or one of four shares. initViews
 * reads the four shared flags from the default preferences, then runs computeLayoutSizes and
 * bindViews in that order, because bindViews places views from the fields computeLayoutSizes
 * fills. Results come back through the overridden onResult and onReward. onResult grants 20 coins
 * the first time each caller code succeeds and stores a flag so that it grants nothing more.
 */
package elvelio.coinshop;

import a.a.ActivityHelper;

import app.laser.menu.MainMenuActivity;
import app.promo.AppExitHelper;
import app.promo.BitmapLoader;
import app.promo.MiAnalyticsTracker;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sirius.adsdkdemo.R;

/**
 * Activity de la tienda de monedas (Premios).
 */
public class CoinZoneActivity extends MenuActivity implements ActivityHelper.ActivityListener {


	/**
	 * Containers looked up in bindViews; each buttonsLayout holds exactly one button.
	 */
	private LinearLayout mainLayout, upperLayout, buttonsLayout1, buttonsLayout2, buttonsLayout3, buttonsLayout4, buttonsLayoutWa;

	private BitmapDrawable twIconDrawable, fbIconDrawable, gpIconDrawable, videoIconDrawable, waIconDrawable;
	private ImageView twButton, fbButton, gpButton, videoButton, waButton;



	/**
	 * Static, and set in initViews to the same default preferences as prefs, so it outlives this
	 * activity instance.
	 */
	private static SharedPreferences defaultPrefs;

	/**
	 * Filled by computeLayoutSizes and read by bindViews, in the same units as screenWidth and
	 * screenHeight.
	 */
	private int iconSize2, iconGap, scaledWidth, scaledHeight, bgWidth, bgHeight,leftX,
			marginTop, marginSecond, marginThird, buttonBase, remainder;

	/**
	 * A button image is 630/150 = 4.2 times as wide as it is tall, and the leftover height scales
	 * by 630/300 = 2.1.
	 */
	final private int bigRefWidth = 630, smallRefWidth = 150, bigRefHeight = 630, smallRefHeight = 300; //diferenciamos width y height respecto a su RATIO =/=.

	/**
	 * 4-3 and 6-3 give 1 and 3. computeLayoutSizes increments A to C before using them, so its
	 * first pass uses 11, 2 and 4, and it recomputes percentD on every pass.
	 */
	private int percentA = 10, percentB = 4-3, percentC = 6-3, percentD = -1;
	/**
	 * Aspect of the background artwork, 1024:1980, compared with the screen's aspect in
	 * computeLayoutSizes.
	 */
	private final int refScreenWidth = 1024, refScreenHeight = 1980;

	/**
	 * Loaded in initViews from the keys tw_shared, fb_shared, gp_shared and wa_shared, and set by
	 * onResult when a reward is granted.
	 */
	private boolean twShared, fbShared, gpShared, waShared;

	private boolean started = false;


	@Override
	protected int getLayoutMode() {
		return 3;
	}

	/**
	 * callerCode carries the same values ShareHelper uses as request codes. Each branch logs an
	 * event, and on the first success for that code it adds 20 coins, refreshes coinLabel, sets
	 * the flag and persists it; a repeat shows the one-share toast.
	 */
	@Override
	public void onResult(int resCode, int callerCode) {
		if (debugMode) {
			Toast.makeText(CoinZoneActivity.this, "AATienda - callBackSharer - resCode: " + resCode + ", callerCode:" + callerCode, Toast.LENGTH_SHORT).show();
		}
		if (callerCode == 88402) {
			MiAnalyticsTracker.trackEvent("click_btn", "sc_coin_zone", "share_result_fb_" + fbShared, 1L, 1);
			if (!fbShared) {
				MainMenuActivity.addCoins(CoinZoneActivity.this, 20);
				coinLabel.setText("" + MainMenuActivity.getCoins());
				fbShared = true;
				// commit() writes synchronously, so the flag is stored before updateCoinCount
				// runs. initViews reads it back, which limits the reward to one per network across
				// restarts.
				prefs.edit().putBoolean("fb_shared", true).commit();
				updateCoinCount();
			} else {
				Toast.makeText(CoinZoneActivity.this, getString(R.string.asokdf_share_only_1_share), Toast.LENGTH_LONG).show();
			}
		} else if (callerCode == 88401) {
			MiAnalyticsTracker.trackEvent("click_btn", "sc_coin_zone", "share_result_tw_" + twShared, 1L, 1);
			if (!twShared) {
				MainMenuActivity.addCoins(CoinZoneActivity.this, 20);
				coinLabel.setText("" + MainMenuActivity.getCoins());
				twShared = true;
				prefs.edit().putBoolean("tw_shared", true).commit();
				updateCoinCount();
			} else {
				Toast.makeText(CoinZoneActivity.this, getString(R.string.asokdf_share_only_1_share), Toast.LENGTH_LONG).show();
			}
		} else if (callerCode == 88403) {
			// For 88403 only resCode 2 grants coins and 1 only logs a cancel; any other resCode,
			// such as 0, has no effect.
			if (resCode == 2) {
				if (!gpShared) {
					MainMenuActivity.addCoins(CoinZoneActivity.this, 20);
					coinLabel.setText("" + MainMenuActivity.getCoins());
					gpShared = true;
					prefs.edit().putBoolean("gp_shared", true).commit();
					updateCoinCount();
				} else {
					Toast.makeText(CoinZoneActivity.this, getString(R.string.asokdf_share_only_1_share), Toast.LENGTH_LONG).show();
				}
				// Logged after the flag update, so a first grant reports true here, while the
				// other branches log the value before it changes.
				MiAnalyticsTracker.trackEvent("click_btn", "sc_coin_zone", "share_result_gp_ok_" + gpShared, 1L, 1);
			} else if (resCode == 1) {
				MiAnalyticsTracker.trackEvent("click_btn", "sc_coin_zone", "share_result_gp_cancel_" + gpShared, 1L, 1);
			}
		} else if (callerCode == 88404) {
			MiAnalyticsTracker.trackEvent("click_btn", "sc_coin_zone", "share_result_wa_" + waShared, 1L, 1);
			if (!waShared) {
				MainMenuActivity.addCoins(CoinZoneActivity.this, 20);
				coinLabel.setText("" + MainMenuActivity.getCoins());
				waShared = true;
				prefs.edit().putBoolean("wa_shared", true).commit();
				updateCoinCount();
			} else {
				Toast.makeText(CoinZoneActivity.this, getString(R.string.asokdf_share_only_1_share), Toast.LENGTH_LONG).show();
			}
		}
	}


	/**
	 * Searches for vertical margins that make the button images fit within 98% of the screen
	 * width, then centres the button column and sizes the background so that it covers the screen.
	 */
	private void computeLayoutSizes() {
		// The banner is excluded. For example, 1080x1920 with a 120 banner gives minUnit 1058 and
		// 1800 available.
		int minUnit = (screenWidth*98)/100, availableScreenHeight = screenHeight - bannerHeight;

		// Each pass raises the three margin percentages by one and gives percentD five sevenths of
		// the rest, using integer division: 11, 2 and 4 leave 83, so percentD is 83/7*5 = 55. The
		// loop runs at least once.
		do {

			percentA++; percentB++; percentC++;
			percentD = (100 - percentA - percentB - percentC)/7*5;
			marginTop = (availableScreenHeight*percentA)/100;
			marginSecond = (availableScreenHeight*percentB)/100;
			marginThird = (availableScreenHeight*percentC)/100;
			buttonBase = (availableScreenHeight*percentD)/100;
			// In the example: 1800 - 198 - 5*36 - 72 - 990 = 360.
			remainder = availableScreenHeight-marginTop-5*marginSecond-marginThird-buttonBase;
			iconSize2 = buttonBase/5;
			// iconSize2 is 990/5 = 198, scaledWidth is 198*630/150 = 831 and scaledHeight is
			// 360*630/300 = 756; both are at most 1058, so the example stops after one pass.
			scaledWidth = iconSize2 * bigRefWidth/smallRefWidth;
			scaledHeight = remainder * bigRefHeight/smallRefHeight;

		} while ((scaledHeight > minUnit) || (scaledWidth > minUnit));


		// topMarginBase keeps the top margin from before the centring below.
		topMarginBase = marginTop;
        iconGap = iconSize2*25/100;
		// Centres five icons and four gaps in the height below the top margin. In the example the
		// gap is 198*25/100 = 49, and marginTop becomes 198 + (1800-990-196-198)/2 = 406.
		marginTop += (screenHeight - bannerHeight - 5*iconSize2 - 4*iconGap - marginTop)/2; //margen para separación botones
		// (1080-831)/2 = 124 in the example.
		leftX = (screenWidth - scaledWidth)/2;


		// The background keeps the 1024:1980 aspect and fills one screen axis exactly while
		// overflowing the other, so the screen is always covered.
		float ratio = (((float)screenWidth) /((float)screenHeight));
        float bgRatio = refScreenWidth/((float)refScreenHeight);

        if(ratio < bgRatio){ // Pantalla mas estrecha --> eje y de la imagen mas grande.
            bgHeight = screenHeight;
            bgWidth = (int)(screenHeight * refScreenWidth/((float)refScreenHeight) + 0.5f);
        }
        else if(ratio > bgRatio){ // Pantalla es muy estrecha --> eje x de la imagen mas grande.
            // For 1080x1920 the screen ratio is 0.5625, above 0.517, so bgWidth is 1080 and
            // bgHeight is 1080*1980/1024 + 0.5 = 2088 after truncation.
            bgWidth = screenWidth;
            bgHeight = (int)(screenWidth * refScreenHeight/((float)refScreenWidth) + 0.5f);
        }
        else{
            bgWidth = screenWidth;
            bgHeight = screenHeight;
        }
	}

	/**
	 * Flags default to false when their key was never written, so every reward is available on a
	 * fresh install.
	 */
	@Override
	protected void initViews() {
		prefs = PreferenceManager.getDefaultSharedPreferences(CoinZoneActivity.this);
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(CoinZoneActivity.this);

		twShared = prefs.getBoolean("tw_shared", false);
		fbShared = prefs.getBoolean("fb_shared", false);
		gpShared = prefs.getBoolean("gp_shared", false);

		waShared = prefs.getBoolean("wa_shared", false);

		computeLayoutSizes();
		bindViews();
	}


	/**
	 * Draws the background, back button and coin counter, then creates five image buttons at leftX
	 * in rows below marginTop. Each drawable goes into loadedBitmaps, each view into loadedViews,
	 * and each button into its own container.
	 */
	private void bindViews(){

		mainLayout = (LinearLayout) findViewById(R.id.t_ll_main);
		upperLayout = (LinearLayout) findViewById(R.id.t_ll_upper);
		nativeAdContainer = (LinearLayout) findViewById(R.id.t_ll_miniads);

		buttonsLayout1 = (LinearLayout) findViewById(R.id.t_ll_buttons_1);
		buttonsLayoutWa = (LinearLayout) findViewById(R.id.t_ll_buttons_wa);
		buttonsLayout2 = (LinearLayout) findViewById(R.id.t_ll_buttons_2);
		buttonsLayout3 = (LinearLayout) findViewById(R.id.t_ll_buttons_3);
		buttonsLayout4 = (LinearLayout) findViewById(R.id.t_ll_buttons_4);

		bannerContainer = (LinearLayout) findViewById(R.id.t_ll_banner);

		View bg;
		BitmapDrawable bgDrawable;
		// resources here is a field not declared in this class; the local declared below shadows
		// it for the rest of the method. The bitmap is requested at half the drawn size.
		bgDrawable = new BitmapDrawable(resources,
				BitmapLoader.loadScaledBitmap(resources, "x4/polfybufn/erunewotiu", bgWidth / 2, bgHeight / 2));
		loadedBitmaps.add(bgDrawable);
		mainLayout.setBackgroundDrawable(bgDrawable);

		// Offsets by half the overflow to centre it: 2088 tall on 1920 puts the top at -84.
		bg = addImageView((screenWidth - bgWidth) / 2, (screenHeight - bgHeight) / 2, bgWidth, bgHeight, bgDrawable, null);
		loadedViews.add(bg);
		// A no-op listener makes the background clickable, so it consumes taps instead of passing
		// them to views behind it.
		bg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {}
		});

		Resources resources = getResources();
		backDrawable = new BitmapDrawable(resources,
				BitmapLoader.loadScaledBitmap(resources, "x4/polfybufn/safvgt", screenHeight / 10, screenHeight / 10));
		loadedBitmaps.add(backDrawable);
		backButton = (ImageView)findViewById(R.id.t_iv_back);
		backButton.getLayoutParams().width = screenHeight / 10;
		backButton.getLayoutParams().height = screenHeight / 10;
		backButton.setImageDrawable(backDrawable);

		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});





		coinLabel = (TextView) findViewById(R.id.t_tv_ncoins);
		// Text height in pixels is a fourteenth of the screen height: 1920/7/2 = 137.
		coinLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHeight/7/2);
		coinLabel.setText(""+MainMenuActivity.getCoins());

		coinIconDrawable = new BitmapDrawable(resources, BitmapLoader.loadScaledBitmap(resources, "x4/feksqncwsb/rniaaaawa", screenHeight / 10, screenHeight / 10));
		loadedBitmaps.add(coinIconDrawable);
		coinIcon = (ImageView)findViewById(R.id.t_iv_coin);
		coinIcon.getLayoutParams().width = screenHeight / 10;
		coinIcon.getLayoutParams().height = screenHeight / 10;
		coinIcon.setImageDrawable(coinIconDrawable);


		// From here on, buttons are a tenth of the screen height tall, replacing the size
		// computeLayoutSizes found; leftX, marginTop and iconGap still come from it. A height of
		// 1920 gives 192 tall and 192*630/150 = 806 wide.
		iconSize2 = screenHeight/10;
		scaledWidth = iconSize2 * bigRefWidth/smallRefWidth;


		videoIconDrawable = new BitmapDrawable(resources,
				BitmapLoader.loadScaledBitmap(resources, "x4/rbedaips/viorgyg", scaledWidth, iconSize2));
		loadedBitmaps.add(videoIconDrawable);
		videoButton = addImageView(leftX, marginTop, scaledWidth, iconSize2, videoIconDrawable, rootLayout);
		loadedViews.add(videoButton);
		videoButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// tryShowVideo shows its own dialog when no video is available; the return value
				// only picks the analytics label.
				if(RewardGate.tryShowVideo(CoinZoneActivity.this, "Tienda")) {
					//Analytics: Hay video
					MiAnalyticsTracker.trackEvent("click_btn", "sc_coin_zone", "video_yes", 1L, 1);
				}else {
					//Analytics: No hay video!
					MiAnalyticsTracker.trackEvent("click_btn", "sc_coin_zone", "video_no", 1L, 1);
				}
			}
		});
		buttonsLayout1.addView(videoButton);



		waIconDrawable = new BitmapDrawable(resources,
				BitmapLoader.loadScaledBitmap(resources, "x4/feksqncwsb/iortnnukrs", scaledWidth, iconSize2));
		loadedBitmaps.add(waIconDrawable);
		waButton = addImageView(leftX, marginTop + iconSize2+iconGap, scaledWidth, iconSize2, waIconDrawable, rootLayout);
		loadedViews.add(waButton);
		waButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//Analytics:
				MiAnalyticsTracker.trackEvent("click_btn", "sc_coin_zone", "wa", 1L, 1);
				adManager.shareToWhatsapp(getString(R.string.asokdf_subject_share_text), getString(R.string.asokdf_share_text), "sc_coin_zone");
			}
		});
		buttonsLayoutWa.addView(waButton);



		fbIconDrawable = new BitmapDrawable(resources,
				BitmapLoader.loadScaledBitmap(resources, "x4/bpuyfsackm/lgaeyl", scaledWidth, iconSize2));
		loadedBitmaps.add(fbIconDrawable);
		fbButton = addImageView(leftX, marginTop + iconSize2+iconGap, scaledWidth, iconSize2, fbIconDrawable, rootLayout);
		loadedViews.add(fbButton);
		fbButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MiAnalyticsTracker.trackEvent("click_btn", "sc_coin_zone", "fb", 1L, 1);
				// Subject and text are passed empty for this target.
				adManager.shareToFacebook("", "", "sc_coin_zone");
			}
		});
		buttonsLayout2.addView(fbButton);




		twIconDrawable = new BitmapDrawable(resources,
				BitmapLoader.loadScaledBitmap(resources, "x4/polfybufn/zgic", scaledWidth, iconSize2));
		loadedBitmaps.add(twIconDrawable);
		// Rows step down by iconSize2+iconGap; with the values above this button sits at 406 +
		// 2*(192+49) = 888.
		twButton = addImageView(leftX, marginTop + 2*(iconSize2+iconGap), scaledWidth, iconSize2, twIconDrawable, rootLayout);
		loadedViews.add(twButton);
		twButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MiAnalyticsTracker.trackEvent("click_btn", "sc_coin_zone", "tw", 1L, 1);
				adManager.shareToTwitter(getString(R.string.asokdf_subject_share_text), getString(R.string.asokdf_share_text), "sc_coin_zone");
			}
		});
		buttonsLayout3.addView(twButton);



		gpIconDrawable = new BitmapDrawable(resources,
				BitmapLoader.loadScaledBitmap(resources, "x4/kpetmqo/eyykws", scaledWidth, iconSize2));
		loadedBitmaps.add(gpIconDrawable);
		gpButton = addImageView(leftX, marginTop + 3*(iconSize2+iconGap), scaledWidth, iconSize2, gpIconDrawable, rootLayout);
		loadedViews.add(gpButton);
		gpButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MiAnalyticsTracker.trackEvent("click_btn", "sc_coin_zone", "gp", 1L, 1);
				adManager.shareToGooglePlus(getString(R.string.asokdf_share_text), "INSTALL_APP", getPackageName(), "sc_coin_zone");
			}
		});
		buttonsLayout4.addView(gpButton);


	}//FIN bindViews()


	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called. Without a back ad, AppExitHelper.exit handles
		// leaving; otherwise only the ad event is logged here.
		if(!ActivityHelper.showBackAd(this)){
			//Analytics: ¡sin publi ->cierre!
			MiAnalyticsTracker.trackEvent("click_back_finish", "sc_coin_zone", "sc_coin_zone", 1L, 1);
			AppExitHelper.exit(this);
		}else{
			//Analytics: ¡Hay publi! La mostramos con ella!
			MiAnalyticsTracker.trackEvent("click_back_publi", "sc_coin_zone", "sc_coin_zone", 1L, 1);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registers this instance with ActivityHelper on every resume, after the superclass has
		// resumed.
		ActivityHelper.setListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected boolean isRefreshEnabled() {
		return false;
	}

	@Override
	public void onTick(float elapsedSeconds) {}

	@Override
	public void onReward(int type, float amount, String place) {
		// amount is passed to showCoinReward unchanged, and the label is then refreshed from the new
		// total.
		showCoinReward(this, amount);
		updateCoinCount();
	}


}//FIN coinzone activity
