package com.yf.bangchuang.utils.video;

import android.hardware.Camera;
import android.os.Build;

import java.util.List;

/**
 * Platform version checks and the camera's preview sizes for video recording.
 */
public class CameraResolutions {

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean hasJellyBean() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	public static List<Camera.Size> getResolutionList(Camera camera) {
		return camera.getParameters().getSupportedPreviewSizes();
	}
}
