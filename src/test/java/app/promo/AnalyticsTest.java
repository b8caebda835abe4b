/*
 * Robolectric tests of campaign tracking: the install referrer broadcast, a referrer carried in a
 * deep link, the session summary sent when the last screen stops, and how buildReferrerMap turns a
 * URI into campaign fields. hits() is read as one string of everything sent and is checked with
 * contains.
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.laser.menu.MainMenuActivity;
import cn.sirius.adsdkdemo.AppHarness;
import cn.sirius.adsdkdemo.R;
import elvelio.coinshop.LaserMenuActivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class AnalyticsTest extends AppHarness {

	@Test
	public void installReferrerBroadcastReachesTappxAndAnalytics() {
		// setPackage aims the broadcast at this app's own receivers for the install referrer
		// action.
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
				.putExtra("referrer", "utm_source=ads&utm_medium=banner&utm_campaign=spring"));
		idle();
		// The first Tappx log line carries the referrer string exactly as it was sent.
		assertEquals("install referrer utm_source=ads&utm_medium=banner&utm_campaign=spring", ShadowLog.getLogsForTag("Tappx").get(0).msg);
		// Medium, campaign and source arrive under &cm, &cn and &cs.
		assertTrue(hits().contains("&cm=banner, &cn=spring, &cs=ads"));
	}

	@Test
	public void sessionNumberReferrerAndSummaryAreTracked() {
		Robolectric.buildActivity(MainMenuActivity.class).setup();
		// The deep link's query is sent whole as a custom dimension and is also mapped to &cn and
		// &cs.
		Intent opened = new Intent(app, LaserMenuActivity.class).setData(Uri.parse("myapp://open?utm_source=promo&utm_campaign=winter"));
		ActivityController<LaserMenuActivity> menu = Robolectric.buildActivity(LaserMenuActivity.class, opened).setup();
		assertTrue(hits().contains("&cd=LaserPointerDemo2.InstallReferrer.Query.utm_source=promo&utm_campaign=winter"));
		assertTrue(hits().contains("&cn=winter, &cs=promo"));

		((ViewGroup) menu.get().findViewById(R.id.jl_ll_buttons_1)).getChildAt(3).performClick();
		click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(hits().contains("&ea=sc_menu_lasers, &ec=click_btn_1, &el=laser_locked3"));

		// The referrer goes once per run; the summary when the last screen stops.
		ActivityController<LaserMenuActivity> second = Robolectric.buildActivity(LaserMenuActivity.class, opened).setup();
		// Splitting on InstallReferrer gives one more piece than there are matches, so 1 means the
		// second menu did not send the referrer again.
		assertEquals(1, hits().split("InstallReferrer").length - 1);
		MainMenuActivity.addCoins(app, 20);
		menu.stop();
		// The second menu is still started, so stopping the first one sends no summary.
		assertTrue(!hits().contains("summary_laser_1"));
		second.stop();
		// Stopping the last screen sends the session's 20 coins as both action and label.
		assertTrue(hits().contains("&ea=20, &ec=summary_laser_1, &el=20"));
		menu.destroy();
		second.destroy();
	}

	@Test
	public void referrerMapPrefersUtmThenTheReferringHost() {
		MiAnalyticsTracker tracker = new MiAnalyticsTracker();
		// A null URI gives an empty map.
		assertEquals(new HashMap<String, String>(), tracker.buildReferrerMap(null));

		Map<String, String> utm = tracker.buildReferrerMap(Uri.parse("http://example.com/p?utm_source=news&utm_medium=mail"));
		assertEquals("news", utm.get("&cs"));
		assertEquals("mail", utm.get("&cm"));

		// Without utm parameters, the host becomes the source and the medium is referral.
		Map<String, String> host = tracker.buildReferrerMap(Uri.parse("http://example.com/p?x=1"));
		assertEquals("referral", host.get("&cm"));
		assertEquals("example.com", host.get("&cs"));

		// A relative URI has no host, so only the utm value present is set and &cs stays absent.
		Map<String, String> neither = tracker.buildReferrerMap(Uri.parse("/landing?utm_medium=mail"));
		assertEquals("mail", neither.get("&cm"));
		assertEquals(null, neither.get("&cs"));
	}
}
