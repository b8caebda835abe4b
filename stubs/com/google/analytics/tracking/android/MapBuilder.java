/*
 * Stand-in for Google Analytics v3's MapBuilder (no SDK here): builds the hit maps with the
 * "&"-keys the app uses.
 */
package com.google.analytics.tracking.android;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

	private static final String[][] CAMPAIGN_KEYS = {
			{ "utm_source", "&cs" }, { "utm_medium", "&cm" }, { "utm_campaign", "&cn" },
			{ "utm_term", "&ck" }, { "utm_content", "&cc" } };

	private final Map<String, String> map = new HashMap<String, String>();

	public static MapBuilder createAppView() {
		return new MapBuilder().set("&t", "appview");
	}

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		return new MapBuilder().set("&t", "event").set("&ec", category).set("&ea", action).set("&el", label)
				.set("&ev", value == null ? null : value.toString());
	}

	/**
	 * A null value removes the key.
	 */
	public MapBuilder set(String key, String value) {
		if (value == null) map.remove(key);
		else map.put(key, value);
		return this;
	}

	public MapBuilder setAll(Map<String, String> params) {
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) set(e.getKey(), e.getValue());
		}
		return this;
	}

	/**
	 * Reads the utm_* parameters from the query of url, or from url itself when it is only a
	 * query ("utm_source=a&utm_medium=b").
	 */
	public MapBuilder setCampaignParamsFromUrl(String url) {
		Uri uri = Uri.parse(url.contains("?") ? url : "?" + url);
		for (String[] key : CAMPAIGN_KEYS) {
			String value = uri.getQueryParameter(key[0]);
			if (value != null) set(key[1], value);
		}
		return this;
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(map);
	}
}
