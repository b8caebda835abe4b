package elvelio.coinshop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds the app's alert dialogs with one, two or three buttons, and opens store pages.
 */
public class DialogBuilder {

	public static AlertDialog createDialog(Activity activity, boolean cancelable, String title, String text,
			String button1, DialogInterface.OnClickListener listener1) {
		return createDialog(activity, cancelable, title, text, button1, null, null, listener1, null, null);
	}

	public static AlertDialog createDialog(Activity activity, boolean cancelable, String title, String text,
			String button1, String button2, DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2) {
		return createDialog(activity, cancelable, title, text, button1, button2, null, listener1, listener2, null);
	}

	/**
	 * The first button is the positive one, the second the negative, the third the neutral. A
	 * button without a label is not shown.
	 */
	public static AlertDialog createDialog(Activity activity, boolean cancelable, String title, String text,
			String button1, String button2, String button3,
			DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2, DialogInterface.OnClickListener listener3) {
		return new AlertDialog.Builder(activity)
				.setCancelable(cancelable)
				.setTitle(title)
				.setMessage(text)
				.setPositiveButton(button1, listener1)
				.setNegativeButton(button2, listener2)
				.setNeutralButton(button3, listener3)
				.create();
	}

	/**
	 * packageName may carry a referrer after the id, as ShareHelper's links do.
	 */
	public static void openAppPage(Activity activity, String packageName) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
	}
}
