/*
 * Shows the reception-day screen: it fills a title bar with the current city name, starts a load
 * task for the list, and routes every click through one onClick switch. The city is kept as an id
 * in BaseApplication and turned into a display name, and back, through the parameter table of type
 * "1". City selection returns through onActivityResult, which stores the new id and updates the
 * label. The sign-up pages, share sheet and submit task all read that shared city id or the
 * signupType field, so those must be set before the matching click handler runs.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.ReceptionDayAdapter;
import com.yf.bangchuang.dao.ParameterDao;
import com.yf.bangchuang.dialog.DemandDialog;
import com.yf.bangchuang.domain.Parameter;
import com.yf.bangchuang.model.Msg;
import com.yf.bangchuang.model.Ret;
import com.yf.bangchuang.view.ListViewForScrollView;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 接待日
 */
public class ReceptionDayActivity extends BaseActivity implements View.OnClickListener{
	private ImageView backImage;//返回按钮
	private TextView cityText;//城市名称
	private TextView titleText;//标题
	private ImageView shareImage;//分享按钮
	private TextView moreText;//更多
	private RelativeLayout entrepreneurLayout;//创业者报名
	private RelativeLayout angelLayout;//帮创者报名
	private RelativeLayout heroChoiceLayout;//英雄列表
	private Button submitButton;//提交
	private Button createButton;//创建
	ReceptionDayAdapter adapter;
	ListViewForScrollView listView;
	private HttpClient httpClient;
	DemandDialog dialog;
	Ret result;
	List<Msg> messages;
	Gson gson = new Gson();
	String responseBody = "";
	private ParameterDao parameterDao;
	private String signupUrl = "http://www.portal.example/index.php?m=Account&c=act&a=index&refer=app";
	/**
	 * onClick sets this to "1" for the create button or "2" for the submit button just before it
	 * queues the sign-up task.
	 */
	String signupType = "";//1：创建 2：提交
	String cityName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receptionday);		
		initViews();
		bindListeners();
	}
	
	protected void initViews() {
		backImage = (ImageView) findViewById(R.id.other_intitle).findViewById(R.id.imgleft);
		cityText = (TextView) findViewById(R.id.other_intitle).findViewById(R.id.txtclose);
		titleText = (TextView) findViewById(R.id.other_intitle).findViewById(R.id.txttitle);
		shareImage = (ImageView) findViewById(R.id.other_intitle).findViewById(R.id.imgright);		
		backImage.setBackgroundResource(R.drawable.btn_back_n);
		shareImage.setBackgroundResource(R.drawable.btn_share);
		moreText = (TextView) findViewById(R.id.txtbfmore1);
		entrepreneurLayout = (RelativeLayout) findViewById(R.id.rl_cyz);
		angelLayout = (RelativeLayout) findViewById(R.id.rl_bcz);
		heroChoiceLayout = (RelativeLayout) findViewById(R.id.rl_heroch);
		createButton = (Button) findViewById(R.id.btncreate);
		submitButton = (Button) findViewById(R.id.btnsubmit);		
		cityText.setText(getCityName(BaseApplication.getApp().getCity()) + "");
		titleText.setText("与英雄干杯");
		listView = (ListViewForScrollView) findViewById(R.id.xls);
		loadData();
	}
	

	/**
	 * Scans the parameter rows of type "1" for one whose pid equals id and returns its name, for
	 * example "全部" when no row matches. id must be non-null, since equals is called on it.
	 */
	private String getCityName(String id){
		parameterDao = new ParameterDao(ReceptionDayActivity.this);
		List<Parameter> list = parameterDao.getParametersList("1");
		for (Parameter parameter : list) {
			if(id.equals(parameter.getPid())){
				return parameter.getPname();
			}
		}
		return "全部";
	}
	/**
	 * Inverse of getCityName: matches on the display name and returns the pid, or "0" when no row
	 * has that name.
	 */
	private String getCityId(String name){
		parameterDao = new ParameterDao(ReceptionDayActivity.this);
		List<Parameter> list = parameterDao.getParametersList("1");
		for (Parameter parameter : list) {
			if(name.equals(parameter.getPname())){
				return parameter.getPid();
			}
		}
		return "0";
	}
	// 重写onActivityResult方法
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// The city picker is started with request code 2, so results for code 1 are ignored; the
		// extra holds a display name, which is converted to an id before it is stored app-wide.
		if(requestCode != 1 && data != null && data.getStringExtra("city") != null){
	    	String city=data.getStringExtra("city");
	    	BaseApplication.getApp().setCity(getCityId(city));
	    	cityText.setText(city + "");
		}
	}
	
	/**
	 * Called at the end of initViews, so the list view and title bar already exist when the task
	 * is queued.
	 */
	private void loadData(){
		executeTask(new ReceptionNewsLoadTask(this));
	}
	private void submitSignup(){
			executeTask(new ReceptionEnrollLoadTask(this));
	}
		
	/**
	 * Each call shuts down the previous client's connections before building a new one, so only
	 * one client is alive per activity. Both the connect and socket timeouts are 10000 ms. The
	 * parameter string is appended directly to the server base URL. Any protocol or I/O failure is
	 * only printed, and null is returned, so callers must check for null.
	 */
	final HttpResponse requestHttp(String param) {
	     if (httpClient != null) {
	         httpClient.getConnectionManager().shutdown();
	     }
	     httpClient = new DefaultHttpClient();
	     httpClient.getParams().setParameter("http.connection.timeout",
	             Integer.valueOf(10000));
	     httpClient.getParams().setParameter("http.socket.timeout",
	             Integer.valueOf(10000));
	     String url = BaseApplication.getApp().getServerUrl() + param;
	     HttpGet request = new HttpGet(url);
	     HttpResponse response = null;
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
		// Releases the connections of the last client created by requestHttp; nothing else closes
		// it.
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
	}

	
	protected void bindListeners() {
		backImage.setOnClickListener(this);
		shareImage.setOnClickListener(this);
		entrepreneurLayout.setOnClickListener(this);
		angelLayout.setOnClickListener(this);
		cityText.setOnClickListener(this);
		createButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		heroChoiceLayout.setOnClickListener(this);
		moreText.setOnClickListener(this);
		// The item listener gets the activity itself, so it can reach this screen's state.
		listView.setOnItemClickListener(new ReceptionItemClickListener(this));
	}
	
	/**
	 * Calendar.DAY_OF_WEEK counts 1 for Sunday through 7 for Saturday, read here in GMT+8. So 2–5
	 * (Monday–Thursday) give true and 1, 6 and 7 give false. For example, a Friday yields "6" and
	 * false. The initial true is only kept if the calendar returned a value outside 1–7.
	 */
	public static Boolean isSignUpOpen(){
		Boolean open = true;
		Calendar cal = Calendar.getInstance();
		TimeZone tz = TimeZone.getTimeZone("GMT+8:00");
		cal.setTimeZone(tz);
		String num = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));
		
		if ("1".equals(num)) {
			open = false;
		} else if ("2".equals(num)) {
			open = true;
		} else if ("3".equals(num)) {
			open = true;
		} else if ("4".equals(num)) {
			open = true;
		} else if ("5".equals(num)) {
			open = true;
		} else if ("6".equals(num)) {
			open = false;
		} else if ("7".equals(num)) {
			open = false;
		}
		return open;
	}

	/**
	 * Builds a one-key share sheet in which both the title link and the content link are signupUrl
	 * with "&down=1" appended. The share SDK is initialised on every call, just before the sheet
	 * is built. A custom callback can adjust the content per platform before show opens the GUI.
	 */
	private void share(){
		ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.setAddress("示例科技");
        oks.setTitle("接待日报名");  
        oks.setTitleUrl(signupUrl + "&down=1");  
		//Text是分享文本，所有平台都需要这个字段
        oks.setText("创业者接待日");
		//imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
        oks.setImagePath("");
		//imageUrl是图片的网络路径，新浪微博、人人网、QZone等平台
        oks.setImageUrl("http://www.portal.example/Upload/bg_day.png");
		//url在微信、(微信好友和朋友圈)、网易微博、QQ和QQ空间使用，否则可以不提供
        oks.setUrl(signupUrl + "&down=1"); 
		//comment是用户对分享内容的评论，仅在人人网和QQ空间使用，否则可以不提供
        oks.setComment(getString(R.string.ssdk_oks_share));
		//site是分享此内容的网站名称，仅在QQ空间使用，否则可以不提供
        oks.setSite(getString(R.string.app_name));
		//siteUrl是分享此内容的网站地址，仅在QQ空间使用，否则可以不提供
        oks.setSiteUrl("http://www.portal.example");
		
        oks.setVenueName("示例创业网");
        oks.setVenueDescription("示例创业网，是一个以创业者为核心、投资人为重点的生态网络，是帮扶大众理性创业、项目快速融资的互联网平台。让创业者瞬间成英雄！让投资人开心做天使！");

		// Authorisation goes through the share SDK's own flow rather than single sign-on.
		oks.disableSSOWhenAuthorize();
		oks.setShareContentCustomizeCallback(new ReceptionShareCallback(this));
        
		// 启动分享GUI
		oks.show(this);
	}
	private void reportShare(){
		executeTask(new ReceptionShareStatisticTask(this));
	}
	@Override
	public void onClick(View clickView) {
		switch (clickView.getId()) {
		case R.id.imgleft:
			finish();
			break;
		case R.id.txtclose:   //选择城市
			Intent closeIntent = new Intent(ReceptionDayActivity.this,CityChoiceActivity.class);
			closeIntent.putExtra("localcity", getCityName( BaseApplication.getApp().getCity()));
			startActivityForResult(closeIntent, 2);
			break;
		case R.id.imgright:   //分享按钮
			// The share count task is queued before the share GUI opens, so it runs whether or not
			// the user completes the share.
			reportShare();
			share();
			break;
		case R.id.btnsubmit:
			signupType = "2";
			submitSignup();
			break;
		case R.id.btncreate:
			signupType = "1";
			submitSignup();
			break;
		case R.id.rl_cyz:
			// Both sign-up pages open only Monday to Thursday (see isSignUpOpen). Each carries the city
			// id currently held by BaseApplication.
			if(isSignUpOpen()){
				String url="http://www.portal.example/index.php?m=Account&c=Act&a=hero&refer=app&cityid=" + BaseApplication.getApp().getCity();
				Intent intent = new Intent(this,
						PublicWebActivity.class).putExtra("url", url)
						.putExtra("type", "6").putExtra("title", "创业者报名");
				startActivity(intent);
	
			}else showToast("请在周一至周四进行报名！"); 
			
			break;
		case R.id.rl_bcz:
			if(isSignUpOpen()){
				String url="http://www.portal.example/index.php?m=Account&c=Act&a=angel&refer=app&cityid=" + BaseApplication.getApp().getCity();
				Intent intent = new Intent(this,
						PublicWebActivity.class).putExtra("url", url)
						.putExtra("type", "6").putExtra("title", "帮创者报名");
				startActivity(intent);
			}else showToast("请在周一至周四进行报名！"); 
		
			break;
		case R.id.rl_heroch:
			startActivity(new Intent(ReceptionDayActivity.this, HeroListActivity.class).putExtra("type", "1"));
			break;
		case R.id.txtbfmore1:
			// The "more" link opens the same hero list, with type "1", as the hero list row above.
			startActivity(new Intent(ReceptionDayActivity.this, HeroListActivity.class).putExtra("type", "1"));
			break;
		default:
			break;
		}
	}
}
