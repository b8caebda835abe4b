package miutil.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

public class RateDialogHelper {

	/**
	 * Opens the store page that lists the developer's apps.
	 */
	public static void openDeveloperPage(Activity activity, String developerName) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + developerName)));
	}

	/**
	 * Shows the amount won, e.g. "20.0 Coins" or "1.0 Coin", over the given image. style -1 keeps
	 * the default look.
	 */
	public static void showRewardDialog(Activity activity, float amount, boolean cancelable, String singular, String plural, int style, BitmapDrawable image) {
		ImageView imageView = new ImageView(activity);
		imageView.setImageDrawable(image);
		new AlertDialog.Builder(activity)
				.setCancelable(cancelable)
				.setMessage(amount + " " + (amount == 1 ? singular : plural))
				.setView(imageView)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
