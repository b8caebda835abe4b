/*
 * Stand-in for Google Analytics v3's Tracker (no SDK, no server here): keeps what set gave it
 * and writes each hit to the log instead of sending it.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

	public static final String TAG = "GAv3";

	private final Map<String, String> params = new TreeMap<String, String>();

	Tracker(String trackingId) {
		set("&tid", trackingId);
	}

	/**
	 * A null value removes the key.
	 */
	public synchronized void set(String key, String value) {
		if (value == null) params.remove(key);
		else params.put(key, value);
	}

	/**
	 * The hit's own values win over those given to set.
	 */
	public synchronized void send(Map<String, String> hit) {
		Map<String, String> all = new TreeMap<String, String>(params);
		all.putAll(hit);
		Log.i(TAG, "hit " + all);
	}
}
