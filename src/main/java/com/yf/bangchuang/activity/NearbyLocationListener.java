/*
 * Receives a location fix, stores its coordinates on the activity, starts the upload and stops the
 * location client; a null fix only shows a toast.
 */
package com.yf.bangchuang.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class NearbyLocationListener implements BDLocationListener {
	private final NearbyActivity activity;

	public NearbyLocationListener(NearbyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		this.activity.hideLoading();
		// Both coordinates are stored as text for LocationUploadTask.
		if (location != null) {
			this.activity.latitude = String
					.valueOf(location.getLatitude());
			this.activity.longitude = String.valueOf(location.getLongitude());
			this.activity.uploadLocation();
			// Stopped only on a non-null fix, so a null fix leaves the client running.
			this.activity.locationClient.stop();
		} else {
			this.activity.showToast("无法定位");
		}
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {

	}
}
