/*
 * Shows ProjectSubmitVideoActivity's loading message while its web view loads a page, and keeps
 * the web view hidden after a failed load. loadFailed is reset at each page start, set on error
 * and read when the page finishes. As a result, the view becomes visible again only after a load
 * without error.
 */
package com.yf.bangchuang.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SubmitVideoWebViewClient extends WebViewClient {
	final ProjectSubmitVideoActivity activity;
	private boolean loadFailed;
	
	public SubmitVideoWebViewClient(ProjectSubmitVideoActivity act) {
		this.activity = act;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.i("webviewtest", "shouldOverrideUrlLoading: " + url);
		// Returning false lets the web view load each followed link itself rather than handing it
		// elsewhere.
		return false;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Log.i("onPageStarted", "错误");
		// Hidden on error; onPageFinished shows it again only after a load without error.
		loadFailed = true;
		activity.webView.setVisibility(View.GONE);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		loadFailed = false;
		activity.showLoading("正在加载....");
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.hideLoading();
		if (!loadFailed) {
			activity.webView.setVisibility(View.VISIBLE);
		}
		super.onPageFinished(view, url);
	}
}
