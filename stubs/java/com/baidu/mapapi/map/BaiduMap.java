// Stand-in for the Baidu map SDK (not served): the map's state. Nothing is drawn; it keeps its status, overlays and location configuration.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	MapStatus mapStatus;
	final List<MarkerOptions> overlays = new ArrayList<MarkerOptions>();
	MyLocationConfiguration myLocationConfiguration;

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
		overlays.add(options);
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
	}
}
