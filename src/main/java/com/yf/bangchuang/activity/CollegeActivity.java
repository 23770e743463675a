/*
 * Shows the college home page for the currently selected city and routes taps to its sub-pages.
 * initViews turns the stored city id into a name for the title bar and starts loadColleges. The
 * other loaders are package-visible final methods, so the task and handler objects built with this
 * activity can call them. Choosing a city goes through CityChoiceActivity under request code 1;
 * the returned name is mapped back to an id and stored on BaseApplication, and the page then
 * reloads. fetchResource gives those tasks a fresh HttpClient for each GET, with 10 second
 * timeouts.
 */
package com.yf.bangchuang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.CollegeAdapter;
import com.yf.bangchuang.adapter.CollegeKnowAdapter;
import com.yf.bangchuang.adapter.CollegeStarAdapter;
import com.yf.bangchuang.dao.ParameterDao;
import com.yf.bangchuang.domain.Parameter;
import com.yf.bangchuang.model.CollegeKnowModel;
import com.yf.bangchuang.model.CollegeKnowRet;
import com.yf.bangchuang.model.CollegeModel;
import com.yf.bangchuang.model.CollegeRet;
import com.yf.bangchuang.model.UserListRet;
import com.yf.bangchuang.view.ExpandGridView;
import com.yf.bangchuang.view.ListViewForScrollView;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

/**
 * 创学院首页
 *
 */
