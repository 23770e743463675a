// Stand-in for the Baidu map SDK (not served): an icon for the map. Nothing is drawn, so it holds nothing.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	BitmapDescriptor() {
	}
}
