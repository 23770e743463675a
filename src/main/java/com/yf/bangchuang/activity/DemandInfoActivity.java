/*
 * Displays the detail screen for one demand, identified by the cxid and uid extras, and lets a
 * logged-in user collect it. onCreate reads the ids, then initViews finds the title bar and detail
 * views and starts the detail request through a GetDemandDetailTask. Only after that are the click
 * listeners bound. fetchFromServer issues a GET against the application's server URL through the
 * application's shared HttpClient.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.view.RoundImageView;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

public class DemandInfoActivity extends BaseActivity implements View.OnClickListener {

	String isCollect;  
	String userId;
	ImageView rightImage;
	TextView projectNameText;
	RoundImageView avatarImage;
	TextView nameText;
	TextView dateText;
	ImageView sexImage;
	TextView cityText;
	TextView industryText;
	TextView contentText;
	String detail = ""; 
	String cxId = "0";
	private String uid = "";
	private ImageView leftImage;
	private TextView closeText;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cxinfo);
		// Either extra may be absent, in which case the field becomes null and its "0" default is
		// lost.
		cxId = getIntent().getStringExtra("cxid");
		uid = getIntent().getStringExtra("uid");
		initViews();
		bindListeners(); 
	}

	protected void initViews() {
		leftImage = (ImageView) findViewById(R.id.intitle).findViewById(R.id.imgleft);
		closeText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txtclose);
		titleText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txttitle);
		rightImage = (ImageView) findViewById(R.id.intitle).findViewById(R.id.imgright);
		titleText.setText("创业需求详情");  
		closeText.setVisibility(View.GONE);
		leftImage.setBackgroundResource(R.drawable.btn_back_n);
		rightImage.setBackgroundResource(R.drawable.btn_requirement_collect_n);
		projectNameText = (TextView) findViewById(R.id.txtprojectname);
		avatarImage = (RoundImageView) findViewById(R.id.imgavater);
		nameText = (TextView) findViewById(R.id.txtname);
		dateText = (TextView) findViewById(R.id.txtdate);
		sexImage = (ImageView) findViewById(R.id.imgsex);
		cityText = (TextView) findViewById(R.id.txtcity);
		industryText = (TextView) findViewById(R.id.txtindustry);
		contentText = (TextView) findViewById(R.id.txtprojectcontent);
		// The detail load starts here, before bindListeners runs, so the request is issued before
		// any clicks are handled.
		loadDetail();
	}

	protected void bindListeners() {
		leftImage.setOnClickListener(this);
		rightImage.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
	}
	
	private void collect(){
		CollectDemandTask task = new CollectDemandTask(this);
		executeTask(task);
	}
	
	private void loadDetail() { 
		GetDemandDetailTask task = new GetDemandDetailTask(this);
		executeTask(task);
	} 
 
	final HttpResponse fetchFromServer(String param) {
		HttpResponse response = null;
		
		// param is appended directly to the server URL, so it must already carry any path and
		// query text.
		HttpGet httpGet = new HttpGet(BaseApplication.getApp().getServerUrl() + param);

		// This uses the application-wide client, so it is not shut down here. On either exception
		// the response stays null, and callers must check for that.
		try {
			response = BaseApplication.getApp().getHttpClient().execute(httpGet);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return response;
	}
 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgleft:
				finish();
				break; 
			case R.id.imgright: 
				// Collecting requires a login; a null UID sends the user to the login screen
				// instead.
				if (BaseApplication.loginUserModel.getUID() == null) {
					openActivity(LoginActivity.class);
				} else {
					collect();
				}
				break;
			case R.id.imgavater:
				// Opens the publisher's profile with whatever userId currently holds and type "2".
				Intent intent = new Intent(DemandInfoActivity.this, OtherUserInfoActivity.class)
				.putExtra("userid", userId).putExtra("type", "2");
				startActivity(intent);
				break;
		}

	}
	
	
}
