/*
 * Shows the scoring screen for one project's BP, with the BP page loaded into a WebView inside the
 * layout. onCreate reads the project id and appends it to pptUrl as an id parameter. It then
 * builds the views and adds the WebView to its container, which starts loading, before it
 * configures the WebView and binds the click handlers. Score cells and the done action go through
 * onClick, and the picked score is kept in the string field score. requestResponse is the GET
 * helper for the server URL, and onDestroy detaches and destroys the WebView.
 */
package com.yf.bangchuang.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import org.apache.http.params.CoreConnectionPNames;

public class ProjectSubmitpptNewActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Client from the latest requestResponse call; each call shuts the previous one down before
	 * replacing it.
	 */
	private HttpClient httpClient = null;
	
	private ImageView backImage;
	ScrollView contentScroll;
	
	private ProjectSubmitpptNewChromeClient chromeClient;
	private RelativeLayout webContainer;
	/**
	 * Package-private; no method of this class assigns it.
	 */
	WebChromeClient.CustomViewCallback customViewCallback;
	WebView webView;
	private TextView titleText, doneText, pathText, contentText;
	private TextView scoreView1, scoreView2, scoreView3, scoreView4, scoreView5, scoreView6, scoreView7, scoreView8, scoreView9, scoreView10, nowScoreText, standardView;
	ProgressBar progressBar;
	Button submitButton;
	String storageDir = Environment.getExternalStorageDirectory() + "/bangchuang/";
	String fileName = "";
	/**
	 * Base page address. onCreate appends "&id=" and the project id once, so a missing id yields
	 * "&id=null".
	 */
	private String pptUrl = "http://www.ppt-host.example/index.php?m=Project&c=Item&a=ppt";
	private Handler handler = new ProjectSubmitpptNewHandler(this);
	/**
	 * Starts false; no method of this class changes it.
	 */
	private boolean loaded = false;
	String projectId = "", replyText = "";
	/**
	 * The current pick as text: "0" until updateScore receives a value from 1 to 10.
	 */
	String score = "0";
	int downloadProgress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_score_settingnew_ppt);
		
		projectId = getIntent().getStringExtra("projectid");
		// Runs before initViews, which loads pptUrl, so the id is already in the address when
		// loading starts. With a project id of 42, the URL ends in "a=ppt&id=42".
		pptUrl = pptUrl + "&id=" + projectId;

		initViews();
		initWebView();
		
		bindListeners();
	}

	protected void initViews() {
		backImage = (ImageView) findViewById(R.id.intitle).findViewById(R.id.imgback);
		titleText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txttitle);
		doneText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txtothers);
		titleText.setText("BP评分详情");
		doneText.setText("完成");
		pathText = (TextView) findViewById(R.id.txtpath);
		contentText = (TextView) findViewById(R.id.txtcontent);
		scoreView1 = (TextView) findViewById(R.id.txtscore1);
		scoreView2 = (TextView) findViewById(R.id.txtscore2);
		scoreView3 = (TextView) findViewById(R.id.txtscore3);
		scoreView4 = (TextView) findViewById(R.id.txtscore4);
		scoreView5 = (TextView) findViewById(R.id.txtscore5);
		scoreView6 = (TextView) findViewById(R.id.txtscore6);
		scoreView7 = (TextView) findViewById(R.id.txtscore7);
		scoreView8 = (TextView) findViewById(R.id.txtscore8);
		scoreView9 = (TextView) findViewById(R.id.txtscore9);
		scoreView10 = (TextView) findViewById(R.id.txtscore10);
		nowScoreText = (TextView) findViewById(R.id.txtnowscore);
		standardView = (TextView) findViewById(R.id.txtstandard);
		webContainer = (RelativeLayout) findViewById(R.id.rl_webview);
		contentScroll = (ScrollView) findViewById(R.id.scrollContent);
		
		// Built in code from the application context rather than taken from the layout, then added
		// to webContainer below; onDestroy removes it again.
		webView = new WebView(getApplicationContext());
		// Loading starts here, before initWebView has applied the settings or attached the Chrome
		// and WebView clients.
		webView.loadUrl(pptUrl);
		webView.setOnTouchListener(new ProjectSubmitpptNewTouchListener(this));
		
		webContainer.addView(webView);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is taken out of its container before destroy(), so no view still holds it
		// when it is torn down.
		webContainer.removeAllViews();
		webView.destroy();
	}
	
	/**
	 * Called after initViews, because webView is created there and would still be null otherwise.
	 */
	private void initWebView() {
		WebSettings webSettings = webView.getSettings();
        // Wide viewport combined with overview mode lets the page use its own width and start
        // zoomed out to fit the screen. Zooming is allowed through the built-in controls.
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(false);
        // JavaScript and DOM storage are switched on for the loaded page.
        webSettings.setJavaScriptEnabled(true);
        
        webSettings.setDomStorageEnabled(true);
        // The Chrome client is also kept in a field, and both clients are constructed with this
        // activity.
        chromeClient = new ProjectSubmitpptNewChromeClient(this);
        webView.setWebChromeClient(chromeClient);

        webView.setWebViewClient(new ProjectSubmitpptNewWebViewClient(this));
	}

	/**
	 * Repaints the score row: all ten cells go gray with black text, then only the matching cell
	 * turns orange with white text, and the label and score field change. updateScore(8) leaves
	 * cell 8 orange, shows "8分" and sets this.score to "8". Any value outside 1 to 10 leaves every
	 * cell gray and keeps the previous label and field.
	 */
	private void updateScore(int score) {
		scoreView1.setBackgroundResource(R.drawable.bg_gray);
		scoreView1.setTextColor(getResources().getColor(R.color.black));
		scoreView2.setBackgroundResource(R.drawable.bg_gray);
		scoreView2.setTextColor(getResources().getColor(R.color.black));
		scoreView3.setBackgroundResource(R.drawable.bg_gray);
		scoreView3.setTextColor(getResources().getColor(R.color.black));
		scoreView4.setBackgroundResource(R.drawable.bg_gray);
		scoreView4.setTextColor(getResources().getColor(R.color.black));
		scoreView5.setBackgroundResource(R.drawable.bg_gray);
		scoreView5.setTextColor(getResources().getColor(R.color.black));
		scoreView6.setBackgroundResource(R.drawable.bg_gray);
		scoreView6.setTextColor(getResources().getColor(R.color.black));
		scoreView7.setBackgroundResource(R.drawable.bg_gray);
		scoreView7.setTextColor(getResources().getColor(R.color.black));
		scoreView8.setBackgroundResource(R.drawable.bg_gray);
		scoreView8.setTextColor(getResources().getColor(R.color.black));
		scoreView9.setBackgroundResource(R.drawable.bg_gray);
		scoreView9.setTextColor(getResources().getColor(R.color.black));
		scoreView10.setBackgroundResource(R.drawable.bg_gray);
		scoreView10.setTextColor(getResources().getColor(R.color.black));
		
		if(score == 1){
			scoreView1.setBackgroundResource(R.drawable.bg_orange);
			scoreView1.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("1分");
			this.score = "1";
		}
		if(score == 2){
			scoreView2.setBackgroundResource(R.drawable.bg_orange);
			scoreView2.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("2分");
			this.score = "2";
		}
		if(score == 3){
			scoreView3.setBackgroundResource(R.drawable.bg_orange);
			scoreView3.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("3分");
			this.score = "3";
		}
		if(score == 4){
			scoreView4.setBackgroundResource(R.drawable.bg_orange);
			scoreView4.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("4分");
			this.score = "4";
		}
		if(score == 5){
			scoreView5.setBackgroundResource(R.drawable.bg_orange);
			scoreView5.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("5分");
			this.score = "5";
		}
		if(score == 6){
			scoreView6.setBackgroundResource(R.drawable.bg_orange);
			scoreView6.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("6分");
			this.score = "6";
		}
		if(score == 7){
			scoreView7.setBackgroundResource(R.drawable.bg_orange);
			scoreView7.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("7分");
			this.score = "7";
		}
		if(score == 8){
			scoreView8.setBackgroundResource(R.drawable.bg_orange);
			scoreView8.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("8分");
			this.score = "8";
		}
		if(score == 9){
			scoreView9.setBackgroundResource(R.drawable.bg_orange);
			scoreView9.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("9分");
			this.score = "9";
		}
		if(score == 10){
			scoreView10.setBackgroundResource(R.drawable.bg_orange);
			scoreView10.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("10分");
			this.score = "10";
		}
	}

	@Override
	public void onClick(View v) {
		// Twelve views are bound, and all of them are handled here by id. There is no branch for
		// R.id.btnsubmit, and submitButton gets no listener.
		switch (v.getId()) {
		case R.id.imgback:
			finish();
			break;
		case R.id.txtothers:
			// "完成" submits through submitScore(), which runs ProjectSubmitpptNewScoreTask.
			submitScore();
			
			break;
		case R.id.txtscore1:
			updateScore(1);
			
			break;
		case R.id.txtscore2:
			updateScore(2);
			
			break;
		case R.id.txtscore3:
			updateScore(3);
			
			break;
		case R.id.txtscore4:
			updateScore(4);
			
			break;
		case R.id.txtscore5:
			updateScore(5);
			
			break;
		case R.id.txtscore6:
			updateScore(6);
			
			break;
		case R.id.txtscore7:
			updateScore(7);
			
			break;
		case R.id.txtscore8:
			updateScore(8);
			
			break;
		case R.id.txtscore9:
			updateScore(9);
			
			break;
		case R.id.txtscore10:
			updateScore(10);
			
			break;
		}
	}

	/**
	 * Hands a task built around this activity to executeTask; no result comes back here.
	 */
	private void submitScore() {
		ProjectSubmitpptNewScoreTask task = new ProjectSubmitpptNewScoreTask(this);
		executeTask(task);
	}
	
	/**
	 * 网络请求方法
	 * @param urlParams
	 */
	final HttpResponse requestResponse(String urlParams) {
		// Builds a new client on every call and stores it in httpClient. urlParams is appended to
		// getServerUrl() unencoded. Returns null on a protocol or I/O failure, so callers must
		// check for null.
		HttpResponse httpResponse = null;
		// Releases the previous client's connections before the field is replaced.
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
		httpClient = new DefaultHttpClient();
		// Connecting and socket reads get 10000 ms each, so a stalled request ends as an
		// IOException after 10 seconds and the method returns null.
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
		HttpGet httpGet = new HttpGet(BaseApplication.getApp().getServerUrl() + urlParams);
		try {
			httpResponse = httpClient.execute(httpGet);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return httpResponse;
	}

	
	protected void bindListeners() {
		// Must run after initViews, since these fields are still null before it.
		scoreView1.setOnClickListener(this);
		scoreView2.setOnClickListener(this);
		scoreView3.setOnClickListener(this);
		scoreView4.setOnClickListener(this);
		scoreView5.setOnClickListener(this);
		scoreView6.setOnClickListener(this);
		scoreView7.setOnClickListener(this);
		scoreView8.setOnClickListener(this);
		scoreView9.setOnClickListener(this);
		scoreView10.setOnClickListener(this);
		backImage.setOnClickListener(this);
		doneText.setOnClickListener(this);
	}

}
