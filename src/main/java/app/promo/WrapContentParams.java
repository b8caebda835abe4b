/*
 * Creates new RelativeLayout parameters that size a view to its content in both directions.
 */
package app.promo;

import android.widget.RelativeLayout;

public class WrapContentParams {
	public static RelativeLayout.LayoutParams createWrapContentParams() {
		return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	}
}
