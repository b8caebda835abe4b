package miutil.util;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class AdViewBinder {

	/**
	 * Puts the ad views into the container, in their order.
	 */
	public static void bind(Activity activity, LinearLayout container, ArrayList<ImageView> views, boolean flag) {
		for (ImageView view : views) {
			container.addView(view);
		}
	}
}
