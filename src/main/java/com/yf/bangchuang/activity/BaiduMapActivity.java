/*
 * Shows a Baidu map that either displays a location passed in by the caller or locates the device
 * and returns the latest fix to the caller. onCreate picks the mode from the "latitude" extra. A
 * value of 0 starts device locating. Any other value shows a fixed marker with the send button
 * hidden. The LocationClient is created only in locating mode, and the lifecycle methods start and
 * stop it. sendLocation reads the static lastLocation, which onPause and onDestroy clear. A
 * broadcast receiver for two SDK error actions lives from onCreate to onDestroy.
 */
package com.yf.bangchuang.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.CoordinateConverter.CoordType;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.R;

public class BaiduMapActivity extends BaseActivity {

	/**
	 * Static, so it outlives the activity object; onDestroy nulls it only when this activity is
	 * still the registered instance.
	 */
	static MapView mapView = null;
	BaiduMap baiduMap;
	LocationClient locationClient;

	LocationMode locationMode;

	ProgressDialog progressDialog;
	private LinearLayout backLayout;
	private BaiduSDKReceiver sdkReceiver;
	FrameLayout frameLayout = null;
	/**
	 * Read by sendLocation; reset to null in onPause and onDestroy, so a fix must arrive again
	 * after each resume before sending does anything.
	 */
	static BDLocation lastLocation = null;
	/**
	 * Set on each onCreate and cleared in onDestroy only if it still points here, so a newer
	 * instance created before an older one is destroyed keeps its reference.
	 */
	public static BaiduMapActivity instance =null;
	public  BaiduLocationListener locationListener = new BaiduLocationListener(this);
	public BaiduNotifyListener listener =null; 
	TextView sendButton = null;
	EditText addressEdit = null;
	int index=0;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// Baidu's SDK must be initialised before setContentView inflates the layout containing the
		// MapView.
		SDKInitializer.initialize(getApplicationContext());
		
		setContentView(R.layout.activity_baidumap);
		mapView = (MapView) findViewById(R.id.bmapView);
		sendButton = (TextView) findViewById(R.id.btn_location_send);
		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		backLayout.setOnClickListener(new BaiduMapBackListener(this));
		

		Intent intent = getIntent();
		// 0 is the default when the extra is absent and is used as the "no location given"
		// sentinel, so a real latitude of exactly 0 also falls into locating mode.
		double latitude = intent.getDoubleExtra("latitude", 0);
		locationMode = LocationMode.NORMAL;
		baiduMap = mapView.getMap();
		MapStatusUpdate mapStatus = MapStatusUpdateFactory.zoomTo(15.0f);
		baiduMap.setMapStatus(mapStatus);

		enableLongClick();
		
		if (latitude == 0) {
			MyLocationConfiguration config = new MyLocationConfiguration(
					locationMode, true, null);
			baiduMap.setMyLocationConfigeration(config);
			 // The client is only configured here; onResume, which runs after onCreate, is what
			 // starts it.
			 startLocating();
		} else {
			double longitude = intent.getDoubleExtra("longitude", 0);
			String address = intent.getStringExtra("address");
			 // locationClient stays null on this path, so the onPause/onResume/onDestroy null
			 // checks skip location updates entirely.
			 showLocationMarker(latitude, longitude, address);
		}



		
		// Handled by BaiduSDKReceiver; must stay paired with the unregisterReceiver call in
		// onDestroy or the receiver leaks.
		IntentFilter filter=new IntentFilter();
		filter.addAction("permission check error");
		filter.addAction("network error");
		sdkReceiver = new BaiduSDKReceiver(this);
		registerReceiver(sdkReceiver, filter);
		
	}




	/**
	 * Display-only mode: the send button is hidden because lastLocation is not filled from the
	 * passed coordinates. The point is converted from COMMON coordinates into Baidu's system
	 * before the draggable marker (z-index 4) is placed and the camera animates to zoom 17.
	 */
	private void showLocationMarker(double latitude, double longitude, String address) {
		sendButton.setVisibility(View.GONE);
		LatLng sourcePoint = new LatLng(latitude,longitude);
		CoordinateConverter converter = new CoordinateConverter();
        converter.coord(sourcePoint);
        converter.from(CoordType.COMMON);
        LatLng point = converter.convert();
        
        MarkerOptions markerOptions = new MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)).zIndex(4).draggable(true);
        baiduMap.addOverlay(markerOptions);
        
        MapStatusUpdate mapStatus = MapStatusUpdateFactory.newLatLngZoom(point, 17.0f);
		baiduMap.animateMapStatus(mapStatus);
		
		
	}




	private void startLocating() {
		String locatingText = getResources().getString(R.string.Making_sure_your_location);
		progressDialog = new ProgressDialog(this);
		// Touching outside does not dismiss the spinner; a back-key cancel goes to
		// MapCancelListener instead.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(locatingText);
		progressDialog.setOnCancelListener(new MapCancelListener(this));
		progressDialog.show();
		
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("gcj02");
		// Requests a fix every 30000 ms, that is every 30 s, while the client is running, in gcj02
		// coordinates with full address data.
		option.setScanSpan(30000);
		option.setAddrType("all");
		locationClient.setLocOption(option);
	}


	

	@Override
	protected void onPause() {
		// Stopping the client here and restarting it in onResume keeps GPS off while the screen is
		// hidden.
		mapView.onPause();
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onPause();
		lastLocation=null;
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		
		if (locationClient != null) {
			locationClient.start();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		
		if(locationClient !=null){
			locationClient.stop();
		}
		mapView.onDestroy();
		unregisterReceiver(sdkReceiver);
		// Only the instance still registered in the static fields may clear them.
		if (instance == this) {
			instance = null;
			mapView = null;
			lastLocation = null;
		}
		super.onDestroy();
	
	}


	private void enableLongClick() {
		mapView.setLongClickable(true);

	}


	/**
	 * Does nothing until a fix has been stored. Otherwise it writes latitude, longitude and
	 * address into the launching intent, returns it with RESULT_OK and finishes with a slide
	 * animation.
	 */
	public void sendLocation(View view) {
		if (lastLocation == null) {
			return;
		}
		Intent intent = getIntent();
		intent.putExtra("latitude", lastLocation.getLatitude());
		intent.putExtra("longitude", lastLocation.getLongitude());
		intent.putExtra("address", lastLocation.getAddrStr());
		setResult(RESULT_OK, intent);
		finish();
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);

	}

	

}
