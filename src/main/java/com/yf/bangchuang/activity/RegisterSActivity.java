/*
 * Second registration step: phone number entry and SMS code verification. initViews creates a
 * message handler and registers a receiver for SMS_RECEIVED, and onDestroy unregisters it. One
 * text watcher listens to both fields, and both buttons start out non-clickable. "Get code" runs
 * RequestCodeTask only after the phone passes isValidPhone, and submit runs CheckCodeTask. Both
 * tasks and the receiver are built with this activity, and the package-visible fields and the
 * final helpers extractCode and requestHttp are reachable from them.
 */
package com.yf.bangchuang.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.GetLoginJson;
import com.yf.bangchuang.view.LineEditText;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class RegisterSActivity  extends BaseActivity implements View.OnClickListener {
	private ImageView backImage = null;
	private TextView titleText = null;
	private TextView othersText = null;
	
	/**
	 * 第二个注册页面
	 */
	LineEditText phoneEdit = null;
	Button getCodeButton = null;
	LineEditText codeEdit = null;
	Button submitButton = null;
	
	/**
	 * Total countdown length in milliseconds; onCreate hands it to SmsCountDownTimer with a 1000
	 * ms tick, so 60 ticks.
	 */
	private int countdownMillis = 60000; //等待倒计时时长
	SmsCountDownTimer countDown = null;
	private HttpClient httpClient = null;
	
	private IntentFilter smsFilter;
	private BroadcastReceiver smsReceiver;
	
	Handler smsHandler;
	String smsCode;
	
	com.google.gson.Gson gson = new com.google.gson.Gson();
	GetLoginJson loginInfo = null;
	/**
	 * Matches exactly four digits with no digit directly before or after. For "code 1234." it
	 * finds "1234", but "123456" yields no match because every 4-digit window has a digit
	 * neighbour.
	 */
	private String codeRegex = "(?<!\\d)\\d{4}(?!\\d)";
	
	/**
	 * A single watcher instance is added to both the phone and the code fields.
	 */
	private TextWatcher textWatcher = new RegisterTextWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.u_register_t);
		
		initViews();
		
		bindListeners();
		
		// The timer is only constructed here; nothing in this class starts it.
		countDown = new SmsCountDownTimer(this, countdownMillis, 1000);
	}
	protected void initViews(){
		backImage = (ImageView) findViewById(R.id.intitle).findViewById(R.id.imgback);
		titleText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txttitle);
		othersText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txtothers);
		othersText.setVisibility(View.GONE);
		titleText.setText("注册");
		
		phoneEdit = (LineEditText)findViewById(R.id.edtuserphone);
		getCodeButton = (Button)findViewById(R.id.btngetcode);
		codeEdit = (LineEditText)findViewById(R.id.edtusercode);
		submitButton = (Button)findViewById(R.id.btnsubmit);
		
		smsHandler = new RegisterMessageHandler(this);
		
		smsFilter = new IntentFilter();
		smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// The highest priority places this receiver first among ordered-broadcast receivers for
		// this action.
		smsFilter.setPriority(Integer.MAX_VALUE);
		
		smsReceiver = new RegisterSmsCodeReceiver(this);
		// Registered once per instance; onDestroy holds the matching unregisterReceiver, and the
		// two must stay paired.
		this.registerReceiver(smsReceiver, smsFilter);
	}
	
	 /**
	  * Returns the first four-digit run in the body, or null when the body is null, empty, or has
	  * no such run. The pattern is recompiled on every call.
	  */
	 final String extractCode(String mobilePhoneSmsBody) {
		String myCode = null;
		if (!TextUtils.isEmpty(mobilePhoneSmsBody)) {
			Pattern pattern = Pattern.compile(codeRegex);
			Matcher matcher = pattern.matcher(mobilePhoneSmsBody);
			if (matcher.find()) {
				myCode = matcher.group();
			}
		}
		return myCode;
	}
	protected void bindListeners(){
		phoneEdit.addTextChangedListener(textWatcher);
		codeEdit.addTextChangedListener(textWatcher);
		backImage.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
		// These calls must come after setOnClickListener, because setting a click listener makes a
		// view clickable again.
		submitButton.setClickable(false);
		getCodeButton.setClickable(false);
	}
	
	/**
	 * Changes only the background and text colour; clickability has to be set separately.
	 */
	void setButtonState(Boolean enabled, Button button){
		if(enabled){
			button.setBackgroundResource(R.drawable.buttonstyle_p);
			button.setTextColor(this.getResources().getColor(R.color.white));
		}
		else{
			button.setBackgroundResource(R.drawable.buttonstyle);
			button.setTextColor(this.getResources().getColor(R.color.cusfontgray));
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgback:
			startActivity(new Intent(RegisterSActivity.this, RegisterFActivity.class));
			RegisterSActivity.this.finish();
			break;
		case R.id.btngetcode:
			
			if(isValidPhone(phoneEdit.getText().toString())){		
				requestCode();
			}
			else{
				showToast("手机号码输入不正确！");
			}
			break;
			
		case R.id.btnsubmit:
			checkCode();
			break;

		default:
			break;
		}
	}
	
	/**
	 * matches() needs the whole string to fit: either exactly 11 digits, or '+' followed by three
	 * or more digits. "13800000000" and "+861" pass, while "1380000000" (10 digits) and "138 0000
	 * 0000" fail.
	 */
	private boolean isValidPhone(String phone){
		String check = "(\\d{11})|(\\+\\d{3,})";  
		Pattern regex = Pattern.compile(check);  
		Matcher matcher = regex.matcher(phone);
		
		return matcher.matches();
	}
	
	private void checkCode() {
		CheckCodeTask checkTask = new CheckCodeTask(this);
		executeTask(checkTask);
	}
	
	private void requestCode(){
		RequestCodeTask requestTask = new RequestCodeTask(this);
		executeTask(requestTask);
	}
	
	
	/**
	 * Sends a GET to BaseApplication.getApp().getRequestUrl() plus param. On a protocol or I/O failure the trace
	 * is printed and null is returned, so callers must check for null.
	 */
	final HttpResponse requestHttp(String param){
		
		HttpResponse response = null;
		
		// The previous client's connections are shut down before it is replaced, so at most one
		// client per activity stays open.
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
		//定义http客户端
		httpClient = new DefaultHttpClient();
		//设置http请求参数
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
		// Together with the line above, connecting and reading each time out after 10000 ms.
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
		//实例化Get方法
		String url = BaseApplication.getApp().getRequestUrl() + param;
		// The URL is plain concatenation and HttpGet parses it as a URI. An invalid param
		// therefore throws IllegalArgumentException here instead of returning null.
		HttpGet httpGet = new HttpGet(url);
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
		// Pairs with the registerReceiver call in initViews.
		this.unregisterReceiver(this.smsReceiver);
	}

}
