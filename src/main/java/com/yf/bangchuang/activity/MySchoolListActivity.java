/*
 * "我的创学院" screen with five tabs. selectTab turns the tapped tab's label into a type "1" to "5" and
 * submits a task through executeTask: MySchoolActivityTask for "1" and "2", MySchoolBookTask for
 * "3", and MySchoolKnowTask for "4" and "5". onCreate loads type "1" first, matching the field's
 * default. Two adapters and model lists sit side by side, one for colleges and one for know items.
 * fetchResponse builds a fresh HttpClient per call, also shuts it down when execute throws, and
 * returns null in that case.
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
import com.yf.bangchuang.adapter.CollegeListAdapter;
import com.yf.bangchuang.adapter.CollegeKnowListAdapter;
import com.yf.bangchuang.model.CollegeKnowModel;
import com.yf.bangchuang.model.CollegeKnowRet;
import com.yf.bangchuang.model.CollegeModel;
import com.yf.bangchuang.model.CollegeRet;
import com.yf.bangchuang.model.Msg;
import com.yf.bangchuang.model.ProjectRet;
import com.yf.bangchuang.model.Ret;
import com.yf.bangchuang.view.XListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class MySchoolListActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView backButton, rightButton;
	private TextView closeText, titleText, tabParty, tabBook, tabQuestion, tabAnswer, tabPublish;
	XListView listView;
	private HttpClient httpClient;
	CollegeListAdapter collegeAdapter;
	CollegeKnowListAdapter knowAdapter;
	com.google.gson.Gson gson = new com.google.gson.Gson();
	Ret ret = null;
	ProjectRet projectRet = null;
	/**
	 * Starts at "1" to match loadMyActivities in onCreate; selectTab sets it before each load.
	 */
	String type = "1";
	List<Msg> messages = null;
	List<CollegeModel> colleges = new ArrayList<CollegeModel>();
	/**
	 * Stays null until something assigns it; nothing in this file does.
	 */
	List<CollegeKnowModel> knowModels;
	CollegeRet collegeRet;
	CollegeKnowRet knowRet;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_schoolormine_list);
		initViews();
		initListeners();
		loadMyActivities();
	}

	protected void initViews() {
		View iTitleView = findViewById(R.id.intitle);
		backButton = (ImageView) iTitleView.findViewById(R.id.imgleft);
		closeText = (TextView) iTitleView.findViewById(R.id.txtclose);
		titleText = (TextView) iTitleView.findViewById(R.id.txttitle);
		rightButton = (ImageView) iTitleView.findViewById(R.id.imgright);
		titleText.setText("我的创学院");
		closeText.setVisibility(View.GONE);
		// Hidden, and onClick has no imgright case, so the button does nothing even if shown.
		rightButton.setVisibility(View.GONE);
		backButton.setBackgroundResource(R.drawable.btn_back_n);
		rightButton.setBackgroundResource(R.drawable.btn_write);
		listView = (XListView) findViewById(R.id.xListView);
		
		tabParty = (TextView) findViewById(R.id.txtparty);
		tabBook = (TextView) findViewById(R.id.txtbook);
		tabQuestion = (TextView) findViewById(R.id.txtquestion);
		tabAnswer = (TextView) findViewById(R.id.txtanswer);
		tabPublish = (TextView) findViewById(R.id.txtpublish);
		
		listView.setPullLoadEnable(false);
		// Both pull gestures are off, and no refresh or load-more callback is set up in this file.
		listView.setPullRefreshEnable(false);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Event Binding
	 */
	protected void initListeners() {
		listView.setOnItemClickListener(new SchoolListItemClickListener(MySchoolListActivity.this));
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		
		tabParty.setOnClickListener(this);
		tabBook.setOnClickListener(this);
		tabQuestion.setOnClickListener(this);
		tabAnswer.setOnClickListener(this);
		tabPublish.setOnClickListener(this);
		
	}

	/**
	 * Click the tab item
	 */
	@Override
	public void onClick(View v) {
		// The ids only choose which view goes to selectTab; selectTab then branches on that view's
		// label.
		switch (v.getId()) {
		
		case R.id.txtanswer:
			selectTab(tabAnswer);
			break;
		case R.id.txtpublish:
			selectTab(tabPublish);
			break;
		case R.id.txtparty:
			selectTab(tabParty);
			break;
		case R.id.txtbook:
			selectTab(tabBook);
			break;
		case R.id.txtquestion:
			selectTab(tabQuestion);
			break;
		case R.id.imgleft:
			finish();
			break;
		}
	}

	private void loadMyQuestions(){
		MySchoolKnowTask task = new MySchoolKnowTask(MySchoolListActivity.this);
		executeTask(task);
	}
	private void loadMyActivities(){
		MySchoolActivityTask task = new MySchoolActivityTask(MySchoolListActivity.this);
		executeTask(task);
	}
	
	private void loadBookShares(){
		MySchoolBookTask task = new MySchoolBookTask(MySchoolListActivity.this);
		executeTask(task);
	}
	
	private void selectTab(TextView tabTextView){
		// This branch styles tabPublish directly rather than tabTextView, so the label "我的活动"
		// always highlights tabPublish and dims the other four.
		if("我的活动".equals(tabTextView.getText().toString())){
			tabPublish.setBackgroundResource(R.drawable.textview_bottom);
			tabPublish.setTextColor(getResources().getColor(R.color.cusorange));
			
			tabParty.setBackgroundResource(R.drawable.textview_nobottom);
			tabParty.setTextColor(getResources().getColor(R.color.black));
			
			tabBook.setBackgroundResource(R.drawable.textview_nobottom);
			tabBook.setTextColor(getResources().getColor(R.color.black));
			
			tabQuestion.setBackgroundResource(R.drawable.textview_nobottom);
			tabQuestion.setTextColor(getResources().getColor(R.color.black));
			
			tabAnswer.setBackgroundResource(R.drawable.textview_nobottom);
			tabAnswer.setTextColor(getResources().getColor(R.color.black));
			
			type = "1";
			loadMyActivities();
			
		}else if("参与活动".equals(tabTextView.getText().toString())){
			tabTextView.setBackgroundResource(R.drawable.textview_bottom);
			tabTextView.setTextColor(getResources().getColor(R.color.cusorange));
			
			tabPublish.setBackgroundResource(R.drawable.textview_nobottom);
			tabPublish.setTextColor(getResources().getColor(R.color.black));
			
			tabBook.setBackgroundResource(R.drawable.textview_nobottom);
			tabBook.setTextColor(getResources().getColor(R.color.black));
			
			tabQuestion.setBackgroundResource(R.drawable.textview_nobottom);
			tabQuestion.setTextColor(getResources().getColor(R.color.black));
			
			tabAnswer.setBackgroundResource(R.drawable.textview_nobottom);
			tabAnswer.setTextColor(getResources().getColor(R.color.black));
			
			type = "2";
			loadMyActivities();
			
		}else if("书籍分享".equals(tabTextView.getText().toString())){
			tabTextView.setBackgroundResource(R.drawable.textview_bottom);
			tabTextView.setTextColor(getResources().getColor(R.color.cusorange));
			
			tabParty.setBackgroundResource(R.drawable.textview_nobottom);
			tabParty.setTextColor(getResources().getColor(R.color.black));
			
			tabQuestion.setBackgroundResource(R.drawable.textview_nobottom);
			tabQuestion.setTextColor(getResources().getColor(R.color.black));
			
			tabAnswer.setBackgroundResource(R.drawable.textview_nobottom);
			tabAnswer.setTextColor(getResources().getColor(R.color.black));
			
			tabPublish.setBackgroundResource(R.drawable.textview_nobottom);
			tabPublish.setTextColor(getResources().getColor(R.color.black));
			type = "3";
			loadBookShares();
			
		}else if("我的提问".equals(tabTextView.getText().toString())){
			tabTextView.setBackgroundResource(R.drawable.textview_bottom);
			tabTextView.setTextColor(getResources().getColor(R.color.cusorange));
			
			tabBook.setBackgroundResource(R.drawable.textview_nobottom);
			tabBook.setTextColor(getResources().getColor(R.color.black));
			
			tabParty.setBackgroundResource(R.drawable.textview_nobottom);
			tabParty.setTextColor(getResources().getColor(R.color.black));
			
			tabAnswer.setBackgroundResource(R.drawable.textview_nobottom);
			tabAnswer.setTextColor(getResources().getColor(R.color.black));
			tabPublish.setBackgroundResource(R.drawable.textview_nobottom);
			tabPublish.setTextColor(getResources().getColor(R.color.black));
			type = "4";
			loadMyQuestions();
			
		}else {
			tabTextView.setBackgroundResource(R.drawable.textview_bottom);
			tabTextView.setTextColor(getResources().getColor(R.color.cusorange));
			
			tabBook.setBackgroundResource(R.drawable.textview_nobottom);
			tabBook.setTextColor(getResources().getColor(R.color.black));
			
			tabParty.setBackgroundResource(R.drawable.textview_nobottom);
			tabParty.setTextColor(getResources().getColor(R.color.black));
			
			tabQuestion.setBackgroundResource(R.drawable.textview_nobottom);
			tabQuestion.setTextColor(getResources().getColor(R.color.black));
			
			tabPublish.setBackgroundResource(R.drawable.textview_nobottom);
			tabPublish.setTextColor(getResources().getColor(R.color.black));
			
			type = "5";
			loadMyQuestions();
		}
	}
	/**
	 * Blocking GET on getServerUrl() + act with a fresh client and 10 s connect and read limits.
	 * Returns null when execute throws. Must run off the main thread.
	 */
	final HttpResponse fetchResponse(String act) {
		HttpResponse response = null;
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
		// The new client is kept in a local variable as well as the field, and the catch blocks
		// below shut down that local one.
		HttpClient client = new DefaultHttpClient();
		httpClient = client;
		// 10000 ms for connecting and 10000 ms between reads.
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
		String url = BaseApplication.getApp().getServerUrl() + act;

		HttpGet request = new HttpGet(url);
		try {
			response = client.execute(request);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			// On failure this call's client is shut down at once. The field still points to it, so
			// the next call shuts it down again before replacing it.
			client.getConnectionManager().shutdown();
		} catch (IOException e) {
			e.printStackTrace();
			client.getConnectionManager().shutdown();
		}
		return response;
	}
}
