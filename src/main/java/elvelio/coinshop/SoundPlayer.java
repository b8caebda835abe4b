/*
 * Keeps one process-wide SoundPool of effects and plays them at the device's music-stream volume
 * unless muted. load has to run before playSound, which uses the static context and soundPool that
 * load sets. Once loaded is true, later calls to load do nothing.
 */
package elvelio.coinshop;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import cn.sirius.adsdkdemo.R;

import java.util.HashMap;

public class SoundPlayer {
	public static Context context;
	public static SoundPool soundPool;
	public static HashMap<Integer, Integer> soundIds;
	public static final int[][] soundMatrix = {{1,2,3,4},{4,5,6,1},{2,3,4,5},{6,1,2,3}};
	public static boolean muted = false;
	private static boolean loaded = false;

	public static void load(Context c){
		if(!loaded){
			context = c;
			// At most four streams play at once, on the music stream; the last argument is the
			// sample-rate conversion quality.
			soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
			soundIds = new HashMap<Integer, Integer>();
			// Each load returns the pool's own sound ID, stored under a small integer key.
			soundIds.put(1, soundPool.load(context, R.raw.asokdf_laser_0_0, 1));
			soundIds.put(2, soundPool.load(context, R.raw.asokdf_laser_0_1, 1));
			soundIds.put(3, soundPool.load(context, R.raw.asokdf_laser_0_2, 1));
			soundIds.put(4, soundPool.load(context, R.raw.asokdf_laser_1_0, 1));
			soundIds.put(5, soundPool.load(context, R.raw.asokdf_laser_1_1, 1));
			soundIds.put(6, soundPool.load(context, R.raw.asokdf_laser_1_2, 1));
			// put replaces the earlier values for keys 4, 5 and 6, so only these later loads can
			// be reached through the map.
			soundIds.put(4, soundPool.load(context, R.raw.asokdf_laser_0_0, 1));
			soundIds.put(5, soundPool.load(context, R.raw.asokdf_laser_0_1, 1));
			soundIds.put(6, soundPool.load(context, R.raw.asokdf_laser_0_2, 1));
			soundIds.put(10, soundPool.load(context, R.raw.asokdf_coin, 1));
			loaded = true;
		}
	}

	/**
	 * Nothing plays while muted. context must already be set by load, or the service lookup
	 * throws.
	 */
	public static void playSound(int soundId, int loops){
		if(!muted) {
			AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			float volume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			float maxVolume = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// soundId goes to the pool unchanged, and loops is the loop count: 0 plays once,
			// -1 loops forever. Volume follows the music stream, so 7 of 15 gives 0.47.
			soundPool.play(soundId, volume / maxVolume, volume / maxVolume, 1, loops, 1.0f);
		}
	}

}//FIN soundplayer
