/*
 * Shows a list of nearby users under the title 附近的人, next to a Baidu location client that starts
 * when the screen is created and stops in onDestroy. Each network step is wrapped in a helper
 * object that receives this activity. Loading the list, uploading the location, toggling attention
 * and binding an Hx id all go through BaseActivity.executeTask. Hx account work runs on a plain
 * background thread instead. fetchResponse gives these helpers a GET against the app's server
 * through the application-wide HTTP client.
 */
package com.yf.bangchuang.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.AttentionAdapter;
import com.yf.bangchuang.model.GetLoginJson;
import com.yf.bangchuang.model.User;
import com.yf.bangchuang.model.UserListRet;
import com.yf.bangchuang.view.XListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

public class NearbyActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	XListView userList;
	private ImageView backButton;
	private TextView titleText;
	private TextView otherText;
	/**
	 * This field is static, so it keeps counting across instances of this screen for the life of
	 * the process. onRefresh pre-increments it, giving 1 on the first refresh and 2 on the next,
	 * even if the activity was recreated in between.
	 */
	private static int pageSeed = 0;
	AttentionAdapter userAdapter;
	com.google.gson.Gson gson = new com.google.gson.Gson();
	String locationReply = "";
	UserListRet userListResult = null;
	List<User> users = new ArrayList<User>();
	String latitude = "0";
	String longitude = "0";
	int rowPosition = 0;
	String isAttention = "";
	String targetUid = "";
	String targetHxId = "";
	GetLoginJson replyRet = null;
	private int pageIndex = 0;

	public LocationClient locationClient;
	String newHxId;
	RelativeLayout titleLayout;
	ImageView shakeBackground;
	// 声明vibrator变量
	Vibrator vibrator;

	/**
	 * The handler is built with this activity passed in. The annotation only silences the lint
	 * warning about handlers that keep a reference to their activity.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new NearbyMessageHandler(this);

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby);
		// 查找控件
		vibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
		shakeBackground = (ImageView) findViewById(R.id.shakeBg);
		titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
		userList = (XListView) findViewById(R.id.userls);
		backButton = (ImageView) findViewById(R.id.other_intitle).findViewById(R.id.imgback);
		titleText = (TextView) findViewById(R.id.other_intitle).findViewById(R.id.txttitle);
		otherText = (TextView) findViewById(R.id.other_intitle).findViewById(R.id.txtothers);
		otherText.setVisibility(View.GONE);

		titleText.setText("附近的人");
		bindListeners();
		initLocation();
	}

	final void loadUsers() {
		final NearbyListTask task = new NearbyListTask(this);
		super.executeTask(task);
	}

	/**
	 * Ends both the pull-down header and the pull-up footer animations at once, whichever was
	 * active, and labels the last refresh time 刚刚 ("just now").
	 */
	private void finishRefresh() {
		userList.stopRefresh();
		userList.stopLoadMore();
		userList.setRefreshTime("刚刚");
	}

	

	

	

	/**
	 * Turns GPS on, asks for GCJ-02 coordinates, a periodic scan every 30000 ms (30 s) and full
	 * address data. The listener is registered before start() so it is in place for the first fix,
	 * and an offline location is also requested.
	 */
	private void initLocation() {
		locationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("gcj02");
		option.setScanSpan(30000);
		option.setAddrType("all");
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new NearbyLocationListener(this));
		locationClient.start();
		locationClient.requestOfflineLocation();

	}
	
	

	final void uploadLocation() {
		final LocationUploadTask task = new LocationUploadTask(this);
		super.executeTask(task);
	}

	final String createNonce() {
		return "bangc" + System.nanoTime();
	}

	final void startHxAccountThread() {
		Thread thread = new Thread(new NearbyHxAccountRunnable(this));
		thread.start();
	}

	final void insertHxId() {
		final HxBindTask task = new HxBindTask(this);
		super.executeTask(task);
	}

	final void toggleAttention(String uid) {
		final NearbyAttentionTask task = new NearbyAttentionTask(this, uid);
		super.executeTask(task);
	}

	/**
	 * Appends url to the configured server URL and sends a GET through the shared client from
	 * BaseApplication. On a protocol or I/O failure the trace is printed and null is returned, so
	 * callers must check for null.
	 */
	final HttpResponse fetchResponse(String url) {
		HttpResponse response = null;
		HttpGet httpGet = new HttpGet(BaseApplication.getApp().getServerUrl() + url);
		try {
			response = BaseApplication.getApp().getHttpClient().execute(httpGet);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * Pull-up loading is switched off here, so the list offers only pull-down refresh.
	 */
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		userList.setPullLoadEnable(false);
		userList.setXListViewListener(this);

	}

	@Override
	protected void onDestroy() {
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgback:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// The page index comes from the shared static counter, and the list is emptied before the
		// reload so old rows are not kept beside new ones. The indicators are stopped as soon as
		// loadUsers returns.
		pageIndex = ++pageSeed;
		users.clear();
		loadUsers();
		finishRefresh();
	}

	@Override
	public void onLoadMore() {
		// Unlike onRefresh, this keeps the current users and page index and redraws with whatever
		// the list holds at this moment.
		loadUsers();
		userAdapter.notifyDataSetChanged();
		finishRefresh();
	}
}
