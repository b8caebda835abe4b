package elvelio.mi.a;

import android.os.Bundle;

/**
 * The piano screen: the keys SoundBoardScreen builds on rootLayout.
 */
public class miapa extends FullscreenActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SoundBoardScreen.buildScreen(this);
		setContentView(rootLayout);
	}
}
