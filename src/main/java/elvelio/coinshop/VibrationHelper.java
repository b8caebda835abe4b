package elvelio.coinshop;

import android.content.Context;
import android.os.Vibrator;

/**
 * Vibrates while the laser is held: vibrate on touch-down, stop on touch-up.
 */
public class VibrationHelper {

	/**
	 * Repeats a one-second pulse until stop.
	 */
	public static void vibrate(Context context) {
		((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[] { 0, 1000 }, 0);
	}

	public static void stop(Context context) {
		((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).cancel();
	}
}
