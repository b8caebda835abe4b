/*
 * Tries to show a rewarded video for the given place. When ActivityHelper shows none, it opens a
 * dismissable dialog instead and returns false.
 */
package elvelio.coinshop;

import a.a.ActivityHelper;

import android.app.Activity;
import android.content.DialogInterface;

import cn.sirius.adsdkdemo.R;

public class RewardGate {

	public static boolean tryShowVideo(Activity act, String lugar){
		if(!ActivityHelper.showRewardedVideo(act, lugar, null)){
			DialogBuilder.createDialog(act, true, act.getString(R.string.asokdf_go_to_shop), act.getString(R.string.asokdf_text_no_video), act.getString(R.string.asokdf_text_button_no_video),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();

			// false lets the caller log the no-video case.
			return false;
		}

		return true;
	}

}
