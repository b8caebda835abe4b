/*
 * Drives the main menu under Robolectric. On start the menu must raise the unlocked level to the
 * saved level. Its buttons must open three screens, the share sheet and the developer page. An ad
 * reward must add coins and show a dialog.
 */
package game.frozenbubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import a.a.ActivityHelper;
import cn.sirius.adsdkdemo.AppHarness;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BubbleMenuTest extends AppHarness {

	@Test
	public void menuOpensItsScreensSharesKeepsTheLevelAndPaysRewards() {
		SharedPreferences game = app.getSharedPreferences("frozenbubble", 0);
		game.edit().putInt("level", 5).putInt("Unlock_level", 2).commit();
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		// Before setup level was 5 and Unlock_level 2, so this shows that starting the menu copies
		// level into Unlock_level.
		assertEquals(5, game.getInt("Unlock_level", 0));

		// The buttons sit under the content view's first child, from index 2 in the order of
		// screens, then share at 5 and developer page at 6. Changing the layout order breaks these
		// indices.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
		Class<?>[] screens = { StartGameActivity.class, OptionsActivity.class, HighScoresActivity.class };
		for (int i = 0; i < screens.length; i++) {
			buttons.getChildAt(2 + i).performClick();
			Intent started = nextStarted();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// A non-null resolve shows the target activity is declared in the manifest.
			assertNotNull(app.getPackageManager().resolveActivity(started, 0));
		}

		buttons.getChildAt(5).performClick();
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=cn.sirius.adsdkdemo"));

		buttons.getChildAt(6).performClick();
		assertEquals("https://play.google.com/store/apps/developer?id=ExampleDevdbv7", nextStarted().getDataString());

		// The listener is the one the menu registered with the ad helper. It is called directly
		// because no rewarded video plays.
		ActivityHelper.listener.onReward(1, 25f, "MenuBurbujas");
		assertEquals(25, prefs.getInt("N_COINS", 0));
		assertEquals("25.0 Coins", message(latestDialog()));
	}
}
