/*
 * Hands out one lazily created shared instance whose register method ignores the activity it
 * receives.
 */
package game.frozenbubble;

import android.app.Activity;

public class SessionRegistry {

	private static SessionRegistry instance;

	public static SessionRegistry getInstance() {
		if (instance == null)
			instance = new SessionRegistry();

		return instance;
	}

	public void register(Activity activity) {
	}
}
