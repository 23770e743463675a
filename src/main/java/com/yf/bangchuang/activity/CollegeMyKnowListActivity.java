/*
 * Shows a two-tab screen: one tab holds a paged, pull-to-refresh list of User rows, the other a
 * title and content submission form, and switching tabs flips which one is visible. bindViews
 * starts with the list visible and the form hidden, and onCreate makes no request; loadUserList is
 * private and runs only from onRefresh and onLoadMore. Network work goes through task objects
 * passed to executeTask plus one raw thread started by createHxAccount. fetchResponse builds a new
 * HttpClient on each call, and onDestroy shuts the last one down. Fields are package-private, so
 * same-package helpers built with this activity can reach them.
 */
package com.yf.bangchuang.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.AttentionAdapter;
import com.yf.bangchuang.model.GetLoginJson;
import com.yf.bangchuang.model.User;
import com.yf.bangchuang.model.UserListRet;
import com.yf.bangchuang.view.LineEditText;
import com.yf.bangchuang.view.XListView;
import com.yf.bangchuang.view.XListView.IXListViewListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class CollegeMyKnowListActivity extends BaseActivity implements OnClickListener, IXListViewListener {
	private ImageView backImage;
	private TextView titleText;
	private TextView othersText;
	private LineEditText titleEdit;
	private EditText contentEdit;
	private RelativeLayout submitLayout;
	private Button submitButton;
	private Button createTabButton;
	private Button knowTabButton;
	private LinearLayout submitContainer;
	/**
	 * Holds only the client from the most recent fetchResponse call.
	 */
	private HttpClient httpClient;
	XListView listView;
	/**
	 * Static, so the count grows across every instance; each refresh or switch to the list tab
	 * copies a new value into refreshToken.
	 */
	private static int refreshCount = 0;
	private InputMethodManager inputMethodManager;
	AttentionAdapter adapter;
	View placeholderView = null;
	UserListRet result = null;
	GetLoginJson attentionJson = null;
	ListView popupListView = null;
	List<User> users = new ArrayList<User>();
	Gson gson = new Gson();
	String lastItemId = "0";
	private int refreshToken = 0;
	String newHxId;
	int pageIndex = 0;
	int selectedPosition = 0;
	String selectedIsAttention = "";
	String selectedUid = "";
	GetLoginJson insertHxJson = null;
	String selectedHxId = "";
	String statusType = "1";
	
	@SuppressLint("HandlerLeak")
	public Handler handler = new CollegeMyKnowListHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_college_myknow_list);
		// bindViews must run first, because bindListeners attaches listeners to the views it looks
		// up.
		this.bindViews();
		this.bindListeners();
	}
	
	protected void bindViews() {
		
		this.inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		this.backImage = (ImageView) findViewById(R.id.other_intitle).findViewById(R.id.imgback);
		this.titleText = (TextView) findViewById(R.id.other_intitle).findViewById(R.id.txttitle);
		this.othersText = (TextView) findViewById(R.id.other_intitle).findViewById(R.id.txtothers);
		this.listView = (XListView) findViewById(R.id.attentionls);
		this.createTabButton = (Button) findViewById(R.id.btncreate);
		this.knowTabButton = (Button) findViewById(R.id.btnsubmit);
		// The header action text is hidden on this screen.
		this.othersText.setVisibility(View.GONE);
		this.titleText.setText("创业知乎");
		this.submitContainer = (LinearLayout) findViewById(R.id.rl_submitcontent);
		this.titleEdit = (LineEditText) findViewById(R.id.edttitle);
		this.contentEdit = (EditText) findViewById(R.id.edtcontent);
		this.submitLayout = (RelativeLayout) findViewById(R.id.rl_btnsubmit);
		this.submitButton = (Button) findViewById(R.id.btnknowsubmit);
		// Initial state: list shown, submit form and its button hidden, matching the list tab.
		this.listView.setVisibility(View.VISIBLE);
		this.submitLayout.setVisibility(View.GONE);
		this.submitContainer.setVisibility(View.GONE);
	}
	
	/**
	 * 生成以bangc为前缀的ID
	 */
	final String generateId() {
		// Appends System.nanoTime() to the prefix, so a reading of 987654321 gives
		// "bangc987654321"; nanoTime has an arbitrary origin and may be negative, which would
		// yield "bangc-…".
		long current = System.nanoTime();
		return "bangc" + current;
	}
	
	/**
	 * 启动后台线程
	 */
	final void createHxAccount() {
		// Runs on a new plain thread, not through executeTask, so anything the runnable produces
		// reaches this activity only through its own code.
		new Thread(new HxAccountCreateRunnable(this)).start();
	}
	
	final void insertHx() {
		this.executeTask(new InsertHxTask(CollegeMyKnowListActivity.this));
	}
	
	protected void bindListeners() {
		this.backImage.setOnClickListener(this);
		this.listView.setXListViewListener(this);
		this.createTabButton.setOnClickListener(this);
		this.knowTabButton.setOnClickListener(this);
	}
	
	private void switchTab(Button button) {
		// Decided by the label: the tab labelled 创业知乎 gets the left checked style, any other label
		// the right one.
		if ("创业知乎".equals(button.getText().toString())) {
			button.setBackgroundResource(R.drawable.switch_button_left_checked);
			button.setTextColor(getResources().getColor(R.color.white));
			this.knowTabButton.setBackgroundResource(R.drawable.switch_button_right);
			this.knowTabButton.setTextColor(getResources().getColor(R.color.cusorange));
			this.statusType = "1";
			this.pageIndex = 0;
			this.lastItemId = "0";
			// Returning to the list tab resets paging, takes a fresh token and empties users, but
			// starts no load itself.
			this.refreshToken = (++refreshCount);
			this.users.clear();
			this.listView.setVisibility(View.VISIBLE);
			this.submitLayout.setVisibility(View.GONE);
			this.submitContainer.setVisibility(View.GONE);
		} else {
			button.setBackgroundResource(R.drawable.switch_button_right_checked);
			button.setTextColor(getResources().getColor(R.color.white));
			this.createTabButton.setBackgroundResource(R.drawable.switch_button_left);
			this.createTabButton.setTextColor(getResources().getColor(R.color.cusorange));
			// Showing the form leaves the list data untouched, so switching back does not depend
			// on this branch.
			this.statusType = "2";
			this.listView.setVisibility(View.GONE);
			this.submitLayout.setVisibility(View.VISIBLE);
			this.submitContainer.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgback:
			this.finish();
			break;
		case R.id.btncreate:
			this.switchTab(this.createTabButton);
			break;
		case R.id.btnsubmit:
			// 提交创业知乎
			this.switchTab(this.knowTabButton);
			break;
		}
	}
	
	final void toggleAttention(String uid) {
		// The uid is handed to the task along with this activity.
		this.executeTask(new AttentionToggleTask(CollegeMyKnowListActivity.this, uid));
	}
	
	private void loadUserList() {
		this.executeTask(new GirlListTask(CollegeMyKnowListActivity.this));
	}
	
	final HttpResponse fetchResponse(String urlPath) {
		HttpResponse response = null;
		// Shuts down the previous client's connection manager, closing its connections, so a
		// response from an earlier call should be fully read before the next call.
		if (this.httpClient != null) {
			this.httpClient.getConnectionManager().shutdown();
		}
		this.httpClient = new DefaultHttpClient();
		// Connect and read timeouts are both 10000 ms, that is 10 s; a timeout surfaces as an
		// IOException, which is caught, so null is returned.
		this.httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
		this.httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
		HttpGet getRequest = new HttpGet(BaseApplication.getApp().getServerUrl() + urlPath);
		try {
			response = this.httpClient.execute(getRequest);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the connections of the last client made by fetchResponse.
		if (this.httpClient != null) {
			this.httpClient.getConnectionManager().shutdown();
		}
	}
	
	private void stopRefreshing() {
		this.listView.stopRefresh();
		this.listView.stopLoadMore();
		this.listView.setRefreshTime("刚刚");
	}
	
	@Override
	public void onRefresh() {
		// Unlike the other list screens, pageIndex is not reset here; only lastItemId, the token
		// and users are.
		this.lastItemId = "0";
		this.refreshToken = (++refreshCount);
		this.users.clear();
		// 刷新内容
		this.loadUserList();
		this.stopRefreshing();
	}
	
	/**
	 * Keeps lastItemId and users so the next page is added to the current rows; adapter is never
	 * assigned in this class and must already be set.
	 */
	@Override
	public void onLoadMore() {
		// 加载数据
		this.loadUserList();
		// 刷新适配器
		this.adapter.notifyDataSetChanged();
		// 停止刷新和加载更多动画效果
		this.stopRefreshing();
	}
}
