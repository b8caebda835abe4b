/*
 * Picks a cross-promotion at random by weight from fixed parallel arrays, shows it in a dialog,
 * and counts and reports each impression. The arrays share one index per promo and must keep equal
 * lengths. A promo is eligible only while its app is not installed and the value stored under its
 * key is below its limit; a null message selects the link dialog, otherwise the text dialog.
 */
package app.promo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Random;

public class PromoManager {
	private static String[] promoKeys = { "dcd1", "dcd2" };
	private static String[] promoLinks = { "upuyzpj/fpodet", null };
	private static String[] promoMessages = { null, "Electric Screen Prank App for Android.\nCheck it now!" };
	private static String[] promoPackages = { "freegames.simulator.prank.electricscreen", "freegames.simulator.prank.electricscreen" };
	private static int[] promoWeights = { 100, 100 };
	private static int[] promoLimits = { 3, 3 };
	
	private static final Random random = new Random();
	
	public PromoManager()  {}
	
	public static boolean showRandomPromo(Activity activity, String eventType) {
		int countedWeightSum = 0;
		
		if (promoKeys != null && promoKeys.length != 0) {
			int[] activeIndices = new int[promoKeys.length];
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
			
			// Collect the promos whose app is not installed and whose limit is not reached.
			int weightSum = 0;
			int activeCount = 0;
			for (int i = 0, length = promoKeys.length; i < length; i++) {
				// The limit check reads the preference under the bare promo key, 0 when absent.
				if (!AppExitHelper.isAppInstalled(activity, promoPackages[i]) && prefs.getInt(promoKeys[i], 0) < promoLimits[i]) {
					activeIndices[activeCount] = i;
					weightSum += promoWeights[i];
					activeCount++;
				}
			}
			
			// Pick one of the collected promos at random by weight.
			if (weightSum != 0) {
				// Walks the eligible promos, summing weights until the running sum exceeds the
				// random draw. Example: two eligible promos of weight 100 give weightSum 200; a
				// draw of 0 to 99 picks the first, 100 to 199 the second. The loop always stops
				// because the draw is below weightSum.
				int randomWeight = random.nextInt(weightSum);
				
				int j = 0;
				while (true) {
					countedWeightSum += promoWeights[activeIndices[j]];
					if (randomWeight < countedWeightSum) {
						break;
					}
					
					j++;
				}
				
				int promoIdx = activeIndices[j];
				if (promoMessages[promoIdx] == null) 	showPackagePromo(activity, promoKeys[promoIdx], promoLinks[promoIdx], promoPackages[promoIdx], eventType);
				else 									showTextPromo(activity, promoKeys[promoIdx], promoMessages[promoIdx], promoPackages[promoIdx], eventType);
				
				return true;
			}
		}
		
		// Reached only when nothing was shown, with countedWeightSum still 0, so the result is
		// false.
		return countedWeightSum != 0;
	}

	/**
	 * Shows the promo dialog for a promo with a link and counts the impression.
	 */
	public static void showPackagePromo(Activity activity, String promoKey, String linkKey, String packageName, String eventAction) {
		// Per-session and total counters are kept per promo key; resetPromoCounters clears only
		// the per-session one.
		CounterStore.incrementCounter(activity, "IMPRES_PCI_THIS_SS_" + promoKey);
		CounterStore.incrementCounter(activity, "IMPRES_PCI_TOTAL_" + promoKey);
		
		Dialog crossPromoDialog = CrossPromoDialog.createCrossPromoDialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, 
				promoKey, linkKey, packageName, "L_1_16", eventAction, "PC_DIALOG");
		crossPromoDialog.show();
		
		// Tracking type 1 adds the session count to the category.
		MiAnalyticsTracker.trackEvent("dialog_crosspi", promoKey, "impres", 1, 1);
	}

	/**
	 * Shows the promo dialog for a promo with a text and counts the impression.
	 */
	public static void showTextPromo(Activity activity, String promoKey, String linkKey, String packageName, String eventAction) {
		CounterStore.incrementCounter(activity, "IMPRES_PCT_THIS_SS_" + promoKey);
		CounterStore.incrementCounter(activity, "IMPRES_PCT_TOTAL_" + promoKey);
		
		Dialog crossPromoDialog = CrossPromoDialog.createCrossPromoDialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, 
				promoKey, linkKey, packageName, "L_1_16", eventAction, "PC_DIALOG");
		crossPromoDialog.show();
		
		MiAnalyticsTracker.trackEvent("dialog_crosspt", promoKey, "impres", 1, 1);
	}
	
	public static void resetPromoCounters(Context context) {
		if (promoKeys == null || promoKeys.length == 0) return;
		
		for (int i = 0, length = promoKeys.length; i < length; i++) {
			// The link takes precedence: a promo with both a link and a message resets only its
			// PCI counter.
			if (promoLinks[i] != null) {
				CounterStore.resetCounter(context, "IMPRES_PCI_THIS_SS_" + promoKeys[i]);
			} else if (promoMessages[i] != null) {
				CounterStore.resetCounter(context, "IMPRES_PCT_THIS_SS_" + promoKeys[i]);
			}
		}
	}
}
