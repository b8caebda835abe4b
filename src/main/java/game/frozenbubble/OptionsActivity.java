package game.frozenbubble;

import store.BasAct;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.sirius.adsdkdemo.R;

/**
 * Picks the level to play, from the first to the highest unlocked one; the choice is written to
 * level, where the game starts.
 */
public class OptionsActivity extends BasAct {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		final SharedPreferences prefs = getSharedPreferences("frozenbubble", MODE_PRIVATE);
		// Kept as the menu keeps it, so that picking a lower level loses nothing: a saved level
		// above the unlock level raises it.
		int unlockLevel = Math.max(prefs.getInt("Unlock_level", 0), prefs.getInt("level", 0));
		prefs.edit().putInt("Unlock_level", unlockLevel).commit();

		LinearLayout levels = new LinearLayout(this);
		levels.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i <= unlockLevel; i++) {
			final int level = i;
			Button button = new Button(this);
			button.setText(getString(R.string.bubble_level, level + 1));
			button.setTextSize(TypedValue.COMPLEX_UNIT_PX, dm.heightPixels / 25);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					prefs.edit().putInt("level", level).commit();
					finish();
				}
			});
			levels.addView(button);
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(levels);
		setContentView(scroll);
	}
}
