/*
 * Lets the user pick a city and hands the choice back to the screen that started it. On creation,
 * city names are reloaded from the local parameter store into the shared BaseApplication.nameList.
 * That list backs an expandable list with every group opened, next to a letter index, and a grid
 * adapter is bound in initListeners. The caller's city arrives in the "localcity" extra and is
 * sent back as "city" with result code 1, taken from whatever localCity holds when the back key or
 * the back layout is pressed. Tapping the GPS row restarts a location client whose results go to a
 * separate listener object.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.MainHandler;
import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.SelectorAdapter;
import com.yf.bangchuang.dao.ParameterDao;
import com.yf.bangchuang.domain.Parameter;
import com.yf.bangchuang.view.AssortView;

import java.util.List;

public class CityChoiceActivity extends BaseActivity implements View.OnClickListener {
	RelativeLayout gpsLayout;
	LinearLayout backLayout;
	private GridView hotCityGrid;
	TextView cityText; //显示城市
	ArrayAdapter<String> nameAdapter; //城市数据适配器
	ExpandableListView cityListView;
	AssortView assortView; //城市字母列表
	
	public LocationClient locationClient;//获取经纬度对象
	SelectorAdapter cityAdapter; //展开列表适配器
	/**
	 * Starts empty but is overwritten in initViews by the "localcity" extra, which is null if the
	 * caller did not supply it; returnCity sends whatever it holds at that moment.
	 */
	String localCity=""; //定位城市
	private CityListAdapter hotAdapter;
	MainHandler appHandler = null;

	//城市分组
	private String[] assortLetters={"#","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z","     "};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_choice);
		initViews();
		initListeners();
	}
	
	
	/**
	 * 初始化页面
	 */
	@Override
	protected void initViews(){
		gpsLayout=(RelativeLayout) findViewById(R.id.rl_citygps);
		backLayout=(LinearLayout) findViewById(R.id.rl_back);
		hotCityGrid=(GridView) findViewById(R.id.gview);

		cityText=(TextView) findViewById(R.id.txtcity);

		cityListView=(ExpandableListView) findViewById(R.id.elist);
		assortView=(AssortView) findViewById(R.id.assort);
		assortView.setAssort(assortLetters); 
		assortView.setDensity(density);
		
		// Must run before the adapter below is created, because it refills the shared static
		// nameList that the adapter is handed.
		loadCityList(); //本地读取城市列表和首字母
		localCity=getIntent().getStringExtra("localcity"); //从上一页传过来
		appHandler = BaseApplication.getApp().getHandler();
		cityAdapter=new SelectorAdapter(this,BaseApplication.nameList);
		cityListView.setAdapter(cityAdapter);
		// Expanding every group means the user never has to open a letter heading; with zero
		// groups the loop simply does nothing.
		int groupSize=cityAdapter.getGroupCount();//按照分组首字母，结合展开的list显示城市列表
		for(int i=0;i<groupSize;i++){
			cityListView.expandGroup(i);
		}
		
		//城市列表点击事件
		cityListView.setOnChildClickListener(new CityChildClickListener(this));
		//右侧字母表点击事件
		assortView.setOnTouchAssortListener(new CityAssortTouchListener(this));
	}
	
	/**
	 * 加载本地数据中的城市列表和首字母排列
	 */
	private void loadCityList(){
		ParameterDao pdao = new ParameterDao(this);
		// nameList is static on BaseApplication and outlives this screen, so it is cleared first;
		// otherwise each visit would append the cities again.
		BaseApplication.nameList.clear();  
		if(nameAdapter!=null){
			nameAdapter.clear();
		}
		// This entry is always first, so the list is never empty even when the store has no
		// cities; with three cities stored, nameList ends with four entries.
		BaseApplication.nameList.add("#全部");
		// Parameter type "1" is the same key CollegeActivity uses to look up city ids and names.
		List<Parameter> pmodels = pdao.getParametersList("1");
		for(Parameter pmodel:pmodels){
			BaseApplication.nameList.add(pmodel.getPname());
		}
	}


	/**
	 * 绑定监听事件
	 */
	@Override
	protected void initListeners() {
		gpsLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		
		//城市网格选择事件及滑动事件
		hotAdapter=new CityListAdapter(this,this);
		hotCityGrid.setAdapter(hotAdapter);
		hotCityGrid.setOnTouchListener(new CityListMoveTouchListener(this));
		hotCityGrid.setOnItemClickListener(new CityItemClickListener(this));
	}
	
	
	/**
	 * 使用百度地图服务开始定位
	 */
	private void startLocation(){
		// Stopping any earlier client before creating a new one keeps repeated taps from leaving
		// several clients running at once.
		if(locationClient!=null){
			locationClient.stop();
		}
		locationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();   
		option.setOpenGps(true); //打开gps
		option.setCoorType("gcj02"); //设置坐标类型
		// Asks for periodic updates (30000 ms) while the client runs; it keeps running until the
		// next GPS tap or onDestroy stops it.
		option.setScanSpan(30000);
		option.setAddrType("all");
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new CityLocationListener(this));
		// The loading indicator is shown before start(), and nothing in this class hides it, so
		// dismissing it is left to the registered listener.
		showLoading("正在获取定位城市...");
		locationClient.start();
		locationClient.requestOfflineLocation();
	}
	
	/**
	 * Result code 1 and the "city" extra are exactly what CollegeActivity.onActivityResult reads;
	 * a null localCity is sent as a null extra.
	 */
	private void returnCity(){
		Intent intent=new Intent();
		intent.putExtra("city", localCity);
		setResult(1, intent);
		finish();
	}
	
	@Override
	protected void onDestroy() {
		// Stopping the client here keeps location callbacks from arriving after the activity is
		// gone.
		if(locationClient!=null){
			locationClient.stop();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true, so the default finish without a result never runs;
		// returnCity sets the result and finishes instead.
		boolean handled=true;
		if(keyCode==KeyEvent.KEYCODE_BACK){
			returnCity();
		}else{
			handled=super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.rl_back:
				returnCity();
				break;
			case R.id.rl_citygps:
				startLocation(); //使用百度地图服务定位
				break;
		}
	}

}
