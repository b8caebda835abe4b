/*
 * Stand-in for PlusShare of Google Play services' Google+ (not served here): builds a plain share
 * Intent for the Google+ app from the text, content link and call-to-action given.
 */
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PlusShare {

	public static final String PLUS_PACKAGE = "com.google.android.apps.plus";
	public static final String EXTRA_CONTENT_URL = "plus.CONTENT_URL";
	public static final String EXTRA_DEEP_LINK_ID = "plus.CONTENT_DEEP_LINK_ID";
	public static final String EXTRA_CALL_TO_ACTION_LABEL = "plus.CALL_TO_ACTION_LABEL";
	public static final String EXTRA_CALL_TO_ACTION_URL = "plus.CALL_TO_ACTION_URL";
	public static final String EXTRA_CALL_TO_ACTION_DEEP_LINK_ID = "plus.CALL_TO_ACTION_DEEP_LINK_ID";

	public static class Builder {

		private final Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(PLUS_PACKAGE);

		public Builder(Activity activity) {
		}

		public Builder addCallToAction(String label, Uri uri, String deepLinkId) {
			intent.putExtra(EXTRA_CALL_TO_ACTION_LABEL, label);
			intent.putExtra(EXTRA_CALL_TO_ACTION_URL, uri == null ? null : uri.toString());
			intent.putExtra(EXTRA_CALL_TO_ACTION_DEEP_LINK_ID, deepLinkId);
			return this;
		}

		public Builder setContentUrl(Uri uri) {
			intent.putExtra(EXTRA_CONTENT_URL, uri == null ? null : uri.toString());
			return this;
		}

		/**
		 * This stub keeps only the deep-link id and drops the title, description and thumbnail,
		 * which the Google Play services builder adds to the share.
		 */
		public Builder setContentDeepLinkId(String deepLinkId, String title, String description, Uri thumbnail) {
			intent.putExtra(EXTRA_DEEP_LINK_ID, deepLinkId);
			return this;
		}

		public Builder setText(String text) {
			intent.putExtra(Intent.EXTRA_TEXT, text);
			return this;
		}

		public Intent getIntent() {
			return intent;
		}
	}
}
