/*
 * Checks the app.promo helpers on Robolectric: counters in the default preferences, letterboxed
 * image placement, power-of-two bitmap sampling, a background frame ticker and sound ids. Each
 * test starts from the statics AppHarness resets, so CounterStore has no store and the promo
 * SoundPlayer has no pool.
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.mi.core.TickListener;
import cn.sirius.adsdkdemo.AppHarness;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HelpersTest extends AppHarness {

	@Test
	public void counterStoreAnswersSentinelsWithoutStoreOrKey() {
		// AppHarness nulls the CounterStore instance, so context-free calls find no store: the
		// read gives -9939849 and both writes report false.
		assertEquals(-9939849, CounterStore.getCounter("N_SESSION"));
		assertFalse(CounterStore.incrementCounter("N_SESSION"));
		assertFalse(CounterStore.resetCounter("N_SESSION"));

		// Passing the application lets the increment create the store, and the session counter
		// then reads 1.
		assertTrue(CounterStore.incrementCounter(app, "N_SESSION"));
		assertEquals(1, CounterStore.getSessionCount());
		// A key never written gives -9939847, which differs from the no-store answer.
		assertEquals(-9939847, CounterStore.getCounter("NEVER_SET"));
		CounterStore.addToCounter("N_SESSION", 5);
		// The counter is kept in the default shared preferences under its own key, so 1 plus 5
		// reads back there as 6.
		assertEquals(6, prefs.getInt("N_SESSION", 0));
		CounterStore.resetCounter("N_SESSION");
		assertEquals(0, CounterStore.getSessionCount());
	}

	private static RelativeLayout.LayoutParams params(ImageView view) {
		return (RelativeLayout.LayoutParams) view.getLayoutParams();
	}

	@Test
	public void imageLayouterLetterboxesTheDesignAndFitsCovers() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RelativeLayout layout = new RelativeLayout(activity);
		ArrayList<BitmapDrawable> drawables = new ArrayList<BitmapDrawable>();

		// Wider screen: bars left and right.
		ImageView wide = new ImageLayouter(800, 480, 1280, 720).addImage(activity, 100, 50, 200, 100, "vmnqmoc/didwjb", layout, drawables);
		// Scale is the smaller of 1280/800 = 1.6 and 720/480 = 1.5, so 200x100 becomes 300x150.
		// The 1200-wide design leaves 40-pixel bars, so left is 40 + 100*1.5 = 190 and top is
		// 50*1.5 = 75.
		assertEquals("300x150 at 190,75", describe(params(wide)));
		assertEquals(300, drawables.get(0).getBitmap().getWidth());
		// Taller screen: bars above and below.
		ImageView tall = new ImageLayouter(800, 480, 480, 800).addImagePair(activity, 100, 50, 200, 100, "vmnqmoc/didwjb", "vlrrosylc/nwvrkey", layout, drawables);
		// Scale is min(480/800, 800/480) = 0.6, so 200x100 becomes 120x60 and left is 100*0.6 =
		// 60. The 288-high design leaves (800 - 288)/2 = 256 above, so top is 256 + 30 = 286.
		assertEquals("120x60 at 60,286", describe(params(tall)));
		// The pair adds two drawables but only one view, which gives three drawables and two
		// children.
		assertEquals(3, drawables.size());
		assertEquals(2, layout.getChildCount());

		ImageView fitted = new ImageLayouter(800, 480, 800, 480).addFittedImage(activity, 60, 40, 100, 50, "krrshtth/yeybfnzohm", layout, null);
		// A fitted image may reach past the layout edge, as the negative left margin shows; a null
		// drawable list is accepted.
		assertEquals("80x40 at -10,0", describe(params(fitted)));
	}

	private static String describe(RelativeLayout.LayoutParams p) {
		return p.width + "x" + p.height + " at " + p.leftMargin + "," + p.topMargin;
	}

	@Test
	public void bitmapLoaderSamplesDownByPowersOfTwoAndScalesToTheTarget() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Each row holds source width and height, target width and height, and the expected
		// sample. 2000x1000 to 400x300 stops at 2 because 1000/4 = 250 < 300, and 4000 to 100
		// stops at 32 because 4000/64 = 62 < 100.
		int[][] cases = { { 2000, 1000, 400, 300, 2 }, { 4000, 4000, 100, 100, 32 }, { 100, 100, 200, 200, 1 }, { 1000, 100, 100, 100, 1 } };
		for (int[] c : cases) {
			options.outWidth = c[0];
			options.outHeight = c[1];
			assertEquals(c[4], BitmapLoader.calculateSampleSize(options, c[2], c[3]));
		}

		// The scaled load returns exactly the requested 33x77, whatever the asset's own
		// proportions.
		Bitmap key = BitmapLoader.loadScaledBitmap(app.getResources(), "vmnqmoc/didwjb", 33, 77);
		assertEquals(33, key.getWidth());
		assertEquals(77, key.getHeight());
		assertEquals(40, BitmapLoader.loadBitmap(app.getResources(), "vmnqmoc/didwjb").getWidth());
		// A missing asset yields null rather than an exception.
		assertNull(BitmapLoader.loadScaledBitmap(app.getResources(), "no/such", 10, 10));
	}

	@Test
	public void frameTickerTicksItsListenerUntilStopped() throws Exception {
		final List<Float> ticks = new ArrayList<Float>();
		FrameTicker ticker = new FrameTicker(new TickListener() {
			@Override
			public void onTick(float elapsedSeconds) {
				// onTick runs on the ticker's own thread, so the list is guarded against the reads
				// below.
				synchronized (ticks) {
					ticks.add(elapsedSeconds);
				}
			}
		}, 5);
		ticker.start();
		// Waits up to 200 x 10 ms = 2 s for three ticks before stopping the ticker.
		for (int i = 0; i < 200 && ticks.size() < 3; i++) Thread.sleep(10);
		ticker.setRunning(false);
		ticker.join(1000);
		assertFalse(ticker.isAlive());
		synchronized (ticks) {
			assertTrue(ticks.size() >= 3);
			for (float t : ticks) assertTrue(t >= 0 && t < 1);
		}
	}

	@Test
	public void soundPlayerAnswersUnloadedAndNegativeIds() {
		assertEquals(-7, SoundPlayer.getSoundId(app, "sounds/sonio_1.ogg"));
		int coin = SoundPlayer.getSoundId(app, "sounds/coin.ogg");
		// A lookup records its id in lastSoundId, and loading the same path again returns that id.
		assertEquals(SoundPlayer.lastSoundId, coin);
		assertEquals(coin, SoundPlayer.loadSound(app, "sounds/coin.ogg"));
		// A negative id is refused with -11, while a real id plays with a different result.
		assertEquals(-11, SoundPlayer.playSound(app, -1, 0, 100));
		assertTrue(SoundPlayer.playSound(app, coin, 0, 50) != -11);
	}
}
