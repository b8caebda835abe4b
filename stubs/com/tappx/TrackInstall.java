/*
 * Stand-in for Tappx's install tracker (an ad network, not rebuilt here): logs the install
 * referrer it is given.
 */
package com.tappx;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class TrackInstall {

	public void onReceive(Context context, Intent intent) {
		Log.i("Tappx", "install referrer " + intent.getStringExtra("referrer"));
	}
}
