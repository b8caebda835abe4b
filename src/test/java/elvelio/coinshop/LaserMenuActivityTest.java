/*
 * Covers the laser menu: the coin balance and per-laser unlocks, what tapping an open or locked
 * laser starts, the locked-laser dialog, the background ticker that swaps the store and mini-game
 * buttons, and the dialog announcing newly affordable lasers. Coins are read from preferences as
 * the menu builds, and unlocks are kept as bits in laser_blocked, so an earned laser stays open
 * after the coins drop.
 */
package elvelio.coinshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;

import cn.sirius.adsdkdemo.AppHarness;
import cn.sirius.adsdkdemo.R;
import elvelio.app.coinshop.laser.LaserGameActivity;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LaserMenuActivityTest extends AppHarness {

	private ActivityController<LaserMenuActivity> controller;
	private LaserMenuActivity menu;

	private void openMenu(int coins) {
		// Coins must be stored before setup because the menu reads them as it builds.
		prefs.edit().putInt("N_COINS", coins).commit();
		controller = Robolectric.buildActivity(LaserMenuActivity.class).setup();
		menu = controller.get();
	}

	private View laserButton(int i) {
		// Laser buttons are the children of one row, indexed by laser number.
		return ((ViewGroup) menu.findViewById(R.id.jl_ll_buttons_1)).getChildAt(i);
	}

	@Test
	public void unlockedLaserOpensTheLaserScreenAndLockedOneAsksForCoins() {
		openMenu(300);
		assertEquals("300", ((TextView) menu.findViewById(R.id.jl_tv_ncoins)).getText().toString());
		// 300 coins afford lasers 1 and 2, each marked by bit 1 << i, which gives 2 | 4; laser 0
		// needs no bit.
		assertEquals(2 | 4, prefs.getInt("laser_blocked", 0));

		laserButton(2).performClick();
		assertEquals(LaserGameActivity.class.getName(), nextStarted().getComponent().getClassName());
		// Opening a laser records it as selected and stores the unlocked count that the laser
		// screen reads.
		assertEquals(2, LaserMenuActivity.selectedLaser);
		assertEquals(2, LaserMenuActivity.unlockedCount);

		laserButton(3).performClick();
		AlertDialog locked = latestDialog();
		// Laser 3 costs 750; the dialog names the price and starts nothing on its own.
		assertTrue(message(locked).contains("750"));
		assertNull(nextStarted());
		// Neutral leads to the coin zone, negative to the bubble game, and positive only closes
		// the dialog.
		click(locked, AlertDialog.BUTTON_NEUTRAL);
		assertEquals(CoinZoneActivity.class.getName(), nextStarted().getComponent().getClassName());

		laserButton(4).performClick();
		locked = latestDialog();
		assertTrue(message(locked).contains("1500"));
		click(locked, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(game.frozenbubble.MainMenuActivity.class.getName(), nextStarted().getComponent().getClassName());

		laserButton(3).performClick();
		click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertNull(nextStarted());
		assertFalse(latestDialog().isShowing());

		menu.findViewById(R.id.jl_iv_back).performClick();
		assertTrue(menu.isFinishing());
		controller.destroy();
	}

	@Test
	public void storeAndMiniGamesButtonsSwapOnEachTick() throws Exception {
		openMenu(0);
		View store1 = menu.findViewById(R.id.jl_iv_store1), games1 = menu.findViewById(R.id.jl_iv_mgame1);
		View store2 = menu.findViewById(R.id.jl_iv_store2), games2 = menu.findViewById(R.id.jl_iv_mgame2);
		// The ticker swaps the buttons from its own thread through the main looper, so this loop
		// sleeps and idles for up to 40 x 50 ms.
		for (int i = 0; i < 40 && store1.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(50);
			idle();
		}
		assertEquals(View.GONE, store1.getVisibility());
		assertEquals(View.VISIBLE, store2.getVisibility());
		assertEquals(View.GONE, games1.getVisibility());
		assertEquals(View.VISIBLE, games2.getVisibility());

		// A paused screen's ticker waits, and resuming the screen starts it again.
		Thread ticker = getField(menu, "refreshThread");
		// Pausing parks the ticker thread in WAITING instead of ending it.
		controller.pause();
		for (int i = 0; i < 40 && ticker.getState() != Thread.State.WAITING; i++) Thread.sleep(50);
		assertEquals(Thread.State.WAITING, ticker.getState());
		controller.resume();
		for (int i = 0; i < 40 && store1.getVisibility() == View.GONE; i++) {
			Thread.sleep(50);
			idle();
		}
		assertEquals(View.VISIBLE, store1.getVisibility());
		controller.destroy();

		// The buttons still start their screens after destroy.
		store2.performClick();
		assertEquals(CoinZoneActivity.class.getName(), nextStarted().getComponent().getClassName());
		games2.performClick();
		assertEquals(game.frozenbubble.MainMenuActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void lasersUnlockAtTheirPricesAndStayUnlocked() {
		// Prices are 150, 300, 750 and 1500, each tested at the threshold and one coin below it;
		// for example, 749 affords 2 lasers and 750 affords 3.
		int[] coins = { 0, 149, 150, 299, 300, 749, 750, 1499, 1500, 100000 };
		int[] lasers = { 0, 0, 1, 1, 2, 2, 3, 3, 4, 4 };
		for (int i = 0; i < coins.length; i++) {
			assertEquals("coins " + coins[i], lasers[i], LaserMenuActivity.countAffordableLasers(coins[i]));
		}

		openMenu(750);
		// 750 coins add bit 8 for laser 3.
		assertEquals(2 | 4 | 8, prefs.getInt("laser_blocked", 0));
		prefs.edit().putInt("N_COINS", 0).commit();
		// Zero coins followed by a pause and resume leave laser 3 open, because the unlock bits
		// persist.
		controller.pause().resume();
		laserButton(3).performClick();
		assertEquals(LaserGameActivity.class.getName(), nextStarted().getComponent().getClassName());
		controller.destroy();
	}

	@Test
	public void newLasersAreAnnouncedOnlyWhenMoreBecomeAffordable() {
		openMenu(0);
		controller.destroy();
		// 160 and 299 both afford one laser, so nothing is new: the call returns false and shows
		// no dialog.
		assertFalse(LaserMenuActivity.showLockedIfNeeded(menu, 160, 299));
		assertNull(latestDialog());
		// 299 affords one laser and 300 affords two, so the news dialog shows.
		assertTrue(LaserMenuActivity.showLockedIfNeeded(menu, 299, 300));
		assertEquals(menu.getString(R.string.asokdf_news_lasers_unlocked), message(latestDialog()));
	}
}
