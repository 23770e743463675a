/*
 * Password recovery screen where the user enters a phone number, a verification code and a new
 * password. One text watcher is attached to all three fields, and a broadcast receiver for
 * incoming SMS is attached to this activity. extractCode pulls a four-digit code out of a message
 * text. Requesting a code first checks the phone format and then runs FetchCodeTask; submitting
 * runs ResetPwdTask. httpGet, package-visible like the input fields, sends GET requests to the
 * application's request URL, and onDestroy releases both the SMS receiver and the last HTTP
 * client.
 */
package com.yf.bangchuang.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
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

/**
 * 找回密码界面
 * 
 *
 */
public class ForgetPwdActivity extends BaseActivity  implements View.OnClickListener{

	// 设置对象
	private ImageView backImage;
	private TextView  titleView, otherTextView;
	private ImageView passwordToggle;
	LineEditText phoneInput, codeInput, passwordInput;
	Button codeButton, submitButton;
	CodeCountDownTimer countDownTimer;
	private HttpClient httpClient ;
	private BroadcastReceiver smsReceiver;
	private IntentFilter smsFilter;
	Handler smsHandler;
	String smsCode;
	/**
	 * Total countdown length in milliseconds; with the 1000 ms tick passed in onCreate, the timer
	 * spans 60 ticks.
	 */
	private int countDownMillis = 60 * 1000;
	private Boolean passwordVisible = false;
	com.google.gson.Gson gson = new com.google.gson.Gson();
	GetLoginJson loginResult = null;
	/**
	 * Matches exactly four digits that have no digit directly before or after them: "code 1234,
	 * valid" yields "1234", while "123456" yields no match.
	 */
	private String codeRegex = "(?<!\\d)\\d{4}(?!\\d)";

	private TextWatcher inputWatcher = new ForgetPwdTextWatcher(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.u_retrievepwd);
		initViews();
		bindListeners();
		countDownTimer = new CodeCountDownTimer(this,countDownMillis, 1000L);
	}

	protected void initViews() {
		backImage = (ImageView) findViewById(R.id.intitle).findViewById(R.id.imgback);
		titleView = (TextView) findViewById(R.id.intitle).findViewById(R.id.txttitle);
		otherTextView = (TextView) findViewById(R.id.intitle).findViewById(R.id.txtothers);
		otherTextView.setVisibility(View.GONE);
		titleView.setText("找回密码");
		passwordToggle = (ImageView) findViewById(R.id.imgview);
		phoneInput = (LineEditText) findViewById(R.id.edtuserphone);
		codeButton = (Button) findViewById(R.id.btngetcode);
		codeInput = (LineEditText) findViewById(R.id.edtusercode);
		passwordInput = (LineEditText) findViewById(R.id.edtuserpassword);
		submitButton = (Button) findViewById(R.id.btnsubmit);
		smsHandler = new ForgetPwdHandler(this);
		// smsFilter
		smsFilter = new IntentFilter();
		smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// The maximum priority places this receiver ahead of lower-priority receivers for the SMS
		// broadcast.
		smsFilter.setPriority(Integer.MAX_VALUE); // 设置优先级
		// smsReceiver
		smsReceiver = new SmsCodeReceiver(this);
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		registerReceiver(smsReceiver, smsFilter);
	}
	
    /**
     * Returns the first four-digit run found by codeRegex, or null when the message is null, empty
     * or has no such run.
     */
    final String extractCode(String msg) {
        String matched = null;
        if (!TextUtils.isEmpty(msg)) {
            Pattern pattern =
                    Pattern.compile(codeRegex);
            Matcher matcher = pattern.matcher(msg);
            if (matcher.find()) {
                matched = matcher.group();
            }
        }
        return matched;
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(smsReceiver);
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
	}

	protected void bindListeners() {
		phoneInput.addTextChangedListener(inputWatcher);
		codeInput.addTextChangedListener(inputWatcher);
		passwordInput.addTextChangedListener(inputWatcher);
		backImage.setOnClickListener(this);
		passwordToggle.setOnClickListener(this);
		codeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// Both action buttons start out non-clickable even though their listeners are attached;
		// their look is changed separately through updateSubmitButton or updateButtonStyle.
		submitButton.setClickable(false);
		codeButton.setClickable(false);
	}

	/**
	 * true gives the pressed-style background with white text, false the default background with
	 * gray text; updateButtonStyle does the same for any button passed in.
	 */
	void updateSubmitButton(Boolean state) {
		if (state) {
			submitButton
					.setBackgroundResource(R.drawable.buttonstyle_p);
			submitButton.setTextColor(getResources().getColor(R.color.white));
		} else {
			submitButton
					.setBackgroundResource(R.drawable.buttonstyle);
			submitButton.setTextColor(getResources().getColor(R.color.cusfontgray));
		}
	}
	void updateButtonStyle(Boolean state, Button button) {
		if (state) {
			button.setBackgroundResource(R.drawable.buttonstyle_p);
			button.setTextColor(getResources().getColor(R.color.white));
		} else {
			button.setBackgroundResource(R.drawable.buttonstyle);
			button.setTextColor(getResources().getColor(R.color.cusfontgray));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnsubmit:
			submitReset();
			break;
		case R.id.imgback:
			finish();
			break;
		case R.id.imgview:
			// Flips the flag, then switches the field between visible and hidden password input
			// and swaps the eye icon to match.
			if (!passwordVisible) {
				passwordVisible = true;
			} else {
				passwordVisible = false;
			}
			if (passwordVisible) {
				passwordInput
						.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				passwordToggle.setBackgroundResource(R.drawable.btn_eye_p);
			} else {
				passwordInput
						.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				passwordToggle.setBackgroundResource(R.drawable.btn_eye_n);
			}
			// Changing the input type can move the cursor, so the selection is set back to the end
			// of the text.
			Editable text = passwordInput.getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
			break;
		case R.id.btngetcode:
			String phone = phoneInput.getText().toString();
			if (isValidPhone(phone)) {
				requestCode();
			} else {
				showToast("手机号码输入不正确！");
			}
			break;
		}
	}

	private boolean isValidPhone(String phone) {
		// Accepts exactly eleven digits, or a "+" followed by at least three digits. matches()
		// requires the whole string to match, so "12345678901" passes while "1234567890" and "+12"
		// fail.
		String regex = "(\\d{11})|(\\+\\d{3,})";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(phone);
		return matcher.matches();
	}

   private void submitReset() {
      executeTask(new ResetPwdTask(this));
   }
   
   private void requestCode(){
	   executeTask(new FetchCodeTask(this));
   }

   /**
    * Shuts down any previous client before building a new one, so only one client exists at a
    * time, and an earlier response should be fully read before the next call. Connect and read
    * timeouts are 10000 ms each. The query is appended to the request URL, and null is returned
    * when execution throws.
    */
   final HttpResponse httpGet(String query) {
		HttpResponse httpResponse = null;
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
		httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
		String url = BaseApplication.getApp().getRequestUrl()+query;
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

}
