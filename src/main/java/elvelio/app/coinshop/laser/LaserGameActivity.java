/*
 * Shows one laser picture for the color and variant picked in the laser menu, and while a finger
 * is held on the touch zone over it, shows a beam image and plays a sound and vibration if those
 * are enabled. initViews reads the saved toggles from the default shared preferences, then
 * setupLayout computes the geometry before it loads bitmaps at those sizes and places the views,
 * so computeLayout must run first. Each toggle is an on/off button pair placed in the same
 * rectangle, and every toggle writes its preference back at once. Static counters outlive single
 * instances: they drive the tap-based rate and share prompts and the analytics summary sent from
 * onDestroy, while onResult grants a one-time coin reward per share target.
 */
package elvelio.app.coinshop.laser;

import a.a.ActivityHelper;

import elvelio.coinshop.AdGameActivity;
import elvelio.coinshop.LaserMenuActivity;
import elvelio.coinshop.MenuActivity;
import elvelio.coinshop.SoundPlayer;
import elvelio.coinshop.VibrationHelper;
import app.laser.menu.MainMenuActivity;
import app.promo.AppExitHelper;
import app.promo.BitmapLoader;
import app.promo.CounterStore;
import app.promo.MiAnalyticsTracker;
import app.promo.PromoImpressionKeys;

import cn.sirius.adsdkdemo.R;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Locale;
import java.util.Random;

public class LaserGameActivity extends MenuActivity {
	
	/**
	 * Only reportSummary sets this back to true, so startCount grows once per reported session,
	 * not on every onStart.
	 */
	private static boolean firstStart = true;
	/**
	 * Taps since the last initViews or reportSummary; the prompt checks fire when it reaches 5, 10
	 * and 17.
	 */
	private static int tapCount = 0;
	/**
	 * Nothing shown resets this, so as a static it keeps counting across instances for the life of
	 * the process.
	 */
	private static int totalTaps = 0;
	private static int startCount = 0;
	/**
	 * Set on ACTION_DOWN only when brillaOn is true, and cleared on release (again only when
	 * brillaOn is true) or in onPause.
	 */
	static boolean laserActive = false;
	// rate dialogs shown
	public static int rateDialogsShown = 0;
	// share dialogs shown
	public static int shareDialogsShown = 0;
	public static int bonusCountC = 0;
	private BitmapDrawable laserBitmap;

	/*
	 * Laser menu
	 */
	private int colorIndex; // [0:3]
	/**
	 * Both indexes come from LaserMenuActivity in initViews and index four-entry arrays (and
	 * soundMatrix), so they must stay within 0..3.
	 */
	private int laserIndex; // [0:3]
	
	/**
	 * Pixel sizes and positions, all filled by computeLayout from screenHeight, screenWidth and
	 * bannerHeight; each Size/Height pair keeps its bitmap's aspect ratio.
	 */
	int soundButtonSize;
	int soundButtonHeight;
	
	int vibraButtonSize;
	int vibraButtonHeight;
	
	int shareButtonSize;
	int shareButtonHeight;
	
	int margin;
	int laserWidth;
	int hoverWidth;
	int laserX;
	int laserHeight;
	int panelHeight;
	int hoverX;
	int hoverHeight;
	int hoverTop;
	int touchWidth;
	int touchHeight;
	int touchX;
	int touchY;
	int soundButtonX;
	int soundButtonY;
	int vibraButtonX;
	int vibraButtonY;
	int shareButtonX;
	int shareButtonY;

	ImageView menuLaserView;
	ImageView hoverLaserView;
	ImageView touchArea;

	private BitmapDrawable hoverBitmap;
	private ImageView soundOnButton;
	private ImageView soundOffButton;
	private ImageView vibraOnButton;
	private ImageView vibraOffButton;
	private ImageView infoButton;
	private ImageView brillaOnButton;
	private ImageView brillaOffButton;

