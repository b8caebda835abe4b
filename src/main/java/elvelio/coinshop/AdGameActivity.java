/*
 * Base activity for game screens. onCreate makes the window fullscreen and keeps the screen on,
 * then sets up analytics, the share helper and ads. It picks an XML layout or a code-built
 * rootLayout from getLayoutMode, lets the subclass fill it in initViews, starts a FrameTicker when
 * refresh is enabled and adds a hidden overlay. onResume puts the static banner into
 * bannerContainer or rootLayout and binds native ads, and onPause takes them out again. Drawables
 * that subclasses register in loadedBitmaps are recycled in onDestroy. Static helpers show the
 * coin reward, rate and share dialogs and share currentActivity, bannerView, referrerChecked and
 * shareTargets across instances.
 */
package elvelio.coinshop;

import a.a.ActivityHelper;

import app.laser.menu.MainMenuActivity;
import elvelio.app.coinshop.laser.LaserGameActivity;
import app.mi.core.TickListener;
import app.promo.AppExitHelper;
import app.promo.SessionSummaryActivity;
import app.promo.BitmapLoader;
import app.promo.FrameTicker;
import app.promo.CounterStore;
import app.promo.MiAnalyticsTracker;
import app.promo.PromoImpressionKeys;
import app.promo.WrapContentParams;

import cp.ads.AdManager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sirius.adsdkdemo.R;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;
import java.util.Random;

import miutil.util.AdViewBinder;
import miutil.util.RateDialogHelper;

public abstract class AdGameActivity extends SessionSummaryActivity implements ShareHelper.ShareCallback, TickListener {

    /**
     * Cached statically after first use, so the gem is decoded once per process and its size comes
     * from whichever activity first showed a reward.
     */
    private static BitmapDrawable gemDrawable = null;

    /**
     * Loads the gem drawable on first use as a square half the screen width wide, then credits the
     * coins and shows the reward dialog. The int cast truncates, so 20.7 adds 20 coins while the
     * dialog still gets the float value.
     */
    public static void showCoinReward(final Activity a, float coins) {
        if (gemDrawable == null) {
            DisplayMetrics metrics = new DisplayMetrics();
            a.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int sw = metrics.widthPixels;
            gemDrawable = new BitmapDrawable(a.getResources(), BitmapLoader.loadScaledBitmap(a.getResources(), "laser/green_gem.png", sw / 2, sw / 2));
        }

        MainMenuActivity.addCoins(a, (int) coins);
        RateDialogHelper.showRewardDialog(a, coins, true, "Coin", "Coins", -1, gemDrawable);
    }
	
	/**
	 * Only gates the debug println output in onResume.
	 */
	protected static boolean debugMode = false;
	
	/**
	 * Points at the most recently created instance; it is set in onCreate and not cleared in this
	 * class.
	 */
	public static Activity currentActivity;
	/**
	 * Static so one banner view moves between game screens. onPause detaches it because an Android
	 * view can have only one parent.
	 */
	protected static View bannerView;
	/**
	 * Static, so the install referrer is sent at most once per process rather than on every
	 * activity start.
	 */
	protected static boolean referrerChecked = false;

	/**
	 * Preference keys that count share clicks per network. The WhatsApp and Google+ counts feed
	 * the random Facebook-first choice in showShareDialog.
	 */
	private static String clicksFbKey = "N_CLICKS_FB";
	private static String clicksTwKey = "N_CLICKS_TW";
	private static String clicksGpKey = "N_CLICKS_GP";
	private static String clicksWaKey = "N_CLICKS_WA";
	
	/**
	 * Network codes offered by the latest share dialog, joined in slot order (for example "wafb").
	 * Impression and click events send it as their label.
	 */
	public static String shareTargets = null;
	
	/**
	 * For layout modes 1 to 3 this stays null unless a subclass assigns it. For any other mode
	 * onCreate builds it and later installs it as the content view.
	 */
	protected RelativeLayout rootLayout = null;
	
