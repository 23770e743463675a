/*
 * Screen for changing the bound phone number. It pre-fills the current number from the "userinfo"
 * extra. The code button sends SendCodeTask only for a well-formed number that differs from the
 * original, and submit runs UpdateMobileTask. Leaving by the title back icon or the back key
 * returns result code 4 with the field's text. fetchUrl performs a blocking GET against the server
 * URL and replaces its client on every call.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
 * @ClassName ChangeModifyActivity 修改绑定手机
 */
public class ChangeModifyActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView backButton;
	private TextView titleText;
	private TextView othersText;
	LineEditText phoneEdit;
	Button getCodeButton;
	LineEditText codeEdit;

	Button submitButton;
	/**
	 * Passed to CaptchaCountDownTimer with a 1000 ms interval, giving 60 one-second ticks.
	 */
	private int countdownMillis = 60000;
	CaptchaCountDownTimer countDownTimer;

	com.google.gson.Gson gson = new com.google.gson.Gson();
	GetLoginJson replyJson = null;
	
	/**
	 *this activity http request 
	 */
	private HttpClient httpClient;
	
	/**
	 * Kept so the code request can reject an unchanged number.
	 */
	private String originalPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.u_register_t);

		initViews();
		bindListeners();
		countDownTimer = new CaptchaCountDownTimer(this, countdownMillis, 1000);

		Intent intent = getIntent();
		String userInfo = intent.getStringExtra("userinfo");
		// Splits on the full-width colon with limit -1 and takes the second piece, e.g.
		// "手机：13800000000" gives "13800000000". Without such a colon, index 1 throws
		// ArrayIndexOutOfBoundsException.
		String phone = userInfo.split("：", -1)[1];
		
		originalPhone = phone;
		phoneEdit.setText(originalPhone);
	
		
	}

	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.intitle).findViewById(
				R.id.imgback);
		titleText = (TextView) findViewById(R.id.intitle).findViewById(
				R.id.txttitle);
		othersText = (TextView) findViewById(R.id.intitle).findViewById(
				R.id.txtothers);
		othersText.setVisibility(View.GONE);
		titleText.setText("修改手机号码");

		phoneEdit = (LineEditText) findViewById(R.id.edtuserphone);
		getCodeButton = (Button) findViewById(R.id.btngetcode);

		codeEdit = (LineEditText) findViewById(R.id.edtusercode);

	
		submitButton = (Button) findViewById(R.id.btnsubmit);
		submitButton.setText("提交");
		
	}

	protected void bindListeners() {
		phoneEdit.addTextChangedListener(textWatcher);
		codeEdit.addTextChangedListener(textWatcher);

		backButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// Both buttons start unclickable.
		submitButton.setClickable(false);
		getCodeButton.setClickable(false);
	}

	private TextWatcher textWatcher = new PhoneInputWatcher(this);

	/**
	 * true gives the pressed background with white text, and false gives the plain background with
	 * grey text. The Boolean is unboxed, so null throws NullPointerException.
	 */
	void styleButton(Boolean enabled, Button button) {
		if (enabled == true) {
			button.setBackgroundResource(R.drawable.buttonstyle_p);
			button.setTextColor(getResources().getColor(R.color.white));
		} else {
			button.setBackgroundResource(R.drawable.buttonstyle);
			button.setTextColor(getResources().getColor(R.color.cusfontgray));
		}
	}

	/**
	 * Result code 4 carries the field's current text under "data", whether or not the number was
	 * actually changed.
	 */
	final void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra("data", phoneEdit.getText().toString());
		this.setResult(4, intent);
		this.finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is intercepted so the result is always set before finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgback:
			finishWithResult();
			break;
		case R.id.btngetcode:
			String phone = phoneEdit.getText().toString();
			// Order matters: the format is checked first on the raw text, then the trimmed text is
			// compared with the original, and only a new, valid number triggers a code request.
			if (isValidPhone(phone)) {
				// 判断手机号码与原有号码比较，如果相同则弹出提示
				if (originalPhone.equals(phoneEdit.getText().toString().trim()) ) {
					showToast("输入的号码与原绑定的号码一致，不需要修改！");
				} else {
					// 短信验证
					requestCode();
				}
				
			} else {
				// 提示手机号码输入不正确
				showToast("手机号码输入不正确！");
			}
			break;

		case R.id.btnsubmit:
			// 提交修改
			submitChange();
			break;
		}

	}

	private boolean isValidPhone(String phone) {
		// matches() must cover the whole string: exactly 11 digits, or "+" followed by at least 3
		// digits. "13800000000" passes, and a 10-digit number or one with spaces fails.
		Pattern pattern = Pattern.compile("(\\d{11})|(\\+\\d{3,})");
		Matcher matcher = pattern.matcher(phone);
		return matcher.matches();
	}

	private void submitChange() {

		executeTask(new UpdateMobileTask(ChangeModifyActivity.this));

	}

	private void requestCode() {
		
		executeTask(new SendCodeTask(ChangeModifyActivity.this));
		
	}

	/**
	 * Blocks until a response or a timeout, so it must not run on the main thread. Each call
	 * creates a new client with 10 s connect and read timeouts against
	 * BaseApplication.getApp().getServerUrl(). Returns null on any protocol or IO failure.
	 */
	final  HttpResponse fetchUrl(String param) {
		HttpResponse	httpResponse = null;
		// Shutting down the previous client releases its connections, so a response from an
		// earlier call must be consumed before calling again.
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
    	httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);// 连接超时
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);// 响应超时
		// param is appended as-is, so it must already include its query separator and any
		// escaping.
		HttpGet httpGet = new HttpGet(BaseApplication.getApp().getServerUrl() + param);
		try {
			httpResponse = httpClient.execute(httpGet);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return httpResponse;
    }

}
