/*
 * Gives every Robolectric test a common base. Before each test it resets the app's static state to
 * its starting values and fetches the application and its default preferences. Its helpers drain
 * the main looper, register fake installed apps, read the latest dialog, tap buttons and touch
 * views, collect analytics log lines and pop started intents. Helpers that show or act on dialogs
 * idle the looper, so posted work has run before results are read.
 */
package cn.sirius.adsdkdemo;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.setStaticField;

import a.a.ActivityHelper;
import app.promo.SessionSummaryActivity;
import app.promo.CounterStore;
import app.promo.MiAnalyticsTracker;
import elvelio.app.coinshop.laser.LaserGameActivity;
import elvelio.coinshop.AdGameActivity;
import elvelio.coinshop.LaserMenuActivity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Base of the app's tests: a fresh app state for each test, and the few steps they share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

	/**
	 * Set anew before each test; subclasses read and seed counters through prefs.
	 */
	protected Application app;
	protected SharedPreferences prefs;

	/**
	 * The app's statics outlive a test in Robolectric's shared class loader; a new process starts
	 * them afresh.
	 */
	@Before
	public void freshProcess() {
		// Nulled singleton fields and zeroed counters return each class to its cold-start state,
		// so one test's clicks and counts cannot leak into the next.
		setStaticField(CounterStore.class, "instance", null);
		setStaticField(MiAnalyticsTracker.class, "instance", null);
		setStaticField(SessionSummaryActivity.class, "startedCount", 0);
		setStaticField(AdGameActivity.class, "referrerChecked", false);
		setStaticField(AdGameActivity.class, "currentActivity", null);
		setStaticField(AdGameActivity.class, "gemDrawable", null);
		setStaticField(elvelio.coinshop.SoundPlayer.class, "loaded", false);
		setStaticField(app.promo.SoundPlayer.class, "soundPool", null);
		// These fields are public, so they are assigned directly instead of by reflection.
		LaserGameActivity.rateDialogsShown = LaserGameActivity.shareDialogsShown = 0;
		LaserMenuActivity.unlockedCount = LaserMenuActivity.selectedLaser = LaserMenuActivity.menuLaser = LaserMenuActivity.pressedLaser = 0;
		ActivityHelper.listener = null;
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
	}

	protected static void idle() {
		// Runs everything posted to the main looper, such as dialog shows and UI updates sent from
		// other threads.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Installs an app that takes plain-text shares. */
	protected void install(String packageName) throws Exception {
		// An app counts as installed for the share and promo checks when it has a share activity
		// filtering ACTION_SEND with text/plain.
		ComponentName share = new ComponentName(packageName, packageName + ".Share");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(share);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addDataType("text/plain");
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(share, filter);
	}

	protected static AlertDialog latestDialog() {
		// Dialogs may be shown through a post, so the looper is drained first; the result is null
		// when no dialog was shown.
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	protected static void click(AlertDialog dialog, int button) {
		// Idling afterwards lets work the click handler posted, such as finishing or starting
		// screens, complete.
		dialog.getButton(button).performClick();
		idle();
	}

	protected static boolean touch(View view, int action) {
		// Sends a single-pointer event at (1, 1) with zero times and returns whether the view
		// handled it.
		return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
	}

	/** The analytics hits logged so far, one line each. */
	protected static String hits() {
		StringBuilder sb = new StringBuilder();
		// Hits are the log messages under the GAv3 tag; tests match fragments such as &el= labels.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv3")) sb.append(item.msg).append('\n');
		return sb.toString();
	}

	protected Intent nextStarted() {
		// Each call consumes one started intent and returns null when none is left.
		return shadowOf(app).getNextStartedActivity();
	}
}
