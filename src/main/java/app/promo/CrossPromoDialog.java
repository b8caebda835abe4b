/*
 * Builds a full-screen promo dialog from a layout with a "later" button and a "check app" button,
 * wiring each to listeners from DialogListeners and tinting them.
 */
package app.promo;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.Button;

import cn.sirius.adsdkdemo.R;

public class CrossPromoDialog {
	public static Dialog createCrossPromoDialog(final Activity activity, int theme, final String promoKey, final String promoImageName, String packageName, String location, final String eventType, final String eventAction) {
		final Dialog crossPromoDialog = new Dialog(activity, theme);
		// The dialog is not closed by back presses or by touches outside it.
		crossPromoDialog.setCancelable(false);
		crossPromoDialog.setCanceledOnTouchOutside(false);
		crossPromoDialog.setContentView(R.layout.cp_dialog_image);
		
		Button closeButton = (Button) crossPromoDialog.findViewById(R.id.button_later);
		closeButton.setOnClickListener(DialogListeners.createLaterListener(crossPromoDialog, "dialog_crosspi", promoKey));
		// The multiply color filter tints the button's own background red while keeping its
		// shading; the check button gets green the same way.
		closeButton.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
		
		Button checkButton = (Button) crossPromoDialog.findViewById(R.id.button_check_app);
		checkButton.setOnClickListener(DialogListeners.createCheckAppListener(activity, crossPromoDialog, "dialog_crosspi", promoKey, packageName, location, eventType, eventAction));
		checkButton.getBackground().setColorFilter(Color.GREEN, PorterDuff.Mode.MULTIPLY);
		
		return crossPromoDialog;
	}
}
