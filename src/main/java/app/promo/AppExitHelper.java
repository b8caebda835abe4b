package app.promo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Screen changes, store referrers and the small stream, package and bitmap helpers the screens
 * share.
 */
public class AppExitHelper {

	/**
	 * Reads the stream to its end and closes it.
	 */
	public static byte[] readBytes(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte buf[] = new byte[4096];
		int len;
		try {
			while ((len = is.read(buf)) > 0)
				out.write(buf, 0, len);
		} finally {
			is.close();
		}
		return out.toByteArray();
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Recycles every bitmap in the list and empties it.
	 */
	public static void releaseBitmaps(ArrayList<BitmapDrawable> bitmaps) {
		for (BitmapDrawable bd : bitmaps) {
			if (bd != null && bd.getBitmap() != null) bd.getBitmap().recycle();
		}
		bitmaps.clear();
	}

	/**
	 * Closes the screen.
	 */
	public static void exit(Activity activity) {
		activity.finish();
	}

	/**
	 * The back button: runs the screen's own back handling.
	 */
	public static void goBack(Activity activity) {
		activity.onBackPressed();
	}

	/**
	 * Starts the screen cls over the current one.
	 */
	public static void switchTo(Activity activity, Class<?> cls) {
		activity.startActivity(new Intent(activity, cls));
	}

	/**
	 * The referrer appended to a store link right after the package id, e.g.
	 * "&referrer=utm_source%3DL_1_16%26utm_medium%3Dsc_coin_zone%26utm_campaign%3DSHARE".
	 */
	public static String buildReferrer(String location, String screen, String action) {
		try {
			return "&referrer=" + URLEncoder.encode("utm_source=" + location + "&utm_medium=" + screen + "&utm_campaign=" + action, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	/**
	 * StateListDrawable uses the first entry whose states match. The empty-state default must stay
	 * last, or it would hide the pressed image.
	 */
	public static void blendDrawables(ImageView iw, Drawable normal, Drawable pressed, Drawable disabled)
	{	
		StateListDrawable stateDrawable=new StateListDrawable();
		
		
		stateDrawable.addState(new int[] {android.R.attr.state_pressed}, pressed);
		stateDrawable.addState(new int[] {-android.R.attr.state_enabled}, disabled);
		stateDrawable.addState(new int[] {}, normal);
		
		iw.setImageDrawable(stateDrawable);
	}
}
