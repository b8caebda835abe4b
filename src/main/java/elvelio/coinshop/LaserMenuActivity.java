/*
 * Shows the laser selection menu, keeps a bitmask of unlocked lasers in the default shared
 * preferences, and unlocks every laser whose coin price the current balance reaches. initViews
 * reads the stored mask, unlocks what the coins afford, then builds the header, store, mini-game
 * and laser buttons; later resumes repeat the unlock step. Tapping an unlocked laser records the
 * choice in static fields and switches to LaserGameActivity, while tapping a locked one shows a
 * dialog offering the coin store or the mini-game. The static helpers let other screens compare
 * coin counts before and after a change and announce newly affordable lasers.
 */
package elvelio.coinshop;

import a.a.ActivityHelper;

import elvelio.app.coinshop.laser.LaserGameActivity;
import app.laser.menu.MainMenuActivity;
import app.promo.AppExitHelper;
import app.promo.BitmapLoader;
import app.promo.CounterStore;
import app.promo.MiAnalyticsTracker;

import cn.sirius.adsdkdemo.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;

public class LaserMenuActivity extends MenuActivity {

	// numero de laseres desbloqueados
	public static int unlockedCount = 0;
	/**
	 * selectedLaser, menuLaser and pressedLaser are static so other screens can read the last
	 * choice; a row button sets all three to its row index, while the tall fifth button sets
	 * selectedLaser to 4 and the other two to 0.
	 */
	public static int selectedLaser = 0;

	// Muestra un dialog que dice los laseres nuevos si con las monedas actuales
	// se pueden comprar mas laseres que con las anteriores
	public static boolean showLockedIfNeeded(final Activity activity, int prevcoins, int coins) {
		// Returns true only when the new balance affords more lasers than the old one, and the
		// dialog is posted through runOnUiThread so callers off the UI thread can use it. Example:
		// prevcoins 200 affords 1 laser (150) and coins 400 affords 2 (150, 300), so the dialog is
		// shown and true is returned.
		boolean r = false;
		if (countAffordableLasers(prevcoins) < countAffordableLasers(coins)) {
			r = true;
			activity.runOnUiThread(new Runnable() {
				public void run() {
					buildInfoDialog(activity).show();
				}
			});
		}

		return r;
	}

