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
		// Latitude goes to cursorStart and longitude to cursorEnd, as LocationUploadTask expects.
		if (location != null) {
			this.activity.cursorStart = String
					.valueOf(location.getLatitude());
			this.activity.cursorEnd = String.valueOf(location.getLongitude());
			this.activity.loadShakeUsers();
			// Stopped after the first fix, so one start gives one lookup. A null fix leaves the
			// client running.
			this.activity.locationClient.stop();
		} else {
			this.activity.showToast("无法定位");
		}
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {

	}
}
