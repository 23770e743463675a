/*
 * Shows the scoring screen for one project's BP file. The screen has a row of ten score cells, a
 * done action that submits the score, and a button that either downloads the file or opens it.
 * onCreate reads the project id, finds the views, starts loadPptInfo and then attaches click
 * handlers, all of which are routed through onClick. The picked score is kept in the string field
 * score, which starts at "0". showDownloadDialog only asks the user; showUpdateDialog shows a
 * progress dialog and starts ProjectPptDownloadThread. requestResponse is the shared GET helper,
 * and onDestroy shuts down the last client it built.
 */
package com.yf.bangchuang.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.content.ActivityNotFoundException;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class ProjectSubmitpptActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Holds the client from the latest requestResponse call. It is null until the first request
	 * and is shut down both on the next request and in onDestroy.
	 */
	private HttpClient httpClient = null;
	
	private ImageView backImage;
	TextView titleText, doneText, pathText, contentText;
	private TextView scoreView1, scoreView2, scoreView3, scoreView4, scoreView5, scoreView6, scoreView7, scoreView8, scoreView9, scoreView10, nowScoreText, standardView, titleView;
	Dialog updateDialog;
	Button submitButton;
	ProgressBar progressBar;
	/**
	 * Directory for the BP file on external storage, ending in a slash; the open branch of onClick
	 * joins it with fileName.
	 */
	String storageDir = Environment.getExternalStorageDirectory() + "/bangchuang/";
	String fileName = "";
	/**
	 * Built by the field initializer with a reference to this activity, so it already exists when
	 * onCreate runs.
	 */
	Handler handler = new SubmitPptHandler(this);
	/**
	 * cancelled starts false and downloadProgress starts at 0; no method of this class changes
	 * either of them.
	 */
	boolean cancelled = false;
	String projectId = "", replyText = "";
	/**
	 * The current pick as text: "0" until updateScore receives a value from 1 to 10.
	 */
	String score = "0";
	int downloadProgress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_score_setting_ppt);
		
		// Read before initViews, because initViews already starts loadPptInfo. getStringExtra
		// gives null if the intent has no "projectid" extra.
		projectId = getIntent().getStringExtra("projectid");

		initViews();
		// Listeners are attached only after initViews has filled every view field; swapping the
		// two calls would call setOnClickListener on null.
		bindListeners();
	}

	protected void initViews() {
		// The back, title and done views sit inside the included title bar, so each one is looked
		// up through R.id.intitle first.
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
		submitButton = (Button) findViewById(R.id.btnsubmit);
		titleView = (TextView) findViewById(R.id.txtshowtitle);
		
		// Default state: no submit button and a "no BP uploaded" notice. These are in place before
		// loadPptInfo is started below.
		submitButton.setVisibility(View.GONE);
		contentText.setText("该项目未上传BP资料！");
		
		loadPptInfo();
	}

	/**
	 * Repaints the row so that at most one cell is highlighted. Every cell is first reset to gray
	 * with black text, then only the matching cell turns orange with white text, and the label,
	 * title line and score field are updated. For score 5, cells 1 to 10 go gray, cell 5 goes
	 * orange, the label reads "5分", this.score becomes "5" and the title becomes "一般". A value
	 * outside 1 to 10 leaves all cells gray and keeps the earlier label, title and field.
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
		
		// Title bands: 1 to 3 "very dissatisfied", 4 to 6 "average", 7 and 8 "basically
		// satisfied", 9 and 10 "very satisfied".
		if(score == 1){
			scoreView1.setBackgroundResource(R.drawable.bg_orange);
			scoreView1.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("1分");
			this.score = "1";
			titleView.setText("很不满意");
		}
		if(score == 2){
			scoreView2.setBackgroundResource(R.drawable.bg_orange);
			scoreView2.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("2分");
			this.score = "2";
			titleView.setText("很不满意");
		}
		if(score == 3){
			scoreView3.setBackgroundResource(R.drawable.bg_orange);
			scoreView3.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("3分");
			this.score = "3";
			titleView.setText("很不满意");
		}
		if(score == 4){
			scoreView4.setBackgroundResource(R.drawable.bg_orange);
			scoreView4.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("4分");
			this.score = "4";
			titleView.setText("一般");
		}
		if(score == 5){
			scoreView5.setBackgroundResource(R.drawable.bg_orange);
			scoreView5.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("5分");
			this.score = "5";
			titleView.setText("一般");
		}
		if(score == 6){
			scoreView6.setBackgroundResource(R.drawable.bg_orange);
			scoreView6.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("6分");
			this.score = "6";
			titleView.setText("一般");
		}
		if(score == 7){
			scoreView7.setBackgroundResource(R.drawable.bg_orange);
			scoreView7.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("7分");
			this.score = "7";
			titleView.setText("基本满意");
		}
		if(score == 8){
			scoreView8.setBackgroundResource(R.drawable.bg_orange);
			scoreView8.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("8分");
			this.score = "8";
			titleView.setText("基本满意");
		}
		if(score == 9){
			scoreView9.setBackgroundResource(R.drawable.bg_orange);
			scoreView9.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("9分");
			this.score = "9";
			titleView.setText("非常满意");
		}
		if(score == 10){
			scoreView10.setBackgroundResource(R.drawable.bg_orange);
			scoreView10.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("10分");
			this.score = "10";
			titleView.setText("非常满意");
		}
	}

	@Override
	public void onClick(View v) {
		// All thirteen bound views arrive here and are told apart by id. A score cell tap only
		// repaints the row locally and sends nothing.
		switch (v.getId()) {
		case R.id.imgback:
			finish();
			break;
		// "完成" submits through submitScore(), not loadPptInfo().
		case R.id.txtothers:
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
		case R.id.btnsubmit:
			// The button's label picks the branch: exactly "下载" asks before downloading, and any
			// other label tries to open the local copy.
			if("下载".equals(submitButton.getText().toString())){
				showDownloadDialog();
			}else{
				Intent intent = new Intent();
				 intent.setAction(android.content.Intent.ACTION_VIEW);  
				   
				 // fileName starts as an empty string, so until something sets it, this path names
				 // the directory itself.
				 File file = new File(storageDir + "/" + fileName);  
				 // The MIME type is fixed to PowerPoint. Without an app that handles it, a toast says
				 // so.
				 intent.setDataAndType(Uri.fromFile(file),  
				      "application/vnd.ms-powerpoint");  
				 try {
				 	startActivity(intent);  
				 } catch (ActivityNotFoundException e) {
				 	showToast("未找到可打开该文件的应用");
				 }
			}
			break;
		}
	}
	
	/**
	 * This method starts no download itself. The positive button is wired to
	 * SubmitPptDialogClickListener and the negative button to ProjectSubmitpptDismissListener.
	 */
	private void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.soft_update_title);
		builder.setMessage("是否下载BP文件？");
		builder.setPositiveButton("下载",
				new SubmitPptDialogClickListener(this));
		builder.setNegativeButton("以后再说", new ProjectSubmitpptDismissListener(this));
		Dialog noticeDialog = builder.create();
		noticeDialog.show();
	}
	
	/**
	 * Package-private and final. It stores progressBar and updateDialog in fields and shows the
	 * dialog before startDownload runs, so both are set by the time the thread is started. The
	 * dialog's cancel button goes to ProjectSubmitpptCancelListener.
	 */
	final void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.soft_updating);
		final LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
		// the dialog's own button cancels: the shared layout's button stays hidden
		v.findViewById(R.id.btn_ok).setVisibility(View.GONE);
		builder.setView(v);
		builder.setNegativeButton(R.string.soft_update_cancel,
				new ProjectSubmitpptCancelListener(this));
		updateDialog = builder.create();
		updateDialog.show();
		startDownload();
	}
	
	private void startDownload() {
		// Starts a new ProjectPptDownloadThread, handing it this activity, and returns at once
		// without waiting.
		new ProjectPptDownloadThread(this).start();
	}

	/**
	 * Hands a task built around this activity to executeTask; no result comes back to the caller.
	 */
	private void loadPptInfo() {
		ProjectSubmitpptInfoTask task = new ProjectSubmitpptInfoTask(this);
		executeTask(task);
	}
	
	/**
	 * Same pattern as loadPptInfo, using ProjectSubmitScoreTask; the score field is not passed in
	 * directly.
	 */
	private void submitScore() {
		ProjectSubmitScoreTask task = new ProjectSubmitScoreTask(this);
		executeTask(task);
	}

	/**
	 * 网络请求方法
	 * @param urlParams
	 */
	final HttpResponse requestResponse(String urlParams) {
		// Builds a new client on every call and stores it in httpClient. urlParams is appended to
		// getServerUrl() as is, with no encoding. Returns null on a protocol or I/O failure, so
		// callers must check for null.
		HttpResponse httpResponse = null;
		// Shutting down the old client's connection manager releases its connections before the
		// field is overwritten.
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
		httpClient = new DefaultHttpClient();
		// Both limits are 10000 ms, so a connect or a stalled read gives up after 10 seconds and
		// ends up in the IOException branch below.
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null when requestResponse never ran; otherwise the latest client's connections are
		// released along with the screen.
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
	}

	
	protected void bindListeners() {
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
		submitButton.setOnClickListener(this);
	}

}
