/*
 * Entry screen for the girl section, with three expandable grids, a city label in the title bar,
 * and links to the party lists and the goddess ranking. On creation it shows the stored city's
 * display name and runs GrilBestPartyTask. Other loads and the party enrolment run as tasks that
 * are given this activity, which can reach its package-visible lists, adapters and enroll fields.
 * Tapping the city opens CityChoiceActivity; the chosen name is turned back into a city pid,
 * stored in the application, and followed by a GrilPartyTask reload.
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
import com.yf.bangchuang.adapter.GrilGoddessAdapter;
import com.yf.bangchuang.adapter.GrilPartyAdapter;
import com.yf.bangchuang.dao.ParameterDao;
import com.yf.bangchuang.domain.Parameter;
import com.yf.bangchuang.model.GrilPartyModel;
import com.yf.bangchuang.model.GrilPartyRet;
import com.yf.bangchuang.model.User;
import com.yf.bangchuang.model.UserListRet;
import com.yf.bangchuang.view.ExpandGridView;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class GrilActivity extends BaseActivity implements View.OnClickListener {
	// 设置对象
	private ImageView backImage;
	private TextView  titleView, cityTextView;
	private RelativeLayout fangLayout, activityLayout, grilRankLayout;
	ExpandGridView fangGrid, huoGrid, grilGrid;
	GrilPartyRet partyRet;
	List<GrilPartyModel> fangList;
	List<GrilPartyModel> huoList;
	List<User> userList;
	GrilPartyAdapter fangAdapter, huoAdapter;
	GrilGoddessAdapter gridAdapter;
	UserListRet userListRet = null;
	com.google.gson.Gson gson = new com.google.gson.Gson();
	private HttpClient httpClient ;
	private ParameterDao parameterDao;
	String enrollPartyId;
	/**
	 * Static request code 1 for the city picker; onActivityResult compares against the literal 1,
	 * so the two values must agree.
	 */
	private static int requestCode = 1;
	String enrollReply = "";
	String enrollPartyIndex = "0";

	@SuppressLint("HandlerLeak")
	public Handler uiHandler = new GrilActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gril);
		initViews();
		bindListeners();
	}

	protected void initViews() {
		backImage = (ImageView) findViewById(R.id.other_intitle).findViewById(R.id.imgleft);
		titleView = (TextView) findViewById(R.id.other_intitle).findViewById(R.id.txttitle);
		cityTextView = (TextView) findViewById(R.id.other_intitle).findViewById(R.id.txtclose);
		backImage.setBackgroundResource(R.drawable.btn_back_n);
		titleView.setText("创girl");
		fangLayout = (RelativeLayout) findViewById(R.id.rl_cyzf);
		activityLayout = (RelativeLayout) findViewById(R.id.rl_xxhd);
		grilRankLayout = (RelativeLayout) findViewById(R.id.rl_grilbang);
		fangGrid = (ExpandGridView) findViewById(R.id.gridviewfang);
		huoGrid = (ExpandGridView) findViewById(R.id.gridviewhuo);
		grilGrid = (ExpandGridView) findViewById(R.id.gridviewgril);		
		cityTextView.setText(new StringBuilder().append(getCityName(BaseApplication.getApp().getCity())).toString());
		loadGrilData();
	}
	
	/**
	 * Searches parameter group "1" linearly for a matching pid. It expects a non-null pid and
	 * falls back to "全部" when nothing matches.
	 */
	private String getCityName(String pid){
		parameterDao = new ParameterDao(this);
		List<Parameter> params = parameterDao.getParametersList("1");
		for (Parameter p : params) {
			if(pid.equals(p.getPid())){
				return  p.getPname();
			}
		}
		return "全部";
	}
	

	/**
	 * Reverse lookup by name, falling back to "0". For example, an unknown pid is shown as "全部",
	 * and if no parameter has that name, choosing it maps back to "0".
	 */
	private String getCityPid(String pname){
		parameterDao = new ParameterDao(this);
		List<Parameter> params = parameterDao.getParametersList("1");
		for (Parameter p : params) {
			if(pname.equals(p.getPname())){
				return  p.getPid();
			}
		}
		return "0";
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 城市选择页面未返回数据时不处理
		if(requestCode==1 && data!=null){
			String city= data.getStringExtra("city");
			// Stores the pid form of the chosen name in the application before showing the name
			// and reloading the parties for that city.
			BaseApplication.getApp().setCity(getCityPid(city));
			cityTextView.setText(new StringBuilder().append(city).toString());
			reloadForCity();			
		}
	}
	
	private void loadGrilData(){
		executeTask(new GrilBestPartyTask(this));
	}
	
	final void reloadForCity(){
		executeTask(new GrilPartyTask(this));
	}
	
	final void loadGrilList(){
		executeTask(new GrilListTask(this));
	}
	
	final void enrollParty(){
		executeTask(new GrilEnrollTask(this));
	}
	
	/**
	 * Shuts down the previous client before creating a new one, so only one client exists at a
	 * time; an earlier response should be fully read before the next call. Connect and read
	 * timeouts are 10000 ms each, and null is returned when execution throws.
	 */
	final HttpResponse httpGet(String path) {
		HttpResponse httpResponse = null;
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
		httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
		String url = BaseApplication.getApp().getServerUrl()+path;
	    HttpGet request = new HttpGet(url);

	    try {
			httpResponse = httpClient.execute(request);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        return httpResponse;
    }
	
	protected void bindListeners() {
		backImage.setOnClickListener(this);
		fangLayout.setOnClickListener(this);
		activityLayout.setOnClickListener(this);
		grilRankLayout.setOnClickListener(this);
		cityTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_cyzf:
			// Both party entries open GrilListActivity and differ only in the "type" extra: "2"
			// here and "3" for the next one.
			startActivity(new Intent(this, GrilListActivity.class).putExtra("type", "2"));
			break;
		case R.id.rl_xxhd:
			startActivity(new Intent(this, GrilListActivity.class).putExtra("type", "3"));
			break;
		case R.id.rl_grilbang:
			startActivity(new Intent(this, GoddessListActivity.class));
			break;
		case R.id.imgleft:
			finish();
			break;
		case R.id.txtclose:
			// Passes the current city's display name to the picker; the choice comes back through
			// onActivityResult with the same request code.
			startActivityForResult(new Intent(this, CityChoiceActivity.class)
			.putExtra("localcity",getCityName(BaseApplication.getApp().getCity())), this.requestCode);
			break;
		}
	}
}
