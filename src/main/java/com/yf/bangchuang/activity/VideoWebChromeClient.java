/*
 * Handles full-screen video for ProjectSubmitVideoActivity's web view. onShowCustomView switches
 * to landscape and adds the video view into the web view; onHideCustomView switches back to
 * portrait, removes it and informs the stored callback. The client also supplies a poster bitmap
 * and a loading view, each built on first request and then reused, and copies page titles to the
 * activity.
 */
package com.yf.bangchuang.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.yf.bangchuang.R;

public class VideoWebChromeClient extends WebChromeClient {
	private Bitmap defaultVideoPoster;
	private View loadingProgressView;
	private View customView;
	final ProjectSubmitVideoActivity activity;

	public VideoWebChromeClient(ProjectSubmitVideoActivity act) {
		super();
		this.activity = act;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		activity.webView.setVisibility(View.GONE);
		activity.webView.addView(view);
		customView = view;
		// The callback is kept on the activity for onHideCustomView, which relies on an earlier
		// onShowCustomView having stored it.
		activity.customViewCallback = callback;
		activity.webView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onHideCustomView() {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		activity.webView.setVisibility(View.GONE);
		activity.webView.removeView(customView);
		customView = null;
		activity.customViewCallback.onCustomViewHidden();
		activity.webView.setVisibility(View.VISIBLE);
	}

	@Override
	public Bitmap getDefaultVideoPoster() {
		// Decoded only on the first call; later calls return the same bitmap.
		if (defaultVideoPoster == null) {
			defaultVideoPoster = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.videoicon);
		}
		return defaultVideoPoster;
	}

	@Override
	public View getVideoLoadingProgressView() {
		if (loadingProgressView == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			loadingProgressView = inflater.inflate(
					R.layout.video_loading_progress, null);
		}
		return loadingProgressView;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.setTitle(title);
	}
}
