/*
 * Collects a demand title and content, and submits them with a DemandSubmitTask when the publish
 * text in the title bar is tapped. initViews focuses the title field and schedules a
 * ShowKeyboardTask 800 ms later on a Timer. onDestroy cancels that timer and shuts down the
 * HttpClient that fetchFromServer keeps. That client is replaced on every call and uses 10-second
 * connect and read timeouts.
 */
package com.yf.bangchuang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.GetLoginJson;

import java.io.IOException;
import java.util.Timer;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class DemandRegSussceActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backImage;
	private TextView titleText;
	private TextView publishText;
	EditText titleEdit;
	EditText contentEdit;
	private HttpClient httpClient;
	private Timer timer;
	com.google.gson.Gson gson = new com.google.gson.Gson();
	GetLoginJson submitRet = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.demand_regsussce);
		initViews(); 
		bindListeners();
	}  
	
	protected void initViews() {
		backImage = (ImageView) findViewById(R.id.intitle).findViewById(R.id.imgback);
		titleText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txttitle);
		publishText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txtothers);
		publishText.setText("发表");
		titleText.setText("创业需求");  
		titleEdit = (EditText) findViewById(R.id.edttitle);
		contentEdit = (EditText) findViewById(R.id.edtcontent);
		titleEdit.setFocusable(true);
		titleEdit.setFocusableInTouchMode(true);
		titleEdit.requestFocus(); 
		// Timer(true) runs its task on a daemon thread; the task runs once, 800 ms after
		// scheduling.
		timer = new Timer(true); 
		timer.schedule(new ShowKeyboardTask(this), 800);
	}

	@Override
	protected void onDestroy() {
		// Cancelling before super.onDestroy drops the keyboard task if it has not yet run.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
	}
	
	private boolean isEmpty(EditText edt) {
		// Trimming means a field holding only spaces counts as empty; for example, "  " has length
		// 0 after trim.
		String txt = edt.getText().toString().trim();
		if (txt == null || txt.length() <= 0) {
			return true;
		} else {
			return false;

		}
	}  

	protected void bindListeners() { 
		backImage.setOnClickListener(this);
		publishText.setOnClickListener(this);
	}
	
	private void publish(){
		DemandSubmitTask task = new DemandSubmitTask(this);
		executeTask(task);
	}

 
	final HttpResponse fetchFromServer(String param) {
		HttpResponse response = null;
		if (httpClient != null) {
			// The previous client is shut down before it is replaced, and either caught exception
			// leaves the response null for the caller to check.
			httpClient.getConnectionManager().shutdown();
		}
		httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
		HttpGet httpGet = new HttpGet(BaseApplication.getApp().getRequestUrl() + param);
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
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgback:
				finish();
				break;
			case R.id.txtothers:
				// The title is checked before the content, so when both are empty only the title
				// toast appears. publish runs only when both fields hold non-blank text.
				if (isEmpty(titleEdit)) {
					showToast("标题不允许为空！");
				} else if (isEmpty(contentEdit)) {
					showToast("内容不允许为空！");
				} else { 
					publish(); 
				}
				break;
		}

	}

}
