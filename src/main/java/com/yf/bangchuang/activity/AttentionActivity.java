/*
 * This screen shows a pageable list of users in one of six modes, picked by the string extra
 * "type": "0" to "2" are a user lookup, "3" and "4" are two follow lists with a user-type filter,
 * and "5" is phone contacts. initViews sets the title and builds the filter option lists, filling
 * the shared BaseApplication caches from ParameterDao on first use. It also starts the first load
 * by handing a task object that holds this activity to executeTask. The three filter bars toggle
 * the sexSelected, areaSelected and industrySelected flags and open a PopupWindow under line2.
 * Pull-to-refresh and load-more call the same loaders, and paging state is kept in lastId,
 * pageIndex and the static refreshSeq.
 */
package com.yf.bangchuang.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.dao.ParameterDao;
import com.yf.bangchuang.adapter.AttentionAdapter;
import com.yf.bangchuang.adapter.SelectorAdapter;
import com.yf.bangchuang.domain.Parameter;
import com.yf.bangchuang.model.CityModel;
import com.yf.bangchuang.model.CityRet;
import com.yf.bangchuang.model.GetLoginJson;
import com.yf.bangchuang.model.IndustryModel;
import com.yf.bangchuang.model.IndustryRet;
import com.yf.bangchuang.model.User;
import com.yf.bangchuang.model.UserListRet;
import com.yf.bangchuang.model.VocationModel;
import com.yf.bangchuang.model.VocationRet;
import com.yf.bangchuang.view.AssortView;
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

/**
 * Acts as the click listener for the back arrow and the three filter bars, and as the XListView
 * listener for pull-to-refresh and load-more.
 */
public class AttentionActivity  extends BaseActivity implements OnClickListener, IXListViewListener{	
	private TextView titleText;
	private TextView otherText;
	private InputMethodManager inputMethodManager;
	private ImageView titleBackView;
	private RelativeLayout searchLayout;
	private LinearLayout filterLayout;
	private LinearLayout sexLayout;
	private TextView sexText;
	private ImageView sexImage;
	private LinearLayout areaLayout;
	private TextView areaText;
	private ImageView areaImage;
	private LinearLayout industryLayout;
	private TextView industryText;
	private ImageView industryImage;
	
	/**
	 * Options for the sex filter; showSelectorPopup shows this array when sexSelected is true.
	 */
	private String[] sexArray = {"全部","谦谦君子","窈窕淑女"};//存放性别的数据
	/**
	 * Index letters handed to AssortView in showCityPopup: "#", then A to Z, then a blank entry at
	 * the end.
	 */
	private String[] assort = {"#","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z","     "};
	
	View popupView = null;//popup view
	PopupWindow popupWindow =null;// popup window
	ListView listView = null;//抽屉具体的功能列表
	ArrayAdapter<String> adapter;//抽屉adapter
	
	ExpandableListView cityExpandList;//抽屉具体的功能列表
	AssortView assortView;//触摸字母栏
	SelectorAdapter cityAdapter;//抽屉adapter
	AttentionAdapter userAdapter;//主体数据源
	EditText queryEdit;
	private HttpClient httpClient;
	
	/**
	 * Mode string read from the intent in onCreate and compared as text against "0" to "5"; any
	 * other value sets no title and starts no load.
	 */
	String type="";
	String newHxId;
	Boolean sexSelected =false;//性别是否被选中
	Boolean areaSelected =false;//地区是否选中
	Boolean industrySelected = false;//产业是否选中
	ArrayList<String> cityList = new ArrayList<String>();//抽屉的城市数据源
	ArrayList<String> industryList = new ArrayList<String>();//抽屉的产业数据源
	private Boolean firstLoad =false;
	UserListRet userListRet = null;
	GetLoginJson attentionRet = null;
	private ParameterDao parameterDao;
	
