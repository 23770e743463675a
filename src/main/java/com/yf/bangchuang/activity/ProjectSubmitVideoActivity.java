/*
 * Plays a project's roadshow video in a WebView and lets the user pick a score from 1 to 10 before
 * submitting it. onCreate appends the projectid extra to the video page address. initViews then
 * looks up the views and starts the page load, initWebView sets the WebView options and clients,
 * and bindListeners wires the ten options plus the title bar's back and 完成 views to onClick.
 * Tapping an option records the choice in selectedScore, and 完成 hands off to SubmitVideoScoreTask
 * through executeTask. sendRequest performs a blocking GET against the application's server URL
 * and keeps its client in httpClient, which onDestroy shuts down.
 */
package com.yf.bangchuang.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 路演评分中的详情
 *
 */
public class ProjectSubmitVideoActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleText, otherText, contentText, contentLabel, scoreOption1, scoreOption2, scoreOption3, scoreOption4, scoreOption5, scoreOption6, scoreOption7, scoreOption8, scoreOption9, scoreOption10, nowScoreText, standardLabel, showTitleText;
	private ImageView backImage;
	/**
	 * Null until the first sendRequest call. Each later call shuts the previous client down and
	 * replaces it, and onDestroy shuts down whichever client is current.
	 */
	private HttpClient httpClient;

	/**
	 * Holds the base video page address. onCreate appends "&id=" plus the project id once, so the
	 * address is only complete after onCreate has run.
	 */
	private String videoUrl = "http://www.project-site.example/index.php?m=Project&c=Item&a=video";
	String submitReply = "";
	String projectId = "";
	/**
	 * The chosen score as a string. It stays "0" until an option is tapped, then holds "1" to
	 * "10".
	 */
	String selectedScore = "0";

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.project_score_setting_video);

		projectId = getIntent().getStringExtra("projectid");
		// A missing projectid extra is concatenated as the text "null", giving "&id=null".
		videoUrl = videoUrl + "&id=" + projectId;

		initViews();
		initWebView();
		bindListeners();
	}

	protected void initViews() {

		// The title-bar views are looked up inside the included intitle layout, so their ids are
		// resolved within that subtree.
		backImage = (ImageView) findViewById(R.id.intitle).findViewById(R.id.imgback);
		titleText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txttitle);
		otherText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txtothers);

		titleText.setText("路演评分详情");
		otherText.setText("完成");

		contentText = (TextView) findViewById(R.id.txttitle);
		contentLabel = (TextView) findViewById(R.id.txtcontent);
		scoreOption1 = (TextView) findViewById(R.id.txtscore1);
		scoreOption2 = (TextView) findViewById(R.id.txtscore2);
		scoreOption3 = (TextView) findViewById(R.id.txtscore3);
		scoreOption4 = (TextView) findViewById(R.id.txtscore4);
		scoreOption5 = (TextView) findViewById(R.id.txtscore5);
		scoreOption6 = (TextView) findViewById(R.id.txtscore6);
		scoreOption7 = (TextView) findViewById(R.id.txtscore7);
		scoreOption8 = (TextView) findViewById(R.id.txtscore8);
		scoreOption9 = (TextView) findViewById(R.id.txtscore9);
		scoreOption10 = (TextView) findViewById(R.id.txtscore10);

		nowScoreText = (TextView) findViewById(R.id.txtnowscore);
		standardLabel = (TextView) findViewById(R.id.txtstandard);
		showTitleText = (TextView) findViewById(R.id.txtshowtitle);

		// The load starts here, before initWebView runs. The settings and clients set there are
		// therefore applied after loadUrl has already been called.
		webView = (WebView) findViewById(R.id.video_webview);
		webView.loadUrl(videoUrl);

	}

	WebView webView;
	WebChromeClient.CustomViewCallback customViewCallback;
	private VideoWebChromeClient chromeClient;

	private void initWebView() {
		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true); // 设定webview自适应屏幕大小。
		settings.setLoadWithOverviewMode(false);
		settings.setSavePassword(true);
		settings.setSaveFormData(true);
		// JavaScript and DOM storage are turned on for the loaded page.
		settings.setJavaScriptEnabled(true);
		settings.setGeolocationEnabled(true);
		settings.setDomStorageEnabled(true);

		// The chrome client is kept in a field as well as attached to the WebView.
		chromeClient = new VideoWebChromeClient(this);
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(new SubmitVideoWebViewClient(this));

	}

	/**
	 * Resets all ten options to grey, then colours the chosen one and stores its score in
	 * selectedScore instead of editing a summary line. A value outside 1 to 10 leaves every option
	 * grey and selectedScore unchanged.
	 */
	private void highlightScore(int value) {

		scoreOption1.setBackgroundResource(R.drawable.bg_gray);
		scoreOption1.setTextColor(getResources().getColor(R.color.black));
		scoreOption2.setBackgroundResource(R.drawable.bg_gray);
		scoreOption2.setTextColor(getResources().getColor(R.color.black));
		scoreOption3.setBackgroundResource(R.drawable.bg_gray);
		scoreOption3.setTextColor(getResources().getColor(R.color.black));
		scoreOption4.setBackgroundResource(R.drawable.bg_gray);
		scoreOption4.setTextColor(getResources().getColor(R.color.black));
		scoreOption5.setBackgroundResource(R.drawable.bg_gray);
		scoreOption5.setTextColor(getResources().getColor(R.color.black));
		scoreOption6.setBackgroundResource(R.drawable.bg_gray);
		scoreOption6.setTextColor(getResources().getColor(R.color.black));
		scoreOption7.setBackgroundResource(R.drawable.bg_gray);
		scoreOption7.setTextColor(getResources().getColor(R.color.black));
		scoreOption8.setBackgroundResource(R.drawable.bg_gray);
		scoreOption8.setTextColor(getResources().getColor(R.color.black));
		scoreOption9.setBackgroundResource(R.drawable.bg_gray);
		scoreOption9.setTextColor(getResources().getColor(R.color.black));
		scoreOption10.setBackgroundResource(R.drawable.bg_gray);
		scoreOption10.setTextColor(getResources().getColor(R.color.black));

		// The verdicts group as 1 to 3, 4 to 6, 7 and 8, then 9 and 10.
		if (value == 1) {
			scoreOption1.setBackgroundResource(R.drawable.bg_orange);
			scoreOption1.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("1分");
			selectedScore = "1";
			showTitleText.setText("很不满意");
		}

		if (value == 2) {
			scoreOption2.setBackgroundResource(R.drawable.bg_orange);
			scoreOption2.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("2分");
			selectedScore = "2";
			showTitleText.setText("很不满意");
		}

		if (value == 3) {
			scoreOption3.setBackgroundResource(R.drawable.bg_orange);
			scoreOption3.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("3分");
			selectedScore = "3";
			showTitleText.setText("很不满意");
		}

		if (value == 4) {
			scoreOption4.setBackgroundResource(R.drawable.bg_orange);
			scoreOption4.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("4分");
			selectedScore = "4";
			showTitleText.setText("一般");
		}

		if (value == 5) {
			scoreOption5.setBackgroundResource(R.drawable.bg_orange);
			scoreOption5.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("5分");
			selectedScore = "5";
			showTitleText.setText("一般");
		}

		if (value == 6) {
			scoreOption6.setBackgroundResource(R.drawable.bg_orange);
			scoreOption6.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("6分");
			selectedScore = "6";
			showTitleText.setText("一般");
		}

		if (value == 7) {
			scoreOption7.setBackgroundResource(R.drawable.bg_orange);
			scoreOption7.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("7分");
			selectedScore = "7";
			showTitleText.setText("基本满意");
		}

		if (value == 8) {
			scoreOption8.setBackgroundResource(R.drawable.bg_orange);
			scoreOption8.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("8分");
			selectedScore = "8";
			showTitleText.setText("基本满意");
		}

		if (value == 9) {
			scoreOption9.setBackgroundResource(R.drawable.bg_orange);
			scoreOption9.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("9分");
			selectedScore = "9";
			showTitleText.setText("非常满意");
		}

		if (value == 10) {
			scoreOption10.setBackgroundResource(R.drawable.bg_orange);
			scoreOption10.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("10分");
			selectedScore = "10";
			showTitleText.setText("非常满意");
		}
	}

	@Override
	public void onClick(final View v) {

		switch (v.getId()) {
		// The title-bar back view and the hardware Back key both load about:blank before finish().
		// This replaces the video page before the activity closes.
		case R.id.imgback:
			webView.loadUrl("about:blank");
			finish();
			break;
		// 完成 starts the submission. If no option was tapped, selectedScore is still "0" at this
		// point.
		case R.id.txtothers:
			submitScore();
			break;
		case R.id.txtscore1:
			highlightScore(1);
			break;
		case R.id.txtscore2:
			highlightScore(2);
			break;
		case R.id.txtscore3:
			highlightScore(3);
			break;
		case R.id.txtscore4:
			highlightScore(4);
			break;
		case R.id.txtscore5:
			highlightScore(5);
			break;
		case R.id.txtscore6:
			highlightScore(6);
			break;
		case R.id.txtscore7:
			highlightScore(7);
			break;
		case R.id.txtscore8:
			highlightScore(8);
			break;
		case R.id.txtscore9:
			highlightScore(9);
			break;
		case R.id.txtscore10:
			highlightScore(10);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is emptied and destroyed after super.onDestroy(), so nothing may use webView
		// afterwards.
		webView.removeAllViews();
		webView.destroy();
		// httpClient is set only once sendRequest has run, hence the null check.
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
	}

	// 当WebView进行退出的时候，希望退到上一个页面
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			webView.loadUrl("about:blank");
			finish();
			return true;
		}

		// Only Back is handled here; every other key goes to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 提交评分
	 */
	private void submitScore() {
		// Creates the task with this activity and runs it through executeTask.
		executeTask(new SubmitVideoScoreTask(this));
	}

	/**
	 * This blocking request must run off the main thread. It builds a new client on each call with
	 * 10-second connect and read timeouts. The result is null on any protocol or I/O failure, so
	 * callers must check for it. path is appended directly to the avatar base URL.
	 */
	final HttpResponse sendRequest(final String path) {
		HttpResponse response = null;

		// Closing the previous client first keeps at most one connection manager open for this
		// activity.
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
		httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter("http.connection.timeout", 10000);
		httpClient.getParams().setParameter("http.socket.timeout", 10 * 1000);
		HttpGet httpGetRequest = new HttpGet(BaseApplication.getApp().getServerUrl() + path);
		try {
			// execute blocks until a response arrives or a timeout fires. Protocol and I/O
			// exceptions are printed and swallowed here.
			response = httpClient.execute(httpGetRequest);
		} catch (final ClientProtocolException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * The options, back and 完成 views all share onClick, which switches on the view id.
	 */
	protected void bindListeners() {
		scoreOption1.setOnClickListener(this);
		scoreOption2.setOnClickListener(this);
		scoreOption3.setOnClickListener(this);
		scoreOption4.setOnClickListener(this);
		scoreOption5.setOnClickListener(this);
		scoreOption6.setOnClickListener(this);
		scoreOption7.setOnClickListener(this);
		scoreOption8.setOnClickListener(this);
		scoreOption9.setOnClickListener(this);
		scoreOption10.setOnClickListener(this);
		backImage.setOnClickListener(this);
		otherText.setOnClickListener(this);
	}

}
