/*
 * Keeps one shared SoundPool with a path-to-id cache and plays sounds at a volume relative to the
 * music stream. loadSound, getSoundId and unmuted playSound create the pool on first use, which
 * also preloads the coin sound; playSound reports problems through negative return codes.
 */
package app.promo;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;

public class SoundPlayer {  
      public static Context context;  
      
      public static SoundPool soundPool;  
      public static HashMap<String, Integer> soundIds;  
      private static boolean muted = false;
      
      public static int lastSoundId = -1;
    
      public static void initSounds(Context context) {
    	  if (soundPool == null) {
    		  SoundPlayer.context = context;  
    		  
	          AssetManager am = context.getAssets();  
	          // Up to 4 streams play at once on the music stream.
	          soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);  
	          soundIds = new HashMap<String, Integer>();  
	          
	          try {  
	        	  AssetFileDescriptor fd = am.openFd("sounds/coin.ogg");
	        	  // lastSoundId records the id of this preload.
	        	  soundIds.put("sounds/coin.ogg", lastSoundId = soundPool.load(fd, 1));   
	        	  fd.close();
	          }  
	          catch (IOException e) { 
	            e.printStackTrace();  
	          }
	      }
      }

	  public static int loadSound(Context context, String soundPath) {
    	if (SoundPlayer.soundPool == null) {
    		SoundPlayer.initSounds(context);
    	}
    	  
        int soundId = -1;  
		// A path already loaded returns its cached id, so each file is loaded into the pool once;
		// a failed open returns -1 and caches nothing.
		if (SoundPlayer.soundIds.containsKey(soundPath)) {
			soundId = SoundPlayer.soundIds.get(soundPath);
		} else {
			try {
				AssetFileDescriptor fd = context.getAssets().openFd(soundPath);
				soundId = SoundPlayer.soundPool.load(fd, 1);
				SoundPlayer.soundIds.put(soundPath, soundId);   
				fd.close();
			} catch (IOException e) {
				e.printStackTrace();
			} 
		}
		
		return soundId;
	  }
      
      public static int getSoundId(Context context, String soundPath) {
        if (SoundPlayer.soundPool == null) {
      		SoundPlayer.initSounds(context);
      	}
      	  
        // -7 means the path was never loaded.
        return (!SoundPlayer.soundIds.containsKey(soundPath)) ? -7 : SoundPlayer.soundIds.get(soundPath);
      }

	  public static int playSound(Context context, int soundId, int loops, int volumePercent) {
    	  // -7 stays the result when muted or when an exception is swallowed; -11 marks a negative
    	  // sound id.
    	  int voiceId = -7;
    	  
    	  try {
	    	 if (!muted) {
	    		 if (SoundPlayer.soundPool == null) {
		      		SoundPlayer.initSounds(context);
		      	 }
	    		 
	    		 if (soundId >= 0) {
			    	 AudioManager mgr = (AudioManager) SoundPlayer.context.getSystemService(Context.AUDIO_SERVICE);  
			         float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);  
			         float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);  
			         
			         // Volume as a fraction of the stream's maximum, e.g. 5 of 15 gives 0.33; used
			         // unchanged when volumePercent is outside 0 to 100.
			         float streamLeftVolume = streamVolumeCurrent / streamVolumeMax;  
			         float streamRightVolume = streamVolumeCurrent / streamVolumeMax;
			         if (volumePercent >= 0 && volumePercent <= 100) {
			        	 if (volumePercent == 0) {
			        		streamLeftVolume = 0f;
				        	streamRightVolume = 0f;
			        	 } else {
			        		 float ratio = volumePercent / 100F;
			        		// The requested ratio is divided by the stream fraction and capped at
			        		// 1: 20 percent with the stream at 0.33 gives 0.6, and 50 percent
			        		// gives 1.
			        		streamLeftVolume = ratio / streamLeftVolume;  
				        	streamRightVolume = ratio / streamRightVolume;
				        	
				        	if (streamLeftVolume > 1F) streamLeftVolume = 1F;
				        	if (streamRightVolume > 1F) streamRightVolume = 1F;
			        	 }
			         }
	
			         voiceId = SoundPlayer.soundPool.play(soundId, streamLeftVolume, streamRightVolume, 1, loops, 1f);   
	    		 } else {
	    			 voiceId = -11;
	    		 }
	    	 }
		  } catch (Exception je) {}
         
          return voiceId;
      }
}
