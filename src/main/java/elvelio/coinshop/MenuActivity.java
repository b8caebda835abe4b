/*
 * Builds the shared top controls of menu screens in code: a coin counter, a mini-games button, a
 * back button and a coin-zone button, placed in rootLayout at pixel positions derived from the
 * screen size. setupCoinCounter must run first because it fixes iconSize, iconHeight, iconTop and
 * coinIconLeft, which the others reuse. In tutorial mode setupCoinZone also reads positions set by
 * setupMiniGames and setupBackButton, so those two must run before it. Every drawable goes into
 * loadedBitmaps so the base class recycles it on destroy. The coin label shows MainMenuActivity's
 * total and is refreshed on resume and through updateCoinCount.
 */
package elvelio.coinshop;

import app.laser.menu.MainMenuActivity;
import elvelio.app.coinshop.laser.LaserGameActivity;
import app.promo.AppExitHelper;
import app.promo.BitmapLoader;
import app.promo.MiAnalyticsTracker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class MenuActivity extends AdGameActivity {
	/**
	 * Static and not assigned in this class; while it stays 0, iconTop is 0 and the icon row sits
	 * at the top edge.
	 */
	protected static int topMarginBase;
	
	protected int iconTop;
	protected int iconSize,
				  iconHeight,
				  coinLabelMargin, coinLabelTop;
	
	protected int coinIconLeft;
	protected BitmapDrawable coinIconDrawable;
	protected ImageView coinIcon;
	protected TextView coinLabel = null;
	
	/**
	 * The two mini-game images, like the two coin-zone images, share one position, and the second
	 * of each pair is created hidden.
	 */
	protected BitmapDrawable 	miniGameDrawables[] 	= new BitmapDrawable[2];
	protected ImageView 		miniGameButtons[]		= new ImageView[2];
	protected int 				miniGameLeft, miniGameTop, miniGameWidth, miniGameHeight;
	
	protected BitmapDrawable backDrawable;
	protected ImageView backButton;
	protected int backLeft, backTop, backWidth, backHeight;
	
	protected final int defaultWidth 	= 100,
						defaultHeight 	= 100;
	
	protected int coinZoneLeft, coinZoneTop, coinZoneWidth, coinZoneHeight;
	protected BitmapDrawable coinZoneDrawables[] = new BitmapDrawable[2];
	protected ImageView coinZoneButtons[] = new ImageView[2];
	
	protected SharedPreferences prefs;
	
	/**
	 * This must run before the other setup methods, because they read iconSize, iconHeight,
	 * iconTop and coinIconLeft from here. rootLayout must not be null, since the label is
	 * added to it directly.
	 */
	protected void setupCoinCounter() {
		// On 1080 by 1920: iconSize 160, and coinIconLeft is 1058 - 160 = 898. iconTop is
		// 10% of topMarginBase and serves as the top margin of the icon row.
		iconSize 		= screenHeight / 12;
		iconHeight 		= iconSize;
		coinIconLeft 	= ((screenWidth * 98) / 100) - iconSize;
		iconTop 	= (topMarginBase * 10) / 100;
		
		// On 1080 by 1920 this is 898 - 80 - 40 = 778, and coinLabelTop is iconTop + 53.
		coinLabelMargin = coinIconLeft - (iconSize / 2) - (iconSize / 4);
		coinLabelTop = iconTop + (iconHeight / 3);
		
		Resources res = getResources();
		
		loadedBitmaps.add(coinIconDrawable = new BitmapDrawable(res, BitmapLoader.loadScaledBitmap(res, "x4/feksqncwsb/rniaaaawa",
				iconSize, iconHeight)));
		coinIcon = addImageView(coinIconLeft, iconTop,
				iconSize, iconHeight, coinIconDrawable, rootLayout);
		// The fixed id lets the label's ALIGN_RIGHT rule refer to the icon.
		coinIcon.setId(949838);
		
		coinLabel = new TextView(this);
		coinLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconHeight / 2);
		coinLabel.setText("" + MainMenuActivity.getCoins());
		// The label's right edge lines up with the icon's right edge, so a 168-pixel right padding
		// for a 160-pixel icon keeps the text to the left of the icon.
		coinLabel.setPadding(0, 0, (int)(iconSize * 1.05f), 0);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.ALIGN_RIGHT, coinIcon.getId());
		param.topMargin = coinLabelTop;
		rootLayout.addView(coinLabel, param);
	}
	
	/**
	 * On a 1080-wide screen the tutorial position is 21 + 10 + 160 = 191, just past the back
	 * button's right edge at 181; otherwise the button is centred at 460. Both images open the
	 * frozen bubble menu.
	 */
	protected void setupMiniGames(boolean tutorial, final String screen) {
		miniGameWidth 	= iconSize;
		miniGameHeight 	= iconHeight;
		
		miniGameTop		= iconTop;
		
		if (tutorial) {
			miniGameLeft	= ((screenWidth * 2) / 100) + ((screenWidth * 1) / 100) +  iconSize;
		} else {
			miniGameLeft	= (screenWidth / 2) - (miniGameWidth / 2);
		}
		
		final Resources res = getResources();
		for (int counter = 0; counter < 2; counter++) {
			String path = "";
			if (counter == 0) {
				path = "x4/bpuyfsackm/eufxztxjob";
			} else if(counter == 1) {
				path = "x4/kpetmqo/ouuqe";
			}
			
			loadedBitmaps.add(miniGameDrawables[counter] = new BitmapDrawable(res, BitmapLoader.loadScaledBitmap(res, path,
					miniGameWidth, miniGameHeight)));
			
			miniGameButtons[counter] = addImageView(miniGameLeft, miniGameTop, miniGameWidth, miniGameHeight, miniGameDrawables[counter], 
					rootLayout);
			miniGameButtons[counter].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The laser screen reports its summary before leaving.
					if (screen.equals("sc_laser")) {
						LaserGameActivity.reportSummary();
					}
					
					MiAnalyticsTracker.trackEvent("click_btn", screen, "mini_games", 1, 1);
					
					Intent aux_intent = new Intent(getApplicationContext(), game.frozenbubble.MainMenuActivity.class);
					startActivity(aux_intent);
				}
			});
			
			if (counter == 1) {
				miniGameButtons[counter].setVisibility(ImageView.GONE);
			}
		}
	}
	
	protected void setupBackButton(final String screen) {
		backWidth 	= iconSize;
		backHeight 	= iconHeight;
		
		// On the icon row, 2% of the width from the left: 21 pixels on a 1080-wide screen.
		backLeft 	= (screenWidth * 2) / 100;
		backTop		= iconTop;
		
		final Resources res = getResources();
		loadedBitmaps.add(backDrawable = new BitmapDrawable(res, BitmapLoader.loadScaledBitmap(res, "x4/polfybufn/safvgt",
				backWidth, backHeight)));
		
		backButton = addImageView(backLeft, backTop, backWidth, backHeight, backDrawable, 
				rootLayout);
		
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MiAnalyticsTracker.trackEvent("click_btn", screen, "back", 1, 1);
				AppExitHelper.goBack(MenuActivity.this);
			}
		});
	}
	
	protected void setupCoinZone(boolean tutorial, final String screen) {
		coinZoneWidth 	= iconSize;
		coinZoneHeight 	= iconHeight;
		
		// The tutorial position is centred between the back button's right edge and miniGameLeft:
		// (191 + 181) / 2 - 80 = 106 on 1080 width. Otherwise it sits under the coin icon column,
		// 6% of the height above the banner: 1920 - bannerHeight - 160 - 115.
		if (tutorial) {
			coinZoneLeft 	= ((miniGameLeft + (backLeft + backWidth)) / 2)
								- (coinZoneWidth / 2);
			coinZoneTop		= iconTop;
		} else {
			coinZoneLeft	= coinIconLeft;
			coinZoneTop		= (screenHeight - bannerHeight - coinZoneHeight - ((screenHeight * 6) / 100));
		}
		
		final Resources res = getResources();
		for (int counter = 0; counter < 2; counter++) {
			String path = "";
			if (counter == 0) {
				path = "x4/feksqncwsb/lvpkxn";
			} else if (counter == 1) {
				path = "x4/feksqncwsb/nbuvhp";
			}
			
			loadedBitmaps.add(coinZoneDrawables[counter] = new BitmapDrawable(res, BitmapLoader.loadScaledBitmap(res, path,
					coinZoneWidth, coinZoneHeight)));
			
			coinZoneButtons[counter] = addImageView(coinZoneLeft, coinZoneTop, coinZoneWidth, coinZoneHeight, coinZoneDrawables[counter], 
					rootLayout);
			coinZoneButtons[counter].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MiAnalyticsTracker.trackEvent("click_btn", screen, "sc_coin_zone", 1, 1);
					AppExitHelper.switchTo(MenuActivity.this, CoinZoneActivity.class);
				}
			});
			
			if (counter == 1) {
				coinZoneButtons[counter].setVisibility(ImageView.GONE);
			}
		}
	}

	@Override
	protected void onResume() {
		// Picks up coin changes made on other screens. The label stays null until setupCoinCounter
		// has run.
		super.onResume();

		if (coinLabel != null) {
			coinLabel.setText("" + MainMenuActivity.getCoins());
		}
	}
	
	public MenuActivity() {
		super();
	}
	
	/**
	 * Lets callers refresh the label after changing the coin total; it does nothing before
	 * setupCoinCounter has run.
	 */
	public void updateCoinCount() {
		if (coinLabel != null) {
			coinLabel.setText("" + MainMenuActivity.getCoins());
		}
	}
}
