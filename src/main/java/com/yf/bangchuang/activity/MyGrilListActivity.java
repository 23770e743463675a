/*
 * "我的创girl" list screen with three tabs. onCreate and the first two tabs set tabType to "1" or "2"
 * and submit a MyGirlListTask through executeTask. The third tab only empties girlParties and
 * refreshes the adapter if it exists. The pull-refresh and load-more callbacks clear or extend the
 * projects list and submit a ProjectListTask, but initViews turns off both pull gestures.
 * fetchResponse keeps one HttpClient in a field, rebuilds it on each call and shuts it down in
 * onDestroy.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.GrilListAdapter;
import com.yf.bangchuang.adapter.ProjectAllListAdapter;
import com.yf.bangchuang.model.GrilPartyModel;
import com.yf.bangchuang.model.GrilPartyRet;
import com.yf.bangchuang.model.Msg;
import com.yf.bangchuang.model.ProjectModel;
import com.yf.bangchuang.model.ProjectRet;
import com.yf.bangchuang.model.Ret;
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

public class MyGrilListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	private ImageView backButton, writeButton;
	private TextView closeText, titleText, tabActivities,tabComments,tabOther;
	XListView listView;
	private HttpClient httpClient;
	ProjectAllListAdapter projectAdapter;
	GrilListAdapter girlPartyAdapter;
	/**
	 * Only onRefresh sets this, copying the incremented static refreshCount.
	 */
	private int pageNo = 0;
	com.google.gson.Gson gson = new com.google.gson.Gson();
	Ret ret = null;
	List<ProjectModel> projects = new ArrayList<ProjectModel>();
	ProjectRet projectRet = null;
	/**
	 * Fixed page size of 1000, larger than the default page size of most list endpoints.
	 */
	private int pageSize = 1000;
	int offset = 0;
	/**
	 * Reset to "0" on each pull refresh.
	 */
	String lastId = "0";
	String tabType = "1";
	List<Msg> messages = null;
	List<GrilPartyModel> girlParties = new ArrayList<GrilPartyModel>();
	GrilPartyRet girlPartyRet;
	/**
	 * Static, so all instances share the counter and it outlives this activity: the first refresh
	 * in the process gives pageNo 1, the next 2, even in a new instance.
	 */
	private static int refreshCount = 0;
	int listMode = 0;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_girlormine_list);
		initViews();
		initListeners();
		loadTabData();
	}

	protected void initViews() {
		View iTitleView = findViewById(R.id.intitle);
		backButton = (ImageView) iTitleView.findViewById(R.id.imgleft);
		closeText = (TextView) iTitleView.findViewById(R.id.txtclose);
		titleText = (TextView) iTitleView.findViewById(R.id.txttitle);
		writeButton = (ImageView) iTitleView.findViewById(R.id.imgright);
		titleText.setText("我的创girl");
		closeText.setVisibility(View.GONE);
		// The write button is hidden, though onClick still handles imgright if it is ever shown.
		writeButton.setVisibility(View.GONE);
		
		tabActivities = (TextView) findViewById(R.id.txtpn);
		tabComments = (TextView) findViewById(R.id.txthd);
		tabOther = (TextView) findViewById(R.id.txtpm);
		
		backButton.setBackgroundResource(R.drawable.btn_back_n);
		writeButton.setBackgroundResource(R.drawable.btn_write);
		listView = (XListView) findViewById(R.id.xListView);
		listView.setPullLoadEnable(false);
		// With both gestures off, onRefresh and onLoadMore are not reached through pulling.
		listView.setPullRefreshEnable(false);
	}

	private void selectTab(TextView tabTextView){
		// The branch is picked by the tapped view's label, not its id. A label other than the two
		// matched here falls into the type "3" branch.
		if("专访评论".equals(tabTextView.getText().toString())){
			tabTextView.setBackgroundResource(R.drawable.textview_bottom);
			tabTextView.setTextColor(getResources().getColor(R.color.cusorange));
			
			// This branch restyles tabComments and tabOther as inactive, so it relies on the
			// tapped view being tabActivities.
			tabComments.setBackgroundResource(R.drawable.textview_nobottom);
			tabComments.setTextColor(getResources().getColor(R.color.black));
			
			tabOther.setBackgroundResource(R.drawable.textview_nobottom);
			tabOther.setTextColor(getResources().getColor(R.color.black));
			
			tabType = "1";
			loadTabData();	
		}else if("参与活动".equals(tabTextView.getText().toString())){
			tabTextView.setBackgroundResource(R.drawable.textview_bottom);
			tabTextView.setTextColor(getResources().getColor(R.color.cusorange));
			
			// This branch relies on the tapped view being tabComments, since it dims the other
			// two.
			tabActivities.setBackgroundResource(R.drawable.textview_nobottom);
			tabActivities.setTextColor(getResources().getColor(R.color.black));
			
			tabOther.setBackgroundResource(R.drawable.textview_nobottom);
			tabOther.setTextColor(getResources().getColor(R.color.black));
			
			tabType = "2";
			loadTabData();
			
		}else {
			tabTextView.setBackgroundResource(R.drawable.textview_bottom);
			tabTextView.setTextColor(getResources().getColor(R.color.cusorange));
			
			tabActivities.setBackgroundResource(R.drawable.textview_nobottom);
			tabActivities.setTextColor(getResources().getColor(R.color.black));
			
			tabComments.setBackgroundResource(R.drawable.textview_nobottom);
			tabComments.setTextColor(getResources().getColor(R.color.black));
			// Type "3" has no list of its own, so the previous tab's items are cleared.
			tabType = "3";
			// girlPartyAdapter is never assigned in this file, so it may still be null here; the
			// list is cleared either way.
			girlParties.clear();
			if (girlPartyAdapter != null)
				girlPartyAdapter.notifyDataSetChanged();
		}
	}
	
	private void loadTabData(){
		MyGirlListTask task = new MyGirlListTask(MyGrilListActivity.this);
		executeTask(task);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// The label "刚刚" is set as the refresh time whenever loading ends.
		listView.setRefreshTime("刚刚");
	}

	protected void initListeners() {
		listView.setOnItemClickListener(new GirlListItemClickListener(MyGrilListActivity.this));
		backButton.setOnClickListener(this);
		writeButton.setOnClickListener(this);
		
		tabActivities.setOnClickListener(this);
		tabComments.setOnClickListener(this);
		tabOther.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.txtpn:
			selectTab(tabActivities);
			break;
			
		case R.id.txthd:
			selectTab(tabComments);
			break;
			
		case R.id.txtpm:
			selectTab(tabOther);
			break;
			
		case R.id.imgleft:
			finish();
			break;
		case R.id.imgright:
			
			// With no UID, the user is sent to LoginActivity; otherwise ProjectRegActivity opens
			// with id "0".
			if (BaseApplication.loginUserModel.getUID() == null) {
				openActivity(LoginActivity.class);
			} else {
				startActivity(new Intent(MyGrilListActivity.this, ProjectRegActivity.class).putExtra("id", "0"));
			}
			break;
		}
	}
	
	private void loadProjects(){
		ProjectListTask task = new ProjectListTask(MyGrilListActivity.this);
		executeTask(task);
	}
	
	final HttpResponse fetchResponse(String act) {
		HttpResponse response = null;
		if (httpClient != null) {
			// The old client is shut down before being replaced, so only the latest call's client
			// stays open.
			httpClient.getConnectionManager().shutdown();
		}
		httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
		// The base URL here is getServerUrl(), not the getRequestUrl() base that LoginActivity uses.
		// The 10 s limits and the null-on-failure return are the same.
		String url = BaseApplication.getApp().getServerUrl() + act;

		HttpGet request = new HttpGet(url);
		try {
			response = httpClient.execute(request);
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
		if (httpClient != null) {
			// The field is not cleared, and no later call uses it after destruction.
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Pull Refresh触发
	 */
	@Override
	public void onRefresh() {
		// Resets paging: lastId goes back to "0", refreshCount rises by one and becomes pageNo,
		// and the list is emptied before the task is submitted.
		lastId = "0";
		pageNo = ++refreshCount;
		projects.clear();
		loadProjects();
		// finishLoading runs as soon as executeTask returns, not when the task's results arrive.
		finishLoading();
	}

	/**
	 * Pull Load more 触发
	 */
	@Override
	public void onLoadMore() {
		loadProjects();
		// projectAdapter must be non-null by now, or this line throws a NullPointerException.
		projectAdapter.notifyDataSetChanged();
		finishLoading();
	}
}
