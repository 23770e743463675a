/*
 * Receives a fix from the Baidu location client. It stores latitude and longitude as strings on
 * the main activity, uploads them and stops the client after the first non-null fix. A null fix
 * only shows a toast.
 */
package com.yf.bangchuang;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 定位
 * 
 */

public class LocationListener implements BDLocationListener {
	final MainActivity mainActivity;

	public LocationListener(MainActivity ma) {
		super();
		mainActivity = ma;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {

		if (location != null) {
			mainActivity.latitude = String.valueOf(location.getLatitude());
			mainActivity.longitude = String.valueOf(location.getLongitude());
			mainActivity.uploadLocation();
			mainActivity.locationClient.stop();
		} else {
			mainActivity.showToast("无法定位");
		}

	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}
}
