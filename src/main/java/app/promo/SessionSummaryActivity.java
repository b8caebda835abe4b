package app.promo;

import app.laser.menu.MainMenuActivity;

import android.app.Activity;

// Counts the started activities and reports the session summary when the last one stops.
public class SessionSummaryActivity extends Activity {
	/**
	 * The counter is static, so every subclass shares it; the summary is sent only once all of
	 * them have stopped.
	 */
	protected static int startedCount = 0;
	
	@Override
	protected void onStart() {
		startedCount++;
		
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		startedCount--;
		
		if (startedCount == 0) {
			MiAnalyticsTracker.trackEvent("summary_laser", CounterStore.getCounter("N_COINS_SESSION") + "", MainMenuActivity.getCoins() + "", 1, 1);
		}
		
		super.onStop();
	}
}
