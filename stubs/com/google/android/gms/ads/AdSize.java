/*
 * Stand-in for the Google Mobile Ads AdSize (an ad SDK, not rebuilt here): only the smart
 * banner's height.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();

	/**
	 * 32 dp on screens at most 400 dp high, 50 dp up to 720 dp, 90 dp above.
	 */
	public int getHeightInPixels(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float heightDp = metrics.heightPixels / metrics.density;
		int bannerDp = heightDp <= 400 ? 32 : heightDp <= 720 ? 50 : 90;
		return (int) (bannerDp * metrics.density + 0.5f);
	}
}
