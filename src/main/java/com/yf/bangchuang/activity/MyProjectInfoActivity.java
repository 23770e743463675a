/*
 * Shows one of five personal lists, chosen by the "type" intent extra "1" to "5", each of which
 * sets its own title. Any other value keeps the title from the layout. onCreate binds the back
 * button and submits a ProjectInfoListTask through executeTask. fetchResponse runs GETs on the
 * application's shared HttpClient, so this activity creates none and has nothing to shut down. A
 * MyProjectInfoHandler built with this activity is exposed as a public field.
 */
package com.yf.bangchuang.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.UserTrendsAdapter;
import com.yf.bangchuang.model.Msg;
import com.yf.bangchuang.model.Ret;
import com.yf.bangchuang.model.User;
import com.yf.bangchuang.model.UserListRet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

public class MyProjectInfoActivity extends BaseActivity implements View.OnClickListener {
	ListView listView;
	String type;
	private ImageView backButton;
	private TextView titleText,rightText;
	private  RelativeLayout titleBar;
	Ret ret;
	List<Msg> messages;
	UserTrendsAdapter adapter;
	com.google.gson.Gson gson = new com.google.gson.Gson();
	String searchText = "";
	UserListRet userListRet  = null;
	List<User>  users = new ArrayList<User>();
	int adapterType = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myprojectinfo);
		// May be null when the extra is missing; each check puts the literal first, so a null type
		// matches no branch and causes no exception.
		type =  this.getIntent().getStringExtra("type");
		titleBar = (RelativeLayout) findViewById(R.id.rl_title);
		listView = (ListView) findViewById(R.id.projectls);
		backButton = (ImageView) findViewById(R.id.other_intitle).findViewById(R.id.imgback);
		titleText = (TextView) findViewById(R.id.other_intitle).findViewById(R.id.txttitle);
		rightText = (TextView) findViewById(R.id.other_intitle).findViewById(R.id.txtothers);
		// The right-hand title text is hidden, and onClick handles only the back button.
		rightText.setVisibility(View.GONE);
		if("1".equals(type)){
			titleText.setText("我的收藏");	
		}
		if("2".equals(type)){ 
			titleText.setText("我的创业需求");	
		}
		if("3".equals(type)){ 
			titleText.setText("我的项目");	
		}
		if("4".equals(type)){ 
			titleText.setText("我的众创空间");	
		}
		if("5".equals(type)){ 
			titleText.setText("帮创早报");	
		}
		bindListeners();
		loadProjects();
	}

	private void loadProjects(){
		ProjectInfoListTask task = new ProjectInfoListTask(MyProjectInfoActivity.this);
		executeTask(task);
	}
	/**
	 * Blocking GET on getServerUrl() + act through the application-wide client, so it must run off
	 * the main thread. Returns null when execute throws, after printing the stack trace.
	 */
	final HttpResponse fetchResponse(String act) {
		HttpResponse response = null;
		String url = BaseApplication.getApp().getServerUrl() + act;
		HttpGet request = new HttpGet(url);
		try {
			response = BaseApplication.getApp().getHttpClient().execute(request);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Event Binding
	 */
	protected void  bindListeners() {
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Nothing extra to release: the shared client belongs to the application, not to this
		// activity.
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgback:
			finish();
			break;
		}
	}
	
	/**
	 * Created at field initialisation, before onCreate, with a reference to this activity.
	 */
	@SuppressLint("HandlerLeak")
	public  Handler handler = new MyProjectInfoHandler(MyProjectInfoActivity.this);
}
