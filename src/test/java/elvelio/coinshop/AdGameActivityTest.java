/*
 * Checks AdGameActivity's static rate-us and share dialogs shown over a LaserMenuActivity: what
 * each button starts, finishes or counts in preferences, when each dialog stops being offered, and
 * which installed networks the share dialog offers.
 */
package elvelio.coinshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.sirius.adsdkdemo.AppHarness;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class AdGameActivityTest extends AppHarness {

	private LaserMenuActivity screen;

	@Before
	public void openScreen() {
		screen = Robolectric.buildActivity(LaserMenuActivity.class).setup().get();
	}

	/**
	 * Lists visible button labels in positive, negative, neutral order, each followed by |, so a
	 * hidden network button drops out.
	 */
	private String buttons(AlertDialog dialog) {
		String s = "";
		for (int b : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
			if (dialog.getButton(b).getVisibility() == View.VISIBLE) s += dialog.getButton(b).getText() + "|";
		}
		return s;
	}

	@Test
	public void rateUsYesOpensTheStorePageUntilTwoYes() {
		// Each yes opens the app's own store page and raises click_rateus; after the second yes
		// the dialog is no longer offered.
		for (int yes = 1; yes <= 2; yes++) {
			assertTrue(AdGameActivity.showRateUsDialog(false, screen));
			click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
			Intent store = nextStarted();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals("https://play.google.com/store/apps/details?id=cn.sirius.adsdkdemo", store.getDataString());
			assertEquals(yes, prefs.getInt("click_rateus", 0));
		}
		assertFalse(AdGameActivity.showRateUsDialog(false, screen));
		assertEquals(2, prefs.getInt("IMPRES_RATEUS_TOTAL", 0));
		// The labels carry the impression counters: this session's, then the total.
		assertTrue(hits().contains("&el=click_rateus_2_2"));
	}

	@Test
	public void rateUsNoClosesAndWithCloseLeavesTheScreen() {
		assertTrue(AdGameActivity.showRateUsDialog(false, screen));
		// No closes the dialog without counting a click; with the close flag set, it also finishes
		// the screen.
		click(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(screen.isFinishing());
		assertEquals(0, prefs.getInt("click_rateus", 0));

		assertTrue(AdGameActivity.showRateUsDialog(true, screen));
		click(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void shareDialogOffersInstalledNetworksAndAChoiceShares() throws Exception {
		// With no share app installed there is nothing to offer, so no dialog appears.
		assertFalse(AdGameActivity.showShareDialog(screen.adManager, false, screen, false));

		install("com.whatsapp");
		install("com.facebook.katana");
		assertTrue(AdGameActivity.showShareDialog(screen.adManager, false, screen, false));
		AlertDialog dialog = latestDialog();
		// Positive is the decline, and negative and neutral are the two networks; shareTargets
		// holds their two-letter codes in that order.
		assertEquals("No, thanks|WhatsApp|Facebook|", buttons(dialog));
		assertEquals("wafb", AdGameActivity.shareTargets);

		// Neutral is Facebook here: it starts the share for result with request code 88402 and
		// counts one Facebook click and one share impression.
		click(dialog, AlertDialog.BUTTON_NEUTRAL);
		assertEquals(88402, shadowOf(screen).getNextStartedActivityForResult().requestCode);
		assertEquals(1, prefs.getInt("N_CLICKS_FB", 0));
		assertEquals(1, prefs.getInt("IMPRES_SHARE_TOTAL", 0));
	}

	@Test
	public void shareDialogPicksAtMostTwoNetworks() throws Exception {
		install("com.twitter.android");
		AdGameActivity.showShareDialog(screen.adManager, false, screen, false);
		assertEquals("No, thanks|Twitter|", buttons(latestDialog()));

		install("com.whatsapp");
		install("com.facebook.katana");
		install("com.google.android.apps.plus");
		AdGameActivity.showShareDialog(screen.adManager, false, screen, false);
		// With four networks installed, WhatsApp and Google+ are offered and Twitter and Facebook
		// are left out.
		assertEquals("No, thanks|WhatsApp|Google+|", buttons(latestDialog()));

		// Once shared on Google+, Facebook takes its place.
		prefs.edit().putBoolean("gp_shared", true).commit();
		AdGameActivity.showShareDialog(screen.adManager, false, screen, false);
		assertEquals("No, thanks|WhatsApp|Facebook|", buttons(latestDialog()));

		// A stored count of five dialog shares stops the dialog from being offered.
		prefs.edit().putInt("SHARED_VIA_DIALOG", 5).commit();
		assertFalse(AdGameActivity.showShareDialog(screen.adManager, false, screen, false));
	}
}
