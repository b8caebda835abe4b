/*
 * Base activity that reports each lifecycle step, from start to destroy, to ActivityHelper, and
 * reports start and stop to the Google Analytics EasyTracker, before running the framework's own
 * handling.
 */
package store;

import a.a.ActivityHelper;

import android.app.Activity;

import com.google.analytics.tracking.android.EasyTracker;

public class BasAct extends Activity {

	@Override
	protected void onStart() {
		EasyTracker.getInstance(this).activityStart(this);
		ActivityHelper.activityStarted(this);
		super.onStart();
	}
	@Override
	protected void onResume() {
		ActivityHelper.activityResumed(this);
		super.onResume();
	}
	
	
	@Override
	protected void onPause() {
		ActivityHelper.activityPaused(this);
		super.onPause();
	}
	@Override
	protected void onStop() {
        // This mirrors onStart, so the tracker gets a matching start and stop for the same
        // activity.
        EasyTracker.getInstance(this).activityStop(this);
        ActivityHelper.activityStopped(this);
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		ActivityHelper.activityDestroyed(this);
		super.onDestroy();
	}
	

}
