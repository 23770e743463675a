// Stand-in for the Baidu map SDK (not served): how the map shows the device's own position.
// Nothing is drawn, so it holds none of it.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

	public enum LocationMode {
		NORMAL
	}

	public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection, BitmapDescriptor customMarker) {
	}
}
