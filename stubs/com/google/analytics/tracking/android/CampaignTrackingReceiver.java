/*
 * Stand-in for Google Analytics v3's CampaignTrackingReceiver (no SDK here): logs the campaign
 * that an install referrer carries.
 */
package com.google.analytics.tracking.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String referrer = intent.getStringExtra("referrer");
		if (referrer != null) {
			EasyTracker.getInstance(context).send(MapBuilder.createAppView().setCampaignParamsFromUrl(referrer).build());
		}
	}
}
