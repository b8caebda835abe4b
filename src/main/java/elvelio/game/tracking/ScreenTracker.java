/*
 * Lazily creates one shared instance; register accepts an activity and does nothing with it.
 */
package elvelio.game.tracking;

import android.app.Activity;

public class ScreenTracker {

	private static ScreenTracker instance;

	public static ScreenTracker getInstance() {
		if (instance == null)
			instance = new ScreenTracker();

		return instance;
	}

	public void register(Activity activity) {
	}
}
