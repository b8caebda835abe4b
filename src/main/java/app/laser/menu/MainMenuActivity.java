package app.laser.menu;

import elvelio.coinshop.AdGameActivity;
import elvelio.coinshop.LaserMenuActivity;
import elvelio.coinshop.LaserSplashActivity;
import app.promo.CounterStore;
import app.promo.PromoManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * The app's start: counts the session, then opens the laser menu with the splash over it. It also
 * keeps the coin balance, in the default preferences.
 */
public class MainMenuActivity extends Activity {

	/**
	 * Read through the last created screen, so a screen must exist.
	 */
	public static int getCoins() {
		return PreferenceManager.getDefaultSharedPreferences(AdGameActivity.currentActivity).getInt("N_COINS", 0);
	}

	/**
	 * Adds to the balance and to this session's coins.
	 */
	public static void addCoins(Context context, int coins) {
		CounterStore.getInstance(context);
		CounterStore.addToCounter("N_COINS", coins);
		CounterStore.addToCounter("N_COINS_SESSION", coins);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		CounterStore.incrementCounter(this, "N_SESSION");
		CounterStore.resetCounter("N_COINS_SESSION");
		PromoManager.resetPromoCounters(this);

		startActivities(new Intent[] { new Intent(this, LaserMenuActivity.class), new Intent(this, LaserSplashActivity.class) });
		finish();
	}
}
