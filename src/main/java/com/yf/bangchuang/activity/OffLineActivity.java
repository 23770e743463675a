/*
 * Runs the offline-events screen 精彩线下: a title bar with back, city and share controls, four entry
 * rows that open other screens, and a ViewPager filled by OffLinePagerAdapter. The current city is
 * kept in BaseApplication as an id and shown as a name, translated both ways through the type "1"
 * parameter rows from ParameterDao. Choosing a city opens CityChoiceActivity with request code 2,
 * and onActivityResult stores the returned choice. Sharing hands a ShareRequestCallback to
 * executeTask and then opens the ShareSDK one-key share panel.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.dao.ParameterDao;
import com.yf.bangchuang.domain.Parameter;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class OffLineActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton, shareButton;
	private TextView cityButton;
	private TextView titleText;
	private RelativeLayout yxhgLayout, tsyxhLayout, yyxgbLayout, cpLayout;
	private ViewPager viewPager;
	private ParameterDao parameterDao;
	private HttpClient httpClient;
	private String offlineUrl = "http://www.portal.example/wap.php?m=Home&c=Index&a=offline&refer=app";

	/**
	 * These fields are package-visible, so helpers given this activity, such as
	 * ShareRequestCallback, can reach them.
	 */
	com.google.gson.Gson gson = new com.google.gson.Gson();
	String responseBody = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offline);

		bindViews();
		initViewPager();
		bindListeners();
	}

	protected void bindViews() {

		backButton = (ImageView) findViewById(R.id.other_intitle).findViewById(R.id.imgleft);
		cityButton = (TextView) findViewById(R.id.other_intitle).findViewById(R.id.txtclose);
		titleText = (TextView) findViewById(R.id.other_intitle).findViewById(R.id.txttitle);
		shareButton = (ImageView) findViewById(R.id.other_intitle).findViewById(R.id.imgright);
		backButton.setBackgroundResource(R.drawable.btn_back_n);
		shareButton.setBackgroundResource(R.drawable.btn_share);

		cityButton.setText(getCityName(BaseApplication.getApp().getCity()) + "");
		yxhgLayout = (RelativeLayout) findViewById(R.id.rl_yxhg);
		tsyxhLayout = (RelativeLayout) findViewById(R.id.rl_tsyxh);
		yyxgbLayout = (RelativeLayout) findViewById(R.id.rl_yyxgb);
		cpLayout = (RelativeLayout) findViewById(R.id.rl_cp);

		titleText.setText("精彩线下");

	}

	/**
	 * 获取城市名字
	 */
	private String getCityName(String cityid) {
		// Scans the type "1" rows and compares the id with each row's pid; the first match wins.
		// With no match, or an empty list, the result stays 全部 ("all"). A new ParameterDao is
		// created on every call.
		String cityName = "全部";
		parameterDao = new ParameterDao(this);
		List<Parameter> parameterList = parameterDao.getParametersList("1");
		for (Parameter parameter : parameterList) {
			if (cityid.equals(parameter.getPid())) {
				cityName = parameter.getPname();
				break;
			}
		}
		return cityName;
	}

	/**
	 * 获取城市id
	 */
	private String getCityId(String cityName) {
		// Works the other way from getCityName: it matches the name against each row's pname and
		// returns that row's pid. When nothing matches it returns "0", so an unknown name from the
		// picker stores city id "0".
		String cityId = "0";
		parameterDao = new ParameterDao(this);
		List<Parameter> parameterList = parameterDao.getParametersList("1");
		for (Parameter parameter : parameterList) {
			if (cityName.equals(parameter.getPname())) {
				cityId = parameter.getPid();
				break;
			}
		}
		return cityId;
	}

	

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The city picker is started with code 2. Every code except 1 that returns data is read
		// as a city choice: the id is stored and the name is shown.
		if (requestCode != 1 && data != null) {
			String city = data.getStringExtra("city");

			BaseApplication.getApp().setCity(getCityId(city));
			cityButton.setText(city + "");
		}
	}

	private void initViewPager() {
		viewPager = (ViewPager) this.findViewById(R.id.viewpager);
		// Keeps up to two pages on each side of the current one alive, so their fragments are not
		// rebuilt when swiping between neighbors.
		viewPager.setOffscreenPageLimit(2);
		// create adapter
		OffLinePagerAdapter adapter = new OffLinePagerAdapter(this, getSupportFragmentManager());
		// set adapter
		viewPager.setAdapter(adapter);
	}

	protected void bindListeners() {
		backButton.setOnClickListener(this);
		yxhgLayout.setOnClickListener(this);
		cpLayout.setOnClickListener(this);
		tsyxhLayout.setOnClickListener(this);
		yyxgbLayout.setOnClickListener(this);
		cityButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

	}

	private void share() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// address是接收人地址
		oks.setAddress("示例公司");
		// title标题
		oks.setTitle("精彩线下");
		// titleUrl是标题的网络链接
		oks.setTitleUrl(offlineUrl + "&down=1");
		// text是分享文本
		oks.setText("线上线下结合，提升用户感受，尽快帮助项目获得融资！");
		// imagePath是图片的本地路径
		oks.setImagePath("");
		// imageUrl是图片的网络路径
		oks.setImageUrl("http://portal.example/Upload/bg_best.png");
		oks.setUrl(offlineUrl + "&down=1");
		// comment是我对这条分享的评论
		oks.setComment(getString(R.string.ssdk_oks_share));
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://www.portal.example");

		// venueName是分享社区名称
		oks.setVenueName("示例平台");
		// venueDescription是分享社区描述
		oks.setVenueDescription("示例平台，是一个以创业者为核心、投资人为重点的生态网络，是帮扶大众理性创业、项目快速融资的互联网平台。让创业者瞬间成英雄！让投资人开心做天使！");


		// Makes authorization go through the SDK's web page instead of single sign-on through an
		// installed client app.
		oks.disableSSOWhenAuthorize();

		// The customizer receives this activity; ShareSDK calls it for the chosen platform before
		// the share is sent.
		oks.setShareContentCustomizeCallback(new OffLineShareCustomizer(OffLineActivity.this));

		oks.show(this);
	}

	private void requestShare() {
		final ShareRequestCallback task = new ShareRequestCallback(this);
		super.executeTask(task);
	}

	/**
	 * Each call shuts down the previous client's connections and builds a new DefaultHttpClient,
	 * so this activity holds at most one client at a time. The connect and read timeouts are both
	 * 10 * 1000 = 10000 ms. Any protocol or I/O failure prints the trace and returns null.
	 */
	final HttpResponse fetchResponse(String url) {
		HttpResponse response = null;
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
		httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10 * 1000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10 * 1000);

		HttpGet httpGet = new HttpGet(BaseApplication.getApp().getServerUrl() + url);
		try {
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
		// Releases the connections of the last client made by fetchResponse; the null check covers
		// a screen that never made a request.
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgleft:
			finish();
			break;
		case R.id.rl_yxhg:
			// Opens this entry's web page with type "8". The two hero-list rows share
			// HeroListActivity and are told apart by type "1" and "0".
			startActivity(new Intent(this, PublicWebActivity.class).putExtra("url", "http://www.portal.example/wap.php?m=Yxhg&c=Index&a=index&refer=app").putExtra("type", "8").putExtra("title", "英雄会馆"));
			break;
		case R.id.rl_cp:
			openActivity(OffLineRunActivity.class);
			break;
		case R.id.rl_yyxgb:
			startActivity(new Intent(this, HeroListActivity.class).putExtra("type", "1"));
			break;
		case R.id.rl_tsyxh:
			startActivity(new Intent(this, HeroListActivity.class).putExtra("type", "0"));
			break;
		case R.id.txtclose:
			// Request code 2 marks this as the city picker, and the current city name is passed as
			// localcity.
			startActivityForResult(new Intent(this, CityChoiceActivity.class).putExtra("localcity", getCityName(BaseApplication.getApp().getCity())), 2);
			break;
		case R.id.imgright:
			// The share request task is handed off before the share panel opens.
			requestShare();
			share();
			break;
		default:
			break;

		}
	}
}
