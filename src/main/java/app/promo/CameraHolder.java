/*
 * Opens the default camera and starts its preview without a display surface, and stops and
 * releases it again.
 */
package app.promo;

import android.hardware.Camera;

import java.io.IOException;

public class CameraHolder {
	public static boolean 	previewing = false;
	
	private Camera			camera;
	private int 			previewFps = 25;
	
	private boolean 		enabled = true;
	
	public void startCamera() {
		try {
			// Repeated starts do nothing while a camera is open; errors are printed, not thrown.
			if (camera == null) {
				camera = Camera.open();

				try {
					camera.setPreviewDisplay(null);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Start previewing
				camera.startPreview();
			}
		} catch (Exception je) {
			je.printStackTrace();
		}
	}
	
	public void stopCamera() {
		try {
			if (camera != null) {
				camera.stopPreview();
				camera.release();
				camera = null;
			}
		} catch (Exception je) {
			je.printStackTrace();
		}
	}
}
