package app.promo;

import elvelio.coinshop.DialogBuilder;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * The cross-promo dialog's buttons.
 */
public class DialogListeners {

	/**
	 * Closes the dialog.
	 */
	public static View.OnClickListener createLaterListener(final Dialog dialog, final String category, final String promoKey) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				MiAnalyticsTracker.trackEvent(category, promoKey, "click_later", 1, 1);
			}
		};
	}

	/**
	 * Opens the promoted app's store page, with a referrer built from location, eventType and
	 * eventAction, then closes the dialog.
	 */
	public static View.OnClickListener createCheckAppListener(final Activity activity, final Dialog dialog, final String category, final String promoKey,
			final String packageName, final String location, final String eventType, final String eventAction) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogBuilder.openAppPage(activity, packageName + AppExitHelper.buildReferrer(location, eventType, eventAction));
				dialog.dismiss();
				MiAnalyticsTracker.trackEvent(category, promoKey, "click_check_app", 1, 1);
			}
		};
	}
}
