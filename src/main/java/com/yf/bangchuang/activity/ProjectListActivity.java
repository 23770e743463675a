/*
 * Shows a paged list of financing projects with a title bar (back, publish, city switch), a row of
 * radio-button tabs, an industry filter popup and a search box. onCreate builds the tab data, then
 * the tabs, then the views and listeners, and initViews starts the first load through
 * loadProjects, which hands a task to runTask. Package-visible fields such as projects, minId,
 * pageIndex, listType, selectedIndustry and requestId are reachable by the helper listener and
 * task classes that are given this activity. A city change or pull-to-refresh clears projects,
 * sets minId to "0" and takes a new requestId from the static counter before loading again.
 * fetchResponse gives each request a fresh HTTP client with 10-second timeouts.
 */
package com.yf.bangchuang.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.ProjectListAdapter;
import com.yf.bangchuang.dao.ParameterDao;
import com.yf.bangchuang.domain.Parameter;
import com.yf.bangchuang.model.IndustryModel;
import com.yf.bangchuang.model.Msg;
import com.yf.bangchuang.model.ProjectModel;
import com.yf.bangchuang.model.ProjectRet;
import com.yf.bangchuang.model.Ret;
import com.yf.bangchuang.view.XListView;
import com.yf.bangchuang.view.XListView.IXListViewListener;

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
import org.apache.http.params.CoreConnectionPNames;

