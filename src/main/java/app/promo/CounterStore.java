/*
 * Keeps named integer counters in the app's default shared preferences through one lazily created
 * instance. The Context overloads create that instance first; the others act only once it exists
 * and otherwise report false or a sentinel value.
 */
package app.promo;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Used for storing integer values.
 */
public class CounterStore {
	private static CounterStore instance;
	private Context context;
	private SharedPreferences prefs;

	/**
	 * Later calls return the first instance and ignore their context argument.
	 */
	public static CounterStore getInstance(Context context) {
		if (instance == null)
			instance = new CounterStore(context);
		
		return instance;
	}

	private CounterStore(Context context) {
		this.context = context;
		this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	// Reset counter.
	public static boolean resetCounter(Context context, String counterKey) {
		if (instance == null)
			getInstance(context);
		
		return resetCounter(counterKey);
	}
		
	// Reset counter.
	public static boolean resetCounter(String counterKey) {
		boolean bResult = false;
		if (instance != null) {
			if (instance.prefs != null) {
				// commit writes synchronously before true is returned.
				instance.prefs.edit().putInt(counterKey, 0).commit();
				bResult = true;
			}
		}
		
		return bResult;
	}

	// 1-increment counter.
	public static boolean incrementCounter(Context context, String counterKey) {
		if (instance == null)
			getInstance(context);
		
		return incrementCounter(counterKey);
	}

	// 1-increment counter.
	public static boolean incrementCounter(String counterKey) {
		return addToCounter(counterKey, 1);
	}
	
	// Add specific int to counter.
	public static boolean addToCounter(String counterKey, int increment) {
		boolean bResult = false;
		if (instance != null) {
			if (instance.prefs != null) {
 				// Reads the stored value, treating a missing key as 0, and writes back the sum;
 				// for example stored 4 with increment 1 stores 5.
 				instance.prefs.edit().putInt(counterKey, instance.prefs.getInt(counterKey, 0) + increment).commit();
 				bResult = true;
			}
		}
		
		return bResult;
	}

	public static int getCounter(String counterKey) {
		// Two different sentinels separate the case of no store from the case of a key never
		// written.
		int counter = -9939849;
		if (instance != null) {
			if (instance.prefs != null) {
				counter = instance.prefs.getInt(counterKey, -9939847); 
			}
		}
		
		return counter;
	}

	public static int getSessionCount() {
		return getCounter("N_SESSION");
	}
}
