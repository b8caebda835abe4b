/*
 * Sends Google Analytics events and install-referrer data, and forwards Play Store
 * install-referrer broadcasts. One instance created through getInstance holds the context,
 * activity and tracker used by the static trackEvent; an instance made with the public constructor
 * has no context or tracker and is useful only for onReceive.
 */
package app.promo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.analytics.tracking.android.CampaignTrackingReceiver;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.tappx.TrackInstall;

import java.util.Map;

public class MiAnalyticsTracker extends BroadcastReceiver {
	private static MiAnalyticsTracker instance = null;

	private Context context = null;
	private Activity activity = null;
	private String trackingId = "";
	private String customDimension = "";
	private Tracker tracker;
	
	/**
	 * A broadcast receiver needs a public no-argument constructor for the system to create it.
	 */
	public MiAnalyticsTracker() {
		
	}
	
	private MiAnalyticsTracker(Context context, Activity activity, String trackingId, String customDimension) {
		this.context = context;
		this.activity = activity;
		this.trackingId = trackingId;
		this.customDimension = customDimension;
		
		initTracker();
	}
	
	/**
	 * Only the first call's arguments are used; later calls return the existing instance.
	 */
	public static MiAnalyticsTracker getInstance(Context context, Activity activity, String trackingId, String customDimension) {
		if (instance == null) {
			instance = new MiAnalyticsTracker(context, activity, trackingId, customDimension);
		}
		
		return instance;
	}
	
	public static boolean trackEvent(String category, String action, String label, long value, int trackingType) {
		return instance != null ? instance.sendEvent(category, action, label, value, trackingType, true) : false;
	}
	
	public void initTracker() {
		tracker = GoogleAnalytics.getInstance(context).getTracker(trackingId);
	}
	
	public void sendInstallReferrer() {
		try {
			tracker.set("&cd", customDimension);
			
			Intent intent = activity.getIntent();
			Uri uri = intent.getData();
			MapBuilder builder = MapBuilder.createAppView();
			// The launching intent's data URI supplies the campaign fields; any exception here is
			// swallowed.
			builder.setAll(buildReferrerMap(uri));
			requestAggressiveDispatchOfHits(builder, uri);
		} catch (Exception ex) {
			
		}
	}
	
	Map<String, String> buildReferrerMap(Uri uri) {
		MapBuilder builder = new MapBuilder();
		if (uri == null) {
			return builder.build();
		}

		// A URI with utm_source is parsed as campaign parameters; otherwise a URI with an
		// authority is recorded as a referral from that host; anything else still goes to the
		// campaign parser. A null URI yields an empty map.
		if (uri.getQueryParameter("utm_source") != null) {
			builder.setCampaignParamsFromUrl(uri.toString());
		} else if (uri.getAuthority() != null) {
			builder.set("&cm", "referral");
			builder.set("&cs", uri.getAuthority());
		} else {
			builder.setCampaignParamsFromUrl(uri.toString());
		}

		return builder.build();
	}

	private void requestAggressiveDispatchOfHits(MapBuilder builder, Uri uri) {
		// Nothing is sent without a URI; with one, the custom dimension is replaced by a string
		// holding the query and the full URI before the app view hit goes out.
		if (uri != null) {
			tracker.set("&cd", null);
			tracker.set("&cd", "LaserPointerDemo2.InstallReferrer.Query." + uri.getQuery() + ".UriToString." + uri.toString());
			Map<String, String> map = builder.build();
			tracker.send(map);
		}
	}
	
	private boolean sendEvent(String category, String action, String label, Long value, int trackingType, boolean bDevice) {
		boolean bRes = false;
		try {
			if (context != null) {
				String categoryTrack = category;
				// Type 1 appends the session number to the category.
				if (trackingType == 1) categoryTrack = category + "_" + CounterStore.getSessionCount();
				// For example, category dialog_crosspi with a session count of 7 is sent as
				// dialog_crosspi_7; the event goes through EasyTracker, not the tracker field.
				EasyTracker.getInstance(context).send(MapBuilder.createEvent(categoryTrack, action, label, value).build());
				bRes = true;
			}
		} catch (Exception e) {
		
		}
		
		return bRes;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Forwards the install referrer to Tappx and to Google Analytics.
		if (intent != null && intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
			// Each forward has its own try, so a failure in the first does not stop the second.
			try {
				(new TrackInstall()).onReceive(context, intent);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				(new CampaignTrackingReceiver()).onReceive(context, intent);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
