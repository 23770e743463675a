/*
 * Shows a list of projects that can be narrowed by sort tab, industry, city and a search box, with
 * pull-to-refresh and load-more. onCreate builds the sort tabs, looks up views, wires listeners
 * and starts the first load; loading and searching go through task objects passed to executeTask,
 * and fetchResponse gives them HTTP responses. Paging state (page, minId), the projects list and
 * requestId are shared with those helpers. Each reload that starts over raises requestId from the
 * static requestSeq and clears projects, while load-more keeps both.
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
import com.yf.bangchuang.adapter.ProjectListAdapter;
import com.yf.bangchuang.dao.ParameterDao;
import com.yf.bangchuang.domain.Parameter;
import com.yf.bangchuang.model.IndustryModel;
import com.yf.bangchuang.model.Msg;
import com.yf.bangchuang.model.ProjectModel;
import com.yf.bangchuang.model.ProjectRet;
import com.yf.bangchuang.model.Ret;
import com.yf.bangchuang.view.XListView;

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

public class ProjectAllListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	/**
	 * Static, so one counter serves every instance of this activity; requestId copies its value
	 * each time a reload starts over.
	 */
	static int requestSeq = 0;
	int requestId = 0;
	
	com.google.gson.Gson gson = new com.google.gson.Gson();
	Ret ret = null;
	List<ProjectModel> projects = new ArrayList<ProjectModel>();
	ProjectRet projectRet = null;
	ProjectListAdapter adapter ;
	private HttpClient httpClient;
	
	/**
	 * Each sort tab's view id is this base plus its index in sortTabs, so an id of 1002 means
	 * index 2.
	 */
	private int tabIdBase=1000;
	
	private LinearLayout titleLayout;
	private LinearLayout contentLayout;
	
	private LinearLayout industryLayout;
	private TextView industryText;
	private ImageView industryIcon;
	
	XListView listView;
	private ImageView leftImage;
	private TextView titleText;
	private TextView closeText;
	private ImageView rightImage;
	
	int page = 0;
	String minId = "0";
	
	private RadioGroup tabGroup;
	ImageView indicatorImage;

	/**
	 * Per-page paging value; it goes back to "0" whenever the list starts over.
	 */
	List<Msg> msgs = null;
	
	ArrayList<String> industryNames = new ArrayList<String>();
	ArrayAdapter<String> industryAdapter;
	PopupWindow popupWindow = null;
	ListView popupListView = null;
	View popupView = null;
	
	String industryId = "0";
	
	private Handler handler;
	
	private ParameterDao parameterDao;
	float indicatorLeft;
	
	private InputMethodManager inputMethodManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initSortData must run before initTabs, which loops over sortTabs. initViews must run
		// before setListeners, which attaches listeners to the views it finds. sortType is set to
		// "0" here, replacing the field's initial value before the first load.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_list);
		
		initSortData();
		initTabs();
		initViews();
		setListeners();
		this.sortType = "0";
		loadProjects();
	}

	private RelativeLayout searchLayout;
	EditText searchEdit;
	ImageButton clearButton;
	
	protected void initViews() {
		// The title views are looked up inside the included R.id.intitle layout and the industry
		// views inside R.id.topintitle.
		inputMethodManager = (InputMethodManager) this.getSystemService(
                Context.INPUT_METHOD_SERVICE);
		
		leftImage = (ImageView) findViewById(R.id.intitle).findViewById(R.id.imgleft);
		closeText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txtclose);
		titleText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txttitle);
		rightImage = (ImageView) findViewById(R.id.intitle).findViewById(R.id.imgright);
		
		titleText.setText("全部项目");
		leftImage.setBackgroundResource(R.drawable.btn_back_n);
		rightImage.setBackgroundResource(R.drawable.btn_write);
		
		listView = (XListView) findViewById(R.id.xListView);
		
		industryLayout = (LinearLayout) findViewById(R.id.topintitle).findViewById(R.id.li_indruct);
		industryText = (TextView) findViewById(R.id.topintitle).findViewById(R.id.txtindruct);
		industryIcon = (ImageView) findViewById(R.id.topintitle).findViewById(R.id.imgindruct);
		loadIndustries();
		
		// The title's close text shows the stored city's name, or "全部" when the id matches no city
		// parameter.
		closeText.setText(getCityName(BaseApplication.getApp().getCity()));
		listView.setPullLoadEnable(true);
		
		handler = new Handler();
		
		searchLayout = (RelativeLayout)findViewById(R.id.rl_search);
		
		searchEdit = (EditText)findViewById(R.id.query);
		clearButton = (ImageButton)findViewById(R.id.search_clear);
		
		searchEdit.addTextChangedListener(new ProjectAllSearchTextWatcher(this));
		clearButton.setOnClickListener(new ProjectAllClearSearchClickListener(this));
		
	}
	void hideKeyboard(){
		 // getCurrentFocus is null when no view has focus, and then there is no window token to
		 // hide the keyboard from.
		 if(getCurrentFocus() != null)
	            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
	                    InputMethodManager.HIDE_NOT_ALWAYS);
	}
	/**
	 * Scans the parameters of type "1" and returns the name of the first one whose pid equals
	 * cityId, or "全部" if none match. cityId must not be null, since equals is called on it. A new
	 * ParameterDao is made on every call.
	 */
	private String getCityName(String cityId) {
		String cityName = "全部";
		parameterDao = new ParameterDao(ProjectAllListActivity.this);
		for(Parameter p : parameterDao.getParametersList("1")) {
			if(cityId.equals(p.getPid())){
				cityName = p.getPname();
				break;
			}
		}
		return cityName;
	}
	
	/**
	 * Reverse of getCityName: it matches on name and returns the pid, or "0" if nothing matches.
	 * cityName must not be null.
	 */
	private String getCityIdByName(String cityName) {
		String cityId = "0";
		parameterDao = new ParameterDao(ProjectAllListActivity.this);
		for(Parameter p : parameterDao.getParametersList("1")) {
			if(cityName.equals(p.getPname())){
				cityId = p.getPid();
				break;
			}
		}
		return cityId;
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The city picker is started with request code 2 in onClick, so this branch handles its
		// result. Code 1 and a null intent are ignored.
		if(requestCode != 1 && data != null) {
			String cityName = data.getStringExtra("city");
			BaseApplication.getApp().setCity(getCityIdByName(cityName));
			closeText.setText(String.valueOf(cityName));
			page = 0;
			minId = "0";
			// A new city starts a fresh list: page and minId go back to their first values, the
			// reload gets a new number, and old rows are dropped before loading.
			requestId = ++requestSeq;
			projects.clear();
			loadProjects();
		}
	}

	/**
	 * "全部" is placed at index 0, so popup position k maps to BaseApplication.industryModels entry
	 * k-1. It appends on each call and runs once per onCreate.
	 */
	private void loadIndustries() {
		industryNames.add("全部");
		for(IndustryModel im : BaseApplication.industryModels) {
			industryNames.add(im.getIndustryname());
		}
	}

	public void initPopuWindow(View popupWindowView) {
		popupWindow = new PopupWindow(popupWindowView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// ARGB colour with alpha 0xf0, giving a nearly opaque black background behind the popup
		// content.
		ColorDrawable dw = new ColorDrawable(0xf0000000);
		
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.update();
		popupWindow.setTouchable(true);
		
		// A focusable popup takes key events, so the back key can close it.
		popupWindow.setFocusable(true); 
		popupWindowView.setFocusableInTouchMode(true);
	}

	private void showIndustryPopup() {
		// Each call inflates a new view and builds a new PopupWindow anchored below R.id.lr_l3.
		// The dismiss listener is attached after showing.
		popupView = LayoutInflater.from(ProjectAllListActivity.this).inflate(R.layout.selector_layout, null);
		initPopuWindow(popupView);
		
		popupListView = (ListView) popupView.findViewById(R.id.listView1);
		industryAdapter = new ArrayAdapter<String>(this,R.layout.selector_item, R.id.group_textView, industryNames);
		popupListView.setAdapter(industryAdapter);
		popupListView.setOnItemClickListener(new ProjectAllPopupItemClickListener(this));
		popupWindow.showAsDropDown(findViewById(R.id.lr_l3));
		
		
		popupWindow.setOnDismissListener(new ProjectAllPopupDismissListener(this));
		
	}
	
	final void resetIndustryTab() {
		// Restores the collapsed arrow and black text; highlightIndustryTab applies the opposite
		// state.
		industryIcon.setBackgroundResource(R.drawable.ic_blow_n);
		industryText.setTextColor(Color.BLACK);
	}

	private void highlightIndustryTab() {
		// Any popup already open is dismissed first, so the highlight set below is applied after
		// that dismissal.
		if(popupWindow != null)
			popupWindow.dismiss();
		industryIcon.setBackgroundResource(R.drawable.ic_blow_p);
		industryText.setTextColor(getResources().getColor(R.color.cusorange));
		
		showIndustryPopup();
	}
	
	private void stopLoading() {
		// Ends both the refresh and the load-more indicators and stamps the refresh time as "刚刚".
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	protected void setListeners() {
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new ProjectItemClickListener(this));
		leftImage.setOnClickListener(this);
		rightImage.setOnClickListener(this);
		industryLayout.setOnClickListener(this);
		closeText.setOnClickListener(this);
	}

	private List<Map<String,Object>> sortTabs = new ArrayList<Map<String,Object>>();
	
	/**
	 * Display order is 全部, 推荐, 最热, 最新, but their ids are 3, 0, 1, 2, so a tab's index and its id
	 * differ.
	 */
	private void initSortData() {
		Map<String,Object> iMap = new HashMap<String,Object>();
		iMap.put("id", 3);
		iMap.put("title", "全部");
		sortTabs.add(iMap);
		Map<String,Object> i1Map = new HashMap<String,Object>();
		i1Map.put("id", 0);
		i1Map.put("title", "推荐");
		sortTabs.add(i1Map);
		Map<String,Object> i2Map = new HashMap<String,Object>();
		i2Map.put("id", 1);
		i2Map.put("title", "最热");
		sortTabs.add(i2Map);
		Map<String,Object> i3Map = new HashMap<String,Object>();
		i3Map.put("id", 2);
		i3Map.put("title", "最新");
		sortTabs.add(i3Map);
	}

	private void initTabs(){
		titleLayout = (LinearLayout) findViewById(R.id.title_lay);
		
		contentLayout = (LinearLayout) findViewById(R.id.lay);
		indicatorImage = (ImageView) findViewById(R.id.img1);
		tabGroup = new RadioGroup(this);
		tabGroup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		tabGroup.setOrientation(RadioGroup.HORIZONTAL);
		contentLayout.addView(tabGroup);

		for (int i = 0; i < sortTabs.size(); i++) {
			Map<String, Object> iMap = sortTabs.get(i);
			RadioButton rb = new RadioButton(this);
			rb.setBackgroundColor(Color.WHITE);
			rb.setButtonDrawable(android.R.color.transparent);
			// Every tab gets the same weight of 17, so they share the row equally. Padding is 15
			// by 10 scaled by density into pixels.
			rb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 17));
			rb.setGravity(Gravity.CENTER);
			rb.setPadding((int)(15 * density), (int)(10 * density), (int)(15 * density), (int)(10 * density));
			rb.setId(tabIdBase + i);
			rb.setText(iMap.get("title") + "");
			rb.setTextColor(Color.BLACK);
			rb.setTag(iMap);

			// The first tab starts checked, and the indicator gets its width: text width plus left
			// and right padding. For example, text measuring 28 px at density 2 with 30 px padding
			// on each side gives 88 px, with a height of 4 px.
			if (i == 0) {
				rb.setChecked(true);
				int width = (int) rb.getPaint().measureText(iMap.get("title") + "");
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width + rb.getPaddingLeft() + rb.getPaddingRight(), 4);
				indicatorImage.setLayoutParams(lp);
			}
			tabGroup.addView(rb);
		}
		// The listener is attached after every button is added and the first is checked, so that
		// initial check does not reach it; onCreate calls loadProjects itself instead.
		tabGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(this));
	}
	
	String sortType = "istop";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.li_indruct:
			highlightIndustryTab();
			break;
			
		case R.id.imgleft:
			finish();
			break;
		case R.id.txtclose:
			// Passes the current city's name as "localcity". The picked city comes back through
			// onActivityResult under request code 2.
			Intent it = new Intent(ProjectAllListActivity.this, CityChoiceActivity.class);
			String cityID = BaseApplication.getApp().getCity();
			it.putExtra("localcity", getCityName(cityID));
			startActivityForResult(it, 2);
			break;
		case R.id.imgright:
			// A null UID sends the user to login. Usertype "2" is refused with a toast. Anyone
			// else opens the registration screen with id "0".
			if(BaseApplication.loginUserModel.getUID() == null) {
				openActivity(LoginActivity.class);
				break;
			}
			if("2".equals(BaseApplication.loginUserModel.getUsertype())) {
				showToast("帮创者不能发布项目，去看看有没有感兴趣的项目吧");
	    		break;
			}
			startActivity(new Intent(ProjectAllListActivity.this , ProjectRegActivity.class).putExtra("id", "0"));
    		break;
		}
	}
	
	final void searchProjects() {
		executeTask(new SearchProjectsTask(this));
	}
	
	final void loadProjects(){
		executeTask(new LoadProjectsTask(this));
	}
	
	/**
	 * Each call shuts down the previous client's connection manager, together with any request
	 * still using it, before making a new client. Both the connect and read timeouts are 10
	 * seconds. The path is appended to the server URL. On a protocol or I/O error the stack trace
	 * is printed and null is returned, so callers must handle a null response.
	 */
	final HttpResponse fetchResponse(String path){
        HttpResponse response = null;
        HttpGet request;
        if (httpClient != null) {
            httpClient.getConnectionManager().shutdown();
        }
        httpClient = new DefaultHttpClient();
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,10*1000);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10*1000);
        
        request = new HttpGet(BaseApplication.getApp().getServerUrl() + path);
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
		// The client exists only after fetchResponse has run at least once.
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
	}

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new ProjectAllListHandler(this);

	@Override
	public void onRefresh() {
		// Pull-to-refresh starts the list over the same way a city change does. stopLoading runs
		// right after loadProjects returns, not when the results arrive.
		minId = "0";
		requestId = ++requestSeq;
		projects.clear();
		loadProjects();
		stopLoading();
	}

	@Override
	public void onLoadMore() {
		// Load-more keeps projects, minId and requestId, so the next load continues the current
		// list. The adapter exists only once it has been created, hence the null check.
		loadProjects();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		stopLoading();
	}
}
