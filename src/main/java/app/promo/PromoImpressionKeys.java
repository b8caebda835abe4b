/*
 * Builds analytics suffixes of the form "_<this session>_<total>" from stored share and rate-us
 * impression counts, e.g. "_2_9" for 2 and 9.
 */
package app.promo;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Builds suffixes from the stored share and rate-us impression counters.
 */
public class PromoImpressionKeys {
	public static boolean[] 				impressionFlags = {false, false, false};
	private static Context 					context;
	
	/**
	 * Sets the context whose default preferences hold the counters.
	 */
	public static void setContext(Context c) {
		// Keeping the application context avoids holding an activity; until this is called both
		// getters return an empty string.
		context = c.getApplicationContext();
	}
	
	public static String getShareSuffix() {
		if (context == null) return "";
		else {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			// Missing keys count as 0.
			return "_" + prefs.getInt("IMPRES_SHARE_THIS_SS", 0) + "_" + prefs.getInt("IMPRES_SHARE_TOTAL", 0);
		}
	}
	
	public static String getRateSuffix() {
		if (context == null) return "";
		else {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return "_" + prefs.getInt("IMPRES_RATEUS_THIS_SS", 0) + "_" + prefs.getInt("IMPRES_RATEUS_TOTAL", 0);
		}
	}
}
