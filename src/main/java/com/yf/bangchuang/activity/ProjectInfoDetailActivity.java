/*
 * Shows a project's written description as ten swipeable pages with a row of radio-button tabs
 * above them. onCreate reads the "proid" extra, sets up a LocalActivityManager and starts the
 * detail-loading task. It then builds the ten tab descriptors and creates one radio button per
 * descriptor inside a horizontally scrolling group. buildPages later embeds one NewsFragment
 * activity per tab, filled from detailList by index, and sets the pager adapter. Tabs and pages
 * are linked by index: a tab's id is tabIdBase plus its position, and selecting a page checks the
 * tab with that id.
 */
package com.yf.bangchuang.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.Msg;
import com.yf.bangchuang.model.ProjectDetailModel;
import com.yf.bangchuang.model.ProjectDetailRet;
import com.yf.bangchuang.model.Ret;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

/**
 * 项目评价详情
 * 
 */
public class ProjectInfoDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView backButton;
	private TextView titleView;
	private TextView rightTextView;
	private LinearLayout titleLayout;
	private LinearLayout radioContainer;
	ImageView indicatorView;
	ViewPager pager;
	private RadioGroup tabGroup;
	float indicatorLeft;
	ArrayList<View> pageViews;
	List<String> tabTitles = new ArrayList<String>();
	HorizontalScrollView tabScrollView;
	// 标题数据源
	private List<Map<String, Object>> tabItems = new ArrayList<Map<String, Object>>();
	com.google.gson.Gson gson = new com.google.gson.Gson();
	Ret ret = null;
	int tabIndex = 0;
	private HttpClient httpClient;
	/**
	 * Gets dispatchCreate with the saved state in onCreate, so the activities embedded as pages
	 * belong to this activity's lifecycle.
	 */
	LocalActivityManager activityManager = null; // 用于在一个页面中显示另一个页面内容
	/**
	 * Tab ids are this base plus the tab position, so position 3 becomes id 1003. This keeps them
	 * apart from small ids and lets the page listener find a tab by arithmetic.
	 */
	int tabIdBase = 1000;
	ProjectDetailRet detailRet;
	List<ProjectDetailModel> detailList;
	List<Msg> msgList = null;
	String proId = "";
	String infoText = "";
	String detailText = "";
	int loadCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_score_main);
		proId = getIntent().getStringExtra("proid");
		activityManager = new LocalActivityManager(this, true);
		activityManager.dispatchCreate(savedInstanceState);
		// The task is started before the tabs and pager exist, while buildPages reads pager and
		// tabItems. Pages can only be built once initTitleAndTabs has run.
		loadDetail();
		buildTabItems();
		initTitleAndTabs();
		initAdapters();
		setListeners();
		setPageChangeListener();
	}

	protected void initAdapters() {

	}

	protected void setListeners() {
		backButton.setOnClickListener(this);
		rightTextView.setOnClickListener(this);
	}

	/**
	 * Ten fixed entries. A tab's position in this list sets both its view id and the page it maps
	 * to, so reordering entries reorders the pages as well.
	 */
	private void buildTabItems() {
		Map<String, Object> item1 = new HashMap<String, Object>();
		item1.put("id", 0);
		item1.put("title", "项目简介");
		tabItems.add(item1);

		Map<String, Object> item2 = new HashMap<String, Object>();
		item2.put("id", 1);
		item2.put("title", "客户需求");
		tabItems.add(item2);

		Map<String, Object> item3 = new HashMap<String, Object>();
		item3.put("id", 2);
		item3.put("title", "市场定位");
		tabItems.add(item3);

		Map<String, Object> item4 = new HashMap<String, Object>();
		item4.put("id", 3);
		item4.put("title", "竞争优势");
		tabItems.add(item4);

		Map<String, Object> item5 = new HashMap<String, Object>();
		item5.put("id", 4);
		item5.put("title", "产品体验");
		tabItems.add(item5);

		Map<String, Object> item6 = new HashMap<String, Object>();
		item6.put("id", 5);
		item6.put("title", "竞争分析");
		tabItems.add(item6);

		
		Map<String, Object> item7 = new HashMap<String, Object>();
		item7.put("id", 6);
		item7.put("title", "团队介绍");
		tabItems.add(item7);

		Map<String, Object> item8 = new HashMap<String, Object>();
		item8.put("id", 7);
		item8.put("title", "历史情况");
		tabItems.add(item8);

		Map<String, Object> item9 = new HashMap<String, Object>();
		item9.put("id", 8);
		item9.put("title", "未来计划");
		tabItems.add(item9);

		Map<String, Object> item10 = new HashMap<String, Object>();
		item10.put("id", 9);
		item10.put("title", "融资安排");
		tabItems.add(item10);
	}

	private void initTitleAndTabs() {
		titleLayout = (LinearLayout) findViewById(R.id.title_lay);
		radioContainer = (LinearLayout) findViewById(R.id.lay);
		backButton = (ImageView) findViewById(R.id.intitle).findViewById(
				R.id.imgback);
		titleView = (TextView) findViewById(R.id.intitle).findViewById(
				R.id.txttitle);
		rightTextView = (TextView) findViewById(R.id.intitle).findViewById(
				R.id.txtothers);
		titleView.setText("项目详情");
		rightTextView.setText("完成");
		rightTextView.setVisibility(View.GONE);

		indicatorView = (ImageView) this.findViewById(R.id.img1);
		pager = (ViewPager) this.findViewById(R.id.pager);
		tabScrollView = (HorizontalScrollView) this
				.findViewById(R.id.horizontalScrollView);

		tabGroup = new RadioGroup(this);
		tabGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		tabGroup.setOrientation(RadioGroup.HORIZONTAL);

		radioContainer.addView(tabGroup);
		for (int i = 0; i < tabItems.size(); i++) {
			Map<String, Object> item = tabItems.get(i);
			RadioButton tab = new RadioButton(this);
			tab.setBackgroundColor(Color.WHITE);
			tab.setButtonDrawable(android.R.color.transparent);
			// Each tab uses WRAP_CONTENT width with a weight of 17 inside the RadioGroup, a
			// LinearLayout.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 17);
			tab.setLayoutParams(params);
			tab.setGravity(Gravity.CENTER);
			// 23 dp of horizontal and 10 dp of vertical padding, converted to pixels with density.
			// At density 2.0 that is 46 px and 20 px.
			tab.setPadding((int) (23 * density), (int) (10 * density),
					(int) (23 * density), (int) (10 * density));// 设置四周的padding
			tab.setId(tabIdBase + i);// 设置id，方便后边设置监听
			tab.setText(item.get("title") + "");
			tab.setTextColor(Color.BLACK);
			tab.setTag(item);
			if (i == 0) {
				tab.setChecked(true);
				tab.setTextColor(getResources().getColor(R.color.cusorange));

				// 获取文字的实际宽度（没有内边距）
				int textWidth = (int) tab.getPaint().measureText(
						item.get("title") + "");
				// 设置指示器的宽度等于“文字宽度+左右内边距”
				indicatorView.setLayoutParams(new LinearLayout.LayoutParams(textWidth
						+ tab.getPaddingLeft() + tab.getPaddingRight(), 4));
			}
			tabGroup.addView(tab);
		}

		tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
	}

	/**
	 * Launches the intent as an embedded activity under the given id and returns its window's
	 * decor view, so it can be used as a pager page.
	 */
	private View startPageActivity(String id, Intent intent) {
		return activityManager.startActivity(id, intent).getDecorView();
	}

	/**
	 * detailList must be non-null before this runs. Every tab gets a page whether or not the
	 * server returned that many detail entries.
	 */
	final void buildPages() {
		pageViews = new ArrayList<View>();

		for (int i = 0; i < tabItems.size(); i++) {
			Intent intent = new Intent(this, NewsFragment.class);

			// Pages with no matching detail entry get empty strings for title, content and
			// standard instead of being skipped. This keeps the page count equal to the tab count.
			if (i<detailList.size()){
				intent.putExtra("title", detailList.get(i).getField());
				intent.putExtra("content", detailList.get(i).getContent());
				intent.putExtra("standard", detailList.get(i).getTips());
			}
			else {
				intent.putExtra("title", "");
				intent.putExtra("content", "");
				intent.putExtra("standard", "");
			}

			// Ids "View0" to "View9" name the embedded activities, one per tab.
			View pageView = startPageActivity("View" + i, intent);
			pageViews.add(pageView);
		}

		pager.setAdapter(new ProjectInfoPagerAdapter(this));
	}

	private void setPageChangeListener() {
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				((RadioButton) findViewById(tabIdBase + position)).setChecked(true);
			}
		});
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
	
	private void loadDetail() {
		LoadStandardDetailTask task = new LoadStandardDetailTask(this);
		executeTask(task);
	}
	
	/**
	 * Creates a fresh DefaultHttpClient on every call, with 10-second connect and read timeouts.
	 * The URL is based on getServerUrl. Returns null on a protocol or IO error.
	 */
	final HttpResponse executeGet(String url) {
		HttpResponse response = null;
		if (httpClient != null) {
			// The previous client is shut down before the new one is made, so any response from an
			// earlier call must be fully read before the next call.
			httpClient.getConnectionManager().shutdown();
		}
		httpClient = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000); // 设置连接超时
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000); // 设置请求超时
		
		String fullUrl = BaseApplication.getApp().getServerUrl() + url;
		HttpGet httpGet = new HttpGet(fullUrl);
		try {
			response = httpClient.execute(httpGet);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return response;
	}
}