public class CollegeActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Used both to launch CityChoiceActivity and to recognise its result in onActivityResult, so
	 * both sides see the same value.
	 */
	private static int requestCityCode=1;
	private ImageView backImage;
	private TextView titleText;
	private TextView cityText;
	private TextView joinText;
	private TextView showText;
	private RelativeLayout fangLayout;
	private RelativeLayout xxhdLayout;
	private RelativeLayout grilLayout;
	private ParameterDao parameterDao;
	
	ExpandGridView fangGrid;
	ExpandGridView huoGrid;
	ExpandGridView grilGrid;
	ListViewForScrollView starList;
	CollegeRet collegeRet;
	CollegeKnowRet knowRet;
	
	CollegeAdapter fangAdapter;
	List<CollegeModel> fangModels;
	CollegeAdapter huoAdapter;
	List<CollegeModel> huoModels;
	CollegeKnowAdapter grilAdapter;
	List<CollegeKnowModel> fangKnows;
	List<CollegeKnowModel> huoKnows;
	CollegeStarAdapter starAdapter;
	
	
	/**
	 * Holds only the client from the most recent fetchResource call; the previous client is shut
	 * down when the next request starts.
	 */
	private HttpClient httpClient;
	private UserListRet userList = null;
	com.google.gson.Gson gson = new com.google.gson.Gson();
	
	String responseBody="";
	String enrollPosition="0";
	String enrollState="0";
	
	String enrollCatid;
	
	/**
	 * Created together with the activity instance, so it already exists before onCreate runs and
	 * before any task posts to it.
	 */
	@SuppressLint("HandlerLeak")
	public Handler uiHandler = new CollegeHandler(this); 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_college);
		initViews();
		initListeners();
	}
	

	/**
	 * 初始化页面
	 */
	@Override
	protected void initViews() {
		backImage=(ImageView) findViewById(R.id.other_intitle).findViewById(R.id.imgleft);
		titleText=(TextView) findViewById(R.id.other_intitle).findViewById(R.id.txttitle);
		cityText=(TextView) findViewById(R.id.other_intitle).findViewById(R.id.txtclose);
		backImage.setBackgroundResource(R.drawable.btn_back_n);
		joinText=(TextView) findViewById(R.id.txtinjoin);
		showText=(TextView) findViewById(R.id.txtshow);
		//设置父级标题
		titleText.setText("创学院");
		fangLayout=(RelativeLayout) findViewById(R.id.rl_cyzf);
		xxhdLayout=(RelativeLayout) findViewById(R.id.rl_xxhd);
		grilLayout=(RelativeLayout) findViewById(R.id.rl_grilbang);
		fangGrid=(ExpandGridView) findViewById(R.id.gridviewfang);
		huoGrid=(ExpandGridView) findViewById(R.id.gridviewhuo);
		grilGrid=(ExpandGridView) findViewById(R.id.gridviewgril);
		starList=(ListViewForScrollView) findViewById(R.id.starls);
		
		// getCityName falls back to "全部" when the stored id is not found; the +"" turns a null
		// name from the store into the text "null" instead of passing null to setText.
		cityText.setText(getCityName(BaseApplication.getApp().getCity())+"");
		loadColleges();
	}
	
	/**
	 * 选择城市后回调刷新列表
	 */
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, because CityChoiceActivity's back paths always set result
		// code 1 with "city". A picker closed any other way returns no data, which is ignored.
		if(requestCode==requestCityCode && data!=null){
			// A name not found in the store, such as the "#全部" entry that CityChoiceActivity
			// prepends to its list, maps to the id "0" in getCityId.
			String cityStr=data.getStringExtra("city");
			BaseApplication.getApp().setCity(getCityId(cityStr));
			cityText.setText(cityStr+"");
			// Reloads using the new city id just stored on BaseApplication.
			loadColleges();
		}
	}
	
	/**
	 * 根据城市id获取城市名字
	 */
	private String getCityName(String cityId){
		// Queries the local store on every call; the first entry whose id matches wins, and an id
		// with no match yields "全部". cityId must be non-null, since equals is called on it.
		parameterDao=new ParameterDao(this);
		List<Parameter> pmodels =parameterDao.getParametersList("1");//城市列表
		for(Parameter pmodel:pmodels){
			if(cityId.equals(pmodel.getPid())){
				return pmodel.getPname();
			}
		}
		return "全部";
	}
	
	/**
	 * 根据城市名字获取城市id
	 */
	private String getCityId(String cityName){
		// Reverse of getCityName: the first entry with a matching name supplies the id, no match
		// gives "0", and cityName must be non-null.
		parameterDao=new ParameterDao(this);
		List<Parameter> pmodels =parameterDao.getParametersList("1");//城市列表
		for(Parameter pmodel:pmodels){
			if(cityName.equals(pmodel.getPname())){
				return pmodel.getPid();
			}
		}
		return "0";
	}

	/**
	 * 加载创学院相关信息
	 */
	private void loadColleges(){
		SchoolDataTask task = new SchoolDataTask(this);
		executeTask(task);
	}
	
	/**
	 * These final, package-visible loaders each wrap one task in executeTask, so classes in this
	 * package holding the activity can start the next load.
	 */
	final void loadBooks(){
		BooksDataTask task = new BooksDataTask(this);
		executeTask(task);
	}
	
	final void loadIndexAsks(){
		AskDataForIndexTask task = new AskDataForIndexTask(this);
		executeTask(task);
	}

	final void loadAskStars() {
		AskStartForIndexTask task = new AskStartForIndexTask(this);
		executeTask(task);
	}
	
	final void toggleEnroll(){
		EnrollSchoolActivityTask task = new EnrollSchoolActivityTask(this);
		executeTask(task);
	}
	
	/**加入 */
	private void joinCollege(){
		EnrollGameTask task = new EnrollGameTask(this);
		executeTask(task);
	}

	/**
	 * Each call shuts down the previous client's connection manager before creating a new one, so
	 * only one client exists at a time and a request still using the old one may be cut off.
	 * Protocol and I/O failures are printed and reported as a null response, which callers must
	 * check.
	 */
	final HttpResponse fetchResource( String path){
		HttpResponse response = null;
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
		httpClient = new DefaultHttpClient();
		// Both timeouts are 10*1000 = 10000 ms: the first for opening the connection, the second
		// for waiting on data.
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10*1000); //联接超时设定 10秒
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10*1000); //数据读取超时设定 10秒
		// path is concatenated to the server URL exactly as given, with no encoding or separator
		// added.
		HttpGet get = new HttpGet(application.getServerUrl() + path);
		try {
			response = httpClient.execute(get);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}
	

	/**
	 * 绑定监听事件
	 */
	@Override
	protected void initListeners() {
		backImage.setOnClickListener(this);
		fangLayout.setOnClickListener(this);
		xxhdLayout.setOnClickListener(this);
		grilLayout.setOnClickListener(this);
		//切换城市
		cityText.setOnClickListener(this);
		grilGrid.setOnItemClickListener(new UserItemClickListener(this));
		starList.setOnItemClickListener(new KnowItemClickListener(this));
		joinText.setOnClickListener(this);
		showText.setOnClickListener(this);
	}

	/**
	 * 监听点击事件
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.imgleft:
			finish();
			break;
		case R.id.txtclose:
			// Passes the current city's name so the picker returns that same name if the user
			// backs out without choosing.
			Intent intent=new Intent(this,CityChoiceActivity.class).putExtra("localcity", getCityName(BaseApplication.getApp().getCity()));
			startActivityForResult(intent,requestCityCode);
			break;
		case R.id.txtinjoin:
			// A null UID means no user is logged in; the login screen opens and the join is not
			// sent afterwards, because login is started without waiting for a result.
			if(BaseApplication.loginUserModel.getUID()==null){
				Intent loginIntent = new Intent(this, LoginActivity.class); //登录
				startActivity(loginIntent);
			}else{
				joinCollege();
			}
			break;
		case R.id.txtshow:
			Intent showIntent=new Intent(this,PublicWebActivity.class).putExtra("type", "1");
			startActivity(showIntent);
			break;
		case R.id.rl_cyzf:
			// The same list activity serves both sections and tells them apart by the "type"
			// extra: "1" here, "2" for the activities row below.
			Intent fansIntent=new Intent(this,CollegeListActivity.class).putExtra("type", "1");
			startActivity(fansIntent);
			break;
		case R.id.rl_xxhd:
			Intent huoIntent=new Intent(this,CollegeListActivity.class).putExtra("type", "2");
			startActivity(huoIntent);
			break;
		case R.id.rl_grilbang:
			Intent starIntent=new Intent(this,CollegeKnowListActivity.class);
			startActivity(starIntent);
			break;
		}
	}
}
