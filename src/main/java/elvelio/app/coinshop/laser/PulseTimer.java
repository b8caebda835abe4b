package elvelio.app.coinshop.laser;

import android.hardware.Camera;

/**
 * The laser screen's super-flash: pulses the camera torch while the laser is held.
 */
public class PulseTimer {

	private static final long PULSE_MS = 100;

	private Camera camera;

	/**
	 * Opens the camera; throws where none can be opened.
	 */
	public PulseTimer() {
		camera = Camera.open();
		if (camera == null) throw new RuntimeException("No camera");
	}

	/**
	 * Flashes the torch up to times times on a background thread, ending early once
	 * LaserGameActivity.laserActive is cleared. The camera is opened again after a stop.
	 */
	public void pulse(final int times) {
		synchronized (this) {
			try {
				if (camera == null) camera = Camera.open();
			} catch (RuntimeException e) {
				return; // the camera is busy: no pulses this time
			}
		}
		new Thread() {
			@Override
			public void run() {
				try {
					for (int i = 0; i < times && LaserGameActivity.laserActive; i++) {
						setTorch(true);
						Thread.sleep(PULSE_MS);
						setTorch(false);
						Thread.sleep(PULSE_MS);
					}
				} catch (Exception e) {
					/* Do Nothing */
				}
			}
		}.start();
	}

	private synchronized void setTorch(boolean on) {
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
		}
	}

	/**
	 * Ends the pulses and releases the camera.
	 */
	public synchronized void stop() {
		setTorch(false);
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}
}