public class ProjectListActivity extends BaseActivity implements OnClickListener,
		IXListViewListener {
	/**
	 * Only the latest client is kept: fetchResponse shuts down the previous one before making a
	 * new one, and onDestroy shuts down the last one.
	 */
	private HttpClient httpClient;
	private ImageView leftImage;
	private TextView cityText;
	private TextView titleText;
	private ImageView rightImage;
	XListView listView;
	private Handler handler;
	/**
	 * Set from the static counter on every reset, e.g. a counter of 3 makes the next refresh use
	 * requestId 4. Because the counter is static it keeps rising across instances in the same
	 * process.
	 */
	int requestId = 0;
	static int requestCounter = 0;
	com.google.gson.Gson gson = new com.google.gson.Gson();
	Ret ret = null;
	List<ProjectModel> projects = new ArrayList<ProjectModel>();
	ProjectRet projectRet = null;
	float indicatorLeft;
	private RadioGroup tabGroup;
	ImageView tabIndicator;
	private LinearLayout tabContainer;
	/**
	 * Tab i gets view id radioIdBase + i, so the first tab ("全部") has id 1000 and the tab index is
	 * id minus 1000.
	 */
	private int radioIdBase = 1000;
	private LinearLayout titleLayout;
	private LinearLayout indructLayout;
	private TextView indructText;
	private ImageView indructImage;
	private ParameterDao parameterDao;

	int pageIndex = 0; // 默认是第一页
	String minId = "0";
	String listType = "0";
	List<Msg> messages = null;
	private RelativeLayout searchLayout;
	EditText searchEdit;
	ImageButton searchClearButton;// 搜索框中清除button
	private InputMethodManager inputMethodManager;
	ArrayAdapter<String> industryAdapter;
	ArrayList<String> industryNames = new ArrayList<String>();
	PopupWindow popupWindow = null;
	ListView popupListView = null;
	View popupView = null;
	String selectedIndustry = "0";
	ProjectListAdapter projectAdapter;
	@SuppressLint("HandlerLeak")
	public Handler messageHandler = new ProjectListHandler(this);

	/**
	 * Each entry holds an "id" and a "title", and list order is the order of the tabs on screen.
	 */
	private List<Map<String, Object>> tabItems = new ArrayList<Map<String, Object>>(); // 标题集合

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.project_list);
		// initTabItems must run before initTabs, because the buttons are built from tabItems.
		// initViews must run before bindListeners, because the listeners go on views that
		// initViews looks up.
		initTabItems();
		initTabs();
		initViews();
		bindListeners();
	}

	/**
	 * 初始化视图
	 */
	protected void initViews() {

		leftImage = (ImageView) findViewById(R.id.intitle).findViewById(
				R.id.imgleft);
		cityText = (TextView) findViewById(R.id.intitle).findViewById(
				R.id.txtclose);
		titleText = (TextView) findViewById(R.id.intitle).findViewById(
				R.id.txttitle);
		rightImage = (ImageView) findViewById(R.id.intitle).findViewById(
				R.id.imgright);
		titleText.setText("融资项目");
		leftImage.setBackgroundResource(R.drawable.btn_back_n);
		rightImage.setBackgroundResource(R.drawable.btn_write);
		listView = (XListView) findViewById(R.id.xListView);
		indructLayout = (LinearLayout) findViewById(R.id.topintitle)
				.findViewById(R.id.li_indruct);
		indructText = (TextView) findViewById(R.id.topintitle).findViewById(
				R.id.txtindruct);
		indructImage = (ImageView) findViewById(R.id.topintitle).findViewById(
				R.id.imgindruct);

		// Fills industryNames once here, so the list already exists when the filter popup first
		// builds its adapter.
		loadIndustries();

		// Converts the stored city id into a display name through the parameter table and falls
		// back to "全部" when no id matches.
		cityText.setText(cityIdToName(BaseApplication.getApp().getCity()) + "");
		listView.setPullLoadEnable(true);
		// Created before loadProjects so that the handler already exists when the load starts.
		handler = new Handler();
		loadProjects();

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		searchLayout = (RelativeLayout) findViewById(R.id.rl_search);
		searchEdit = (EditText) findViewById(R.id.query);
		searchClearButton = (ImageButton) findViewById(R.id.search_clear);

		searchEdit.addTextChangedListener( new ProjectListSearchWatcher( this ) );

		searchClearButton
				.setOnClickListener( new ProjectListSearchClearListener( this ) );

	}

	// 隐藏虚拟键盘
	void hideKeyboard() {
		// With no focused view there is no window token to pass, so nothing is hidden.
		if (this.getCurrentFocus() != null)
			inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void loadIndustries() {
		// "全部" sits at position 0, so every industry is shifted by one: list position 1 is
		// BaseApplication.industryModels entry 0.
		industryNames.add("全部");

		for (final IndustryModel model : BaseApplication.industryModels) {
			industryNames.add( model.getIndustryname() );
		}
	}

	/**
	 * 初始化已创建的popuWindow
	 * 
	 * @param view
	 */
	public void initPopuWindow(final View view) {
		// The popup spans the full width and wraps its content in height.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		// 设置弹出窗口的背景，使其能响应窗口外的触屏
		ColorDrawable dw = new ColorDrawable(0xf0000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.update();

		// 允许窗口响应触屏事件
		popupWindow.setTouchable(true);

		// 设置点击其他地方，PopupWindow消失掉
		popupWindow.setFocusable(true);

		// 设置运行在触摸模式
		view.setFocusableInTouchMode(true);

	}

	/**
	 * 显示筛选popuWindow
	 */
	private void showIndustryPopup() {
		// A new view, popup and adapter are built on every open. onIndructClicked dismisses any
		// earlier popup first, so only one is shown at a time.
		popupView = LayoutInflater.from(this).inflate(
				R.layout.selector_layout, null);
		initPopuWindow(popupView);
		popupListView = (ListView) popupView.findViewById(R.id.listView1);

		industryAdapter = new android.widget.ArrayAdapter<String>(this,
				R.layout.selector_item, R.id.group_textView, industryNames);

		popupListView.setAdapter(industryAdapter);
		
		popupListView.setOnItemClickListener( new ProjectListFilterItemClickListener( this ) );

		// Anchored as a drop-down below the lr_l3 view.
		popupWindow.showAsDropDown(findViewById(R.id.lr_l3));

		popupWindow
				.setOnDismissListener( new ProjectListPopupDismissListener( this ) );
	}

	/**
	 * 恢复筛选按钮的默认样式
	 */
	final void popReButtonDisplay() {

		// Reverses the highlight that onIndructClicked applies (ic_blow_p icon and cusorange
		// text).
		indructImage.setBackgroundResource(R.drawable.ic_blow_n);
		indructText.setTextColor(Color.BLACK);
	}

	/**
	 * 点击筛选按钮 ,显示筛选popuWindow
	 */
	private void onIndructClicked() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		indructImage.setBackgroundResource(R.drawable.ic_blow_p);
		indructText.setTextColor(getResources().getColor(R.color.cusorange));
		showIndustryPopup();
	}

	/**
	 * Stops both the header refresh and the footer load-more animations, then labels the last
	 * refresh as "刚刚".
	 */
	private void finishRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	protected void bindListeners() {
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new ProjectListItemClickListener( this ));
		leftImage.setOnClickListener(this);
		rightImage.setOnClickListener(this);
		indructLayout.setOnClickListener(this);
		cityText.setOnClickListener(this);
	}

	/**
	 * 初始化tab数据
	 */
	private void initTabItems() {
		// The "id" values do not follow tab position: the first tab carries id 3 and the next
		// three carry 0, 1 and 2.
		Map<String, Object> allTab = new HashMap<String, Object>();
		allTab.put("id", 3);
		allTab.put("title", "全部");
		tabItems.add(allTab);
		Map<String, Object> recommendTab = new HashMap<String, Object>();
		recommendTab.put("id", 0);
		recommendTab.put("title", "推荐");
		tabItems.add(recommendTab);
		Map<String, Object> hotTab = new HashMap<String, Object>();
		hotTab.put("id", 1);
		hotTab.put("title", "最热");
		tabItems.add(hotTab);
		Map<String, Object> newestTab = new HashMap<String, Object>();
		newestTab.put("id", 2);
		newestTab.put("title", "最新");
		tabItems.add(newestTab);
	}

	/**
	 * 初始化标题改变样式,模块切换
	 */
	private void initTabs() {
		titleLayout = (LinearLayout) findViewById(R.id.title_lay);
		tabContainer = (LinearLayout) findViewById(R.id.lay);
		tabIndicator = (ImageView) findViewById(R.id.img1);
		// The group is built in code and added to the container, so at most one tab is checked at
		// a time.
		tabGroup = new RadioGroup(this);
		tabGroup.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		tabGroup.setOrientation(LinearLayout.HORIZONTAL);
		tabContainer.addView(tabGroup);

		for (int i = 0; i < tabItems.size(); i++) {
			Map<String, Object> item = tabItems.get(i);
			RadioButton tabButton = new RadioButton(this);

			tabButton.setBackgroundColor(Color.WHITE);// 标题背景
			tabButton.setButtonDrawable(android.R.color.transparent);

			// Every tab gets the same weight of 17, so the tabs share the row width equally.
			tabButton.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT, 17.0f));
			tabButton.setGravity(Gravity.CENTER);

			// Padding of 15 by 10 is scaled by the inherited density. At density 2 this gives 30px
			// left and right and 20px top and bottom.
			tabButton.setPadding((int) (15.0f * density),
					(int) (10.0f * density), (int) (15.0f * density),
					(int) (10.0f * density));

			tabButton.setId(radioIdBase + i);

			tabButton.setText(item.get("title") + "");

			tabButton.setTextColor(Color.BLACK);
			tabButton.setTag(item);
			// The first tab starts checked, and the indicator is sized to its text width plus its
			// left and right padding, 4px high. A 56px title at density 2 gives 56 + 30 + 30 =
			// 116px.
			if (i == 0) {
				tabButton.setChecked(true);

				int stringWidth = (int) tabButton.getPaint().measureText(
						item.get("title") + "");

				tabIndicator.setLayoutParams(new LayoutParams(stringWidth
						+ tabButton.getPaddingLeft()
						+ tabButton.getPaddingRight(), 4));

			}

			tabGroup.addView(tabButton);

		}
		// The listener is attached only after the loop, so checking the first tab above does not
		// trigger it.
		tabGroup
				.setOnCheckedChangeListener( new ProjectListTabCheckListener( this ) );

	}

	/**
	 * 切换城市后view改变
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is ignored here. City choice is started with request code 2 in onClick.
		if (requestCode == 1) {

			return;
		}
		// A cancelled choice or a missing intent leaves the current city unchanged.
		if (resultCode == RESULT_CANCELED || data == null) {
			return;
		}
		String city = data.getStringExtra("city");
		// The chosen name is mapped back to an id. A name with no match is stored as "0".
		BaseApplication.getApp().setCity(cityNameToId(city));
		cityText.setText(city + "");
		// Paging starts over: first page, minId "0", a new requestId and an empty list before
		// reloading.
		pageIndex = 0;
		minId = "0";
		requestId = ++requestCounter;
		projects.clear();
		loadProjects();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgleft:// 返回
			finish();
			break;
		case R.id.imgright:// 发布项目
			// Users without a UID are sent to log in instead.
			if (BaseApplication.loginUserModel.getUID() == null) {
				openActivity(LoginActivity.class);
				return;
			}
			// Users of type "2" are refused with a toast.
			if ("2".equals(BaseApplication.loginUserModel.getUsertype())) {
				showToast("帮创者不能发布项目，去看看有没有感兴趣的项目吧");
				return;
			}
			// The id "0" marks a new project, and ProjectRegActivity then leaves the id out of its
			// URL.
			startActivity(new Intent(ProjectListActivity.this,
					ProjectRegActivity.class).putExtra("id", "0"));
			break;
		case R.id.txtclose:// 城市切换
			// Passes the current city name as "localcity" and uses request code 2 so
			// onActivityResult handles the reply.
			startActivityForResult(new Intent(ProjectListActivity.this,
					CityChoiceActivity.class).putExtra("localcity",
					cityIdToName(BaseApplication.getApp().getCity())), 2);
			break;
		case R.id.li_indruct:// 行业筛选
			 onIndructClicked();
			break;
		default:
			break;
		}

	}



	/**
	 * Reads parameter type "1" again on every call and scans it in order for a matching pid,
	 * returning the first name found or "全部".
	 */
	private String cityIdToName(String cityId) {
		parameterDao = new ParameterDao(ProjectListActivity.this);
		String city = "全部";
		List<Parameter> list = parameterDao.getParametersList("1");
		for (Parameter pa : list) {
			if (cityId.equals(pa.getPid())) {
				city = pa.getPname();
				break;
			}
		}
		return city;

	}

	/**
	 * The reverse of cityIdToName: the first parameter whose name matches gives its pid, and "0"
	 * is returned when none matches.
	 */
	private String cityNameToId(String cityName) {
		parameterDao = new ParameterDao(ProjectListActivity.this);
		List<Parameter> list = parameterDao.getParametersList("1");
		String cityId = "0";
		for (Parameter pa : list) {
			if (cityName.equals(pa.getPname())) {
				cityId = pa.getPid();
				break;
			}
		}
		return cityId;

	}

	/**
	 * Runs a search task, while loadProjects runs the load-more task. Both go through runTask with
	 * this activity as their context.
	 */
	final void  loadProjectsFiltered() {
		runTask( new ProjectSearchTask( this ) );
	}

	final void loadProjects() {
		runTask(new ProjectLoadMoreTask(this));
		
	}

	/**
	 * Returns null when execution throws a protocol or IO error, so callers must check for null
	 * before reading the response. The URL is the server URL followed by path.
	 */
	final HttpResponse fetchResponse(final  String path ) {
		HttpResponse httpResponse = null;
		// Shutting down the old connection manager closes the connections held by the previous
		// client before it is replaced.
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
		httpClient = new DefaultHttpClient();
		// Both the connect timeout and the read timeout are 10000 ms.
		httpClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
		httpClient.getParams().setParameter(
				CoreConnectionPNames.SO_TIMEOUT, 10000);

		HttpGet httpGet = new HttpGet(application.getServerUrl() + path);

		try {
			httpResponse = httpClient.execute(httpGet);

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

	// 刷新或者加载 更多 数据
	@Override
	public void onRefresh() {
		// Resets minId and the request id and empties the list so the reload starts from the top.
		minId = "0";
		requestId = ++requestCounter;
		projects.clear();
		loadProjects();
		// Called as soon as loadProjects returns, not when the task delivers its data.
		finishRefreshing();
	}

	@Override
	public void onLoadMore() {
		// Nothing is reset here, so loading continues from the current minId and pageIndex.
		loadProjects();
		if (projectAdapter != null) {
			projectAdapter.notifyDataSetChanged();
		}
		finishRefreshing();
	}

}