	private boolean soundOn = true;
	private boolean vibraOn = true;
	private boolean brillaOn = true;
	private BitmapDrawable soundOnDrawable;
	private BitmapDrawable soundOffDrawable;
	private BitmapDrawable vibraOnDrawable;
	private BitmapDrawable vibraOffDrawable;
	private BitmapDrawable infoDrawable;
	private BitmapDrawable brillaOnDrawable;
	private BitmapDrawable brillaOffDrawable;
	/**
	 * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; the toggle buttons ignore clicks
	 * while it is set, so settings cannot change in the middle of a press.
	 */
	private boolean touching = false;
	/**
	 * While true, the touch zone and every toggle click except the info button are ignored.
	 */
	private boolean locked = false;

	/**
	 * Stays null if its constructor throws, which is why each use checks for null first.
	 */
	private PulseTimer pulseTimer;

	// -------------------------------------------------------------------------
	// Laser geometry
	// -------------------------------------------------------------------------
	// Reference laser bitmap height and width
	private static final int[] laserWidthFactors = { 390, 390, 390, 390 };
	/**
	 * Width is derived as base * height / factor, which keeps the 93:390 ratio; a laserHeight of
	 * 780 gives laserWidth 186.
	 */
	private static final int[] laserWidthBases = { 93, 93, 93, 93 };
	// Reference hover bitmap width and height
	private static final int[][] hoverWidthFactors = {
			{ 223, 223, 223, 223 },
			{ 223, 223, 223, 223 },
			{ 223, 223, 223, 223 },
			{ 223, 223, 223, 223 }};
	private static final int[][] hoverHeightFactors = {
			{ 1007, 1007, 1007, 1007 },
			{ 1007, 1007, 1007, 1007 },
			{ 1007, 1007, 1007, 1007 },
			{ 1007, 1007, 1007, 1007 }};

	// Per-laser offset factor / laserWidthFactors
	private static final int[] hoverOffsetFactors = { 130, 130, 130, 130 };
	/**
	 * Horizontal point inside the laser, in the same 93-unit scale, where the hover image is
	 * centered: 48/93 of laserWidth from laserX.
	 */
	private static final int[] laserOffsetFactors = { 48, 48, 48, 48 };
	// Per-laser: if true, hover height uses laserHeight/10 instead of factor formula
	private static final boolean[] laserFlatFlags = { false, false, false, false };
	/**
	 * Used in the hover height: laserHeight * 130 / 390 adds about one third of laserHeight, so
	 * the beam reaches down over the top of the laser.
	 */
	private static final int[] touchOffsetFactors = { 130, 130, 130, 130 };
	// Color names
	private static final String[] colorNames = { "verde", "rojo", "lila", "azul" };

	int[] laserDelays = new int[4];
	int[] laserStates = new int[4];
	int[] laserTimers = new int[4];
	int[] laserCounters = new int[4];
	int[] laserPositionsX = new int[4];
	int[] laserPositionsY = new int[4];
	int[] laserWidths = new int[4];
	int[] laserHeights = new int[4];
	int[] slotX = new int[5];
	int[] slotY = new int[5];
	int[] slotWidths = new int[5];
	int[] slotHeights = new int[5];
	int[] laserFrames = new int[4];

	@Override
	protected void initViews() {
		// coinFlip decides whether the first prompt tries the rating dialog or the share dialog
		// first; the tap handler flips it after each threshold.
		random = new Random();
		coinFlip = random.nextBoolean();
		
		// Reset for each new instance, so the 5/10/17 thresholds count from the moment this screen
		// opens.
		tapCount = 0;

		// Load sounds
		SoundPlayer.load(getApplicationContext());

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		soundOn = prefs.getBoolean("sound_on", true);
		vibraOn = prefs.getBoolean("vibra_on", true);
		brillaOn = prefs.getBoolean("brilla_on", true);
		fbShared = prefs.getBoolean("fb_shared", false);
		twShared = prefs.getBoolean("tw_shared", false);
		gpShared = prefs.getBoolean("gp_shared", false);
		waShared = prefs.getBoolean("wa_shared", false);

		// The preferences are read before setupLayout because updateInfoButtons, called inside it,
		// reads brillaOn.
		colorIndex = LaserMenuActivity.menuLaser;
		laserIndex = LaserMenuActivity.pressedLaser;

		// Must run before the three setters below, since they change the visibility of buttons
		// that setupLayout creates.
		setupLayout();
		setSoundEnabled(soundOn);
		setVibraEnabled(vibraOn);
		// This passes the field after setupLayout. When fewer than four lasers are unlocked,
		// updateInfoButtons has already cleared it, so false is what gets saved under "brilla_on",
		// and updateInfoButtons hides the toggle again.
		setBrillaEnabled(brillaOn);
		updateInfoButtons();
		
		// If construction fails, taps still show the beam and play sound; only the pulse is
		// skipped.
		try {
			pulseTimer = new PulseTimer();
		} catch (Exception ex) {
		    ex.printStackTrace();
		}

		refreshTime = 600;
	}

