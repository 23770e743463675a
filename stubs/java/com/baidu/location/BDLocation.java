// Stand-in for the Baidu location SDK (not served): one position fix, as LocationClient reports it.
package com.baidu.location;

public class BDLocation {

	double latitude;
	double longitude;
	String addrStr;
	String city;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getCity() {
		return city;
	}
}
