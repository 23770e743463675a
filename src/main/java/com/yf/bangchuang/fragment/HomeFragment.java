/*
 * Builds the home screen: an eight-entry grid of shortcuts, three project lists, a scrolling
 * bulletin, a city label and a nested ViewPager. Helper listener, adapter and task classes receive
 * this fragment and read or drive its package-visible fields and methods. Loads run through
 * executeTask, and fetchUrl is the blocking GET they can use. The current city is kept app-wide as
 * an id in BaseApplication and shown as a name resolved through ParameterDao. The city is re-read,
 * and the lists reloaded, after a city pick, a return from a grid entry, or a call to refersh.
 */
package com.yf.bangchuang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.BaseFragment;
import com.yf.bangchuang.R;
import com.yf.bangchuang.dao.ParameterDao;
import com.yf.bangchuang.activity.AttentionActivity;
import com.yf.bangchuang.activity.CityChoiceActivity;
import com.yf.bangchuang.activity.DemandListActivity;
import com.yf.bangchuang.activity.LifeActivity;
import com.yf.bangchuang.activity.LoginActivity;
import com.yf.bangchuang.activity.MyProjectInfoActivity;
import com.yf.bangchuang.activity.OffLineActivity;
import com.yf.bangchuang.activity.ProjectAppraiseListActivity;
import com.yf.bangchuang.activity.ProjectListActivity;
import com.yf.bangchuang.activity.ProjectScoreListActivity;
import com.yf.bangchuang.activity.ReceptionDayActivity;
import com.yf.bangchuang.activity.SearchActivity;
import com.yf.bangchuang.adapter.ProjectIndexAdapter;
import com.yf.bangchuang.adapter.ProjectScoreIndexAdapter;
import com.yf.bangchuang.domain.Parameter;
import com.yf.bangchuang.model.ProjectModel;
import com.yf.bangchuang.model.ProjectRet;
import com.yf.bangchuang.view.BulletinView;
import com.yf.bangchuang.view.ListViewForScrollView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 首页
 *
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

	private ViewPager viewPager;
	private View rootView;
	private EditText searchEdit;
	Handler handler = new Handler();
	ListViewForScrollView financingList, appraiseList, scoreList;
	private TextView cityText, financeMoreText, appraiseMoreText,
			scoreMoreText;
	public List<ProjectModel> projectList = new ArrayList<ProjectModel>();
	List<ProjectModel> financeProjects;
	List<ProjectModel> appraiseProjects;
	List<ProjectModel> scoreProjects;
	String responseText = "";
	BulletinView bulletinView;
	Gson gson = new Gson();
	ProjectRet projectRet = null;
	/**
	 * Replaced with a new ParameterDao on every cityNameById or cityIdByName call.
	 */
	private ParameterDao dbHelper;
	/**
	 * Keeps the last client so that fetchUrl can shut down its connections before making the next
	 * one.
	 */
	private HttpClient httpClient;
	ProjectIndexAdapter financingAdapter;
	ProjectScoreIndexAdapter scoreAdapter;
	HomeItemAdapter gridAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated with attachToRoot false because the fragment returns the view itself; initViews
		// and initViewPager both read rootView, so it must be set first.
		rootView = inflater.inflate(R.layout.home_fragment, container, false);
		// initViews also calls loadScores, so the scores are requested again each time this view
		// is created.
		initViews();
		initViewPager();
		return rootView;

	}

	private void initViewPager() {

		viewPager = ((ViewPager) rootView.findViewById(R.id.viewpager));
		// Keeps two pages on each side of the current one alive, so their child fragments are not
		// torn down when the user swipes to a neighbouring page.
		viewPager.setOffscreenPageLimit(2);

		// getChildFragmentManager ties the page fragments to this fragment's lifecycle rather than
		// the activity's.
		viewPager.setAdapter(new HomePagerAdapter(this, getChildFragmentManager()));

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("isConflict", false))
			return;
	}

	
	/**
	 * Maps grid position 0–7 to a screen, in the same order as gridIcons and gridTitles. Positions
	 * 1, 2, 3 and 6 use request code 2, so returning from them goes through onActivityResult,
	 * which refreshes the city, scores and tips. Positions 4 and 5 need a logged-in user (non-null
	 * UID). Any other position does nothing.
	 */
	void openGridEntry(int position){
		// Built before the switch but only sent by cases 4 and 5, which add "type" "1" or "2" to
		// it.
		Intent intent = new Intent(getActivity(), AttentionActivity.class);
		switch (position) {
		case 0:// 融资项目
			openActivity(ProjectListActivity.class);
			break;
		case 1:// 创业需求
			startActivityForResult(new Intent(getActivity(), DemandListActivity.class), 2);
			break;
		case 2:
			startActivityForResult(new Intent(getActivity(), LifeActivity.class), 2);
			break;
		case 3:// 接待日
			startActivityForResult(new Intent(getActivity(), ReceptionDayActivity.class), 2);
			break;
		case 4:// 创业者
			
			if (BaseApplication.loginUserModel.getUID() != null) {
				Bundle bundle = new Bundle();
				bundle.putString("type", "1");
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				openActivity(LoginActivity.class);
			}
			break;
		case 5:// 帮创者
			if (BaseApplication.loginUserModel.getUID() != null) {
				Bundle bundle = new Bundle();
				bundle.putString("type", "2");
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				openActivity(LoginActivity.class);
			}
			break;
		case 6:// 线下
			startActivityForResult(new Intent(getActivity(), OffLineActivity.class), 2);
			break;
		case 7:// 帮创早报
			startActivity(new Intent(getActivity(), MyProjectInfoActivity.class).putExtra("type", "5"));
			break;

		}
	}
	private GridView gridView;

	/**
	 * Parallel arrays indexed by grid position; their order must match the cases in openGridEntry.
	 */
	int[] gridIcons = new int[] { R.drawable.btn_1, R.drawable.btn_2,
			R.drawable.btn_3, R.drawable.btn_4, R.drawable.btn_5,
			R.drawable.btn_6, R.drawable.btn_7, R.drawable.btn_8 };
	String[] gridTitles = new String[] { "融资项目", "创业需求", "0", "接待日", "创业者",
			"帮创者", "线下", "帮创早报" };

	
	
	/**
	 * Needs rootView already inflated. It binds the views and passes this fragment to each helper
	 * listener and adapter. It then sets the city, reads the screen metrics, wires the click
	 * listeners in initData, and finally starts the score load.
	 */
	@Override
	protected void initViews() {
		cityText = (TextView) rootView.findViewById(R.id.txtcity);
		gridView = (GridView) rootView.findViewById(R.id.gview);
		
		financingList = (ListViewForScrollView) rootView.findViewById(R.id.financinglis1);
		appraiseList = (ListViewForScrollView) rootView.findViewById(R.id.gzlis1);
		scoreList = (ListViewForScrollView) rootView.findViewById(R.id.bflis1);
		financeMoreText = (TextView) rootView.findViewById(R.id.txtrzmore1);
		appraiseMoreText = (TextView) rootView.findViewById(R.id.txtgzmore1);
		scoreMoreText = (TextView) rootView.findViewById(R.id.txtbfmore1);
		bulletinView = (BulletinView) rootView.findViewById(R.id.notice);
		searchEdit = (EditText) rootView.findViewById(R.id.etsearch);

		List<String> list = new ArrayList<String>();
		list.add("这里有最好的投资银行网络，这里有最好的创业者，亲你还等什么，赶快加入我们！");
		list.add("不折腾不活，开心做天使，快乐做英雄");
		list.add("融资、估值、比分还有更好玩的创学院、创心声等功能更多有趣功能等你揭晓");
		bulletinView.setData(list);
		appraiseList.setOnItemClickListener(new ProjectAppraiseClickListener(this));
		financingList.setOnItemClickListener(new ProjectInfoClickListener(this));
		scoreList.setOnItemClickListener(new ProjectScoreClickListener(this));
		gridAdapter = new HomeItemAdapter(this, getActivity());
		gridView.setAdapter(gridAdapter);
		gridView.setOnTouchListener(new HomeTouchListener(this));
		gridView.setOnItemClickListener(new HomeItemClickListener(this));
		cityText.setOnClickListener(this);

		// Guests get city id "1"; logged-in users get their profile's city id. Both the label and
		// the app-wide city are set, because refersh and onActivityResult later read the app-wide
		// value back.
		if(BaseApplication.loginUserModel.getUID() == null){
			cityText.setText(cityNameById("1"));
			BaseApplication.getApp().setCity("1");
		} else {
			cityText.setText(cityNameById(BaseApplication.loginUserModel.getCityid()));
			BaseApplication.getApp().setCity(BaseApplication.loginUserModel.getCityid());
		}

		// widthPixels and heightPixels are in pixels; density is the scale factor against a 160
		// dpi baseline.
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels; // 屏幕宽度（像素）
		screenHeight = metric.heightPixels; // 屏幕高度（像素）
		density = metric.density; // 屏幕密度（0.75 / 1.0 /
															// 1.5）
		initData();
		loadScores();
	}

	/**
	 * Scans the parameter list of type "1" for the first row whose pid equals cityid and returns
	 * its pname. If none matches, it returns "全部". cityid must not be null because equals is
	 * called on it.
	 */
	private String cityNameById(String cityid) {
		String cityName = "全部";
		dbHelper = new ParameterDao(getActivity());
		for (Parameter p : dbHelper.getParametersList("1")) {
			if (cityid.equals(p.getPid())) {
				cityName = p.getPname();
				break;
			}
		}
		return cityName;
	}

	/**
	 * The inverse lookup, matching on pname and defaulting to "0". If a picked name is not found,
	 * the id becomes "0", and cityNameById("0") then shows "全部" unless some row has pid "0".
	 */
	private String cityIdByName(String cityname) {
		String cityId = "0";
		dbHelper = new ParameterDao(getActivity());
		for (Parameter p : dbHelper.getParametersList("1")) {
			if (cityname.equals(p.getPname())) {
				cityId = p.getPid();
				break;
			}
		}
		return cityId;
	}

	/**
	 * The search box is wired as a click target, so tapping it opens SearchActivity through
	 * onClick.
	 */
	@Override
	protected void initData() {
		financeMoreText.setOnClickListener(this);
		appraiseMoreText.setOnClickListener(this);
		scoreMoreText.setOnClickListener(this);
		searchEdit.setOnClickListener(this);
	}

	/**
	 * Does nothing before initViewPager has set viewPager. setFocusableInTouchMode is needed for
	 * requestFocus to succeed while the device is in touch mode.
	 */
	public void scollToUp() {

		if (viewPager != null) {
			viewPager.setFocusable(true);
			viewPager.setFocusableInTouchMode(true);
			viewPager.requestFocus();
		}

	}

	public void refershUnderNum() {

		loadLifeTips();
	}

	/**
	 * Reloads the tips and scores and relabels the city from the app-wide id. cityText must
	 * already be bound, so call this only after onCreateView.
	 */
	public void refersh() {

		loadLifeTips();
		loadScores();
		cityText.setText(cityNameById(BaseApplication.getApp()
				.getCity()));
	}

	@Override
	protected void initListeners() {
	}

	/**
	 * Dispatches by view id. The city label opens CityChoiceActivity with request code 1 and
	 * passes the current label as "localcity". Its answer comes back in onActivityResult with
	 * result code 1.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.etsearch:
			openActivity(SearchActivity.class);
			break;
		case R.id.txtcity:
			startActivityForResult(
					new Intent(getActivity(), CityChoiceActivity.class).putExtra(
							"localcity", cityText.getText().toString()), 1);

			break;
		case R.id.txtbfmore1:
			openActivity(ProjectScoreListActivity.class);
			break;
		case R.id.txtgzmore1:
			openActivity(ProjectAppraiseListActivity.class);
			break;
		case R.id.txtrzmore1:
			openActivity(ProjectListActivity.class);
			break;
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 means a city was picked, so data must be non-null and carry "city". The
		// name is mapped back to an id, and pickedCities is emptied before the reload. Any other
		// result, including returns from the grid entries, re-reads the stored city and reloads
		// the scores and the life tips.
		if (resultCode == 1) {
			String city = data.getStringExtra("city");
			cityText.setText(city);
			BaseApplication.getApp().setCity(
					cityIdByName(city));
			BaseApplication.pickedCities.clear();
			loadScores();
		} else {
			cityText.setText(cityNameById(BaseApplication.getApp()
					.getCity()));
			loadScores();
			loadLifeTips();
		}
	}

	/**
	 * Package-visible so other code in this package can trigger a reload of the financing list.
	 */
	final void refreshFinancing() {
		executeTask(new ProjectLoadTask(this));
	}
	private void loadLifeTips() {
		executeTask(new LifeTipsLoadTask(this));
	}
	/**
	 * The null checks let both bulletin methods be called before initViews has bound the view.
	 */
	public void BulletinViewStart() {
		if (bulletinView != null)
			bulletinView.startScroll();
	}

	public void BulletinViewStop() {
		if (bulletinView != null)
			bulletinView.stopScroll();
	}

	final void loadAppraisals() {
		executeTask(new AssessLoadTask(this));
	}

	private void loadScores() {
		executeTask(new ScoreLoadTask(this));
	}

	// HTTP 向服务器请求URL
	final HttpResponse fetchUrl(String url) {
		// Returns null when the request fails with a protocol or I/O error, so callers must check.
		// A new client is built on every call. The url is appended to the base from getServerUrl,
		// so it must be a relative path. The call blocks, and Android rejects network calls on the
		// main thread.
		HttpResponse response = null;
		// Releases the previous client's connections before replacing it.
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
		httpClient = new DefaultHttpClient();
		// The connection and socket-read timeouts are both 10000 ms, that is 10 seconds each.
		httpClient.getParams().setParameter("http.connection.timeout", 10000);
		httpClient.getParams().setParameter("http.socket.timeout", 10000);

		HttpGet getRequest = new HttpGet(BaseApplication.getApp()
				.getServerUrl() + url);

		try {
			response = httpClient.execute(getRequest);

		} catch (ClientProtocolException ex) {
			ex.printStackTrace();

		} catch (IOException ex) {

			ex.printStackTrace();

		}
		return response;

	}
}
