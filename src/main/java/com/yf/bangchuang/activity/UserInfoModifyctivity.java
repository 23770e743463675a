/*
 * Edits a free-text nickname or intro. The "userinfo" extra, such as "昵称：abc", is split on the
 * full-width colon. The part before the colon becomes the title and chooses nickname or intro
 * mode, and the part after it prefills the editor. Saving runs UpdateUserInfoTask through
 * executeTask. The back key returns code 0 for nickname or 2 for intro through finishWithResult,
 * and UserInfoActivity matches on those codes.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.view.LineEditText;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

public class UserInfoModifyctivity extends BaseActivity {
	LineEditText editText;
	private TextView txtOthers;
	String[] labelParts;
	private LinearLayout li_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
		editText = (LineEditText) this.findViewById(R.id.edittext);

		txtOthers = (TextView) this.findViewById(R.id.txtright);

		li_back = (LinearLayout) this.findViewById(R.id.li_back);

		txtOthers.setOnClickListener(new FirstActionClickListener(this));

		li_back.setOnClickListener(new SecondActionClickListener(this));

		// Without a limit, trailing empty pieces are dropped, so "简介：" gives one piece and the
		// editor stays empty. A value that itself contains "：" gives more than two pieces and is
		// not prefilled either.
		labelParts = this.getIntent().getStringExtra("userinfo").split("：");
		if (labelParts.length >= 1) {
			TextView txtTitle = (TextView) this.findViewById(R.id.tv_title);
			txtTitle.setText(labelParts[0] + "修改");
		}
		if (labelParts.length == 2)

			editText.setText(labelParts[1]);

		// Puts the cursor at the end of any prefilled text.
		editText.setSelection(editText.length());
		// Any label other than 昵称 is treated as intro mode.
		if ("昵称".equals(labelParts[0])) {
			editText.setHint("请修改昵称！");
		} else {
			editText.setHint("请修改个人简介！");
		}

	}

	final void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra("data", editText.getText().toString());
		// The "data" extra sent back is the value held in loginUserModel, which replaces the
		// edited text put under the same key just above.
		if ("昵称".equals(labelParts[0])) {
			intent.putExtra("data", BaseApplication.loginUserModel.getUsername());
			this.setResult(0, intent);
		} else {
			intent.putExtra("data", BaseApplication.loginUserModel.getIntro());
			this.setResult(2, intent);
		}

		this.finish();
	}

	com.google.gson.Gson gson = new com.google.gson.Gson();
	String responseBody = "";

	/**
	 * 执行更新任务
	 */
	final void saveChange() {
		UpdateUserInfoTask task = new UpdateUserInfoTask(this);
		executeTask(task);
	}

	/**
	 * 向服务器发送get请求，url 拼接在请求地址之后
	 * 
	 * @param url
	 *            请求路径及参数
	 * @return 响应，请求失败时为 null
	 */
	final HttpResponse executeGet(String url) {
		HttpResponse response = null;
		HttpGet httpGet = new HttpGet(BaseApplication.getApp().getRequestUrl()
				+ url);
		try {
			// Exceptions are printed and swallowed, so a null return means the request failed.
			response = BaseApplication.getApp().getHttpClient()
					.execute(httpGet);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key is consumed, so the caller gets a result carrying the stored value instead
		// of a plain cancel.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
