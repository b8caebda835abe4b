package app.promo;

import app.laser.menu.MainMenuActivity;

import android.app.Activity;

// Counts the started activities and reports the session summary when the last one stops.
public class BA extends Activity {
	/**
	 * The counter is static, so every subclass shares it; the summary is sent only once all of
	 * them have stopped.
	 */
	protected static int aS = 0;
	
	@Override
	protected void onStart() {
		aS++;
		
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		aS--;
		
		if (aS == 0) {
			MiAnalyticsTracker.trackEvent("summary_laser", CounterStore.getCounter("N_COINS_SESSION") + "", MainMenuActivity.getCoins() + "", 1, 1);
		}
		
		super.onStop();
	}
}