	/**
	 * Handed to FrameTicker. A subclass can still set it in initViews, because the ticker is
	 * created after that call.
	 */
	protected long refreshTime = -1;
	/**
	 * Drawables loaded by this screen. onDestroy recycles and clears them, so nothing in this list
	 * may still be on screen after that.
	 */
	protected ArrayList<BitmapDrawable> loadedBitmaps = new ArrayList<BitmapDrawable>();
    protected ArrayList<View> loadedViews = new ArrayList<View>();
	
	protected boolean adLoaded = false, adShown = false;
	
	protected LinearLayout bannerContainer = null, nativeAdContainer = null;
	
	private int overlayLeft, overlayTop, overlayWidth, overlayHeight, overlaySize;
	private ImageView overlayView;
	private BitmapDrawable overlayDrawable;

    /**
     * bannerHeight is the smart-banner height in pixels for this device; subclasses use it to keep
     * controls above the ad.
     */
    protected int screenWidth, screenHeight, bannerHeight;
    protected Resources resources;
    protected ArrayList<ImageView> adViews;
    private FrameTicker refreshThread;

    protected ShareHelper adManager;
    protected MiAnalyticsTracker tracker;
	   
    /**
     * Order matters here. Screen size, tracker, share helper and banner height are ready before
     * initViews runs. The ticker starts only after initViews, so refreshTime can be set there. The
     * overlay is added before rootLayout becomes the content view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        currentActivity = this;


        DisplayMetrics m = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(m);
        screenWidth = m.widthPixels;
        screenHeight = m.heightPixels;

        resources = getResources();

        tracker = MiAnalyticsTracker.getInstance(this, this, getString(R.string.ga_trackingId), getPackageName());
        PromoImpressionKeys.setContext(this);
        adManager = new ShareHelper(this, null, this);
        bannerHeight = AdSize.SMART_BANNER.getHeightInPixels(this);

        // Modes 1, 3 and 2 inflate fixed XML layouts. Any other value builds an empty
        // RelativeLayout for the subclass to fill in initViews.
        if (getLayoutMode() == 1) {
            setContentView(R.layout.aamp_layout);
        } else if (getLayoutMode() == 3) {
            setContentView(R.layout.aat_layout);
        } else if (getLayoutMode() == 2) {
            setContentView(R.layout.aajl_layout);
        } else {
            rootLayout = new RelativeLayout(this);
        }

        // ActivityHelper is attached with the config table before the ad placement is read from it
        // and ads are initialised.
        ActivityHelper.attach(this, ConfigTable.buildConfig());
        AdManager.setPlacement(ActivityHelper.getAdPlacement(this));
        ActivityHelper.initAds(this);

        initViews();

        if (isRefreshEnabled()) {
            refreshThread = new FrameTicker(this, refreshTime);
            refreshThread.start();
        }


        setupOverlay();

        // Only the code-built layout is installed here; the XML modes already set their content
        // above.
        if (rootLayout != null) {
            setContentView(rootLayout);
        }
    }

	/**
	 * Each recycle has its own try, so one failing drawable does not stop the rest. Null entries
	 * and drawables without a bitmap are skipped. Clearing the list afterwards keeps a second call
	 * from touching bitmaps that are already recycled.
	 */
	protected void recycleBitmaps() {
		for (int i=0, ii=loadedBitmaps.size(); i<ii; i++) {
			try {
				if (loadedBitmaps.get(i) != null
						&& loadedBitmaps.get(i).getBitmap() != null) {
					loadedBitmaps.get(i).getBitmap().recycle();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		loadedBitmaps.clear();
	}
	
	/**
	 * Shows the dialog only while the "click_rateus" counter is below 2, and returns whether it
	 * was shown. Each showing bumps the session and total impression counters and logs an event.
	 * The positive button opens the store page and bumps click_rateus. The negative button
	 * finishes the activity when close is true.
	 */
	public static boolean showRateUsDialog(final boolean close, final Activity activity) {
		
		boolean show = false;
		
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		
		int clicks = prefs.getInt("click_rateus", 0);
		if (clicks < 2) {
			DialogBuilder
				.createDialog(
					activity,
					false,
					activity.getString(R.string.asokdf_title_5_stars),
					activity.getString(R.string.asokdf_text_5_stars),
					activity.getString(R.string.asokdf_text_boton_5_stars_si),
					activity.getString(R.string.asokdf_text_boton_5_stars_no),
					new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							DialogBuilder.openAppPage(activity, activity.getPackageName());
							
							CounterStore.incrementCounter(activity, "click_rateus");
							
							MiAnalyticsTracker.trackEvent("dialog_rateus", "" + prefs.getInt("rates_5_stars", 0), "click_rateus" + PromoImpressionKeys.getRateSuffix(), 1, 1);
							
							Toast.makeText(activity, R.string.asokdf_click_on_5_stars, Toast.LENGTH_LONG).show();
						}
					},
					new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							if (close) {
								activity.finish();
							}
							
							MiAnalyticsTracker.trackEvent("dialog_rateus", "" + prefs.getInt("rates_5_stars", 0), "click_close" + PromoImpressionKeys.getRateSuffix(), 1, 1);
						}
					}).show();
			
			CounterStore.incrementCounter(activity, "IMPRES_RATEUS_THIS_SS");
			CounterStore.incrementCounter(activity, "IMPRES_RATEUS_TOTAL");
			MiAnalyticsTracker.trackEvent("dialog_rateus", "" + prefs.getInt("rates_5_stars", 0), "impres" + PromoImpressionKeys.getRateSuffix(), 1, 1);
			show = true;
		}
		
