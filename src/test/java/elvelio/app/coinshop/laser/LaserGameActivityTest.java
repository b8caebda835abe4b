/*
 * Exercises the laser screen through its touch area and toggle buttons. Holding shows the beam
 * and, depending on stored toggles, plays a sound, vibrates and turns on the camera torch; lifting
 * or a cancel ends the hold. Toggle states persist in preferences and are read when the screen
 * opens, and taps drive the rate and share dialogs and the summary hit. Private views and the
 * torch camera are reached by reflection on field names, so renaming those fields breaks these
 * tests.
 */
package elvelio.app.coinshop.laser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import cn.sirius.adsdkdemo.AppHarness;
import cn.sirius.adsdkdemo.R;
import elvelio.coinshop.CoinZoneActivity;
import elvelio.coinshop.LaserMenuActivity;
import elvelio.coinshop.SoundPlayer;

import android.content.Context;
import android.hardware.Camera;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class LaserGameActivityTest extends AppHarness {

	private ActivityController<LaserGameActivity> controller;
	private LaserGameActivity laser;

	/**
	 * The unlocked count is static and is read as the screen builds, so it must be set before
	 * setup.
	 */
	private void open(int unlocked) {
		LaserMenuActivity.unlockedCount = unlocked;
		controller = Robolectric.buildActivity(LaserGameActivity.class).setup();
		laser = controller.get();
	}

	private View button(String name) {
		return (View) getField(laser, name);
	}

	private String torch() {
		// The camera is held by the object in the pulseTimer field; null means no camera is open.
		Camera camera = getField(getField(laser, "pulseTimer"), "camera");
		return camera == null ? null : camera.getParameters().getFlashMode();
	}

	@Test
	public void holdingTheLaserShowsTheBeamPlaysVibratesAndFlashes() throws Exception {
		open(4);
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

		assertTrue(touch(laser.touchArea, MotionEvent.ACTION_DOWN));
		assertEquals(View.VISIBLE, laser.hoverLaserView.getVisibility());
		assertTrue(shadowOf(SoundPlayer.soundPool).wasResourcePlayed(R.raw.asokdf_laser_0_0));
		assertTrue(shadowOf(vibrator).isVibrating());
		assertTrue(LaserGameActivity.laserActive);
		// The torch comes on off the main thread, so this polls for up to 50 x 10 ms.
		for (int i = 0; i < 50 && !Camera.Parameters.FLASH_MODE_TORCH.equals(torch()); i++) Thread.sleep(10);
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch());

		assertTrue(touch(laser.touchArea, MotionEvent.ACTION_UP));
		assertEquals(View.GONE, laser.hoverLaserView.getVisibility());
		assertTrue(shadowOf(vibrator).isCancelled());
		assertFalse(LaserGameActivity.laserActive);

		// A gesture that the system cancels ends the hold as a lift does.
		touch(laser.touchArea, MotionEvent.ACTION_DOWN);
		touch(laser.touchArea, MotionEvent.ACTION_CANCEL);
		assertEquals(View.GONE, laser.hoverLaserView.getVisibility());
		assertFalse(LaserGameActivity.laserActive);
		button("vibraOnButton").performClick();
		assertFalse(prefs.getBoolean("vibra_on", true));

		// Pausing releases the camera, so the torch then reads null.
		controller.pause();
		assertEquals(null, torch());
	}

	@Test
	public void togglesAreKeptAndSilenceTheLaser() {
		open(4);
		button("soundOnButton").performClick();
		button("vibraOnButton").performClick();
		button("brillaOnButton").performClick();
		// All three toggles start on, and one click each turns them off; the off button then shows
		// in place of the on one.
		assertFalse(prefs.getBoolean("sound_on", true) || prefs.getBoolean("vibra_on", true) || prefs.getBoolean("brilla_on", true));
		assertEquals(View.VISIBLE, button("soundOffButton").getVisibility());

		// Destroying and reopening shows that the toggles are read back from preferences.
		controller.destroy();
		open(4);
		// Plays recorded so far are cleared so that only the new touch counts.
		shadowOf(SoundPlayer.soundPool).clearPlayed();
		touch(laser.touchArea, MotionEvent.ACTION_DOWN);
		assertFalse(shadowOf(SoundPlayer.soundPool).wasResourcePlayed(R.raw.asokdf_laser_0_0));
		assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		assertFalse(LaserGameActivity.laserActive);
		// With everything off the beam still shows, but laserActive stays false.
		assertEquals(View.VISIBLE, laser.hoverLaserView.getVisibility());

		touch(laser.touchArea, MotionEvent.ACTION_UP);
		button("soundOffButton").performClick();
		assertTrue(prefs.getBoolean("sound_on", false));
	}

	@Test
	public void buttonsOpenInfoMiniGamesCoinZoneAndBackSendsTheSummary() {
		open(1);
		// With one laser unlocked, the screen hides brillaOffButton.
		assertEquals(View.GONE, button("brillaOffButton").getVisibility());
		button("infoButton").performClick();
		assertEquals(laser.getString(R.string.asokdf_super_flash_msg), message(latestDialog()));

		((View[]) getField(laser, "miniGameButtons"))[0].performClick();
		// Index 0 of miniGameButtons leads to the bubble game's menu.
		assertEquals(game.frozenbubble.MainMenuActivity.class.getName(), nextStarted().getComponent().getClassName());
		((View[]) getField(laser, "coinZoneButtons"))[0].performClick();
		assertEquals(CoinZoneActivity.class.getName(), nextStarted().getComponent().getClassName());

		touch(laser.touchArea, MotionEvent.ACTION_DOWN);
		touch(laser.touchArea, MotionEvent.ACTION_UP);
		// One full tap happens before leaving, and the summary hit found after destroy has a label
		// starting 1_.
		button("backButton").performClick();
		assertTrue(laser.isFinishing());
		controller.destroy();
		// (?s) lets .* cross the newlines that join logged hits.
		assertTrue(hits().matches("(?s).*&ec=summary_laser_0_\\S*, &el=1_.*"));
	}

	@Test
	public void theFifthTenthAndSeventeenthTapOfferRateOrShare() throws Exception {
		// An installed share target lets a share dialog be offered; AdGameActivityTest shows none
		// appears without one.
		install("com.whatsapp");
		open(0);
		// Index 0 stays unused so that entries line up with tap numbers.
		int[] dialogsAfter = new int[18];
		for (int tap = 1; tap <= 17; tap++) {
			touch(laser.touchArea, MotionEvent.ACTION_DOWN);
			touch(laser.touchArea, MotionEvent.ACTION_UP);
			// Drains dialogs posted after the tap before counting.
			idle();
			dialogsAfter[tap] = ShadowDialog.getShownDialogs().size();
		}
		// Dialog counts step up exactly at taps 5, 10 and 17 and stay flat in between.
		assertEquals(0, dialogsAfter[4]);
		assertEquals(1, dialogsAfter[5]);
		assertEquals(1, dialogsAfter[9]);
		assertEquals(2, dialogsAfter[10]);
		assertEquals(2, dialogsAfter[16]);
		assertEquals(3, dialogsAfter[17]);
	}
}
