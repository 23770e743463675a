/*
 * Shows a scrollable list of projects to score, with a row of sort tabs, an industry drop-down, a
 * city picker and a search box above it. onCreate builds the tab data, then the radio tabs, finds
 * the views and starts the first load, and only then attaches listeners. Refreshing and changing
 * city reset the shared paging fields (lastId, pageIndex, requestStamp, projects) before calling
 * loadList, while load-more keeps them so loading continues. fetchResponse does a blocking GET
 * against the application's server URL and keeps one HttpClient, which onDestroy shuts down.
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
import com.yf.bangchuang.adapter.ProjectScoreAdapter;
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

public class ProjectScoreListActivity extends BaseActivity implements
		OnClickListener ,IXListViewListener{

	private LinearLayout titleLayout;
	private RadioGroup tabGroup;
	private LinearLayout contentLayout;

	private ImageView backButton;
	private ImageView rightButton;
	private TextView cityText;
	private TextView titleText;
	private ImageView industryIcon;
	private TextView industryText;
	private LinearLayout industryLayout;
	XListView listView;
	
	private Handler handler;
	private HttpClient httpClient;
	
	/**
	 * Static, so the count is shared by every instance of this screen; it is incremented each time
	 * the list is reset.
	 */
	static int requestCounter = 0;
	/**
	 * Set to the current requestCounter whenever a reset starts a new load, e.g. the third reset
	 * sets both to 3.
	 */
	int requestStamp = 0;

	com.google.gson.Gson gson = new com.google.gson.Gson();
	Ret ret = null;
	ProjectRet projectRet = null;
	List<ProjectModel> projects = new ArrayList<ProjectModel>();
	ProjectScoreAdapter adapter;
	/**
	 * Tab i gets view id 1000 + i, so the third tab is 1002.
	 */
	private int radioIdBase = 1000;
	float indicatorLeft;
	/**
	 * Each entry holds an "id" and a "title"; initTabRadios stores the whole map as the radio's
	 * tag.
	 */
	private List<Map<String, Object>> tabItems = new ArrayList<Map<String, Object>>();
	ImageView indicator;
	int pageIndex = 0;
	/**
	 * "0" means start from the first item; it is set back to "0" on refresh and on a city change.
	 */
	String lastId = "0";
	String sortOrder = "0";
	List<Msg> messages = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initTabItems must run before initTabRadios, which loops over tabItems, and initViews
		// must run before bindListeners, which uses the views it finds.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_list);

		initTabItems();
		initTabRadios();
		initViews();
		bindListeners();
	}

	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.intitle).findViewById(
				R.id.imgleft);
		cityText = (TextView) findViewById(R.id.intitle).findViewById(
				R.id.txtclose);
		this.titleText = (TextView) findViewById(R.id.intitle).findViewById(
				R.id.txttitle);
		rightButton = (ImageView) findViewById(R.id.intitle).findViewById(
				R.id.imgright);
		titleText.setText("比分项目");
		backButton.setBackgroundResource(R.drawable.btn_back_n);
		rightButton.setBackgroundResource(R.drawable.btn_write);
		listView = (XListView) findViewById(R.id.xListView);

		industryLayout = (LinearLayout) findViewById(R.id.topintitle)
				.findViewById(R.id.li_indruct);
		industryText = (TextView) findViewById(R.id.topintitle).findViewById(
				R.id.txtindruct);
		industryIcon = (ImageView) findViewById(R.id.topintitle).findViewById(
				R.id.imgindruct);
		
		// Fills industryNames once; another call would append a second copy of every name.
		loadIndustries();
		
		cityText.setText(getCityName(BaseApplication.getApp().getCity())+"");
		listView.setPullLoadEnable(true);
		// The handler is created before the first loadList call.
		handler=new Handler();
		// The first page is requested before the search views below are found and wired.
		loadList();
		
		inputMethodManager = (InputMethodManager) getSystemService(
        		Context.INPUT_METHOD_SERVICE);
		searchLayout = (RelativeLayout)findViewById(R.id.rl_search);
		searchInput = (EditText) findViewById(R.id.query);
		clearButton = (ImageButton) findViewById(R.id.search_clear);
		searchInput.addTextChangedListener(new ProjectScoreSearchTextWatcher(this));		
		clearButton.setOnClickListener(new ResetClickListener(this));
	}
	private InputMethodManager inputMethodManager;
	private RelativeLayout searchLayout;
	EditText searchInput;
	ImageButton clearButton;
	
	void hideKeyboard(){
		// With nothing focused there is no window token, so the keyboard is left alone.
		if(getCurrentFocus() != null)
        	inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().
        	getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);		
	}
	
	ArrayAdapter<String> industryAdapter;
	ArrayList<String> industryNames = new ArrayList<String>();

	private void loadIndustries() {	
		// "全部" sits at position 0, so popup position p > 0 matches BaseApplication.industryModels
		// entry p - 1 as it stood when this ran.
		industryNames.add("全部");
		for(IndustryModel model : BaseApplication.industryModels){
			industryNames.add(model.getIndustryname());
		}
	}
	PopupWindow industryPopup =null;
	ListView popupList = null;
	View popupView = null;
	public void initPopuWindow(View viewC) {
		industryPopup = new PopupWindow(viewC,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Background 0xf0000000 is black with alpha 0xf0, nearly opaque.
		ColorDrawable dw = new ColorDrawable(0xf0000000);
		industryPopup.setBackgroundDrawable(dw);
		industryPopup.update();
		industryPopup.setTouchable(true);
		// A focusable popup takes the key and touch focus while it is shown.
		industryPopup.setFocusable(true);
		viewC.setFocusableInTouchMode(true);
	}
	String selectedIndustryId = "0";
	private void showIndustryPopup() {
		
		// A new view, PopupWindow and adapter are built on every call, all backed by the same
		// industryNames list.
		popupView = LayoutInflater.from(ProjectScoreListActivity.this).inflate(R.layout.selector_layout, null);
		initPopuWindow(popupView);
		popupList = (ListView) popupView.findViewById(R.id.listView1);
		industryAdapter = new ArrayAdapter<String>(ProjectScoreListActivity.this,
				R.layout.selector_item, R.id.group_textView, industryNames);
		popupList.setAdapter(industryAdapter);
		popupList.setOnItemClickListener(new ProjectScoreListItemClickListener(this));
		// Drops the popup below the lr_l3 view at full screen width.
		industryPopup.showAsDropDown(findViewById(R.id.lr_l3));
		industryPopup.setOnDismissListener(new DismissListener(this));
	}
	
	/**
	 * Puts the industry icon and text back to their normal look, undoing highlightIndustry.
	 */
	final void resetIndustryButton(){
		industryIcon.setBackgroundResource(R.drawable.ic_blow_n);
		industryText.setTextColor(Color.BLACK);
	}
	
	private void highlightIndustry() {	
		// Closes any popup still open so only one is on screen at a time.
		if(industryPopup != null)
			industryPopup.dismiss();
		industryIcon.setBackgroundResource(R.drawable.ic_blow_p);
		industryText.setTextColor(getResources().getColor(R.color.cusorange));
		showIndustryPopup();
	}
	private void stopListLoading() {
		// Ends both the pull-down refresh and the load-more states and sets the refresh time
		// label.
		listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
	}
	
	protected void bindListeners() {	
		listView.setXListViewListener(this);  
		listView.setOnItemClickListener(
				new ItemClickListener(this));
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		industryLayout.setOnClickListener(this);
	
		cityText.setOnClickListener(this);		
	}

	private String getCityName(String cityId) {
		// Returned when no parameter matches cityId; a null cityId would throw at equals.
		String retName="全部";
		// A new ParameterDao is made on every lookup; type "1" parameters are scanned in order and
		// the first pid match wins.
		parameterDb = new ParameterDao(this);
		List<Parameter> parameters = parameterDb.getParametersList("1");
		for(Parameter p : parameters){
			if(cityId.equals(p.getPid())){
				retName = p.getPname();
				break;
			}
		}
		return retName;
	}
	private ParameterDao parameterDb;
	private String getCityId(String cityName) {
		// Returned when no parameter has this name, so an unknown city maps to id "0".
		String retId = "0";
		parameterDb = new ParameterDao(this);
		List<Parameter> parameters = parameterDb.getParametersList("1");
		for(Parameter p : parameters){
			if(cityName.equals(p.getPname())){
				retId = p.getPid();
				break;
			}
		}
		return retId;

	}

	private void initTabItems() {
		Map<String, Object> tabItem = new HashMap<String, Object>();
		// The first tab shown carries id 3; the next three carry ids 0, 1 and 2.
		tabItem.put("id", 3);

		tabItem.put("title", "全部");
		tabItems.add(tabItem);

		Map<String, Object> tabItem0 = new HashMap<String, Object>();
		tabItem0.put("id", 0);

		tabItem0.put("title", "推荐");
		tabItems.add(tabItem0);

		Map<String, Object> tabItem1 = new HashMap<String, Object>();
		tabItem1.put("id", 1);

		tabItem1.put("title", "最热");
		tabItems.add(tabItem1);

		Map<String, Object> tabItem2 = new HashMap<String, Object>();
		tabItem2.put("id", 2);

		tabItem2.put("title", "最新");
		tabItems.add(tabItem2);
	}

	private void initTabRadios() {
		titleLayout = (LinearLayout) findViewById(R.id.title_lay);
		contentLayout = (LinearLayout) findViewById(R.id.lay);
		indicator = (ImageView)findViewById(R.id.img1);
		tabGroup = new RadioGroup(this);

		tabGroup.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		tabGroup.setOrientation(RadioGroup.HORIZONTAL);
		contentLayout.addView(tabGroup);
		RadioButton tabRadio;

		// Equal weights of 17 share the spare width evenly between the tabs.
		for (int i = 0; i < tabItems.size(); i++) {
			Map<String, Object> tabItem = tabItems.get(i);
			tabRadio = new RadioButton(this);
			
			tabRadio.setBackgroundColor(Color.WHITE);
			tabRadio.setButtonDrawable(android.R.color.transparent);
			tabRadio.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 17));
			tabRadio.setGravity(Gravity.CENTER);
			// Padding is in density-scaled pixels: at density 2.0 it is 30 px left and right and
			// 20 px top and bottom.
			tabRadio.setPadding((int) (15 * density), (int) (10 * density),
					(int) (15 * density), (int) (10 * density));
			tabRadio.setId(radioIdBase + i);

			tabRadio.setText(tabItem.get("title") + "");
			tabRadio.setTextColor(Color.BLACK);
			tabRadio.setTag(tabItem);
			if (i == 0) {
				// Only the first tab starts checked.
				tabRadio.setChecked(true);

				// Indicator spans the first tab's text plus its horizontal padding
				int tw = (int)tabRadio.getPaint().measureText(tabItem.get("title") + "");
				// With 28 px of text and 30 px padding on each side, the indicator becomes 88 px
				// wide and 4 px high.
				indicator.setLayoutParams(new LayoutParams(tw+tabRadio.getPaddingLeft()+tabRadio.getPaddingRight(),4));
			}

			tabGroup.addView(tabRadio);
		}
		// Listens for tab changes on the group as a whole, set after every radio is added.
		tabGroup.setOnCheckedChangeListener(new ProjectScoreListTabChangeListener(this));
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.li_indruct:
			highlightIndustry();
			break;
		case R.id.imgleft:
			finish();
			break;
		case R.id.txtclose:
			intent = new Intent(this, CityChoiceActivity.class);
			intent.putExtra("localcity", getCityName(BaseApplication.getApp().getCity()));
			// Request code 2; the chosen city comes back through onActivityResult.
			startActivityForResult(intent, 2);
			break;
		case R.id.imgright:
			// Without a user id the login screen opens in place of the form.
			if(BaseApplication.loginUserModel.getUID()==null){
               	openActivity(LoginActivity.class);
   				break;
               }else {
   				// User type "2" is refused with a toast and gets no form.
   				if("2".equals(BaseApplication.loginUserModel.getUsertype())){
     				showToast("帮创者不能发布项目，去看看有没有感兴趣的项目吧");
     				break;
     			}
			}		
			// Reached only by a logged-in user whose type is not "2"; id "0" is passed to
			// ProjectRegActivity.
			startActivity(new Intent(this,ProjectRegActivity.class).putExtra("id", "0"));
			break;
		default:
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 and a missing result are ignored. Every other code is handled as the city
		// choice started with code 2, and data must then carry a "city" extra.
		if (requestCode == 1 || data == null) {
			return;
		} else {
			String cityName = data.getStringExtra("city");

			BaseApplication.getApp().setCity(this.getCityId(cityName));
			this.cityText.setText(cityName+"");
			// The saved city, paging fields and current list are all reset before loading, so the
			// list starts again for the new city.
			this.pageIndex = 0;
			lastId = "0";
			requestCounter++;
			requestStamp = requestCounter;
			projects.clear();			
			loadList();
		}

	}
	/**
	 * Hands a ProjectScoreSearchTask to executeTask.
	 */
	final void searchProjects(){
		executeTask(new ProjectScoreSearchTask(this));
	}
	/**
	 * Hands a ScoreProjectListLoadTask to executeTask; used for the first page, for refresh and
	 * for load-more.
	 */
	final void loadList(){
		executeTask(new ScoreProjectListLoadTask(this));
	}
	
 	@SuppressLint("HandlerLeak")
 	public Handler messageHandler = new ListMessageHandler(this);

	final HttpResponse fetchResponse(String path) {
		if (httpClient != null) {
			// Shuts down the previous client's connection manager before a new one replaces it, so
			// only the latest client stays open.
			httpClient.getConnectionManager().shutdown();
		}
		httpClient = new DefaultHttpClient();
		// Connect and read timeouts are both 10000 ms.
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);

		HttpGet getRequest = new HttpGet(BaseApplication.getApp().getServerUrl() + path);
		HttpResponse response = null;
		try {
			response = httpClient.execute(getRequest);
		} catch (ClientProtocolException e) {		
			e.printStackTrace();
		} catch (IOException e) {	
			e.printStackTrace();
		}
		// Null when the request throws ClientProtocolException or IOException, so callers must
		// check for null.
		return response;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
	}

	@Override
	public void onRefresh() {
		// Starts over from the first item with a new stamp and an empty list; pageIndex is left as
		// it is.
		lastId = "0";
		requestCounter++;
		requestStamp = requestCounter;
		projects.clear();		
		loadList();
		stopListLoading();
		
	}

	@Override
    public void onLoadMore() {
       // lastId and projects are kept, so this load carries on from where the last one stopped.
       loadList();
       if (adapter != null) {
           adapter.notifyDataSetChanged();
       }
       stopListLoading();
    }
}
