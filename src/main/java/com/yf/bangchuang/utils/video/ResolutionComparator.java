package com.yf.bangchuang.utils.video;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Orders camera sizes from small to large: by height, then by width.
 */
public class ResolutionComparator implements Comparator<Camera.Size> {

	@Override
	public int compare(Camera.Size a, Camera.Size b) {
		if (a.height != b.height) {
			return a.height - b.height;
		}
		return a.width - b.width;
	}
}
