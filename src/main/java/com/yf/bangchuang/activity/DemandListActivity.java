/*
 * Lists startup demands in a pull-to-refresh list, filtered by tab, industry, city and search
 * text. onCreate builds four filter tabs from the tabs maps. initViews then wires the title bar,
 * fills the industry names, shows the current city and starts the first load. Every full reload
 * follows the same steps: reset minId to "0", take a new requestId from the static counter, clear
 * demands and call loadDemands. City choices come back through onActivityResult, industry choices
 * through a popup list, and fetchFromServer keeps at most one private HttpClient, which onDestroy
 * shuts down.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.DemandAdapter;
import com.yf.bangchuang.dao.ParameterDao;
import com.yf.bangchuang.domain.Parameter;
import com.yf.bangchuang.model.DemandModel;
import com.yf.bangchuang.model.IndustryModel;
import com.yf.bangchuang.model.Msg;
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

public class DemandListActivity extends BaseActivity implements View.OnClickListener, IXListViewListener {
	ImageView tabIndicator;
	float indicatorLeft;
	/**
	 * Because it is static, every instance of this activity shares it. Each reset pre-increments
	 * it, giving requestId values 1, 2, 3 and so on.
	 */
	static int requestCounter = 0;
	private ImageView backImage;
	private ImageView writeImage;
	private HttpClient httpClient;
	private ParameterDao parameterDao;
	private Handler handler;
	public List<DemandModel> demands = new ArrayList<DemandModel>();
	int requestId = 0;
	com.google.gson.Gson gson = new com.google.gson.Gson();
	Ret ret = null;
	DemandModel demandModel;
	private LinearLayout industryLayout;
	private TextView industryText;
	private ImageView industryArrow;
	private TextView cityText;
	private TextView titleText;
	XListView listView;
	DemandAdapter demandAdapter; 
	private LinearLayout titleLayout;
	private LinearLayout tabLayout;
	private RelativeLayout searchLayout;
	EditText searchEdit;
	ImageButton searchClear;
	ArrayAdapter<String> industryAdapter;
	private RadioGroup tabGroup;
	/**
	 * Tab buttons get ids tabIdBase + index, so the four tabs are 1000 to 1003, and
	 * onActivityResult finds the first one as tabIdBase + 0.
	 */
	private int tabIdBase = 1000;
	/**
	 * page and minId start at 0 and "0". A full reload from onActivityResult sets both back to
	 * these values, while onRefresh resets only minId.
	 */
	int page = 0;
	String minId = "0";
	String listType = "";
	List<Msg> messages = null;
	ArrayList<String> industryNames = new ArrayList<String>();
	PopupWindow popupWindow = null;
	ListView popupList = null;
	View popupView = null;
	String industryId = "0";
	private List<Map<String, Object>> tabs = new ArrayList<Map<String, Object>>();
	private InputMethodManager inputManager;
	@SuppressLint("HandlerLeak")
	public Handler uiHandler = new DemandListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.demand_list);
		// initTabs must run before buildTabs, which creates one radio button per entry in tabs.
		// initViews must run before bindListeners, which attaches listeners to the views that
		// initViews finds.
		initTabs();
		buildTabs();
		initViews();
		bindListeners(); 
	}

	protected void initViews() {
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		backImage = (ImageView) findViewById(R.id.intitle).findViewById(R.id.imgleft);
		cityText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txtclose);
		titleText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txttitle);
		writeImage = (ImageView) findViewById(R.id.intitle).findViewById(R.id.imgright);
		industryLayout = (LinearLayout) findViewById(R.id.topintitle).findViewById(R.id.li_indruct);
		industryText = (TextView) findViewById(R.id.topintitle).findViewById(R.id.txtindruct);
		industryArrow = (ImageView) findViewById(R.id.topintitle).findViewById(R.id.imgindruct);
		titleText.setText("创业需求");
		loadIndustryNames();
		cityText.setText(getCityName(BaseApplication.getApp().getCity()) + "");
		backImage.setBackgroundResource(R.drawable.btn_back_n);
		writeImage.setBackgroundResource(R.drawable.btn_write);
		listView = (XListView) findViewById(R.id.xListView);
		listView.setPullLoadEnable(true);
		handler = new Handler();
		searchLayout = (RelativeLayout) findViewById(R.id.rl_search);
		searchEdit = (EditText) findViewById(R.id.query);
		searchClear = (ImageButton) findViewById(R.id.search_clear); 
		searchEdit.addTextChangedListener(new DemandSearchTextWatcher(this));
		searchClear.setOnClickListener(new DemandClearSearchClickListener(this));
		loadDemands();
	}

	final void loadData() {
		SearchDemandTask task = new SearchDemandTask(this);
		executeTask(task);
	}
 
	void hideKeyboard() {
		// The keyboard is hidden only when the window is not already in the hidden soft-input
		// state and some view has focus, because the window token comes from the focused view.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/** 停止加载，复位listview */
	private void finishLoading() {
		// onRefresh and onLoadMore call this right after loadDemands returns; it also stamps the
		// refresh time as "刚刚".
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	protected void bindListeners() {
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new DemandItemClickListener(this));
		backImage.setOnClickListener(this);
		writeImage.setOnClickListener(this);
		industryLayout.setOnClickListener(this);
		cityText.setOnClickListener(this);
	}

	private void initTabs() {
		// Each tab is a map holding an id and a title. List order, not id, sets button order, so
		// "全部" (id 3) comes first and is checked by default, followed by ids 0, 1 and 2.
		Map<String, Object> tab = new HashMap<String, Object>();
		tab.put("id", 3);
		tab.put("title", "全部");
		tabs.add(tab);

		tab = new HashMap<String, Object>();
		tab.put("id", 0);
		tab.put("title", "推荐");
		tabs.add(tab);

		tab = new HashMap<String, Object>();
		tab.put("id", 1);
		tab.put("title", "最热");
		tabs.add(tab);

		tab = new HashMap<String, Object>();
		tab.put("id", 2);
		tab.put("title", "最新");
		tabs.add(tab);

	}

	private void buildTabs() {
		titleLayout = (LinearLayout) findViewById(R.id.title_lay);
		tabLayout = (LinearLayout) findViewById(R.id.lay);
		tabIndicator = (ImageView) findViewById(R.id.img1);
		tabGroup = new RadioGroup(this);
		tabGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		tabGroup.setOrientation(LinearLayout.HORIZONTAL);
		tabLayout.addView(tabGroup);
		for (int i = 0; i < tabs.size(); i++) {
			Map<String, Object> tab = tabs.get(i);
			RadioButton tabButton = new RadioButton(this);
			tabButton.setBackgroundColor(Color.WHITE);
			tabButton.setButtonDrawable(android.R.color.transparent);
			tabButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT, 17));
			tabButton.setGravity(Gravity.CENTER);
			// Padding is 15 by 10 density-scaled pixels; at a density of 2 that is 30 px left and
			// right and 20 px top and bottom.
			tabButton.setPadding((int) (15 * density), (int) (10 * density), (int) (15 * density), (int) (10 * density));
			tabButton.setId(tabIdBase + i);
			tabButton.setText(tab.get("title") + "");
			tabButton.setTextColor(Color.BLACK);
			tabButton.setTag(tab);
			if(i == 0) {
				tabButton.setChecked(true);
				// The indicator is sized to the first title's text width plus both side paddings.
				// For a 40 px title at density 2 that is 40 + 30 + 30 = 100 px wide, and it is 4
				// px high.
				int textWidth = (int) tabButton.getPaint().measureText(tab.get("title") + "");
				tabIndicator.setLayoutParams(new LinearLayout.LayoutParams(textWidth+tabButton.getPaddingLeft()+tabButton.getPaddingRight(), 4));
			}
			tabGroup.addView(tabButton);
		}
		// The listener is attached only after every button is added and the first one is checked,
		// so that initial check never reaches it.
		tabGroup.setOnCheckedChangeListener(new FilterCheckedListener(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgleft:
				finish();
				break;
			case R.id.imgright: 
				// Posting requires a login. The post screen uses request code 1, which
				// onActivityResult treats as a full reload.
				if (BaseApplication.loginUserModel.getUID() == null) {
					openActivity(LoginActivity.class);
				} else {
					startActivityForResult(new Intent(this, DemandRegActivity.class), 1);
				}
				break;
			case R.id.li_indruct:
				showIndustryMenu();
				break;
			case R.id.imgattentionfrm:
				startActivityForResult(new Intent(this, CityChoiceActivity.class)
						.putExtra("localcity", getCityName(BaseApplication.getApp().getCity())), 2); 
				break;
			case R.id.txtclose:
				startActivityForResult(new Intent(this, CityChoiceActivity.class)
						.putExtra("localcity", getCityName(BaseApplication.getApp().getCity())), 2);
				break;
		}
	}

	/**
	 * Restores the industry header to its idle look, undoing the arrow drawable and orange text
	 * that showIndustryMenu sets.
	 */
	final void resetIndustryArrow() {
		industryArrow.setBackgroundResource(R.drawable.ic_blow_n);
		industryText.setTextColor(Color.BLACK);
	}
	
	private void showIndustryMenu() {
		if(popupWindow != null) {
			popupWindow.dismiss();
		}
		industryArrow.setBackgroundResource(R.drawable.ic_blow_p);
		industryText.setTextColor(getResources().getColor(R.color.cusorange));
		showIndustryPopup();
	}
	
	/** 加载行业名称列表 */
	private void loadIndustryNames() { 
		// Position 0 is the "全部" entry, so list position n refers to
		// BaseApplication.industryModels entry n - 1. The list is never cleared, so calling this a
		// second time would add duplicates.
		industryNames.add("全部");
		for(IndustryModel item : BaseApplication.industryModels) {
			industryNames.add(item.getIndustryname());
		}
	}

	public void initPopuWindow(View view) {
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ColorDrawable colorDrawable = new ColorDrawable(0xf0000000);
		popupWindow.setBackgroundDrawable(colorDrawable);
		popupWindow.update();
		popupWindow.setTouchable(true);
		// Being focusable with a background set lets the popup take touches and back presses, so
		// it closes on an outside touch or on back.
		popupWindow.setFocusable(true);
		view.setFocusableInTouchMode(true);
	}
 
	private void showIndustryPopup() {  
		popupView = LayoutInflater.from(this).inflate(R.layout.selector_layout, null);  
		initPopuWindow(popupView);
		popupList = (ListView) popupView.findViewById(R.id.listView1);
		industryAdapter = new ArrayAdapter<String>(this, R.layout.selector_item, R.id.group_textView, industryNames);
		popupList.setAdapter(industryAdapter);
		popupList.setOnItemClickListener(new PopupItemClickListener(this));
		popupWindow.showAsDropDown(findViewById(R.id.lr_l3));
		popupWindow.setOnDismissListener(new DemandPopupDismissListener(this)); 
	}
	
	private String getCityName(String cid) {
		// Scans parameter list "1" for an entry whose pid equals cid and returns its name, or "全部"
		// when none matches. cid must not be null, because equals is called on it.
		parameterDao = new ParameterDao(this);
		String cname = "全部";
		List<Parameter> _list = parameterDao.getParametersList("1");
		for (Parameter para_item : _list) {
			if (cid.equals(para_item.getPid())) {
				cname = para_item.getPname();
				return cname;
			}
		}
		return cname;
	}

	private String getCityId(String cname) {
		// This is the inverse lookup: it matches cname against each name in list "1" and returns
		// that entry's pid, or "0" when none matches. cname must not be null.
		parameterDao = new ParameterDao(this);
		String cid = "0";
		List<Parameter> _list = parameterDao.getParametersList("1");
		for (Parameter para_item : _list) {
			if (cname.equals(para_item.getPname())) {
				cid = para_item.getPid();
				return cid;
			}
		}
		return cid;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 (posting a demand): reselect the first tab, reset page and cursor, and reload
		// from scratch.
		if (requestCode == 1) {
			((RadioButton) findViewById(tabIdBase + 0)).performClick();
			page = 0;
			minId = "0";
			requestId = ++requestCounter;
			demands.clear();
			loadDemands();
		} else {
			// Every other request code is treated as city choice. Null data (nothing chosen) is
			// ignored; otherwise it must carry a "city" name.
			if (data == null) {
				return;
			}
			String cityName = data.getStringExtra("city");
			// The chosen name is turned back into an id and stored in the application, so later
			// getCity calls return it; an unknown name stores "0".
			BaseApplication.getApp().setCity(getCityId(cityName));
			cityText.setText(cityName + "");
			page = 0;
			minId = "0";
			requestId = ++requestCounter;
			demands.clear();
			loadDemands();
		}
	}

	final void loadDemands() {
		LoadDemandTask task = new LoadDemandTask(this);
		executeTask(task);
	}

	final HttpResponse fetchFromServer(String param) {
		HttpResponse response = null;
		// Any earlier client is shut down before a new one replaces it, so only the latest client
		// holds connections.
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
		httpClient = new DefaultHttpClient();
		// Connect and socket read timeouts are both 10000 ms, so a stalled request fails after
		// about 10 seconds and the response stays null.
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
		HttpGet httpGet = new HttpGet(BaseApplication.getApp().getRequestUrl() + param);
		try {
			// Both caught exceptions are only logged, so callers get null on any network or
			// protocol failure and must check for it.
			response = httpClient.execute(httpGet);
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
			httpClient.getConnectionManager().shutdown();
		}
	}

	/** 刷新需求列表 */
	@Override
	public void onRefresh() {
		// Pull-to-refresh resets minId, requestId and demands but leaves page unchanged, and
		// finishLoading runs as soon as loadDemands returns.
		minId = "0";
		requestId = ++requestCounter;
		demands.clear();
		loadDemands();
		finishLoading();
	}

	@Override
	public void onLoadMore() {
		// Unlike onRefresh, load-more keeps demands, minId and requestId as they are. The adapter
		// is notified only if one has been created.
		loadDemands();// 加载并处理
		if (demandAdapter != null) {
			demandAdapter.notifyDataSetChanged();// 通知界面显示
		}
		finishLoading();// 通知界面，ListView动画停止
	}
	
}
