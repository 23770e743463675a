/*
 * Shows a paged ranking of users in an XListView with two tabs, one per sexType value, plus
 * pull-to-refresh and load-more. Loading, following and Hx registration run through task and
 * runnable objects that are given this activity. The package-visible fields, including users,
 * cursorId, pageIndex, requestId, the selected-user fields and uiHandler, hold the state those
 * objects can reach. Switching tabs or refreshing clears users, resets the cursor and takes a new
 * requestId before loading again.
 */
package com.yf.bangchuang.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.BaseActivity;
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
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class GoddessListActivity  extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
	// 设置对象
	private ImageView backImage;
	private TextView  titleView, otherTextView;
	private Button createButton, submitButton;
	//声明软键盘
	private InputMethodManager inputMethodManager;
	View contentView = null;
	UserListRet userListRet = null;
	/**
	 * The list view of this activity instance.
	 */
	XListView listView;
	GetLoginJson attentionJson = null;
	AttentionAdapter userAdapter;
	ListView listViewPlain = null;
	List<User> users = new ArrayList<User>();
	com.google.gson.Gson gson = new com.google.gson.Gson();
	String newHxId;
	/**
	 * Static, so it counts across every instance of this activity; each reset stores the
	 * incremented value in requestId. For example, after two resets the counter is 2 and requestId
	 * is 2.
	 */
	private static int requestCounter = 0;
    private HttpClient httpClient ;
	/**
	 * Paging cursor that starts at "0"; a refresh or a tab switch sets it back to "0".
	 */
	String cursorId = "0";
	int requestId=0;
	int pageIndex = 0;
	int selectedPosition = 0;
	String selectedIsAttention = "";
	String selectedUid = "";
	GetLoginJson insertHxJson = null;
	String selectedHxId= "";
	/**
	 * "1" for the left tab and "2" for the right tab, as set by switchTab.
	 */
	String sexType = "1";

	@SuppressLint("HandlerLeak")
	public Handler uiHandler = new GoddessListHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goddess_list);
		initViews();
		bindListeners();
	}

	protected void initViews() {
		inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		backImage = (ImageView) findViewById(R.id.other_intitle).findViewById(R.id.imgback);
		titleView = (TextView) findViewById(R.id.other_intitle).findViewById(R.id.txttitle);
		otherTextView = (TextView) findViewById(R.id.other_intitle).findViewById(R.id.txtothers);
		listView = (XListView) findViewById(R.id.attentionls);
		createButton = (Button) findViewById(R.id.btncreate);
		submitButton = (Button) findViewById(R.id.btnsubmit);
		otherTextView.setVisibility(View.GONE);
		titleView.setText("女神榜");
		loadPage();
	}

	/**
	 * Concatenates a fixed prefix with the current System.nanoTime() value, so calls made at
	 * different instants give different strings.
	 */
	final String newNonce() {
		return "bangc" + System.nanoTime();
	}

	
    final void createHxAccount() {
	  // Runs on a plain new thread rather than through executeTask like the other requests.
	  new Thread(new CreateHxAccountRunnable(this)).start();
	  }
  
	
    final void insertHx(){
    	executeTask(new GoddessInsertHxTask(this));
    }

	protected void bindListeners() {
		backImage.setOnClickListener(this);
		listView.setXListViewListener(this);
		createButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	
	private void switchTab(Button clickButton) {
		// The tab is chosen by the clicked button's text. A button reading "创业女神" becomes the
		// checked left tab and sets sexType to "1"; any other text makes it the checked right tab
		// with sexType "2". For example, tapping submitButton marks it as checked and unchecks
		// createButton.
		if ("创业女神".equals(clickButton.getText().toString())) {
			clickButton.setBackgroundResource(R.drawable.switch_button_left_checked);
			clickButton.setTextColor(this.getResources().getColor(R.color.white));
			submitButton.setBackgroundResource(R.drawable.switch_button_right);
			submitButton.setTextColor(this.getResources().getColor(R.color.cusorange));
            sexType = "1";
		} else {
			clickButton.setBackgroundResource(R.drawable.switch_button_right_checked);
			clickButton.setTextColor(this.getResources().getColor(R.color.white));
			createButton.setBackgroundResource(R.drawable.switch_button_left);
			createButton.setTextColor(this.getResources().getColor(R.color.cusorange));
			sexType = "2";
		}
		// Unlike onRefresh, a tab switch also resets pageIndex to 0.
		pageIndex = 0;
		cursorId = "0";
		requestId = ++requestCounter;			
		users.clear();
		loadPage();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btncreate:
			switchTab(createButton);
			break;
		case R.id.btnsubmit:
			switchTab(submitButton);
			break;
		case R.id.imgback:
			finish();
			break;
		}
	}
	
	
	
    final void toggleAttention(String attentionId){
		executeTask(new GoddessAttentionTask(this,attentionId));
	}
	
	private void loadPage(){
		executeTask(new GoddessListTask(this));		
	}
 
   /**
    * Same single-client pattern as the other screens: the previous client is shut down first,
    * timeouts are 10000 ms, the path is appended to the server URL, and null is returned when
    * execution throws.
    */
   final HttpResponse httpGet(String path) {
		HttpResponse httpResponse = null;
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
		httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
		String url = BaseApplication.getApp().getServerUrl()+path;
	    HttpGet request = new HttpGet(url);

	    try {
			httpResponse = httpClient.execute(request);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        return httpResponse;
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Stops both the refresh and the load-more indicators and labels the last refresh time.
	 */
	private void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
	
	@Override
	public void onRefresh() {
		// Keeps pageIndex and sexType; only the cursor, the request id and the user list are reset
		// before loading.
		cursorId = "0";
		requestId = ++requestCounter;
		users.clear();
		loadPage();
		finishRefresh();
	}

	@Override
	public void onLoadMore() {
		// Loads the next page from the current cursor and leaves the existing users in place.
		loadPage();
		userAdapter.notifyDataSetChanged();
		finishRefresh();
	}
}
