/*
 * Stand-in for the ad SDK's ActivityHelper (an ad service, not rebuilt here). There is no ad
 * network: no ad, video or banner is ever shown, the lifecycle hooks do nothing, and the reward
 * listener is only kept. "Recommend" shares the app's store link through the system share sheet.
 */
package a.a;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.HashSet;
import java.util.Map;

public class ActivityHelper {

	/**
	 * The SDK's reward callback: type, amount won and the place the video was shown for.
	 */
	public interface ActivityListener {
		public void onReward(int type, float amount, String place);
	}

	public static final ActivityHelper lifecycle = new ActivityHelper();

	/** The screen to reward when a rewarded video ends. */
	public static ActivityListener listener;

	private static Map<String, String> config;

	public static void init(Activity activity, Map<String, String> adConfig) {
		config = adConfig;
	}

	public static void attach(Activity activity, Map<String, String> adConfig) {
		config = adConfig;
	}

	public static Map<String, String> getAdConfig(Activity activity) {
		return config;
	}

	public static void setListener(ActivityListener activityListener) {
		listener = activityListener;
	}

	public static int getAdPlacement(Activity activity) {
		return 0;
	}

	public static View getBanner(Activity activity) {
		return null;
	}

	public static boolean showBackAd(Activity activity) {
		return false;
	}

	public static boolean showRewardedVideo(Activity activity, String place, HashSet<String> tags) {
		return false;
	}

	public static boolean isPublicityShown(Activity activity) {
		return false;
	}

	public static boolean handleMoreGames(Activity activity) {
		return false;
	}

	public static boolean onActivityBackPressed(Activity activity) {
		return false;
	}

	public static void recommend(Activity activity, String tag, HashSet<String> tags) {
		Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
		activity.startActivity(Intent.createChooser(share, null));
	}

	public void onPause(Activity activity) {}

	public static void attach(Activity activity) {}
	public static void initAds(Activity activity) {}
	public static void resume(Activity activity) {}
	public static void pause(Activity activity) {}
	public static void markResumed(Activity activity) {}
	public static void onResume(Activity activity, HashSet<String> tags) {}
	public static void onStartActivity(Activity activity) {}
	public static void onResumeActivity(Activity activity) {}
	public static void onStopActivity(Activity activity) {}
	public static void onDestroyActivity(Activity activity) {}
	public static void onActivityCreate(Activity activity) {}
	public static void onActivityStart(Activity activity) {}
	public static void onActivityResume(Activity activity) {}
	public static void onActivityPause(Activity activity) {}
	public static void onActivityStop(Activity activity) {}
	public static void onActivityDestroy(Activity activity) {}
	public static void activityStarted(Activity activity) {}
	public static void activityResumed(Activity activity) {}
	public static void activityPaused(Activity activity) {}
	public static void activityStopped(Activity activity) {}
	public static void activityDestroyed(Activity activity) {}
}
