/*
 * Shows a paged, pull-to-refresh list of projects for valuation, with a tab strip built from a
 * fixed table, a city chooser, an industry filter popup and a search box. onCreate needs a fixed
 * order: tab data, then tabs, then views, then listeners. initViews also fills the industry names
 * and starts the first load. Loading and searching are handed to executeTask as tasks that get
 * this activity. Refresh and city change both reset the paging fields (pageIndex, minId,
 * requestId) and clear projects before loading again, while load-more keeps them.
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
import android.view.ViewGroup.LayoutParams;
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

public class ProjectAppraiseListActivity extends BaseActivity implements OnClickListener, IXListViewListener {
	private ImageView leftImage, rightImage;
	private TextView cityText, titleText; 
	XListView listView;
	ProjectListAdapter projectAdapter;
	private Handler handler;
	/**
	 * requestSeq is static, so it counts across every instance of this activity. Each reset stores
	 * the next value in requestId, so successive resets get 1, 2, 3 and so on.
	 */
	int requestId = 0;
	static int requestSeq = 0;
	com.google.gson.Gson gson = new com.google.gson.Gson(); 
	
	Ret ret = null;
	List<ProjectModel> projects = new ArrayList<ProjectModel>();
	ProjectRet projectRet = null;
	private LinearLayout titleLayout, contentLayout, indructLayout;
	private RadioGroup tabGroup;
	ImageView indicatorImage;
	/**
	 * Tab RadioButton ids are tabIdBase plus the tab index, so the four tabs get ids 1000 to 1003.
	 */
	private int tabIdBase = 1000;
	
	int pageIndex = 0;
	float indicatorLeft;
	
	String minId = "0", orderType = "0";
	private RelativeLayout searchLayout;
	private TextView indructText;
	private ImageView indructImage;
	EditText searchEdit;
    ImageButton clearButton;
    
	List<Msg> msgs = null;
	/**
	 * Index 0 holds "全部". Each later index i holds the name of BaseApplication.industryModels
	 * entry i-1, in the same order.
	 */
	ArrayList<String> industryNames = new ArrayList<String>();     
	PopupWindow popup = null;
	ListView industryListView = null;
	ArrayAdapter<String> industryAdapter;
	View popupView = null; 
	String industryId = "0";
	private ParameterDao parameterDao;
	private InputMethodManager inputManager;
	
	@SuppressLint("HandlerLeak")
	public Handler uiHandler = new AppraiseListHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_list); 	//加载布局 
		// initTabs iterates the tabs list, so initTabData must fill it first. bindListeners uses
		// views found in initViews, so it must run after initViews.
		initTabData();
		initTabs();
		initViews();
        bindListeners();
	}
	
	protected void initViews() {
		leftImage = (ImageView) findViewById(R.id.intitle).findViewById(R.id.imgleft);
		cityText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txtclose);
		titleText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txttitle);
		rightImage = (ImageView) findViewById(R.id.intitle).findViewById(R.id.imgright);
		titleText.setText("估值项目");
		leftImage.setBackgroundResource(R.drawable.btn_back_n); 
		rightImage.setBackgroundResource(R.drawable.btn_write); 
		listView = (XListView) findViewById(R.id.xListView);
		indructLayout = (LinearLayout) findViewById(R.id.topintitle).findViewById(R.id.li_indruct);
		indructText = (TextView) findViewById(R.id.topintitle).findViewById(R.id.txtindruct);
		indructImage = (ImageView) findViewById(R.id.topintitle).findViewById(R.id.imgindruct);
		// loadIndustries appends and does not clear, so it relies on initViews running once per
		// activity.
		loadIndustries();
		// getCityName returns "全部" when the stored city id matches no city parameter.
		cityText.setText(getCityName(BaseApplication.getApp().getCity()) + "");
		listView.setPullLoadEnable(true);
		handler = new Handler();
		// The first load starts here, before inputManager is set and before bindListeners attaches
		// the list listener.
		loadProjects();
		inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		searchLayout = (RelativeLayout) findViewById(R.id.rl_search);
		searchEdit = (EditText) findViewById(R.id.query);
		clearButton = (ImageButton) findViewById(R.id.search_clear);
		searchEdit.addTextChangedListener(new ProjectAppraiseSearchTextWatcher(this));
		clearButton.setOnClickListener(new SearchClearClickListener(this));
	}

	void hideKeyboard() {
        // getCurrentFocus is null when no view holds focus. In that case the keyboard is left as
        // it is.
        if(ProjectAppraiseListActivity.this.getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(ProjectAppraiseListActivity.this.getCurrentFocus() .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
	
	private void loadIndustries() {
		industryNames.add("全部");
		// If industryModels is empty, the popup lists only "全部".
		for(IndustryModel model:BaseApplication.industryModels) {
			industryNames.add(model.getIndustryname());
		}
	}

	public void initPopuWindow(View view) {
		popup = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		
		// 0xF0000000 is black at alpha 0xF0 (240 of 255), so the popup is nearly opaque.
		ColorDrawable dw = new ColorDrawable(0xF0000000);
		popup.setBackgroundDrawable(dw);
		popup.update();
		popup.setTouchable(true); // 设置popupwindow可点击
		popup.setFocusable(true);// 获取焦点
		view.setFocusableInTouchMode(true);
	}

	/**
	 * Each call inflates a fresh view and builds a new PopupWindow. The adapter wraps
	 * industryNames directly.
	 */
	private void showIndustryPopup() {
		popupView = LayoutInflater.from(this).inflate(
				R.layout.selector_layout, null);
		
		initPopuWindow(popupView);

		industryListView = (ListView) popupView.findViewById(R.id.listView1);
		industryAdapter = new ArrayAdapter<String>(this, R.layout.selector_item,
				R.id.group_textView, industryNames);

		industryListView.setAdapter(industryAdapter);
		industryListView.setOnItemClickListener(new ProjectAppraiseItemClickListener(this));
		// The popup is anchored below lr_l3, and its dismiss listener is attached after it is
		// shown.
		popup.showAsDropDown(findViewById(R.id.lr_l3));
		popup.setOnDismissListener(new ProjectAppraisePopupDismissListener(this));
	}

	final void resetIndructIcon() {
		indructImage.setBackgroundResource(R.drawable.ic_blow_n);
		indructText.setTextColor(Color.BLACK); 
	}
	private void showIndustrySelector() {
		// 关闭弹出菜单
		if (popup != null)
			popup.dismiss();
		// Highlights the industry toggle in orange. resetIndructIcon switches it back to the black
		// "blow_n" look.
		indructImage.setBackgroundResource(R.drawable.ic_blow_p);
		indructText.setTextColor(this.getResources().getColor(R.color.cusorange)); 
		showIndustryPopup();
	}
	
	/**
	 * Ends both the header refresh and the footer load-more animations, and labels the refresh
	 * time "刚刚".
	 */
	private void stopListRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore(); 
		listView.setRefreshTime("刚刚"); 
	}

	protected void bindListeners() {
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AppraiseItemClickListener(this));
		leftImage.setOnClickListener(this);
		rightImage.setOnClickListener(this);
		indructLayout.setOnClickListener(this);
		cityText.setOnClickListener(this);
	}

	private List<Map<String, Object>> tabs = new ArrayList<Map<String,Object>>();
	/**
	 * The list order sets the tab index, which is not the same as the stored id. Index 0 is "全部"
	 * with id 3, and indexes 1 to 3 carry ids 0 to 2. So the button with id 1000 has tag id 3.
	 */
	private void initTabData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", 3);
		map.put("title", "全部");
		tabs.add(map);

		map = new HashMap<String, Object>();
		map.put("id", 0);
		map.put("title", "推荐");
		tabs.add(map);

		map = new HashMap<String, Object>();
		map.put("id", 1);
		map.put("title", "最热");
		tabs.add(map);

		map = new HashMap<String, Object>();
		map.put("id", 2);
		map.put("title", "最新");
		tabs.add(map);
		
	}
	
	private void initTabs() {
		titleLayout = (LinearLayout) findViewById(R.id.title_lay);
		contentLayout = (LinearLayout) findViewById(R.id.lay);
		indicatorImage = (ImageView) findViewById(R.id.img1);

		tabGroup = new RadioGroup(this);
		tabGroup.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)); 
		tabGroup.setOrientation(RadioGroup.HORIZONTAL);
		contentLayout.addView(tabGroup);

		for (int i = 0; i < tabs.size(); i++) {
			Map<String, Object> map = tabs.get(i);
			RadioButton rb = new RadioButton(this);
			rb.setBackgroundColor(Color.WHITE);
			rb.setButtonDrawable(android.R.color.transparent);// 去掉单选按钮
			// Every tab has the same weight of 17, so leftover width is shared equally among the
			// tabs.
			rb.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT, 17));
			rb.setGravity(Gravity.CENTER);
			// Padding is 15 by 10 units, scaled to pixels by density. At density 2 that gives 30
			// px left and right, and 20 px top and bottom.
			rb.setPadding((int) (15 * density), (int) (10 * density),
					(int) (15 * density), (int) (10 * density));
			rb.setId(tabIdBase + i);
			rb.setText(map.get("title") + "");
			rb.setTextColor(Color.BLACK);
			// Each button keeps its whole map (id and title) as its tag.
			rb.setTag(map);
			// The indicator is sized to the first tab: text width plus left and right padding, and
			// 4 px tall. For example, 40 px of text at density 2 gives 40 + 30 + 30 = 100 px.
			if (i == 0) {
				rb.setChecked(true);
				int w = (int) rb.getPaint().measureText(map.get("title") + "");
				indicatorImage.setLayoutParams(new LinearLayout.LayoutParams(w
						+ rb.getPaddingLeft() + rb.getPaddingRight(), 4));
			}
			tabGroup.addView(rb);
		}

		// The listener is attached after the first tab is checked, so that initial setChecked does
		// not trigger it.
		tabGroup.setOnCheckedChangeListener(new ProjectAppraiseTabCheckedChangeListener(this));

	}
	
	/**
	 * Does a linear search over the parameters of type "1" and returns the first one whose pid
	 * matches. It falls back to "全部". cityId must be non-null, or equals throws. A new
	 * ParameterDao is created on every call.
	 */
	private String getCityName(String cityId) {
		String name = "全部";
        	parameterDao = new ParameterDao(ProjectAppraiseListActivity.this);
        	List<Parameter> parameters = parameterDao.getParametersList("1");
        	for(Parameter parameter: parameters) {
        		if(cityId.equals(parameter.getPid())) {
        			name = parameter.getPname();
        			break;
        		}
        	}
		return name;
	}
	
	/**
	 * Does the inverse lookup by name and returns "0" when nothing matches. cityName must be
	 * non-null.
	 */
	private String getCityId(String cityName) {
		String id = "0";
        	parameterDao = new ParameterDao(ProjectAppraiseListActivity.this);
        	List<Parameter> parameters = parameterDao.getParametersList("1");
        	for(Parameter parameter: parameters) {
        		if(cityName.equals(parameter.getPname())) {
        			id = parameter.getPid();
        			break;
        		}
        	}
		return id;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is ignored. Any other code that returns data is treated as a city choice;
		// the city chooser is started with code 2.
		switch (requestCode) {
		case 1:
			break;
		default:
			if (data == null)
				break;
			String city = data.getStringExtra("city");
			// The application stores the city id, while the title shows the city name.
			BaseApplication.getApp().setCity(getCityId(city) + "");;
			cityText.setText(city + "");
			// This is the same reset sequence as onRefresh: first page, minId "0", a fresh
			// requestId and an empty list, then load.
			pageIndex = 0;
			minId = "0";
			requestId = ++requestSeq;
			projects.clear();
			loadProjects();
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_indruct:
			showIndustrySelector();
			break;
		case R.id.imgleft:
			finish();
			break;
		case R.id.txtclose:
			// Passes the current city's name as "localcity". Request code 2 lands in the default
			// branch of onActivityResult.
			Intent it = new Intent(ProjectAppraiseListActivity.this, CityChoiceActivity.class).putExtra("localcity", getCityName(BaseApplication.getApp().getCity()));
			startActivityForResult(it, 2);
			break;
		case R.id.imgright: 	// 发布项目
			// A null UID sends the user to login. A logged-in user of type "2" gets a toast and is
			// not allowed to publish. Everyone else opens ProjectRegActivity with id "0".
			if(BaseApplication.loginUserModel.getUID() == null)
				openActivity(LoginActivity.class);
			else {
				if("2".equals(BaseApplication.loginUserModel.getUsertype())) {
					showToast("帮创者不能发布项目，去看看有没有感兴趣的项目吧");
					return;
				}
				startActivity(new Intent(ProjectAppraiseListActivity.this, ProjectRegActivity.class).putExtra("id", "0"));
			}
			break;
		}
	}
	
	final void searchProjects() {
		executeTask(new AppraiseSearchTask(this));  
	}
	
	final void loadProjects() {
		executeTask(new ProjectAppraiseLoadTask(this));  
	}
	
	private HttpClient httpClient;
	/**
	 * Prefixes application.getServerUrl() to url. Returns null when execute throws, so callers
	 * must check for null.
	 */
	final HttpResponse requestUrl(String url) {
		HttpResponse httpResult = null;
		// Only one client exists per activity. The previous client's connections are shut down
		// before it is replaced.
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
		httpClient = new DefaultHttpClient();
		// Both the connect timeout and the socket read timeout are 10000 ms.
		httpClient.getParams().setParameter(
                CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
                10000);
		
		HttpGet httpReq = new HttpGet(application.getServerUrl()+url);
		
		try {
			httpResult = httpClient.execute(httpReq);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return httpResult;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Shuts down the last client that requestUrl created, if there is one.
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
	}
	
	@Override
	public void onRefresh() {
		// Resets paging so the next load starts from the first page with an empty list.
		// stopListRefresh runs as soon as loadProjects returns.
		pageIndex = 0;
		minId = "0";
		requestId = ++requestSeq;
		projects.clear();
		loadProjects();
		stopListRefresh();
	}

	@Override
	public void onLoadMore() {
		loadProjects();
		if (projectAdapter != null) {
			projectAdapter.notifyDataSetChanged();
		}
		stopListRefresh();
	}
}
