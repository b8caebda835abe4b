/*
 * Robolectric tests of the launch path: the session counters the launcher keeps and the two
 * screens it starts, the splash's logo animation and closing, and coins kept across a restart.
 * prefs, app, nextStarted and idle are inherited from AppHarness.
 */
package app.laser.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.sirius.adsdkdemo.AppHarness;
import elvelio.coinshop.LaserMenuActivity;
import elvelio.coinshop.LaserSplashActivity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class StartFlowTest extends AppHarness {

	@Test
	public void launcherCountsTheSessionAndShowsTheSplashOverTheLaserMenu() {
		// Sets session 4 with per-session coin and impression counts, so the launcher's reset can
		// be seen while the total stays.
		prefs.edit().putInt("N_SESSION", 4).putInt("N_COINS_SESSION", 60).putInt("IMPRES_PCI_THIS_SS_dcd1", 2)
				.putInt("IMPRES_PCI_TOTAL_dcd1", 2).commit();

		// setup runs the launcher's lifecycle, which performs the counting checked below.
		Activity launcher = Robolectric.buildActivity(MainMenuActivity.class).setup().get();

		// Launching raises the session count from 4 to 5 and zeroes both per-session counters. The
		// total of 2 impressions is left unchanged.
		assertEquals(5, prefs.getInt("N_SESSION", 0));
		assertEquals(0, prefs.getInt("N_COINS_SESSION", -1));
		assertEquals(0, prefs.getInt("IMPRES_PCI_THIS_SS_dcd1", -1));
		assertEquals(2, prefs.getInt("IMPRES_PCI_TOTAL_dcd1", -1));
		// The latest started is on top.
		assertEquals(LaserSplashActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(LaserMenuActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(launcher.isFinishing());
	}

	@Test
	@Config(qualifiers = "w1080dp-h1920dp")
	public void splashGrowsTheLogoCentredToFourFifthsOfTheWidthThenCloses() throws Exception {
		Activity splash = Robolectric.buildActivity(LaserSplashActivity.class).setup().get();
		// The logo grows on its own thread, so the splash is up and drawn while it does.
		assertFalse(splash.isFinishing());
		// Waits up to 10 s, idling the main looper after each pause so the work the logo thread
		// posts can run.
		for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
			Thread.sleep(100);
			idle();
		}
		idle();

		// The logo is the first child of the content view's first child.
		ViewGroup root = (ViewGroup) splash.findViewById(android.R.id.content);
		View logo = ((ViewGroup) root.getChildAt(0)).getChildAt(0);
		int width = splash.getResources().getDisplayMetrics().widthPixels;
		// The logo's width must be at least 80% of widthPixels, for example 864 of 1080, and its
		// centre must be within 1 pixel of the middle.
		assertTrue(logo.getWidth() >= width * 80 / 100);
		assertEquals(width / 2, logo.getLeft() + logo.getWidth() / 2, 1);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void coinsSurviveARestartAndCountForTheSession() {
		Robolectric.buildActivity(LaserMenuActivity.class).setup();
		MainMenuActivity.addCoins(app, 20);
		MainMenuActivity.addCoins(app, 30);

		// Both additions sum, 20 + 30 = 50, in the total and in the session count.
		assertEquals(50, MainMenuActivity.getCoins());
		assertEquals(50, prefs.getInt("N_COINS_SESSION", 0));

		// A fresh launcher start keeps the 50 coins but resets the session count to 0.
		Robolectric.buildActivity(MainMenuActivity.class).setup();
		assertEquals(50, MainMenuActivity.getCoins());
		assertEquals(0, prefs.getInt("N_COINS_SESSION", -1));
	}
}
