package com.yf.bangchuang.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;


import org.apache.http.HttpResponse;

/**
 * Web page screen. Extras: "url" (the page), "type" (what kind of page it is) and "title". For
 * types 5, 7, 10 and 12 the title carries share data joined by '#': 5 "title#content#pic", 7 and
 * 10 "pic#title#cxid", 12 "title#sharephoto#did#sharecontent"; those pages can be shared, and each
 * share is reported to the server.
 */
public class PublicWebActivity extends BaseActivity implements View.OnClickListener {

	String url;
	/** The "type" extra; the click listener reads typeId, the JS bridge pageType. */
	String typeId;
	String pageType;
	String titleText;
	String defaultTitle;
	String itemId = "0";
	/** Text shared to Twitter and removed from the page text for type 7. */
	String shareText = "";
	/** Share text, filled from the page by the JS bridge. */
	String content = "";
	/** Removed from the page text for type 5. */
	String stripText = "";
	String sharePic = "";
	String shareResponse = "";
	String shareType;
	String shareId = "0";

	private TextView titleView;
	private WebView webView;
	private TextView reloadText;
	private PublicWebClickListener loadListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_public_web);
		url = getIntent().getStringExtra("url");
		typeId = getIntent().getStringExtra("type");
		pageType = typeId;
		String title = getIntent().getStringExtra("title");
		titleText = title;
		shareType = title;
		readShareData(title);

		ImageView backImage = (ImageView) findViewById(R.id.intitle).findViewById(R.id.imgback);
		titleView = (TextView) findViewById(R.id.intitle).findViewById(R.id.txttitle);
		TextView shareView = (TextView) findViewById(R.id.intitle).findViewById(R.id.txtothers);
		webView = (WebView) findViewById(R.id.webview);
		reloadText = (TextView) findViewById(R.id.txtreload);
		backImage.setOnClickListener(new PublicWebBackListener(this));
		if (isSharePage()) {
			shareView.setText("分享");
			shareView.setOnClickListener(this);
		} else {
			shareView.setVisibility(View.GONE);
		}
		initWebView();
		loadListener = new PublicWebClickListener(this);
		reloadText.setOnClickListener(loadListener);
		refreshTitle();
		loadListener.onClick(reloadText);
	}

	private void readShareData(String title) {
		if (title == null) {
			return;
		}
		String[] parts = title.split("#", -1);
		if ("5".equals(typeId) && parts.length >= 3) {
			shareType = "早报";
			shareText = parts[0];
			stripText = parts[0];
			content = parts[1];
			sharePic = parts[2];
		} else if (("7".equals(typeId) || "10".equals(typeId)) && parts.length >= 3) {
			shareType = "7".equals(typeId) ? "与英雄干杯" : "天使英雄汇";
			sharePic = parts[0];
			shareText = parts[1];
			shareId = parts[2];
		} else if ("12".equals(typeId) && parts.length >= 4) {
			shareType = "广告";
			defaultTitle = parts[0];
			titleText = parts[0];
			shareText = parts[0];
			sharePic = parts[1];
			shareId = parts[2];
			content = parts[3];
		}
	}

	private boolean isSharePage() {
		return "5".equals(typeId) || "7".equals(typeId) || "10".equals(typeId) || "12".equals(typeId);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new PublicWebJsBridge(this), "local_obj");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String link, Bitmap favicon) {
				reloadText.setVisibility(View.GONE);
			}

			@Override
			public void onPageFinished(WebView view, String link) {
				// Hands the page text to the bridge, which keeps it as the share text.
				if ("5".equals(pageType) || "7".equals(pageType) || "10".equals(pageType)) {
					view.loadUrl("javascript:window.local_obj.getContent(document.body.innerHTML);");
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				reloadText.setVisibility(View.VISIBLE);
			}
		});
	}

	final void refreshTitle() {
		titleView.setText(titleText);
	}

	/** The morning report page; itemId is the report's id. */
	final void loadReportPage() {
		shareId = itemId;
		loadPage();
	}

	final void loadEventPage() {
		loadPage();
	}

	final void loadDefaultPage() {
		loadPage();
	}

	final void loadPage() {
		webView.loadUrl(url);
	}

	/**
	 * Blocking GET on getServerUrl() + path; null when the request fails. Runs off the main thread.
	 */
	final HttpResponse httpGet(String path) {
		return blockingGet(BaseApplication.getApp().getServerUrl() + path);
	}

	@Override
	public void onClick(View v) {
		share();
		executeTask(new PublicWebShareStatisticTask(this));
	}

	private void share() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(titleText);
		oks.setTitleUrl(url);
		oks.setText("".equals(content) ? shareText : content);
		oks.setImageUrl(sharePic);
		oks.setUrl(url);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(url);
		oks.disableSSOWhenAuthorize();
		oks.setShareContentCustomizeCallback(new PublicWebTwitterShareCallback(this));
		oks.show(this);
	}
}
