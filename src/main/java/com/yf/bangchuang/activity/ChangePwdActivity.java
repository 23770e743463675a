/*
 * Password change screen with old and new password fields. An eye icon toggles both fields between
 * hidden and visible text, and the submit button runs ChangePwdTask. fetchUrl does a blocking GET
 * against the request URL with 10 s connect and read timeouts. Each call shuts down and replaces
 * the previous HttpClient, and onDestroy shuts down the last one.
 */
package com.yf.bangchuang.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.GetLoginJson;
import com.yf.bangchuang.view.LineEditText;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private TextView titleText;
	private TextView othersText;

	LineEditText oldPwdEdit;
	private ImageView eyeButton;
	/**
	 * Starts hidden; each eye click flips it and re-applies the input type to both fields.
	 */
	private Boolean passwordVisible = false;
	LineEditText newPwdEdit;
	Button submitButton;

	com.google.gson.Gson gson = new com.google.gson.Gson();
	GetLoginJson replyJson = null;
	
	/**
	 * this http request 
	 */
	private HttpClient httpClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.u_changepwd);

		initViews();
		bindListeners();

	}

	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.intitle).findViewById(
				R.id.imgback);
		titleText = (TextView) findViewById(R.id.intitle).findViewById(
				R.id.txttitle);
		othersText = (TextView) findViewById(R.id.intitle).findViewById(
				R.id.txtothers);
		othersText.setVisibility(View.GONE);
		titleText.setText("修改密码");

		eyeButton = (ImageView) findViewById(R.id.imgview);
		oldPwdEdit = (LineEditText) findViewById(R.id.edtoldpassword);
		newPwdEdit = (LineEditText) findViewById(R.id.edtnewpassword);
		submitButton = (Button) findViewById(R.id.btnsubmit);
	}

	protected void bindListeners() {
		oldPwdEdit.addTextChangedListener(textWatcher);
		newPwdEdit.addTextChangedListener(textWatcher);

		backButton.setOnClickListener(this);
		eyeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		// Submit starts unclickable.
		submitButton.setClickable(false);

	}

	private TextWatcher textWatcher = new PwdTextWatcher(this);

	/**
	 * true shows the pressed style with white text, and false shows the plain style with grey
	 * text; a null Boolean throws on unboxing.
	 */
	void updateSubmitStyle(Boolean enabled) {
		if (enabled == true) {
			submitButton.setBackgroundResource(R.drawable.buttonstyle_p);
			submitButton.setTextColor(getResources().getColor(R.color.white));
		} else {
			submitButton.setBackgroundResource(R.drawable.buttonstyle);
			submitButton.setTextColor(getResources().getColor(R.color.cusfontgray));
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.imgback:
			this.finish();
			break;
		case R.id.imgview:

			if (!passwordVisible) {

				passwordVisible = true;

			} else {

				passwordVisible = false;

			}

			if (passwordVisible) {
				// VISIBLE_PASSWORD combined with CLASS_TEXT shows the characters; the else branch
				// uses PASSWORD to mask them again.
				oldPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
				newPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
				eyeButton.setBackgroundResource(R.drawable.btn_eye_p);
			} else {
				oldPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
				newPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
				eyeButton.setBackgroundResource(R.drawable.btn_eye_n);
			}

			

			// Changing the input type can move the cursor, so each field's cursor is put back
			// after its existing text.
			moveCursorToEnd(oldPwdEdit);
			moveCursorToEnd(newPwdEdit);
			break;
		case R.id.btnsubmit:
			// 提交
			submitPassword();
			break;
		}

	}

	private void moveCursorToEnd(EditText editText) {
		CharSequence text = editText.getText();
		// Only Spannable text can carry a selection; for other text the cursor is left as it is.
		if (text instanceof Spannable) {
			Selection.setSelection((Spannable) text, text.length());
		}
	}

	private void submitPassword() {

		executeTask(new ChangePwdTask(ChangePwdActivity.this));

	}

	/**
	 * Sends a GET request to the request URL followed by the given parameters.
	 */
	final HttpResponse fetchUrl(String param) {
		
		// Stays null and is returned only when execute throws a protocol or IO exception, which
		// are logged.
		HttpResponse	httpResponse = null;
		// The previous client is shut down first, so one connection manager is alive per activity
		// at a time.
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
		 httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);// 连接超时
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);// 响应超时
		// Uses BaseApplication.getApp().getRequestUrl(), not the base that ChangeModifyActivity uses.
		HttpGet httpGet = new HttpGet(BaseApplication.getApp().getRequestUrl() + param);
		try {
			// Returns directly on success, so the trailing return is reached only on failure.
			return httpClient.execute(httpGet);

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return httpResponse;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases connections held by the last client created in fetchUrl.
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
