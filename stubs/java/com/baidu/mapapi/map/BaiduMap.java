// Stand-in for the Baidu map SDK (not served): the map's state. Nothing is drawn; it keeps its status only.
package com.baidu.mapapi.map;

public class BaiduMap {

	MapStatus mapStatus;

	BaiduMap(MapStatus mapStatus) {
		this.mapStatus = mapStatus != null ? mapStatus : new MapStatus.Builder().build();
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.applyTo(mapStatus);
	}

	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void addOverlay(MarkerOptions options) {
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}
}
