/*
 * Runs a thread that calls a listener roughly every interval milliseconds with the seconds elapsed
 * since the previous tick, and can be paused or stopped from other threads.
 */
package app.promo;

import app.mi.core.TickListener;

public class FrameTicker extends Thread {
	private long interval = 16L;
	private long lastTick = 0L;
	private long tickDuration = 0L;
	
	private volatile boolean running = true;
	private boolean paused = false; 			// Guarded by this.
	private TickListener listener = null;
	private float elapsedSeconds;
	
	public FrameTicker(TickListener listener, long interval) {
		this.listener = listener;
		// A negative interval is ignored and the 16 ms default stays.
		if (interval >= 0) this.interval = interval;
	}
	
	public void setRunning(boolean bRunning) {
		synchronized (this) {
			this.running = bRunning;
			notify();
		}
	}

	/**
	 * While paused the thread waits, with no ticks, until it is resumed or stopped.
	 */
	public void setPaused(boolean bPaused) {
		synchronized (this) {
			this.paused = bPaused;
			notify();
		}
	}
	
	@Override
	public void run() {
		this.lastTick = System.currentTimeMillis();
		
		while (running) {
			try {
				if (this.listener != null) {
					elapsedSeconds = (System.currentTimeMillis() - this.lastTick) / 1000F;
					tickDuration = System.currentTimeMillis();
					
					this.lastTick = System.currentTimeMillis();
					
					this.listener.onTick(elapsedSeconds);
					
					tickDuration = System.currentTimeMillis() - tickDuration;
					
				} else {
					tickDuration = 0L;
				}
				
				// Sleep time subtracts the listener's own run time: with interval 16 and a 5 ms
				// tick the thread sleeps 11 ms, and never below 0.
				Thread.sleep(Math.max(interval - tickDuration, 0L));
				// The pause check waits after the sleep; setPaused(false) or setRunning(false)
				// wakes it through notify.
				synchronized (this) {
					while (paused && running) wait();
				}
			} catch (Exception je) {}
		}
	}
}
