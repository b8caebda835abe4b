package app.mi.core;

/**
 * FrameTicker's listener.
 */
public interface miab2 {
	public void onTick(float elapsedSeconds);
}
