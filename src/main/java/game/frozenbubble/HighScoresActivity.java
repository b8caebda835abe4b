package game.frozenbubble;

import store.BasAct;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sirius.adsdkdemo.R;

/**
 * Lists the best score of each level won so far, kept as score_<level> beside level.
 */
public class HighScoresActivity extends BasAct {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		SharedPreferences prefs = getSharedPreferences("frozenbubble", MODE_PRIVATE);
		// Winning a level writes the next one, so every scored level is below the highest reached.
		int lastLevel = Math.max(prefs.getInt("Unlock_level", 0), prefs.getInt("level", 0));
		StringBuilder scores = new StringBuilder();
		for (int i = 0; i < lastLevel; i++) {
			if (prefs.contains("score_" + i)) scores.append(getString(R.string.bubble_best_score, i + 1, prefs.getInt("score_" + i, 0))).append('\n');
		}

		TextView list = new TextView(this);
		list.setText(scores.length() > 0 ? scores : getString(R.string.bubble_no_scores));
		list.setTextSize(TypedValue.COMPLEX_UNIT_PX, dm.heightPixels / 25);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(list);
		setContentView(scroll);
	}
}
