/*
 * Drives PromoManager's promo dialog from a LaserMenuActivity screen: its two buttons, the store
 * link and analytics they send, and which promos a draw may pick given the impression counters and
 * installed apps.
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.sirius.adsdkdemo.AppHarness;
import cn.sirius.adsdkdemo.R;
import elvelio.coinshop.LaserMenuActivity;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class PromoManagerTest extends AppHarness {

	/**
	 * The package the promo store link points to; once it is installed, no promo is drawn.
	 */
	private static final String PROMOTED = "freegames.simulator.prank.electricscreen";

	private Activity screen;

	@Before
	public void openScreen() {
		screen = Robolectric.buildActivity(LaserMenuActivity.class).setup().get();
	}

	@Test
	public void promoDialogLaterClosesAndCheckAppOpensTheStorePage() {
		assertTrue(PromoManager.showRandomPromo(screen, "sc_menu"));
		Dialog promo = ShadowDialog.getLatestDialog();
		assertTrue(promo.isShowing());
		promo.findViewById(R.id.button_later).performClick();
		assertFalse(promo.isShowing());
		assertTrue(hits().contains("&el=click_later"));

		assertTrue(PromoManager.showRandomPromo(screen, "sc_menu"));
		promo = ShadowDialog.getLatestDialog();
		promo.findViewById(R.id.button_check_app).performClick();
		assertFalse(promo.isShowing());
		// The referrer carries the source, the screen tag passed to showRandomPromo as medium, and
		// the campaign, all URL-encoded.
		assertEquals("https://play.google.com/store/apps/details?id=" + PROMOTED
				+ "&referrer=utm_source%3DL_1_16%26utm_medium%3Dsc_menu%26utm_campaign%3DPC_DIALOG", nextStarted().getDataString());
		// Each show counts one impression under whichever promo was drawn, so two shows sum to 2.
		assertEquals(2, prefs.getInt("IMPRES_PCI_TOTAL_dcd1", 0) + prefs.getInt("IMPRES_PCT_TOTAL_dcd2", 0));
	}

	@Test
	public void onlyPromosUnderTheirLimitForAppsNotInstalledAreDrawnByWeight() throws Exception {
		// Forty random draws are expected to reach both promos at least once.
		for (int i = 0; i < 40; i++) PromoManager.showRandomPromo(screen, "sc_menu");
		assertTrue(prefs.getInt("IMPRES_PCI_TOTAL_dcd1", 0) > 0 && prefs.getInt("IMPRES_PCT_TOTAL_dcd2", 0) > 0);

		// A stored count of 3 puts dcd1 at its limit: the next ten shows still succeed, but none
		// of them counts for dcd1.
		prefs.edit().putInt("dcd1", 3).commit();
		int links = prefs.getInt("IMPRES_PCI_TOTAL_dcd1", 0);
		for (int i = 0; i < 10; i++) assertTrue(PromoManager.showRandomPromo(screen, "sc_menu"));
		assertEquals(links, prefs.getInt("IMPRES_PCI_TOTAL_dcd1", 0));

		prefs.edit().putInt("dcd2", 3).commit();
		// With both promos at their limit, nothing can be drawn.
		assertFalse(PromoManager.showRandomPromo(screen, "sc_menu"));

		prefs.edit().putInt("dcd1", 0).putInt("dcd2", 0).commit();
		install(PROMOTED);
		int shown = ShadowDialog.getShownDialogs().size();
		// With the target installed, the draw fails before any dialog is shown.
		assertFalse(PromoManager.showRandomPromo(screen, "sc_menu"));
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}
}