	public static int pageNo = 0;
	public static int pageSize = 0;
	List<User> users = new ArrayList<User>();
	com.google.gson.Gson gson = new com.google.gson.Gson();
	XListView attentionList;//列表主体
	CityRet cityRet = null;
	IndustryRet industryRet = null;
	VocationRet vocationRet =null;
	/**
	 * Filter and paging values sent with requests default to "0"; resetFilters puts all of them
	 * back, and lastId "0" means paging starts from the first user.
	 */
	String city="0";
	String sex="0";
	String industry="0";
	String vocation="0";
	String lastId="0";
	static int refreshSeq = 0;
	int currentRefreshSeq =0;
	int pageIndex = 0;
	int rowPosition = 0;
	String targetUid = "";
	String isAttention = "";
	GetLoginJson insertHxRet = null;
	String targetHxId = "";
	ImageButton searchClearButton;
	RelativeLayout titleLayout;
	
	private View view;

	
	@SuppressLint("HandlerLeak")
	public Handler handler = new AttentionHandler(this);
	
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attention);
		// The mode must be set before initViews runs, because initViews branches on it to pick the
		// title, the filters and the first load.
		Bundle extras =getIntent().getExtras();
		type=extras.getString("type");
		initViews();
		setListeners();
	}

	protected void initViews() {
		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		titleBackView=(ImageView) findViewById(R.id.other_intitle).findViewById(R.id.imgback);
		titleText = (TextView) findViewById(R.id.other_intitle).findViewById(R.id.txttitle);
		otherText = (TextView) findViewById(R.id.other_intitle).findViewById(R.id.txtothers);
		otherText.setVisibility(View.GONE);
		// Modes "0", "1" and "2" share one title; each later check picks the title for a single
		// mode.
		if("0".equals(type)||"1".equals(type)||"2".equals(type))
		{
			titleText.setText("添加好友");
		}
		if("3".equals(type))
		{
			titleText.setText("我的关注");
		}
		if("4".equals(type))
		{
			titleText.setText("关注我的");
		}
		if("5".equals(type))
		{
			titleText.setText("通讯录好友");
		}
		// The city list is built for every mode, even those that later hide the filter bar.
		loadCityList();
		searchLayout=(RelativeLayout) findViewById(R.id.rl_search);
		queryEdit = (EditText) findViewById(R.id.query);
		searchClearButton = (ImageButton) findViewById(R.id.search_clear);
		view = findViewById(R.id.line2);
		queryEdit.addTextChangedListener(new AttentionTextWatcher(this));
		searchClearButton.setOnClickListener(new AttentionClearSearchClickListener(this));
		filterLayout=(LinearLayout) findViewById(R.id.li_filter);
		sexLayout=(LinearLayout) findViewById(R.id.li_sex);
		sexText=(TextView) findViewById(R.id.txtsex);
		sexImage=(ImageView) findViewById(R.id.imgsex);
		areaLayout=(LinearLayout) findViewById(R.id.li_area);
		areaText=(TextView) findViewById(R.id.txtarea);
		areaImage=(ImageView) findViewById(R.id.imgarea);
		industryLayout=(LinearLayout) findViewById(R.id.li_indruct);
		industryText=(TextView) findViewById(R.id.txtindruct);
		industryImage=(ImageView) findViewById(R.id.imgindruct);
		
		attentionList = (XListView) findViewById(R.id.attentionls);
		titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
		// Mode "0" hides the whole filter bar; modes "1" and "2" differ only in which option list
		// fills the third filter slot and how it is labelled.
		if("0".equals(type))
		{
			filterLayout.setVisibility(View.GONE);
		}
		else if("1".equals(type)||"2".equals(type))
		{
			if("2".equals(type))
			{
				loadVocationList();
				industryText.setText("职业");
			}
			else
			{
				loadIndustryList();
				industryText.setText("行业");
			}
		}
		// Only modes "1" and "2" load at start; mode "0" shows an empty list until a refresh or
		// search runs.
		if("1".equals(type)||"2".equals(type))
		{
			loadCityUsers();
		}
		if("3".equals(type))
		{
			// Modes "3" and "4" reuse the third filter slot for the fixed user-type options and
			// hide the search box and title row.
			addUserTypeOptions();
			industryText.setText("用户类型");
			searchLayout.setVisibility(View.GONE);
			titleLayout.setVisibility(View.GONE);
			loadFocusList();
		}
		if("4".equals(type))
		{
			addUserTypeOptions();
			industryText.setText("用户类型");
			searchLayout.setVisibility(View.GONE);
			titleLayout.setVisibility(View.GONE);
			loadFansList();
		}
		if("5".equals(type))
		{
			filterLayout.setVisibility(View.GONE);
			searchLayout.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
			titleLayout.setVisibility(View.GONE);
			loadPhoneFriends();
		}
	}
	
	private void loadCityList()
	{
		// The shared nameList is emptied before the city list is built. The leading "all" entry is
		// the only one with a "#" prefix, so getCityId finds no match for it.
		BaseApplication.nameList.clear();
		cityList.add("#全部");
		// The shared city cache is filled from parameter category "1" only while it is empty, so
		// later screens reuse the same models without reading the database again.
		if(BaseApplication.cityModels.size()<=0)
		{
			parameterDao =new ParameterDao(this);
			BaseApplication.cityModels.clear();
			List<Parameter> parameters =parameterDao.getParametersList("1");
			for(Parameter pm:parameters)
			{
				CityModel cityModel = new CityModel();
				cityModel.setCityid(pm.getPid());
				cityModel.setCityname(pm.getPname());
				BaseApplication.cityModels.add(cityModel);
			}
		}
		for(CityModel vm :BaseApplication.cityModels)
		{
			cityList.add(vm.getCityname());
		}
	}
	
	/**
	 * Linear search by exact name that returns 0 when nothing matches. For example, the leading
	 * "#全部" entry matches no city and gives 0, the same as the default filter. A city id that is
	 * not a number makes Integer.valueOf throw NumberFormatException.
	 */
	int getCityId(String cityName)
	{
		int cityId=0;
		for(CityModel vm :BaseApplication.cityModels)
		{
			if(cityName.equals(vm.getCityname()))
			{
				cityId = Integer.valueOf(vm.getCityid());
				break;
			}
		}
		return cityId;
	}
	
	/**
	 * Fills industryList from the vocation cache, which is read from parameter category "3" only
	 * when the cache is empty; the shared wheelLabels list is emptied first.
	 */
	private void loadVocationList()
	{
		BaseApplication.wheelLabels.clear();
		industryList.add("全部");
		if(BaseApplication.vocationModels.size()<=0)
		{
			parameterDao =new ParameterDao(this);
			BaseApplication.vocationModels.clear();
			List<Parameter> parameters =parameterDao.getParametersList("3");
			for(Parameter pm:parameters)
			{
				VocationModel vocationModel = new VocationModel();
				vocationModel.setVocaid(pm.getPid());
				vocationModel.setVoname(pm.getPname());
				BaseApplication.vocationModels.add(vocationModel);
			}
		}
		for(VocationModel vm :BaseApplication.vocationModels)
		{
			industryList.add(vm.getVoname());
		}
	}
		
	/**
	 * Same pattern as loadVocationList, but for the industry cache and parameter category "2".
	 */
	private void loadIndustryList()
	{
		BaseApplication.wheelLabels.clear();
		industryList.add("全部");
		if(BaseApplication.industryModels.size()<=0)
		{
			parameterDao =new ParameterDao(this);
			BaseApplication.industryModels.clear();
			List<Parameter> parameters =parameterDao.getParametersList("2");
			for(Parameter pm:parameters)
			{
				IndustryModel industryModel = new IndustryModel();
				industryModel.setIndustryid(pm.getPid());
				industryModel.setIndustryname(pm.getPname());
				BaseApplication.industryModels.add(industryModel);
			}
		}
		for(IndustryModel vm :BaseApplication.industryModels)
		{
			industryList.add(vm.getIndustryname());
		}
	}
	
	/**
	 * Three fixed entries, with the "all" option at position 0, used by modes "3" and "4" in place
	 * of an industry list.
	 */
	private void addUserTypeOptions() 
	{
		industryList.add("全部");
		industryList.add("创业者");
		industryList.add("帮创者");
	}

	void hideKeyboard() {
		// Hides the keyboard only when the window's soft-input mode is not already STATE_HIDDEN
		// and some view has focus, because hideSoftInputFromWindow needs that view's window token.
		if(getWindow().getAttributes().softInputMode!=WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if(getCurrentFocus()!=null)
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		
	}
	
	//popup 的初始化
		public void initPopuWindow(View contentView) 
		{
			// The popup spans the full width and wraps its content's height.
			popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			
			// Alpha 0xf0 gives a nearly opaque black background; with a background drawable set
			// and the popup focusable, the popup takes key events, so the back key dismisses it.
			ColorDrawable dw = new ColorDrawable(0xf0000000); 
			
			popupWindow.setBackgroundDrawable(dw);
			
			popupWindow.update();
			
			popupWindow.setTouchable(true);
			
			popupWindow.setFocusable(true); 
			
			contentView.setFocusableInTouchMode(true);
		}
	
	private void showSelectorPopup() 
	{
		popupView = LayoutInflater.from(this).inflate(R.layout.selector_layout, null);
		initPopuWindow(popupView);
		listView = (ListView) popupView.findViewById(R.id.listView1);
		// The adapter follows whichever flag is true; the sex and industry click handlers set
		// their own flag just before calling this. If no flag is set, the previous adapter is
		// reused.
		if(sexSelected)
		{
			adapter = new ArrayAdapter<String>(this, R.layout.selector_item,R.id.group_textView, sexArray);
		}
		if(areaSelected)
		{
			adapter = new ArrayAdapter<String>(this, R.layout.selector_item,R.id.group_textView, cityList);
		}
		if(industrySelected)
		{
			adapter = new ArrayAdapter<String>(this, R.layout.selector_item,R.id.group_textView, industryList);
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AttentionItemClickListener(this));
		// Anchored under line2 so the popup opens just below the filter bar. The dismiss listener
		// is attached after the popup is shown.
		popupWindow.showAsDropDown(findViewById(R.id.line2));
		popupWindow.setOnDismissListener(new AttentionPopupDismissListener(this));
	}
	
	private void showCityPopup() 
	{
		popupView = LayoutInflater.from(this).inflate(R.layout.selector_city_layout, null);
		initPopuWindow(popupView);
		cityExpandList = (ExpandableListView) popupView.findViewById(R.id.elist);
		assortView=(AssortView) popupView.findViewById(R.id.assort);
		assortView.setAssort(assort);
		assortView.setDensity(density);
		cityAdapter = new SelectorAdapter(this, cityList);
		cityExpandList.setAdapter(cityAdapter);
		// Every group is expanded so all cities are visible at once, and the letter bar can jump
		// between groups.
		int groupCount = cityAdapter.getGroupCount();
		for (int i = 0; i < groupCount; i++)
		{
			cityExpandList.expandGroup(i);
		}
		cityExpandList.setOnChildClickListener(new AttentionChildClickListener(this));
		// AssortPopupHelper takes this activity so touches on the letter bar can act on the city
		// list created here.
		assortView.setOnTouchAssortListener(new AssortPopupHelper(this));
		popupWindow.showAsDropDown(findViewById(R.id.line2));
		popupWindow.setOnDismissListener(new AttentionDismissListener(this));
	}
	
	/**
	 * Restores every filter to "0", its default, and restarts paging from lastId "0".
	 */
	final void resetFilters() {
		city="0";
		industry="0";
		sex="0";
		vocation="0";
		lastId="0";
		pageIndex = 0;
	}

	final String generateNonce() {
		// Builds a value from the fixed prefix and the JVM nanosecond clock; for example, a clock
		// reading of 123456789 gives "bangc123456789".
		return new StringBuilder("bangc").append(System.nanoTime()).toString();
	}

	final void startHxAccountThread() {
		// Runs HxAccountRunnable on a new plain thread, off the UI thread, and keeps no reference
		// to that thread.
		new Thread(new HxAccountRunnable(this)).start();
	}
	
	final void insertHxId() {
		executeTask(new FollowTask(this));
	}

	protected void setListeners() {
		titleBackView.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		sexText.setOnClickListener(this);
		sexImage.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		areaText.setOnClickListener(this);
		areaImage.setOnClickListener(this);
		industryLayout.setOnClickListener(this);
		industryText.setOnClickListener(this);
		industryImage.setOnClickListener(this);
		attentionList.setXListViewListener(this);
	}

	@Override
	public void onClick(View v) {
		// The container, label and arrow of each filter all map to one filter number, so a tap
		// anywhere on a bar behaves the same way.
		switch (v.getId()) {
		case R.id.li_sex:
			eventClickFilte(1);
			break;
		case R.id.txtsex:
			eventClickFilte(1);
			break;
		case R.id.imgsex:
			eventClickFilte(1);
			break;
		case R.id.li_area:
			eventClickFilte(2);
			break;
		case R.id.txtarea:
			eventClickFilte(2);
			break;
		case R.id.imgarea:
			eventClickFilte(2);
			break;
		case R.id.li_indruct:
			eventClickFilte(3);
			break;
		case R.id.txtindruct:
			eventClickFilte(3);
			break;
		case R.id.imgindruct:
			eventClickFilte(3);
			break;
		case R.id.imgback:
			finish();
			break;

		default:
			break;
		}

	}
	
	private void eventClickFilte(int filter)
	{
		switch (filter) {
		case 1:
			clickSexFilter();
			break;
		case 2:
			clickAreaFilte();
			break;
		case 3:
			clickIndustryFilte();
			break;
		default:
			break;
		}
	}
	
	private void clickSexFilter() 
	{
		// Same toggle pattern as the other two filters. It clears the other flags, closes any open
		// popup, resets all three indicators, then flips its own flag. For example, the first tap
		// opens the sex list and a second tap closes it.
		areaSelected=false;
		industrySelected=false;
		if(popupWindow!=null)
		{
			//点击监听   选择地区控件    产业控件
			popupWindow.dismiss();
		}
		//重置控件的图片文字颜色
		sexImage.setBackgroundResource(R.drawable.ic_blow_n);
		sexText.setTextColor(Color.BLACK);
		areaImage.setBackgroundResource(R.drawable.ic_blow_n);
		areaText.setTextColor(Color.BLACK);
		industryImage.setBackgroundResource(R.drawable.ic_blow_n);
		industryText.setTextColor(Color.BLACK);
		if(sexSelected!=true)
		{
			sexSelected=true;
		}
		else 
		{
			sexSelected=false;
		}
		if(sexSelected)
		{
			sexImage.setBackgroundResource(R.drawable.ic_blow_p);
			sexText.setTextColor(getResources().getColor(R.color.cusorange));
			showSelectorPopup();
		}
		else
		{
			// Turning the filter off closes the popup, which also triggers the dismiss listener
			// attached in showSelectorPopup.
			popupWindow.dismiss();
		}
	}
	
	private void clickAreaFilte() 
	{
		sexSelected=false;
		industrySelected=false;
		if(popupWindow!=null)
		{
			//点击监听   选择地区控件    产业控件
			popupWindow.dismiss();
		}
		//重置控件的图片文字颜色
		sexImage.setBackgroundResource(R.drawable.ic_blow_n);
		sexText.setTextColor(Color.BLACK);
		areaImage.setBackgroundResource(R.drawable.ic_blow_n);
		areaText.setTextColor(Color.BLACK);
		industryImage.setBackgroundResource(R.drawable.ic_blow_n);
		industryText.setTextColor(Color.BLACK);
		if(areaSelected!=true)
		{
			areaSelected=true;
		}
		else 
		{
			areaSelected=false;
		}
		// There is no else branch here because the popup was already dismissed above when turning
		// the filter off.
		if(areaSelected)
		{
			areaImage.setBackgroundResource(R.drawable.ic_blow_p);
			areaText.setTextColor(getResources().getColor(R.color.cusorange));
			showCityPopup();
		}
	}
	
	/**
	 * Resets the three flags and indicators like the click handlers do, but leaves the popup as it
	 * is.
	 */
	final void clearFilterSelection() {
		sexSelected=false;
		areaSelected=false;
		industrySelected=false;
		sexImage.setBackgroundResource(R.drawable.ic_blow_n);
		sexText.setTextColor(Color.BLACK);
		areaImage.setBackgroundResource(R.drawable.ic_blow_n);
		areaText.setTextColor(Color.BLACK);
		industryImage.setBackgroundResource(R.drawable.ic_blow_n);
		industryText.setTextColor(Color.BLACK);
	}
	
	private void clickIndustryFilte() 
	{
		sexSelected=false;
		areaSelected=false;
		if(popupWindow!=null)
		{
			//点击监听   选择地区控件    产业控件
			popupWindow.dismiss();
		}
		//重置控件的图片文字颜色
		sexImage.setBackgroundResource(R.drawable.ic_blow_n);
		sexText.setTextColor(Color.BLACK);
		areaImage.setBackgroundResource(R.drawable.ic_blow_n);
		areaText.setTextColor(Color.BLACK);
		industryImage.setBackgroundResource(R.drawable.ic_blow_n);
		industryText.setTextColor(Color.BLACK);
		if(industrySelected!=true)
		{
			industrySelected=true;
		}
		else 
		{
			industrySelected=false;
		}
		if(industrySelected)
		{
			industryImage.setBackgroundResource(R.drawable.ic_blow_p);
			industryText.setTextColor(getResources().getColor(R.color.cusorange));
			showSelectorPopup();
		}
	}
	
	/**
	 * Each loader below wraps a task that takes this activity and passes it to executeTask, so
	 * loads run through the base activity's task mechanism.
	 */
	final void toggleAttention(String uid) {
		executeTask(new AttentionTask(this,uid));
	}
	
	final void searchUsers(){
		executeTask(new SearchUsersTask(this));
	}

	final void loadCityUsers(){
		executeTask(new AttentionLoadTask(this));
	}
	
	final void loadFocusList(){
		executeTask(new FocusListTask(this));
	}
	
	private void loadPhoneFriends() {
		executeTask (new LoadFriendsTask(this));
	}

	final void loadFansList(){
		executeTask(new FansListTask(this));
	}
	
	final HttpResponse fetchResponse(String path) {
		HttpResponse res = null;
		// Shuts down the previous client's connection manager before a new client is built, so
		// only the latest request's client stays open.
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
		httpClient = new DefaultHttpClient();
		// Allows 10 000 ms to connect and 10 000 ms between reads.
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
				10000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
				10000);
		// The full URL is the application's server URL plus path, joined with no separator added.
		HttpGet req = new HttpGet(BaseApplication.getApp().getServerUrl()+ path);
		try {
			// This is a blocking call, so it belongs on a worker thread. Protocol and I/O errors
			// are printed and null is returned, so callers must check for null.
			res = httpClient.execute(req);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return res;
	}

	private void finishRefresh()
	{
		// Stops both the pull-down header and the load-more footer, so one call serves refresh and
		// load-more.
		attentionList.stopRefresh();
		attentionList.stopLoadMore();
		attentionList.setRefreshTime("刚刚");
	}
	
	@Override
	public void onRefresh() {
		// Resetting lastId to "0" restarts paging from the first user, unlike onLoadMore, which
		// keeps it to continue.
		lastId="0";
		// refreshSeq is static, so the count is shared by every instance of this screen.
		// currentRefreshSeq records which refresh generation this reload belongs to.
		currentRefreshSeq=++refreshSeq;
		// The old rows are cleared before the reload, so the list starts empty for this refresh
		// generation.
		users.clear();
		if("0".equals(type)||"1".equals(type)||"2".equals(type))
		{
			loadCityUsers();
		}
		if("3".equals(type))
		{
			loadFocusList();
		}
		if("4".equals(type))
		{
			loadFansList();
		}
		if("5".equals(type))
		{
			loadPhoneFriends();
		}
		// The indicator stops right after the load is started, not when its task finishes.
		finishRefresh();
	}

	/**
	 * Continues from the current lastId without clearing users. Type "5" has no branch here, so
	 * it sends no request on load more.
	 */
	@Override
	public void onLoadMore() {
		if("0".equals(type)||"1".equals(type)||"2".equals(type))
		{
			loadCityUsers();
		}
		if("3".equals(type))
		{
			loadFocusList();
		}
		if("4".equals(type))
		{
			loadFansList();
		}
		// Notifies the adapter with the current users; rows from the task started above appear
		// only once that task updates the list.
		userAdapter.notifyDataSetChanged();
		finishRefresh();
	}

}
