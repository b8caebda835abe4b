/*
 * Builds the piano activity miapa over a SoundPool loaded by path and presses each of its 21 keys.
 * Each key should play exactly its own sample once on touch down and show its pressed drawable
 * until touch up. The test also checks that miapa resolves as a launcher activity.
 */
package elvelio.mi.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.promo.SoundPlayer;
import cn.sirius.adsdkdemo.AppHarness;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PianoTest extends AppHarness {

	@Test
	public void eachKeyPlaysItsOwnSampleWhileShowingItsPressedLook() {
		// Robolectric's SoundPool tells samples apart only when loaded by path.
		SoundPlayer.context = app;
		// The promo SoundPlayer's statics are filled by hand: a pool and a path-to-id map covering
		// all 21 samples.
		SoundPlayer.soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		SoundPlayer.soundIds = new HashMap<String, Integer>();
		for (int n = 1; n <= 21; n++) SoundPlayer.soundIds.put("sounds/sonio_" + n + ".ogg", SoundPlayer.soundPool.load("sounds/sonio_" + n + ".ogg", 1));

		miapa piano = Robolectric.buildActivity(miapa.class).setup().get();
		assertEquals(1, app.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, miapa.class), 0).size());

		ViewGroup root = (ViewGroup) ((ViewGroup) piano.findViewById(android.R.id.content)).getChildAt(0);
		// One view comes before the keys and one after them, with the 21 keys in between.
		assertEquals(1 + 21 + 1, root.getChildCount());
		// Wide keys left to right, then the narrow ones.
		int[] samples = { 1, 3, 5, 6, 8, 10, 12, 13, 15, 17, 18, 20, 2, 4, 7, 9, 11, 14, 16, 19, 21 };
		// Entry k of samples is the sample number of the key at child 1 + k.
		for (int k = 0; k < 21; k++) {
			ImageView key = (ImageView) root.getChildAt(1 + k);
			// The drawable shown before the touch, compared by identity below.
			Object normal = key.getDrawable().getCurrent();
			String sample = "sounds/sonio_" + samples[k] + ".ogg";

			assertTrue(touch(key, MotionEvent.ACTION_DOWN));
			assertTrue(sample, shadowOf(SoundPlayer.soundPool).wasPathPlayed(sample));
			// Exactly one playback per key, so a key that also triggers a neighbour's sample would
			// fail here.
			assertEquals(1, shadowOf(SoundPlayer.soundPool).getPathPlaybacks(sample).size());
			assertTrue(key.isPressed());
			assertNotSame(normal, key.getDrawable().getCurrent());

			assertTrue(touch(key, MotionEvent.ACTION_UP));
			assertFalse(key.isPressed());
			// Lifting returns the very same drawable object, not merely an equal one.
			assertSame(normal, key.getDrawable().getCurrent());
		}
	}
}