	// AlertDialog de laseres desbloqueados
	public static AlertDialog buildInfoDialog(final Activity activity) {
		// Builds the dialog without showing it; its single OK button only dismisses it.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
		alertDialogBuilder.setTitle(R.string.app_name);
		// set dialog message
		alertDialogBuilder.setMessage(R.string.asokdf_news_lasers_unlocked);
		// set negative button
		alertDialogBuilder.setNegativeButton(R.string.asokdf_text_button_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		return alertDialogBuilder.create();
	}

	////////////////////////
	// flags de laseres desbloqueados
	private int unlockedMask;
	////////////////////////

	@Override
	protected int getLayoutMode() {
		return 2;
	}

	/**
	 * The ratio fullWidth / cellWidth, 630 / 150 = 4.2, is the width-to-height ratio
	 * buildLaserButtons gives each laser button.
	 */
	private final int fullWidth = 630;
	private final int cellWidth = 150;
	private final int fullHeight = 630;
	private final int buttonHeight = 300;
	private int scaleFactor = 10;

	private int startLaser = 1;
	private int maxLaser = 3;
	private int lastSelectedIndex = -1;
	private int buttonsUi[] = new int[4];

	/**
	 * One icon slot per laser index 0 to 4, filled by loadLaserIcon.
	 */
	private BitmapDrawable[] laserIcons = new BitmapDrawable[5];

	private LinearLayout mainLayout, upperLayout, buttonsLayout;
	private ImageView[] laserButtons = new ImageView[4];
	private ImageView laserFiveButton;

	@Override
	protected boolean isRefreshEnabled() {
		return true;
	}

	public static int menuLaser;
	public static int pressedLaser = 0;

	// bit de cada laser en la mascara de desbloqueados
	private static final int[] laserBits =    { 1, 2, 4,   8,  16 };
	/**
	 * laserCosts[i] is the coin balance at which laser i unlocks, and laserBits[i] is its flag in
	 * unlockedMask; index 0 costs nothing and is treated as unlocked without its bit being
	 * checked. Example: lasers 1 and 3 unlocked give a mask of 2 | 8 = 10.
	 */
	private static final int[] laserCosts =   { 0, 150, 300, 750, 1500 }; // puntos monedas

	// alterna la visibilidad de los botones de mini juegos y de la tienda
	@Override
	public void onTick(float elapsedSeconds){
		// Each tick flips the GONE/VISIBLE state of both pairs; because the second button of each
		// pair starts GONE, one button of each pair shows at a time and they alternate. View
		// changes must run on the UI thread, hence runOnUiThread.
		runOnUiThread( new Runnable() {
			public void run() {
				miniGameButtons[0].setVisibility(miniGameButtons[0].getVisibility()==View.GONE ? View.VISIBLE:View.GONE);
				miniGameButtons[1].setVisibility(miniGameButtons[1].getVisibility()==View.GONE ? View.VISIBLE:View.GONE);
				coinZoneButtons[0].setVisibility(coinZoneButtons[0].getVisibility()==View.GONE ? View.VISIBLE:View.GONE);
				coinZoneButtons[1].setVisibility(coinZoneButtons[1].getVisibility()==View.GONE ? View.VISIBLE:View.GONE);
			}
		});
	}

	@Override
	protected void initViews() {
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The mask is read before unlockAffordableLasers so the new unlock bits are ORed into the
		// stored value instead of replacing it.
		unlockedMask = prefs.getInt("laser_blocked", 0);
		unlockAffordableLasers();  // desbloquea laseres comprables
		setupViews();
		refreshTime = 600;
		// Tells the onResume that follows creation not to repeat the preference load and unlock
		// just done here.
		skipOnResume = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Later resumes, such as a return from the coin store, unlock whatever the current balance
		// affords and then reload the mask from preferences.
		if (!skipOnResume){
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			unlockAffordableLasers();  // desbloquea laseres comprables
			unlockedMask = prefs.getInt("laser_blocked", 0);
			refreshOnResume();
		} else
			skipOnResume = false;
		ActivityHelper.onResume(this, (HashSet) null);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The null check skips the refresh until bindButtons has set coinLabel.
		if (coinLabel != null)
			coinLabel.setText("" + MainMenuActivity.getCoins());
	}

	@Override
	public void onResult(int requestCode, int resultCode) {

	}

	// prepara las animaciones y carga las vistas
	private void setupViews() {
		prepareAnimations();
		bindButtons();
	}

	private void prepareAnimations() {

	}

	// true tras initViews: el primer onResume no vuelve a cargar las preferencias
	private boolean skipOnResume = false;

	/**
	 * The laser button listeners return at once while this is true.
	 */
	private boolean clickBusy = false;

	private void bindButtons() {
		mainLayout = (LinearLayout)findViewById(R.id.jl_ll_main);
		upperLayout = (LinearLayout)findViewById(R.id.jl_ll_upper);
		// nativeAdContainer and bannerContainer are inherited fields, filled here from the layout.
		nativeAdContainer= (LinearLayout)findViewById(R.id.jl_ll_miniads);
		buttonsLayout = (LinearLayout)findViewById(R.id.jl_ll_buttons_1);
		bannerContainer = (LinearLayout)findViewById(R.id.jl_ll_banner);

		// arriba izquierda flecha atras
		backDrawable = new BitmapDrawable(getResources(), BitmapLoader.loadScaledBitmap(getResources(), "x4/polfybufn/safvgt", screenHeight/10, screenHeight/10));
		// Each drawable created in this class is also added to the inherited loadedBitmaps list.
		loadedBitmaps.add(backDrawable);
		backButton = (ImageView) findViewById(R.id.jl_iv_back);
		// Header icons are square, a tenth of the screen height; a 1920 px tall screen gives 192
		// px.
		backButton.getLayoutParams().width=screenHeight/10;
		backButton.getLayoutParams().height=screenHeight/10;
		backButton.setImageDrawable(backDrawable);
		backButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// arriba derecha coin icon
		coinLabel = (TextView) findViewById(R.id.jl_tv_ncoins);
		// Text size is screenHeight/14 pixels in integer steps: 1920/7 = 274, then 274/2 = 137.
		coinLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHeight/7/2);
		coinLabel.setText("" + MainMenuActivity.getCoins());
		coinIconDrawable = new BitmapDrawable(getResources(), BitmapLoader.loadScaledBitmap(getResources(), "x4/feksqncwsb/rniaaaawa", screenHeight/10, screenHeight/10));
		loadedBitmaps.add(coinIconDrawable);
		coinIcon = (ImageView) findViewById(R.id.jl_iv_coin);
		coinIcon.getLayoutParams().width=screenHeight/10;
		coinIcon.getLayoutParams().height=screenHeight/10;
		coinIcon.setImageDrawable(coinIconDrawable);

		// store
		for(int i=0; i<2;i++){
			// Index 0 and index 1 choose a different image and view, but both buttons open
			// CoinZoneActivity.
			String r = "";
			if (i==0) r = "x4/feksqncwsb/lvpkxn";
			else if (i==1) r = "x4/feksqncwsb/nbuvhp";
			coinZoneDrawables[i] = new BitmapDrawable(getResources(), BitmapLoader.loadScaledBitmap(getResources(), r, screenHeight/10, screenHeight/10));
			loadedBitmaps.add(coinZoneDrawables[i]);
			if (i==0) coinZoneButtons[i] = (ImageView) findViewById(R.id.jl_iv_store1);
			else coinZoneButtons[i] = (ImageView) findViewById(R.id.jl_iv_store2);
			coinZoneButtons[i].getLayoutParams().width=screenHeight/10;
			coinZoneButtons[i].getLayoutParams().height=screenHeight/10;
			coinZoneButtons[i].setImageDrawable(coinZoneDrawables[i]);
			coinZoneButtons[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(LaserMenuActivity.this.getApplicationContext(), CoinZoneActivity.class);
					startActivity(intent);
				}
			});
			// The second store button starts hidden. onTick swaps it with the first.
			if (i==1) coinZoneButtons[i].setVisibility(View.GONE);
		}

		// mini juegos
		for(int i=0; i<2;i++){
			String r = "";
			// Both mini-game buttons open the same game.frozenbubble MainMenuActivity; only their
			// images differ.
			if (i==0) r = "x4/bpuyfsackm/eufxztxjob";
			else if (i==1) r = "x4/kpetmqo/ouuqe";
			miniGameDrawables[i] = new BitmapDrawable(getResources(), BitmapLoader.loadScaledBitmap(getResources(), r, screenHeight/10, screenHeight/10));
			loadedBitmaps.add(miniGameDrawables[i]);
			if (i==0) miniGameButtons[i] = (ImageView) findViewById(R.id.jl_iv_mgame1);
			else miniGameButtons[i] = (ImageView) findViewById(R.id.jl_iv_mgame2);
			miniGameButtons[i].getLayoutParams().width=screenHeight/10;
			miniGameButtons[i].getLayoutParams().height=screenHeight/10;
			miniGameButtons[i].setImageDrawable(miniGameDrawables[i]);
			miniGameButtons[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(LaserMenuActivity.this.getApplicationContext(), game.frozenbubble.MainMenuActivity.class);
					startActivity(intent);
				}
			});
			// As with the store pair, the second button starts hidden so onTick can alternate the
			// two.
			if (i==1) miniGameButtons[i].setVisibility(View.GONE);
		}

		buildLaserButtons();
	}

	// metodo utilizado para cargar iconos screen proporcion
	private void buildLaserButtons(){
		int laserHeight = screenHeight/10;
		// Keeps the 630:150 image ratio: with screenHeight 1000, laserHeight is 100 and laserWidth
		// is 100*630/150 = 420. The fifth button uses the same width and twice the height.
		int laserWidth = laserHeight*fullWidth/cellWidth;
		for (int i = 0; i < 4; i++) {
			// The index i selects both the icon drawn on the button and the laser it stands for.
			laserButtons[i]=addImageView(0,0, laserWidth, laserHeight, loadLaserIcon(""+i, laserWidth, laserHeight,i), null);
			buttonsLayout.addView(laserButtons[i], laserWidth, laserHeight);
			laserButtons[i].setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (clickBusy)
						return;
					// indexOfView receives the tapped view and the button array, so one listener
					// class serves all four rows.
					selectedLaser = indexOfView(v,laserButtons);
					menuLaser = selectedLaser;
					pressedLaser = selectedLaser;
					// Index 0 skips the mask test, so the first laser always opens.
					if (selectedLaser > 0 && !isLaserUnlocked(selectedLaser)) {
						// laser no desbloqueado
						MiAnalyticsTracker.trackEvent("click_btn","sc_menu_lasers","laser_locked"+selectedLaser, 1L,1);
						// mostramos el dialog para invitar a comprar laseres. Si el usuario
						// compra y vuelve a esta activity se cargara el nuevo laser
						AlertDialog ad = buildLockedDialog();
						ad.show();

					} else {
						MiAnalyticsTracker.trackEvent("click_btn","sc_menu_lasers","laser_unlocked"+selectedLaser, 1L,1);
						// The unlock step runs again before leaving so the stored mask matches the
						// current balance, and its count goes into the static unlockedCount.
						unlockedCount = unlockAffordableLasers();  // desbloquea laseres comprables
						openLaserScreen();
					}
				}
			});
		}
		laserFiveButton = addImageView(0,0,laserWidth, laserHeight*2, loadLaserIcon("4", laserWidth, laserHeight*2, 4), null);
		laserFiveButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickBusy)
					return;
				// The tall fifth button stands for laser 4 but, unlike the row buttons, leaves
				// menuLaser and pressedLaser at 0.
				selectedLaser = 4;
				menuLaser = 0;
				pressedLaser = 0;
				if (selectedLaser > 0 && !isLaserUnlocked(selectedLaser)) {
					// laser no desbloqueado
					MiAnalyticsTracker.trackEvent("click_btn","sc_menu_lasers","laser_locked"+selectedLaser, 1L,1);
					// mostramos el dialog para invitar a comprar laseres. Si el usuario
					// compra y vuelve a esta activity se cargara el nuevo laser
					AlertDialog ad = buildLockedDialog();
					ad.show();

				} else {
					MiAnalyticsTracker.trackEvent("click_btn","sc_menu_lasers","laser_unlocked"+selectedLaser, 1L,1);
					unlockedCount = unlockAffordableLasers();  // desbloquea laseres comprables
					openLaserScreen();
				}
			}
		});
		buttonsLayout.addView(laserFiveButton, laserWidth, laserHeight*2);
	}

	private void refreshOnResume() {

	}

	// Metodo utilizado para cargar los iconos de laser ajustados a pantalla
	private BitmapDrawable loadLaserIcon(String r, int laserWidth, int laserHeight, int index) {
		Resources res = getResources();
		// Index 0 or a set bit picks the unlocked image set, otherwise the locked set; index 0
		// always takes the first branch, which is why the locked set has no "0" entry.
		if (index == 0 || isLaserUnlocked(index)) {
			// set desbloqueado
			if (r.equals("0"))
				r = "x4/feksqncwsb/xlmtalxfe";
			else if (r.equals("1"))
				r = "x4/tobds/szmfv";
			else if (r.equals("2"))
				r = "x4/feksqncwsb/vgofkf";
			else if (r.equals("3"))
				r = "x4/bpuyfsackm/bdudsvxo";
			else if (r.equals("4"))
				r = "x4/bpuyfsackm/nbkon";
		} else {
			// set bloqueado
			if (r.equals("1"))
				r = "x4/rbedaips/zmzrmrrir";
			else if (r.equals("2"))
				r = "x4/polfybufn/ztdln";
			else if (r.equals("3"))
				r = "x4/polfybufn/hwak";
			else if (r.equals("4"))
				r = "x4/tobds/yochyko";
		}
		// The icon is kept in laserIcons[index] and also added to loadedBitmaps.
		laserIcons[index] = new BitmapDrawable(res, BitmapLoader.loadScaledBitmap(res, r, laserWidth, laserHeight));
		loadedBitmaps.add(laserIcons[index]);
		return laserIcons[index];
	}

	private boolean isLaserUnlocked(int i) {
		// Tests laser i's flag; i must be between 0 and 4 or the array lookup throws
		// ArrayIndexOutOfBoundsException.
		return (unlockedMask & laserBits[i])!=0;
	}

	private void openLaserScreen(){
		AppExitHelper.switchTo(this, LaserGameActivity.class);
	}

	private void unlockLaser(int i) {
		// ORing only adds flags, so a laser stays unlocked even if the balance later drops; commit
		// writes synchronously on each call.
		unlockedMask = unlockedMask | laserBits[i];
		prefs.edit().putInt("laser_blocked", unlockedMask).commit();
	}

	// Basado en las monedas disponibles, desbloquea los laseres comprables
	// devuelve el numero de laseres desbloqueados
	private int unlockAffordableLasers() {
		// Laser 0 is skipped because it is free. Example: 800 coins passes the costs 150, 300 and
		// 750 but not 1500, so lasers 1 to 3 are unlocked, the mask gains 2|4|8, and 3 is
		// returned, counting lasers that were already unlocked too.
		int coins = MainMenuActivity.getCoins();
		int nLasers = laserCosts.length;
		int r = 0;
		for (int i=1; i<nLasers; i++)
			if (coins >= laserCosts[i]) {
				r++;
				unlockLaser(i);
			}
		return r;
	}

	// Basado en las monedas disponibles, devuelve el numero de laseres comprables
	public static int countAffordableLasers(int coins) {
		// Applies the same price test as unlockAffordableLasers without touching any state, so it
		// works on any coin amount; 1500 coins returns 4 and 149 returns 0.
		int nLasers = laserCosts.length;
		int r = 0;
		for (int i=1; i<nLasers; i++)
			if (coins >= laserCosts[i])
				r++;
		return r;
	}

	private AlertDialog buildLockedDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		String t = this.getString(R.string.asokdf_unlock);
		// The "gemas1" placeholder in the string resource is replaced by the selected laser's
		// price, for example 300 for laser 2.
		String mes = this.getString(R.string.asokdf_need_x_gems).replace("gemas1", ""+laserCosts[selectedLaser]);
		alertDialogBuilder.setTitle(t);
		// set dialog message
		alertDialogBuilder.setMessage(mes);
		// set positive button
		alertDialogBuilder.setPositiveButton(R.string.asokdf_text_button_video_not_complete,
				new DialogInterface.OnClickListener() {
					// This button only dismisses; the neutral button leaves for the coin store and
					// the negative one opens the mini-game.
					public void onClick(DialogInterface dialog, int id) {
						MiAnalyticsTracker.trackEvent("dialog_share",""+selectedLaser, "click_close",1,1);
						dialog.dismiss();
					}
				});
		// set neutral button
		alertDialogBuilder.setNeutralButton(R.string.asokdf_text_button_virtual_shop,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						MiAnalyticsTracker.trackEvent("dialog_share",""+selectedLaser, "click_coin_zone",1,1);
						// Abre la coinZone
						AppExitHelper.switchTo(LaserMenuActivity.this, CoinZoneActivity.class);
					}
				});
		// set negative button
		alertDialogBuilder.setNegativeButton(R.string.asokdf_text_button_birds_game,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						MiAnalyticsTracker.trackEvent("dialog_share",""+selectedLaser, "click_mini_games",1,1);
						openMiniGames();
					}
				});
		// The counter and the analytics event run each time the dialog is built, which happens on
		// every tap on a locked laser.
		CounterStore.incrementCounter("IMPRES_LASER_LOCKED_THIS_SS");
		MiAnalyticsTracker.trackEvent("dialog_laser_locked",""+selectedLaser,""+CounterStore.getCounter("IMPRES_LASER_LOCKED_THIS_SS"),1,1);
		return alertDialogBuilder.create();
	}

	private void openMiniGames() {
		// Opens the same target as the mini-game header buttons.
		Intent intent = new Intent(getApplicationContext(), game.frozenbubble.MainMenuActivity.class);
		startActivity(intent);
	}

	// el usuario presiona hacia atras
	@Override
	public void onBackPressed(){
		// si no mostro un anuncio
		if (!ActivityHelper.showBackAd(this)) {
			// No ad was shown, so the back press leaves through AppExitHelper.exit; when an ad is
			// shown the activity stays open.
			MiAnalyticsTracker.trackEvent("click_back_finish", "sc_menu_lasers", "sc_menu_lasers", 1L, 1);
			AppExitHelper.exit(this);
		} else {
			MiAnalyticsTracker.trackEvent("click_back_publi", "sc_menu_lasers", "sc_menu_lasers", 1L, 1);
		}
	}
}
