/*
 * Builds share intents aimed at one installed app each, tags them with a numeric request code, and
 * turns results back into ShareCallback calls. Each public shareTo method first checks its package
 * with isPackageInstalled and toasts an install hint if the check fails. Otherwise 88401, 88402
 * and 88404 go through shareByCode, which adds a referrer and calls startShareIntent; 88403 goes
 * through launchPlusShare. Both start the target for result under the code. onShareActivityResult
 * takes such a code and result and reports them to the callback given to the constructor.
 */
package elvelio.coinshop;

import app.promo.AppExitHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import cn.sirius.adsdkdemo.R;

import com.google.android.gms.plus.PlusShare;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class ShareHelper {

	private Activity activity;
	private ShareCallback callback;
	/**
	 * Static, so the last constructor call sets the file name for every instance;
	 * copyStreamToFile, also static, reads it.
	 */
	private static String fileName;


	public interface ShareCallback {
		public void onResult(int resCode, int callerCode);
	}
	public ShareHelper(Activity activity, String iconName, ShareCallback callback) {
		super();
		this.activity = activity;
		fileName = iconName;
		this.callback = callback;
	}

	/**
	 * Writes the stream to fileName.png in the external storage root in 1024-byte chunks until
	 * read returns no bytes. An existing file is returned as it is and the stream is left unread.
	 * An IOException prints its message and yields null.
	 */
	private static File copyStreamToFile(InputStream is) {
		try {
			File outFile = new File(Environment.getExternalStorageDirectory(), fileName + ".png");
			if (!outFile.exists()) {
				outFile.createNewFile();
				OutputStream out = new FileOutputStream(outFile);
				try {
					byte buf[] = new byte[1024];
					int len;
					while ((len = is.read(buf)) > 0)
						out.write(buf, 0, len);
				} finally {
					out.close();
				}
				is.close();
			}
			return outFile;
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}
		return null;
	}

	/**
	 * Returns a file copy of the ic_launcher.png asset, or null on any exception, including a
	 * missing asset.
	 */
	public static File getLauncherIcon(Activity activity) {
		InputStream in;
		try {
			// get input stream
			AssetManager assets = activity.getResources().getAssets();
			in = assets.open("ic_launcher.png");
			try {
				return copyStreamToFile(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * Any exception yields null, which startShareIntent checks. If getLauncherIcon returns null,
	 * the intent simply has no EXTRA_STREAM.
	 */
	private Intent createShareIntent(String shareSubject, String shareText, int packageType, String referrer) {
		Intent shareIntent = null;
		try {
			shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/plain");

			//SHARE_TEXT and share message:
			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);
			// The text is framed by blank lines and followed by the store link. referrer is
			// appended directly after the package id, with no separator added here.
			shareText = "\n" + shareText + "\n\n";
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					shareText + "https://play.google.com/store/apps/details?id=" + activity.getPackageName()+referrer+" \n\n");

			//Icono adjunto (salvo en Facebook):
			if(packageType!=88402) {
				File iconFile = getLauncherIcon(activity);
				if (iconFile != null) {
					shareIntent.putExtra(android.content.Intent.EXTRA_STREAM,
							Uri.fromFile(iconFile));
				}
			}
		} catch (Exception e) {
			shareIntent = null;
		}
		return shareIntent;
	}

	/**
	 * Only 88401, 88402 and 88404 are routed, each to its own package; any other code does
	 * nothing. The referrer is built from the screen name.
	 */
	public void shareByCode(String ssubj, String stxt, int packCode, String screen) {
		String referrer = AppExitHelper.buildReferrer("L_1_16", screen, "SHARE");
		if(packCode == 88401){
			startShareIntent(ssubj, stxt, "com.twitter.android", packCode, referrer);
		}else if(packCode == 88402){
			startShareIntent(ssubj, stxt, "com.facebook.katana", packCode, referrer);
		}else if(packCode == 88404){
			startShareIntent(ssubj, stxt, "com.whatsapp", packCode, referrer);
		}
	}



	/**
	 * The referrer is appended to packName, and the same store URL serves as both call-to-action
	 * and content URL, with the same path as both deep-link ids.
	 */
	public void shareToGooglePlus(String stxt, String callToAction, String packName, String screen){
		if(!isPackageInstalled("com.google.android.apps.plus")){
			Toast.makeText(activity, buildInstallMessage("Google Plus"),Toast.LENGTH_LONG).show();
		}else{
			packName+=AppExitHelper.buildReferrer("L_1_16", screen, "SHARE");
			launchPlusShare(stxt, callToAction, "https://play.google.com/store/" + "apps/details?id="+packName, "/store/" + "apps/details?id="+packName,
					"https://play.google.com/store/" + "apps/details?id="+packName, "/store/" + "apps/details?id="+packName);
		}
	}


	public void shareToTwitter(String ssubj, String stxt, String screen){
		if(!isPackageInstalled("com.twitter.android")){
			Toast.makeText(activity, buildInstallMessage("Twitter"),Toast.LENGTH_LONG).show();
		}else{
			shareByCode(ssubj, stxt, 88401, screen);
		}
	}

	public void shareToWhatsapp(String ssubj, String stxt, String screen){
		if(!isPackageInstalled("com.whatsapp")){
			Toast.makeText(activity, buildInstallMessage("Whatsapp"),Toast.LENGTH_LONG).show();
		}else{
			shareByCode(ssubj, stxt, 88404, screen);
		}
	}


	public void shareToFacebook(String ssubj, String stxt, String screen){
		if(!isPackageInstalled("com.facebook.katana")){
			Toast.makeText(activity, buildInstallMessage("Facebook"),Toast.LENGTH_LONG).show();
		}else{
			shareByCode(ssubj, stxt, 88402, screen);
		}
	}

	/**
	 * AATienda - Share to Google Plus
	 */
	public void launchPlusShare(String txt, String callToActionLabel, String callToActionUrl, String callToActionDeepLinkId, String contentUrl, String contentDeepLinkId) {
		try {
			PlusShare.Builder shareBuilder = new PlusShare.Builder(activity);
			shareBuilder.addCallToAction(callToActionLabel, Uri.parse(callToActionUrl), callToActionDeepLinkId);
			shareBuilder.setContentUrl(Uri.parse(contentUrl));
			shareBuilder.setContentDeepLinkId(contentDeepLinkId, null, null, null);
			shareBuilder.setText(txt);
			// The result comes back under request code 88403; any exception while building or
			// starting shows a toast instead.
			activity.startActivityForResult(shareBuilder.getIntent(), 88403);
		} catch (Exception e) {
			Toast.makeText(activity,"Please, make sure you have installed Google+ and your internet connection is working fine" , Toast.LENGTH_LONG).show();
		}

	}


	/**
	 * Of the activities that resolve the intent, the first whose lowercased package name contains
	 * packName is started for result under packCode; if none matches, nothing happens. The local
	 * activity below shadows the field, so the field is reached as this.activity.
	 */
	private void startShareIntent(String ttl, String txt, String packName, int packCode, String referrer) {
		try {
			Intent shareIntent = createShareIntent(ttl, txt, packCode, referrer);
			if(shareIntent!=null){
				List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(shareIntent, 0);
				if (!resInfo.isEmpty()) for (ResolveInfo ri : resInfo) {
					if (ri.activityInfo.applicationInfo.packageName.toLowerCase().contains(packName)) {
						ActivityInfo activity = ri.activityInfo;
						ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
						shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
						shareIntent.setComponent(name);
						this.activity.startActivityForResult(shareIntent, packCode);
						break;
					}
				}
			}
		} catch (Exception e) {
			// Any exception, including one from starting the activity, is reported in an alert
			// dialog.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
			alertDialogBuilder.setTitle(activity.getResources().getString(R.string.asokdf_share_manager_title_err));
			String s = activity.getResources().getString(R.string.asokdf_share_manager_text_err);
			alertDialogBuilder.setMessage(s);
			alertDialogBuilder.create().show();
		}
	}


	/**
	 * 88401, 88402 and 88404 always report resCode 0, whatever the result. 88403 reports 0 first,
	 * then 2 for RESULT_OK or 1 otherwise. Unknown codes are ignored, and exceptions thrown by the
	 * callback are swallowed.
	 */
	public void onShareActivityResult(int packCode, int resCode, Intent data){
		try{
			if(packCode == 88401){
				callback.onResult(0, 88401);
			}else if(packCode == 88402){
				callback.onResult(0, 88402);
			}else if(packCode == 88403){
				callback.onResult(0, 88403);
				if (resCode == Activity.RESULT_OK) {
					callback.onResult(2, 88403);
				}else{
					callback.onResult(1, 88403);
				}
			}else if(packCode == 88404){
				callback.onResult(0, 88404);
			}
		}catch(Exception e){

		}
	}


	/**
	 * A NameNotFoundException prints a stack trace and leaves installed false.
	 */
	public boolean isPackageInstalled(String packName){
		PackageManager pm = activity.getPackageManager();
		boolean installed = false;
		try{
			PackageInfo pi = pm.getPackageInfo(packName, 0);
			if(pi.toString().equals(packName)){
				installed = false;
			}else{
				installed = true;
			}
		}catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return installed;
	}

	/**
	 * The name appears twice: the must-install string, the name, the before-sharing string and the
	 * name again, joined by spaces.
	 */
	String buildInstallMessage(String packName){
		return activity.getResources().getString(R.string.asokdf_must_install) + " " + packName + " "
				+ activity.getResources().getString(R.string.asokdf_before_sharing) + " "+ packName;
	}


}//FIN