	@Override
	protected int getLayoutMode() {
		return -1;
	}

	private void setupLayout() {
		// Comes first because both bitmap loaders scale to the widths and heights computed here,
		// and the view placement uses the same values.
		computeLayout();
		loadLaserBitmap(colorIndex);
		loadHoverBitmap(colorIndex, laserIndex);
		// false adds the laser before the hover image, so the beam draws over the laser.
		createLaserViews(false);
		setupSoundAndVibraButtons();
		setupInfoAndBrillaButtons();
		setupCoinCounter();
		setupMiniGames(true, "sc_menu_lasers");
		setupBackButton("sc_menu_lasers");
		setupCoinZone(false, 
				"sc_menu_lasers");

		// Runs after the brilla buttons exist, so their visibility matches the unlock count.
		updateInfoButtons();
	}

	/**
	 * With fewer than four unlocked lasers, the brilla feature is forced off and both of its
	 * buttons are hidden; the info button is made visible in either branch.
	 */
	private void updateInfoButtons(){
		if(LaserMenuActivity.unlockedCount < 4) {
			brillaOn = false;
			infoButton.setVisibility(View.VISIBLE);
			brillaOnButton.setVisibility(View.GONE);
			brillaOffButton.setVisibility(View.GONE);
		} else {
			infoButton.setVisibility(View.VISIBLE);
			brillaOnButton.setVisibility(brillaOn ? View.VISIBLE: View.GONE);
			brillaOffButton.setVisibility(brillaOn ? View.GONE: View.VISIBLE);
		}
	}
	/**
	 * Compute all layout geometry in one pass.
	 */
	void computeLayout() {
		// Worked example with a screen of 720x1000 and bannerHeight 100: margin 10, usableHeight
		// 890, laserHeight 400, panelHeight 474, laserWidth 95, laserX 313.
		margin = screenHeight * 1 / 100;

		int usableHeight = screenHeight - bannerHeight - (screenHeight / 100);
		int screenW = screenWidth;
		// panelHeight is also the y of the laser's top edge, so the space above the laser is the
		// rest of the usable height minus a gap of 4% of laserHeight (16 px in the example).
		laserHeight = usableHeight * 45 / 100;      // laser = 45%
		panelHeight = usableHeight - laserHeight - (laserHeight * 4 / 100); // laser + gap(4%)
		// Integer division truncates: 93 * 400 / 390 = 95.
		laserWidth = laserWidthBases[colorIndex] * laserHeight / laserWidthFactors[colorIndex];
		laserX = screenW / 2 - laserWidth / 2;

		// hover height: flat lasers use 10% of laserHeight, others the offset factor
		hoverHeight = laserFlatFlags[colorIndex]
				? panelHeight + laserHeight * 10 / 100 + 1
				: panelHeight + laserHeight * touchOffsetFactors[colorIndex] / laserWidthFactors[colorIndex] + 1;
		// The hover width scales with laserWidth against the 93 base: 223 * 95 / 93 = 227 in the
		// example.
		hoverWidth = hoverWidthFactors[colorIndex][laserIndex] * laserWidth / laserWidthBases[colorIndex];
		// This centers the hover image on the laser's 48/93 point: 313 + 49 - 113 = 249.
		hoverX = laserX + laserOffsetFactors[colorIndex] * laserWidth / laserWidthBases[colorIndex] - hoverWidth / 2;
		// With a top of -1 and hoverHeight 608 in the example, the beam runs from above the screen
		// edge down to y 607, which overlaps the top 133 px of the laser, whose top is at y 474.
		hoverTop = -1;

		// The touch zone starts at the laser's top and is 320x160 in the example, centered on the
		// laser: touchX = 313 - (160 - 95) / 2 = 281.
		touchHeight = laserHeight * 80 / 100;
		touchWidth = laserHeight * 40 / 100;
		touchY = panelHeight; 
		touchX = laserX - (touchWidth - laserWidth) / 2;

		// The side buttons are sized from laserX, the width of the free strip left of the laser;
		// in the example soundButtonSize is 62, soundButtonHeight 47 and soundButtonX 93.
		soundButtonSize = laserX * 20/100;
		soundButtonHeight = soundButtonSize * 92/119;
		soundButtonY = panelHeight - (margin * 3) + laserHeight - soundButtonHeight - (margin * 2);
		soundButtonX = laserX * 30/100;
		
		vibraButtonSize = soundButtonSize ;
		vibraButtonHeight = vibraButtonSize * 108/112;
		// Vibra sits above the sound button, with a gap equal to the sound button's height.
		vibraButtonY = soundButtonY - soundButtonHeight - vibraButtonHeight;
		vibraButtonX = soundButtonX;
		
		shareButtonSize = soundButtonSize + (soundButtonSize / 2);
		shareButtonHeight = shareButtonSize * 100/100;
		// The share-sized slot stacks above vibra, again leaving one sound-button height of gap;
		// the info and brilla buttons use it.
		shareButtonY = soundButtonY - soundButtonHeight - vibraButtonHeight - soundButtonHeight - shareButtonHeight;
		shareButtonX = soundButtonX - (shareButtonSize * 16/100);
	}

