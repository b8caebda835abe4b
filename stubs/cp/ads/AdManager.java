/*
 * Stand-in for the cross-promotion ad manager (an ad SDK, not rebuilt here): there is no ad
 * network, so it has no ad views to give.
 */
package cp.ads;

import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Map;

public class AdManager {

	public static void configure(Map<String, String> config) {
	}

	public static void setPlacement(int placement) {
	}

	public static ArrayList<ImageView> getAdViews() {
		return new ArrayList<ImageView>();
	}
}
