package com.yf.bangchuang.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.yf.bangchuang.R;

/**
 * The map screen's location fix: it becomes the location to send, the waiting dialog closes and
 * the map is centred on it with a marker.
 */
public class BaiduLocationListener implements BDLocationListener {
	final BaiduMapActivity activity;

	BaiduLocationListener(BaiduMapActivity activity) {
		this.activity = activity;
	}

	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			return;
		}
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		BaiduMapActivity.lastLocation = location;
		LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
		activity.baiduMap.addOverlay(new MarkerOptions().position(point)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)).zIndex(4));
		activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, 17.0f));
	}

	public void onReceivePoi(BDLocation location) {
	}
}