	/*
	 * Laser panel with hover laser
	 */
	void createLaserViews(boolean frontLaser) {
		// laser panel
		menuLaserView = null;
		// hover laser
		hoverLaserView = null;
		touchArea = null;

		// The order in which views are added decides which draws on top; the hover image starts
		// hidden and appears only while a finger is down.
		if (frontLaser) {
			// hover laser
			hoverLaserView = addImageView(hoverX, hoverTop, hoverWidth, hoverHeight, hoverBitmap, rootLayout);
			hoverLaserView.setVisibility(View.GONE);
			// laser panel
			menuLaserView = addImageView(laserX, panelHeight, laserWidth, laserHeight, laserBitmap, rootLayout);
		} else {
			// laser panel
			menuLaserView = addImageView(laserX, panelHeight, laserWidth, laserHeight, laserBitmap, rootLayout);
			// hover laser
			hoverLaserView = addImageView(hoverX, hoverTop, hoverWidth, hoverHeight, hoverBitmap, rootLayout);
			hoverLaserView.setVisibility(View.GONE);
		}

		// An image view with no drawable acts as an invisible hit area; it is added after both
		// images, so it sits above them.
		touchArea = addImageView(touchX, touchY, touchWidth, touchHeight, null, rootLayout);
		touchArea.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!locked) {
					// Returning true for ACTION_DOWN is what makes Android deliver the matching
					// ACTION_UP, or ACTION_CANCEL when the system takes the gesture. While locked,
					// or for any other action, false is returned and the gesture is not consumed.
					if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
						// hide hover laser
						if (brillaOn) { laserActive = false; }
						hoverLaserView.setVisibility(View.GONE);
						// vibration
						if (vibraOn)
							VibrationHelper.stop(getApplicationContext());
						touching = false;
						return true;
					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						hoverLaserView.setVisibility(View.VISIBLE);
						if (brillaOn) { laserActive = true; if(pulseTimer != null) { pulseTimer.pulse(10); } }

						// play sound
						if (soundOn)
							SoundPlayer.playSound(SoundPlayer.soundMatrix[colorIndex][laserIndex], 0);

						// vibration
						if (vibraOn)
							VibrationHelper.vibrate(getApplicationContext());
						try {
							Locale.getDefault().getLanguage();
						} catch (Exception ex) {

						}
						// Both counters grow once per ACTION_DOWN, so each press counts once
						// however long it is held.
						totalTaps ++;
						tapCount++;
						// At each threshold, coinFlip true tries the rating dialog first (only
						// while none has been shown) and falls back to sharing (up to 3); coinFlip
						// false tries sharing first and then rating. Counts grow only when the
						// show call returns true. Example: a rating shown at tap 5 makes tap 10
						// try sharing first.
						if (tapCount == 5 || tapCount == 10 || tapCount == 17) {
							if (tapCount < 19) {							
								if (coinFlip) {
									boolean rated = false;
									if (rateDialogsShown < 1
											&& AdGameActivity.showRateUsDialog(false, LaserGameActivity.this)) {
										rated = true;
										rateDialogsShown ++;
									}
									if (!rated && shareDialogsShown < 3
											&& AdGameActivity.showShareDialog(adManager, false, LaserGameActivity.this, false)) {
										shareDialogsShown ++;
									}
								} else {
									boolean shared = false;
									if (shareDialogsShown < 3
											&& AdGameActivity.showShareDialog(adManager, false, LaserGameActivity.this, false)) {
										shared = true;
										shareDialogsShown++;
									}
									if (!shared && rateDialogsShown < 1
											&& AdGameActivity.showRateUsDialog(false, LaserGameActivity.this)) {
										rateDialogsShown ++;
									}
								}
								coinFlip = !coinFlip;
							}
						}					
						// Blocks the toggle buttons until the matching release arrives.
						touching = true;
						return true;
					}
				}
				return false;
			}
		});
	}

	// -------------------------------------------------------------------------
	// Bitmap loading
	// -------------------------------------------------------------------------

	/**
	 * Load laser base bitmap for the given color.
	 */
	void loadLaserBitmap(int laserloc) {

		// The previous bitmap is recycled before it is replaced, so its pixel memory is released;
		// the null and isRecycled checks keep a repeat call from recycling twice.
		if (laserBitmap != null) {
			if (laserBitmap.getBitmap() != null && !laserBitmap.getBitmap().isRecycled()) {
				laserBitmap.getBitmap().recycle();
			}
			laserBitmap = null;
		}
		Resources res = this.getResources();
		String resId;

		// An index outside 0..3 falls back to the same resource as index 0.
		if (laserloc == 0)
			resId = "x4/bpuyfsackm/kmemzaqq";
		else if (laserloc == 1)
			resId = "x4/polfybufn/zpxhd";
		else if (laserloc == 2)
			resId = "x4/tobds/unnuqrmpo";
		else if (laserloc == 3)
			resId = "x4/bpuyfsackm/iwdr";
		else
			resId = "x4/bpuyfsackm/kmemzaqq";
		laserBitmap = new BitmapDrawable(res,
				BitmapLoader.loadScaledBitmap(res, resId, laserWidth, laserHeight));

	}

	// -------------------------------------------------------------------------
	// Sound and vibra buttons
	// -------------------------------------------------------------------------

	private void setupSoundAndVibraButtons() {
		Resources res = this.getResources();

		// sound on
		soundOnDrawable = new BitmapDrawable(res,
				BitmapLoader.loadScaledBitmap(res, "x4/polfybufn/wxsckiisx", soundButtonSize, soundButtonHeight));
		// The on and off buttons fill the same rectangle and setSoundEnabled shows exactly one of
		// them; clicking the visible "on" image turns sound off.
		soundOnButton = addImageView(soundButtonX, soundButtonY, soundButtonSize, soundButtonHeight, soundOnDrawable, rootLayout);
		soundOnButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!locked && !touching) {
					setSoundEnabled(false);
				}
			}
		});

		// sound off
		soundOffDrawable = new BitmapDrawable(res,
				BitmapLoader.loadScaledBitmap(res, "x4/bpuyfsackm/neywxpxi", soundButtonSize, soundButtonHeight));
		soundOffButton = addImageView(soundButtonX, soundButtonY, soundButtonSize, soundButtonHeight, soundOffDrawable, rootLayout);
		soundOffButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!locked && !touching) {
					setSoundEnabled(true);
				}
			}
		});

		// vibra on
		vibraOnDrawable = new BitmapDrawable(res,
				BitmapLoader.loadScaledBitmap(res, "x4/kpetmqo/ebpdubuxk", vibraButtonSize, vibraButtonHeight));
		vibraOnButton = addImageView(vibraButtonX, vibraButtonY, vibraButtonSize, vibraButtonHeight, vibraOnDrawable, rootLayout);
		vibraOnButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!locked && !touching) {
					setVibraEnabled(false);
				}
			}
		});

		// vibra off
		vibraOffDrawable = new BitmapDrawable(res,
				BitmapLoader.loadScaledBitmap(res, "x4/polfybufn/aobevqml", vibraButtonSize, vibraButtonHeight));
		vibraOffButton = addImageView(vibraButtonX, vibraButtonY, vibraButtonSize, vibraButtonHeight, vibraOffDrawable, rootLayout);
		vibraOffButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!locked && !touching) {
					setVibraEnabled(true);
				}
			}
		});
	}

	/**
	 * Info, brilla-on and brilla-off all share the share-button rectangle; the info click opens
	 * its dialog without checking locked or touching.
	 */
	private void setupInfoAndBrillaButtons() {
		Resources res = this.getResources();
		infoDrawable = new BitmapDrawable(res,
				BitmapLoader.loadScaledBitmap(res, "x4/kpetmqo/czcjwxoq", shareButtonSize, shareButtonHeight));
		infoButton = addImageView(shareButtonX, shareButtonY, shareButtonSize, shareButtonHeight, infoDrawable, rootLayout);
		infoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buildInfoDialog().show();
			}
		});
		
        brillaOnDrawable = new BitmapDrawable(res,
                BitmapLoader.loadScaledBitmap(res, "x4/tobds/ugxijvieu", shareButtonSize, shareButtonHeight));
		brillaOnButton = addImageView(shareButtonX, shareButtonY, shareButtonSize, shareButtonHeight, brillaOnDrawable, rootLayout);
		brillaOnButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!locked && !touching) {
					setBrillaEnabled(false);
				}
			}
		});

        brillaOffDrawable = new BitmapDrawable(res,
                BitmapLoader.loadScaledBitmap(res, "x4/kpetmqo/dmcqqg", shareButtonSize, shareButtonHeight));
		brillaOffButton = addImageView(shareButtonX, shareButtonY, shareButtonSize, shareButtonHeight, brillaOffDrawable, rootLayout);
		brillaOffButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!locked && !touching) {
					setBrillaEnabled(true);
				}
			}
		});
	}
	
	/**
	 * The single negative button only dismisses the dialog.
	 */
	private AlertDialog buildInfoDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setMessage(R.string.asokdf_super_flash_msg);
		builder.setNegativeButton(R.string.asokdf_text_button_ok,
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		return builder.create();
	}

	/**
	 * commit() writes synchronously, so the value is on disk before the next initViews reads it.
	 */
	private void setBrillaEnabled(boolean enabled) {
		brillaOnButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
		brillaOffButton.setVisibility(enabled ? View.GONE : View.VISIBLE);
		brillaOn = enabled;
		prefs.edit().putBoolean("brilla_on", enabled).commit();
	}
	
	private void setSoundEnabled(boolean enabled) {
		soundOnButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
		soundOffButton.setVisibility(enabled ? View.GONE : View.VISIBLE);
		soundOn = enabled;
		prefs.edit().putBoolean("sound_on", enabled).commit();
	}

	private void setVibraEnabled(boolean enabled) {
		vibraOnButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
		vibraOffButton.setVisibility(enabled ? View.GONE : View.VISIBLE);
		vibraOn = enabled;
		prefs.edit().putBoolean("vibra_on", enabled).commit();
	}

	/**
	 * Load hover bitmap for the given color.
	 */
	void loadHoverBitmap(int laserloc, int pressedLaser) {

		if (hoverBitmap != null) {
			if (hoverBitmap.getBitmap() != null && !hoverBitmap.getBitmap().isRecycled()) {
				hoverBitmap.getBitmap().recycle();
			}
			hoverBitmap = null;
		}
		Resources res = this.getResources();
		String resId = getBitmapPath(laserloc, pressedLaser);

		hoverBitmap = new BitmapDrawable(res,
		BitmapLoader.loadScaledBitmap(res, resId, hoverWidth, hoverHeight));
	}
	
	/**
	 * Only laserloc selects the path; an index outside 0..3 gets the same resource as index 3.
	 */
	private String getBitmapPath(int laserloc, int pressedLaser) {
		String resId;
		
		if (laserloc == 0) {
			resId = "x4/rbedaips/uvhkn";
		} else if (laserloc == 1) {
			resId = "x4/mdtstj/qsjyxqeqe";
		} else if (laserloc == 2) {
			resId = "x4/tobds/vugwsw";
		} else if (laserloc == 3) {
			resId = "x4/rbedaips/ghdvqxp";
		} else {
			resId = "x4/rbedaips/ghdvqxp";
		}
		return resId;		
	}

	/**
	 * Loaded in initViews and persisted in onResult; each flag allows the 20-coin share reward for
	 * its target only once.
	 */
	private boolean fbShared;
	private boolean twShared;
	private boolean gpShared;
	private boolean waShared;
	private boolean coinFlip;
	private Random random;
	
	@Override
	protected boolean isRefreshEnabled() {
		return true;
	}

	/**
	 * View changes must happen on the UI thread, so the toggle is posted there. Each tick flips
	 * the first two mini-game and coin-zone buttons between visible and gone, which makes them
	 * blink.
	 */
	@Override
	public void onTick(float elapsedSeconds) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				miniGameButtons[0]
					.setVisibility(miniGameButtons[0].getVisibility()
						== View.GONE ? View.VISIBLE : View.GONE);
				miniGameButtons[1]
					.setVisibility(miniGameButtons[1].getVisibility()
						== View.GONE ? View.VISIBLE : View.GONE);
				coinZoneButtons[0]
					.setVisibility(coinZoneButtons[0].getVisibility()
						== View.GONE ? View.VISIBLE : View.GONE);
				coinZoneButtons[1]
					.setVisibility(coinZoneButtons[1].getVisibility()
						== View.GONE ? View.VISIBLE : View.GONE);
			}
		});
	}
	
	@Override
	protected void onStart() {
		// Counts sessions rather than every onStart, because only reportSummary re-arms
		// firstStart.
		if (firstStart) {
			firstStart = false ;
			startCount++;
		}
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityHelper.markResumed(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clears laserActive only when a timer exists, and stops the pulse so it does not run
		// while the screen is paused.
		if(pulseTimer != null) {
			laserActive = false;
			pulseTimer.stop();
		}
	}

	@Override
	public void onBackPressed() {
		// super is never called: with no publicity showing, the app exits through AppExitHelper;
		// otherwise back only records an event and does nothing else.
		if(!ActivityHelper.isPublicityShown(this)) {
			MiAnalyticsTracker.trackEvent("click_back_finish", "sc_laser", "sc_laser", 1L, 1);
			AppExitHelper.exit(this);
		} else {
			MiAnalyticsTracker.trackEvent("click_back_publi", "sc_laser", "sc_laser", 1L, 1);
		}
	}

	@Override
	public void onDestroy() {
		// Sends the summary and resets the counters before the activity tears down.
		reportSummary();
		super.onDestroy();
	}

	/**
	 * Reports the tap summary and resets the session counters.
	 */
	public static void reportSummary() {
		// Example: session count 3, startCount 2, tapCount 7 and totalTaps 40 give the label "3_2"
		// and the value "7_40". Resetting firstStart lets the next onStart count a new start.
		MiAnalyticsTracker.trackEvent("summary_laser_" + LaserMenuActivity.selectedLaser,
				CounterStore.getSessionCount() + "_" + startCount, tapCount + "_" + totalTaps, tapCount, 1);
		firstStart = true; 
		tapCount = 0;
	}
	
	@Override
	public void onResult(int resCode, int callerCode) {
		if (debugMode) {
			Toast.makeText(this, "AATienda - callBackSharer - resCode: " + resCode + ", callerCode:" + callerCode, Toast.LENGTH_SHORT).show();
		}
		// Incremented on every callback, whatever the code is, including codes that match no
		// branch below.
		CounterStore.incrementCounter(this, "SHARED_VIA_DIALOG");
		// The event is logged before the flag changes, so the first successful share reports
		// "_false". Only the first share per target adds 20 coins, and the persisted flag keeps
		// the reward from repeating on later launches.
		if (callerCode == 88402) { // facebook
			MiAnalyticsTracker.trackEvent("dialog_share", shareTargets == null ? "" : shareTargets, 
					"share_result_fb" + PromoImpressionKeys.getShareSuffix() + "_" + fbShared, 1L, 1);
			if(!fbShared) {
				MainMenuActivity.addCoins(this, 20); // instant reward
				coinLabel.setText("" + MainMenuActivity.getCoins());
				fbShared = true;
				prefs.edit().putBoolean("fb_shared", true).commit();
				updateCoinCount();
			} else {
				Toast.makeText(this, getString(R.string.asokdf_share_only_1_share), Toast.LENGTH_LONG).show();
			}
		} else if (callerCode == 88401) { // twitter
			MiAnalyticsTracker.trackEvent("dialog_share", shareTargets == null ? "" : shareTargets, 
					"share_result_tw" + PromoImpressionKeys.getShareSuffix() + "_" + twShared, 1L, 1);
			if(!twShared) {
				MainMenuActivity.addCoins(this, 20); // instant reward
				coinLabel.setText("" + MainMenuActivity.getCoins());
				twShared = true;
				prefs.edit().putBoolean("tw_shared", true).commit();
				updateCoinCount();
			} else {
				Toast.makeText(this, getString(R.string.asokdf_share_only_1_share), Toast.LENGTH_LONG).show();
			}
		} else if (callerCode == 88403) { // google plus
			// For this code, only resCode 2 can reward and resCode 1 only logs; any other result
			// does nothing. The event is logged after the flag update, so a first reward reports
			// "_true".
			if (resCode == 2) { // ok
				if(!gpShared) {
					MainMenuActivity.addCoins(this, 20); // instant reward
					coinLabel.setText("" + MainMenuActivity.getCoins());
					gpShared = true;
					prefs.edit().putBoolean("gp_shared", true).commit();
					updateCoinCount();
				} else {
					Toast.makeText(this, getString(R.string.asokdf_share_only_1_share), Toast.LENGTH_LONG).show();
				}
				MiAnalyticsTracker.trackEvent("dialog_share", shareTargets == null ? "" : shareTargets, 
						"share_result_gp_ok" + PromoImpressionKeys.getShareSuffix() + "_" + gpShared, 1L, 1);
			} else if (resCode == 1) { // cancel
				MiAnalyticsTracker.trackEvent("dialog_share", shareTargets == null ? "" : shareTargets, 
						"share_result_gp_cancel" + PromoImpressionKeys.getShareSuffix() + "_" + gpShared, 1L, 1);
			}
		} else if (callerCode == 88404) { // whatsapp
			MiAnalyticsTracker.trackEvent("dialog_share", shareTargets == null ? "" : shareTargets, 
					"share_result_wa" + PromoImpressionKeys.getShareSuffix() + "_" + waShared, 1L, 1);
			if(!waShared) {
				MainMenuActivity.addCoins(this, 20); // instant reward
				coinLabel.setText("" + MainMenuActivity.getCoins());
				waShared = true;
				prefs.edit().putBoolean("wa_shared", true).commit();
				updateCoinCount();
			} else {
				Toast.makeText(this, getString(R.string.asokdf_share_only_1_share), Toast.LENGTH_LONG).show();
			}
		}
	}
	
}
