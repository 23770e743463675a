/*
 * Shows the project registration page in a WebView. onCreate builds a sign-in callback URL from
 * the logged-in user's name and salt, with the publish page URL-encoded as redirect_url. A project
 * id is added to the redirect unless it is "0". initViews sets up the WebView and loads that URL.
 * A file-chooser result with request code 1 is handed to uploadCallback when one is pending, and
 * the back key steps through the page history before leaving.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;

import java.net.URLEncoder;

public class ProjectNewRegIntroActivity extends BaseActivity {
	private LinearLayout backLayout;
	private TextView rightText;
	WebView webView;
	String url = "";
	private String projectId = "";
	/**
	 * Answered at most once per result and then set to null.
	 */
	ValueCallback<Uri> uploadCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_reg);
		projectId = getIntent().getStringExtra("id");
		// An id of 15 adds &id=15 to the redirect before encoding, so it travels inside
		// redirect_url and is not a separate parameter.
		String extraUrl = "0".equals(projectId) ? "" : "&id=" + projectId;
		url = "http://www.service.example/callback.php?sign="+BaseApplication.loginUserModel.getUsername()+"&hash="+BaseApplication.loginUserModel.getSalt()+"&redirect_url="+URLEncoder.encode("http://www.service.example/index.php?m=Project&c=Publish&a=index&refer=app"
				+ extraUrl);
		initViews();
	}

	/**
	 * 初始化视图
	 */
	protected void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.li_back);
		rightText = (TextView) findViewById(R.id.txtright);
		webView = (WebView) findViewById(R.id.webview);

		backLayout.setOnClickListener(new ProjectNewRegIntroBackClickListener( this ));

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSaveFormData(false);
		// The cache and history are cleared before loading, so back navigation cannot return to
		// pages from an earlier session.
		webView.clearCache(true);
		webView.clearHistory();
		webView.loadUrl(url);
		webView.setWebViewClient(new ProjectNewRegIntroWebViewClient(this));
		
		webView.setWebChromeClient(new ProjectNewRegIntroChromeClient(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		if (requestCode != 1 || uploadCallback == null) 
			return;
		// A cancelled result or a missing intent delivers null, so the page's chooser still gets
		// an answer.
		Uri result = (intent != null && resultCode == RESULT_OK) ? intent
				.getData() : null;
		uploadCallback.onReceiveValue(result);
		// Cleared so a later result cannot reach a callback that has already been answered.
		uploadCallback = null;
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed;
		// Back moves to the previous web page while history exists. Otherwise the key goes to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			consumed = true;
		}
		else
		consumed = super.onKeyDown(keyCode, event);
		return consumed;
	}

}
