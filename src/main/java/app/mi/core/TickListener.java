/*
 * Declares one callback that receives the elapsed time in seconds.
 */
package app.mi.core;

/**
 * FrameTicker's listener.
 */
public interface TickListener {
	public void onTick(float elapsedSeconds);
}
