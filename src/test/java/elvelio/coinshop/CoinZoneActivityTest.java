/*
 * Drives the coin zone screen's buttons: a video reward paid through ActivityHelper's listener,
 * and shares to installed networks, started for result, whose results decide the payout. Coins and
 * each network's shared flag live in preferences, so the shown balance and the
 * one-payment-per-network rule hold across a reopened screen.
 */
package elvelio.coinshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a.a.ActivityHelper;
import app.laser.menu.MainMenuActivity;
import cn.sirius.adsdkdemo.AppHarness;
import cn.sirius.adsdkdemo.R;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class CoinZoneActivityTest extends AppHarness {

	private CoinZoneActivity zone;

	private void open() {
		zone = Robolectric.buildActivity(CoinZoneActivity.class).setup().get();
	}

	private View button(int row) {
		// Each button row holds its clickable view as its first child.
		return ((ViewGroup) zone.findViewById(row)).getChildAt(0);
	}

	private String coinLabel() {
		return ((TextView) zone.findViewById(R.id.t_tv_ncoins)).getText().toString();
	}

	/** Taps the share button and returns the share as the network's app received it. */
	private ShadowActivity.IntentForResult share(int row) {
		button(row).performClick();
		// Returns null when the tap started nothing, as happens for an app that is not installed.
		return shadowOf(zone).getNextStartedActivityForResult();
	}

	@Test
	public void videoWithoutAdShowsNoVideoAndSdkRewardPaysCoins() {
		open();
		button(R.id.t_ll_buttons_1).performClick();
		// With no ad loaded, the video button only shows the no-video dialog.
		assertEquals(zone.getString(R.string.asokdf_text_no_video), message(latestDialog()));
		assertEquals("0", coinLabel());

		// The screen registers this listener as it builds; a reward of 30 is added to the coins,
		// shown on the label and announced as the float 30.0.
		ActivityHelper.listener.onReward(1, 30f, "Tienda");
		assertEquals(30, MainMenuActivity.getCoins());
		assertEquals("30", coinLabel());
		assertEquals("30.0 Coins", message(latestDialog()));
	}

	@Test
	public void eachNetworkSharesTheAppAndPaysOnce() throws Exception {
		install("com.whatsapp");
		install("com.facebook.katana");
		install("com.twitter.android");
		open();
		int[] rows = { R.id.t_ll_buttons_wa, R.id.t_ll_buttons_2, R.id.t_ll_buttons_3 };
		String[] packages = { "com.whatsapp", "com.facebook.katana", "com.twitter.android" };
		for (int i = 0; i < rows.length; i++) {
			ShadowActivity.IntentForResult sent = share(rows[i]);
			assertEquals(packages[i], sent.intent.getComponent().getPackageName());
			// The shared text carries the store link with this screen's medium, sc_coin_zone, and
			// the SHARE campaign.
			assertTrue(sent.intent.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=cn.sirius.adsdkdemo"
					+ "&referrer=utm_source%3DL_1_16%26utm_medium%3Dsc_coin_zone%26utm_campaign%3DSHARE"));
			// Even a cancelled result pays 20 for each network's first share, giving 20, 40 and 60
			// after the three networks.
			shadowOf(zone).receiveResult(sent.intent, Activity.RESULT_CANCELED, null);
			assertEquals("" + 20 * (i + 1), coinLabel());

			// A second share to the same network pays nothing, even with RESULT_OK, and a toast
			// explains why.
			shadowOf(zone).receiveResult(share(rows[i]).intent, Activity.RESULT_OK, null);
			assertEquals("" + 20 * (i + 1), coinLabel());
			assertEquals(zone.getString(R.string.asokdf_share_only_1_share), ShadowToast.getTextOfLatestToast());
		}
		assertTrue(prefs.getBoolean("wa_shared", false) && prefs.getBoolean("fb_shared", false) && prefs.getBoolean("tw_shared", false));

		// The flags are read back when the screen opens again.
		open();
		// A fresh screen reloads the flags, so Facebook still pays nothing and the total stays at
		// 60.
		shadowOf(zone).receiveResult(share(R.id.t_ll_buttons_2).intent, Activity.RESULT_OK, null);
		assertEquals("60", coinLabel());
	}

	@Test
	public void googlePlusPaysOnlyOnOk() throws Exception {
		install("com.google.android.apps.plus");
		open();
		ShadowActivity.IntentForResult sent = share(R.id.t_ll_buttons_4);
		// Google+ uses its own request code and a plain sentence as its text.
		assertEquals(88403, sent.requestCode);
		assertEquals("Try this laser pointer!", sent.intent.getStringExtra(Intent.EXTRA_TEXT));
		// Unlike the other networks, a cancelled Google+ share pays nothing; OK pays 20 and sets
		// gp_shared.
		shadowOf(zone).receiveResult(sent.intent, Activity.RESULT_CANCELED, null);
		assertEquals("0", coinLabel());

		shadowOf(zone).receiveResult(share(R.id.t_ll_buttons_4).intent, Activity.RESULT_OK, null);
		assertEquals("20", coinLabel());
		assertTrue(prefs.getBoolean("gp_shared", false));
	}

	@Test
	public void shareToAMissingAppAsksToInstallIt() {
		open();
		button(R.id.t_ll_buttons_2).performClick();
		// Facebook is not installed here, so nothing starts and a toast asks the user to install
		// it.
		assertNull(shadowOf(zone).getNextStartedActivityForResult());
		assertEquals("You must install Facebook before sharing with Facebook", ShadowToast.getTextOfLatestToast());

		zone.findViewById(R.id.t_iv_back).performClick();
		assertTrue(zone.isFinishing());
	}
}
