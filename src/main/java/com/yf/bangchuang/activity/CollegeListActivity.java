/*
 * Lists either event or book-sharing entries, chosen by the "type" intent extra, in a paged
 * pull-to-refresh list with two status tabs. onCreate reads the extra to set the header texts and
 * activityMode, binds listeners, and starts the first load through a CollegeListLoadTask passed to
 * executeTask. Each tab sets statusType to "1" or "2" and restarts paging from an empty list;
 * refresh does the same and also takes a new token, while load-more keeps the paging fields. The
 * header action opens login when no user id is set, otherwise a web publishing page that matches
 * the current mode.
 */
package com.yf.bangchuang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.CollegeListAdapter;
import com.yf.bangchuang.model.CollegeModel;
import com.yf.bangchuang.model.CollegeRet;
import com.yf.bangchuang.view.XListView;
import com.yf.bangchuang.view.XListView.IXListViewListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class CollegeListActivity extends BaseActivity implements OnClickListener, IXListViewListener {
	private ImageView backImage;
	private TextView titleText;
	private TextView othersText;
	private LinearLayout titleLayout;
	private Button createButton;
	private Button submitButton;
	XListView listView;
	/**
	 * Static, so the count grows across every instance of this activity; each refresh copies a
	 * new, larger value into refreshToken.
	 */
	private static int refreshCount = 0;
	/**
	 * Static and overwritten in every onCreate, so all instances see the value from the most
	 * recently created one.
	 */
	static String activityType = "0";
	CollegeRet result;
	CollegeListAdapter listAdapter;
	Gson gson = new Gson();
	String keyword = "";
	List<CollegeModel> items = new ArrayList<CollegeModel>();
	String lastItemId = "0";
	String searchText = "";
	String sortOrder = "";
	private int refreshToken = 0;
	int pageIndex = 0;
	int activityMode = 0;
	/**
	 * Starts at "1", the value switchTab sets for the tab labelled 报名中.
	 */
	String statusType = "1";
	
	@SuppressLint("HandlerLeak")
	public Handler handler = new CollegeListHandler(CollegeListActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_college_list);
		
		this.backImage = (ImageView) findViewById(R.id.other_intitle).findViewById(R.id.imgback);
		this.titleText = (TextView) findViewById(R.id.other_intitle).findViewById(R.id.txttitle);
		this.othersText = (TextView) findViewById(R.id.other_intitle).findViewById(R.id.txtothers);
		this.listView = (XListView) findViewById(R.id.attentionls);
		this.createButton = (Button) findViewById(R.id.btncreate);
		this.submitButton = (Button) findViewById(R.id.btnsubmit);
		this.titleLayout = (LinearLayout) findViewById(R.id.rl_title);
		// getStringExtra returns null when the extra is absent; then neither branch matches,
		// activityMode stays 0 and the layout's own texts remain.
		CollegeListActivity.activityType = this.getIntent().getStringExtra("type");
		if ("1".equals(CollegeListActivity.activityType)) {
			this.othersText.setText("发布活动");
			this.titleText.setText("活动通告");
			this.activityMode = 1;
		} else if ("2".equals(CollegeListActivity.activityType)) {
			this.othersText.setText("发布书籍");
			this.titleText.setText("书箱分享");
			this.activityMode = 2;
			// Only the book mode hides the rl_title layout.
			this.titleLayout.setVisibility(View.GONE);
		}
		this.bindListeners();
		
		// The first load runs after listeners are bound.
		this.loadList();
	}
	
	private void loadList() {
		this.executeTask(new CollegeListLoadTask(CollegeListActivity.this));
	}
	
	private void stopRefreshing() {
		this.listView.stopRefresh();
		this.listView.stopLoadMore();
		this.listView.setRefreshTime("刚刚");
	}
	
	/**
	 * Same GET helper as in the question list: server URL plus urlPath on the application's shared
	 * client, returning null when execute throws.
	 */
	final HttpResponse fetchResponse(String urlPath) {
		HttpResponse response = null;
		HttpGet getRequest = new HttpGet(BaseApplication.getApp().getServerUrl() + urlPath);
		try {
			HttpClient httpClient = BaseApplication.getApp().getHttpClient();
			response = httpClient.execute(getRequest);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	protected void bindListeners() {
		this.backImage.setOnClickListener(this);
		this.createButton.setOnClickListener(this);
		this.submitButton.setOnClickListener(this);
		this.othersText.setOnClickListener(this);
		this.listView.setXListViewListener(this);
		this.listView.setOnItemClickListener(new CollegeListItemClickListener(CollegeListActivity.this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgback:
			this.finish();
			break;
		case R.id.btncreate:
			this.switchTab(this.createButton);
			break;
		case R.id.btnsubmit:
			this.switchTab(this.submitButton);
			break;
		case R.id.txtothers:
			// A null UID means no logged-in user, so the login screen opens.
			if (BaseApplication.loginUserModel.getUID() == null) {
				this.openActivity(LoginActivity.class);
			} else {
				String url = "";
				String title = "";
				// Any mode other than 1, including 0 from a missing or unknown type, opens the
				// book page.
				if (this.activityMode == 1) {
					url = "http://www.startup-portal.example/index.php?m=Home&c=User&a=fbkc&refer=app";
					title = "发布活动";
				} else {
					url = "http://www.startup-portal.example/index.php?m=Home&c=User&a=fbsj&refer=app";
					title = "发布书箱";
				}
				// PublicWebActivity receives three extras: the page url, type "4" and the header
				// title.
				this.startActivity(new Intent(this, PublicWebActivity.class).putExtra("url", url).putExtra("type", "4")
					.putExtra("title", title));
			}
			break;
		}
	}
	
	private void switchTab(Button button) {
		// The choice rests on the button's label, not on which button was pressed: the label 报名中
		// gets the left checked style and statusType "1", any other label the right checked style
		// and statusType "2".
		if ("报名中".equals(button.getText().toString())) {
			button.setBackgroundResource(R.drawable.switch_button_left_checked);
			button.setTextColor(getResources().getColor(R.color.white));
			this.submitButton.setBackgroundResource(R.drawable.switch_button_right);
			this.submitButton.setTextColor(getResources().getColor(R.color.cusorange));
			this.statusType = "1";
		} else {
			button.setBackgroundResource(R.drawable.switch_button_right_checked);
			button.setTextColor(getResources().getColor(R.color.white));
			this.createButton.setBackgroundResource(R.drawable.switch_button_left);
			this.createButton.setTextColor(getResources().getColor(R.color.cusorange));
			this.statusType = "2";
		}
		// Switching tabs restarts paging from an empty list but, unlike onRefresh, takes no new
		// refreshToken.
		this.pageIndex = 0;
		this.lastItemId = "0";
		this.items.clear();
		this.loadList();
	}
	
	@Override
	public void onRefresh() {
		// Paging goes back to the start and items is emptied before loadList, with a fresh token
		// from the static counter.
		this.pageIndex = 0;
		this.lastItemId = "0";
		this.refreshToken = (++refreshCount);
		this.items.clear();
		// 刷新内容
		this.loadList();
		this.stopRefreshing();
	}
	
	/**
	 * Keeps pageIndex, lastItemId and items so the next page is added to the current rows;
	 * listAdapter is never assigned in this class and must already be set.
	 */
	@Override
	public void onLoadMore() {
		// 加载数据
		this.loadList();
		// 刷新适配器
		this.listAdapter.notifyDataSetChanged();
		// 停止刷新和加载更多动画效果
		this.stopRefreshing();
	}
}