		return show;
	}
	
	/**
	 * Shows a dialog only while the "SHARED_VIA_DIALOG" preference is below 5 and at least one of
	 * the four sharing apps is installed, and returns true when it did. Slot 0 always holds the
	 * cancel button, and at most two share buttons follow it.
	 */
	public static boolean showShareDialog(final ShareHelper adManager, boolean exectue, final Activity activity, boolean cancelable) {
		
		boolean show = false;
		
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		
		int clicks = prefs.getInt("SHARED_VIA_DIALOG", 0);
		
		if (clicks < 5) {
			
			boolean shareFacebook 	= adManager.isPackageInstalled("com.facebook.katana"),
					shareTwitter 	= adManager.isPackageInstalled("com.twitter.android"),
				 	shareGplus 		= adManager.isPackageInstalled("com.google.android.apps.plus"),
				 	shareWhatsApp	= adManager.isPackageInstalled("com.whatsapp");
			
			if (shareFacebook || shareTwitter || shareGplus || shareWhatsApp) {
				
				String title = activity.getString(R.string.asokdf_share_dialog_title),
					   text = activity.getString(R.string.asokdf_share_dialog_text),
					   btn1 = activity.getString(R.string.asokdf_share_dialog_fb),
					   btn2 = activity.getString(R.string.asokdf_share_dialog_tw),
					   btn3 = activity.getString(R.string.asokdf_share_dialog_gp),
					   btn4 = activity.getString(R.string.asokdf_share_dialog_wa),
					   btn5 = activity.getString(R.string.asokdf_text_boton_5_stars_no);
				
				DialogInterface.OnClickListener nothing = new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				},
				fb = null, tw = null, gp = null, cancel = nothing, wa = null;
				
				int options = 0;
				
				// Each installed network gets a listener that counts the click in preferences,
				// logs it with the current shareTargets and then starts the share.
				if (shareWhatsApp) {
					options++;
					wa = new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							prefs.edit().putInt(clicksWaKey, prefs.getInt(clicksWaKey, 0) + 1).commit();
							
							MiAnalyticsTracker.trackEvent("dialog_share", shareTargets == null ? "" : shareTargets, "click_wa" + PromoImpressionKeys.getShareSuffix(), 1, 1);
							
							adManager.shareToWhatsapp("", "", "dialog_share");
						}
					};
				}
				
				if (shareGplus) {
					options++;
					gp = new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							prefs.edit().putInt(clicksGpKey, prefs.getInt(clicksGpKey, 0) + 1).commit();
							
							MiAnalyticsTracker.trackEvent("dialog_share", shareTargets == null ? "" : shareTargets, "click_gp" + PromoImpressionKeys.getShareSuffix(), 1, 1);
							
							adManager.shareToGooglePlus(
									activity.getString(R.string.asokdf_share_text), "INSTALL_APP",
									activity.getPackageName(), "dialog_share");
						}
					};
				}
				
				if (shareFacebook) {
					options++;
					fb = new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							prefs.edit().putInt(clicksFbKey, prefs.getInt(clicksFbKey, 0) + 1).commit();
							
							MiAnalyticsTracker.trackEvent("dialog_share", shareTargets == null ? "" : shareTargets, "click_fb" + PromoImpressionKeys.getShareSuffix(), 1, 1);
							
							adManager.shareToFacebook("", "", "dialog_share");
						}
					};
				}
				
				// The Twitter listener is built only when fewer than two of WhatsApp, Google+ and
				// Facebook are installed.
				if (options < 2 && shareTwitter) {
					tw = new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							prefs.edit().putInt(clicksTwKey, prefs.getInt(clicksTwKey, 0) + 1).commit();
							
							MiAnalyticsTracker.trackEvent("dialog_share", shareTargets == null ? "" : shareTargets, "click_tw", 1, 1);
							
							adManager.shareToTwitter(
									activity.getString(R.string.asokdf_subject_share_text), activity.getString(R.string.asokdf_share_text),
									"dialog_share");
						}
					};
				}
				
				Random random = new Random();
				
				String btns[] = new String[3];
				DialogInterface.OnClickListener acts[] = new DialogInterface.OnClickListener[3];
				
				// p is the index of the last filled button slot
				int p = 0;
				boolean useFbFirst = false, 
						shareGplusValid = true;
				
				try {
					// The chance of putting Facebook first grows with past WhatsApp and Google+
					// clicks. With no clicks the bound is 1, nextInt(1) returns 0 and the result
					// is false. With 3 WhatsApp clicks the bound is 4, nextInt(4) returns 0 to 3,
					// and the result is true for 2 or 3, half the time. nextInt rejects a bound
					// below 1; the catch absorbs that and leaves the value false.
					useFbFirst = (random.nextInt(prefs.getInt(clicksWaKey, 0) + prefs.getInt(clicksGpKey, 0) + 1) > 1);
				} catch (Exception e) {
					/* Do Nothing */
				}
				
				// A recorded Google+ share keeps Google+ out of the early slot, but it can still
				// fill a slot left free at the end.
				shareGplusValid = !prefs.getBoolean("gp_shared", false);
				
				shareTargets = "";
				
				btns[p] = btn5; acts[p] = cancel;
				
				if (useFbFirst && shareFacebook) {
					btns[++p] = btn1; acts[p] = fb;
					shareFacebook = false; 	//Ya se ha ofrecido compartir por fb
					shareTargets += "fb";
				}
				
				// WhatsApp needs no p check: it can only be the first or second share button, so p
				// never passes 2.
				if (shareWhatsApp) {
					btns[++p] = btn4; acts[p] = wa;
					shareTargets += "wa";
				}
				
				if (shareGplusValid && p < 2) {
					if (shareGplus) {
						btns[++p] = btn3; acts[p] = gp;
						shareGplus = false; //No volver a ofrecer compartir por G+
						shareTargets += "gp";
					}
				}
				
				// The remaining slots fill in this order while p is below 2: Facebook (unless
				// already placed first), then Twitter, then Google+. Example: with Facebook,
				// Twitter and WhatsApp installed and no clicks, the buttons are cancel, WhatsApp,
				// Facebook, and shareTargets is "wafb".
				if (!useFbFirst && p < 2 && shareFacebook) {
					btns[++p] = btn1; acts[p] = fb;
					shareTargets += "fb";
				}
				
				if (p < 2 && shareTwitter) {
					btns[++p] = btn2; acts[p] = tw;
					shareTargets += "tw";
				}
				
				if (p < 2 && shareGplus) {
					btns[++p] = btn3; acts[p] = gp;
					shareTargets += "gp";
				}
				
				// p equals the number of share buttons, so it picks the one-, two- or three-button
				// dialog overload.
				if(p == 0) {
					DialogBuilder
					.createDialog(
						activity,
						cancelable,
						title,
						text,
						btns[0],
						acts[0]).show();
				} else if(p == 1) {
					DialogBuilder
					.createDialog(
						activity,
						cancelable,
						title,
						text,
						btns[0],
						btns[1],
						acts[0],
						acts[1]).show();
				} else if (p == 2) {
					DialogBuilder
					.createDialog(
						activity,
						cancelable,
						title,
						text,
						btns[0],
						btns[1],
						btns[2],
						acts[0],
						acts[1],
						acts[2]).show();
				} else {
					return false;
				}
				
				// Impressions are counted only after a dialog was actually shown.
				CounterStore.incrementCounter(activity, "IMPRES_SHARE_THIS_SS");
				CounterStore.incrementCounter(activity, "IMPRES_SHARE_TOTAL");
				MiAnalyticsTracker.trackEvent("dialog_share", shareTargets == null ? "" : shareTargets, "impres" + PromoImpressionKeys.getShareSuffix(), 1, 1);
				
				show = true;
			}
		}
		
		return show;
	}

    /**
     * The "777" placeholder in the text is replaced with the coin count. Pressing OK credits 20
     * coins through showCoinReward.
     */
    public void showSharedRewardDialog() {
        int coins = 20;
        DialogBuilder.createDialog(this, false, getString(R.string.asokdf_coins),
                getString(R.string.asokdf_text_shared).replace("777", coins + ""),
                getString(R.string.asokdf_text_button_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showCoinReward(AdGameActivity.this, 20.0F);
                    }
                }
                ).show();
    }

    /**
     * Called from onCreate after screen metrics, resources, tracker, share helper and bannerHeight
     * are set, and before the ticker and overlay are created.
     */
    protected abstract void initViews();

    /**
     * Required by TickListener; onCreate passes this activity as the listener to FrameTicker.
     */
    public abstract void onTick(float elapsedSeconds);

    /**
     * Chooses the content layout in onCreate: 1, 2 and 3 are XML layouts, and any other value
     * gives a code-built rootLayout.
     */
    protected abstract int getLayoutMode();

    /**
     * Read once in onCreate. When it returns false, no FrameTicker exists and the pause, resume
     * and stop calls on it are skipped.
     */
    protected abstract boolean isRefreshEnabled();


	@Override
	protected void onStart() {
		
		super.onStart();
		
		if (tracker != null && !referrerChecked) {

            // The debug toast appears only when the first impression flag is set.
            if (PromoImpressionKeys.impressionFlags[0]) {
                Toast.makeText(this, "Llamando a comprobar referrer", Toast.LENGTH_SHORT).show();
            }

            tracker.sendInstallReferrer();
			referrerChecked = true;
		}
		
	    // Report the activity start to Analytics
	    EasyTracker.getInstance(this).activityStart(this);
		
		ActivityHelper.onStartActivity(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		
	    // Stop the analytics tracking
	    EasyTracker.getInstance(this).activityStop(this);
	    
		ActivityHelper.onStopActivity(this);
	}
	
	/**
	 * Builds a centred square 80% of the screen width wide; on 1080 by 1920 the size is 864, left
	 * is 108 and top is 528. It starts hidden and is attached only when rootLayout exists.
	 */
	protected void setupOverlay() {
		overlaySize = screenWidth - ((screenWidth * 20)/100);
		
		overlayWidth = overlaySize;
		overlayHeight = overlaySize;
		
		overlayLeft = (screenWidth / 2) - (overlaySize / 2);
		overlayTop = (screenHeight / 2) - (overlaySize / 2);
		
		overlayDrawable = new BitmapDrawable(getResources(), BitmapLoader.loadScaledBitmap(getResources(), "upuyzpj" + "/" + "kclr",
				overlayWidth, overlayHeight));
		
		overlayView = addImageView(overlayLeft, overlayTop, overlayWidth, overlayHeight, overlayDrawable, rootLayout);
		overlayView.setAlpha(128);
		overlayView.setVisibility(View.GONE);
	}
	
	/**
	 * Places a FIT_XY image at the given left and top margins in a RelativeLayout. A null drawable
	 * leaves the image empty and a null layout leaves it unattached, but the view is returned
	 * either way.
	 */
	protected ImageView addImageView(int left, int top, int w, int h, BitmapDrawable bd,
			RelativeLayout rl) {
		
		ImageView layout = new ImageView(this);
		layout.setScaleType(ImageView.ScaleType.FIT_XY);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(w, h);
		param.leftMargin = left;
		param.topMargin = top;
		if (bd != null)
			layout.setImageDrawable(bd);
		
		if (rl != null)
			rl.addView(layout, param);
		
		return layout;
	}

    @Override
    protected void onResume() {
		super.onResume();

        // AdManager's placement is static, so each resume sets it back to this screen's value.
        AdManager.setPlacement(ActivityHelper.getAdPlacement(this));

        // The banner is fetched only when this screen has a container or root layout to hold it.
        if (bannerContainer != null || rootLayout != null) {
            bannerView = ActivityHelper.getBanner(this);
        }
		
		if (debugMode) System.out.println("AdGameActivity - onResume - ll_banner: " + bannerContainer + ", layout: " + rootLayout + ", banner: " + bannerView + ", as?:" + (this instanceof LaserGameActivity));
		
		// A subclass's bannerContainer takes priority. Only LaserGameActivity places the banner straight
		// into rootLayout.
		if (bannerView != null && bannerContainer != null) {
			bannerContainer.addView(bannerView);
		} else if (this instanceof LaserGameActivity && bannerView != null && rootLayout != null) {
			if (debugMode) System.out.println("AdGameActivity - onResume - Ponlo en layout");
			rootLayout.addView(bannerView, WrapContentParams.createWrapContentParams());
			bannerView.invalidate();
			rootLayout.invalidate();
		}

        // Native ads are bound only when the placement is positive.
        if (nativeAdContainer != null && ActivityHelper.getAdPlacement(this) > 0) {
            adViews = AdManager.getAdViews();
            AdViewBinder.bind(this, nativeAdContainer, adViews, true);
        }

		if (refreshThread != null) {
			refreshThread.setPaused(false);
		}

        ActivityHelper.onResumeActivity(this);
	}

	@Override
	protected void onPause() {
		// Detaches the shared banner so the next screen can add it, and clears the native ad views
		// that onResume binds again.
		if (bannerView != null) {
			if (bannerContainer != null) {
				bannerContainer.removeView(bannerView);
			} else if (rootLayout != null) {
				rootLayout.removeView(bannerView);
			}
		}

        if (nativeAdContainer != null) {
            nativeAdContainer.removeAllViews();
        }

		// The ticker is paused before super.onPause and resumed in onResume.
		if (refreshThread != null) {
			try {
				refreshThread.setPaused(true);
			} catch (Exception e) {
				/* Do Nothing */
			}
		}
		
		super.onPause();

        ActivityHelper.lifecycle.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		// The ticker is stopped and every registered drawable is recycled before the super call.
		if (refreshThread != null)
			refreshThread.setRunning(false);
		
		recycleBitmaps();
		
		super.onDestroy();
        ActivityHelper.onDestroyActivity(this);
	}

    /**
     * Passes activity results on to the share helper.
     */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        adManager.onShareActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Compares by identity and returns the index of the first match. A null or empty array, or no
	 * match at all, also returns 0, so 0 on its own does not prove a match.
	 */
	protected int indexOfView(View view, View[] arr) {
		int i = 0;
		
		if (arr != null && arr.length != 0) {
			for (View v : arr) {
				if (v == view) return i;
				i++;
			}
		}

		return 0;
	}

}
