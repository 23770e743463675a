/*
 * Lets the user write a comment on the project whose id arrives as the "proid" extra, and posts it
 * through PostCommentTask when "发表" is tapped. initViews focuses the editor and schedules a
 * keyboard task 800 ms later on a daemon Timer, which onDestroy cancels. requestUrl prefixes the
 * application's request URL and uses the application's shared HttpClient.
 */
package com.yf.bangchuang.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.GetLoginJson;

import java.io.IOException;
import java.util.Timer;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

public class ProjectCommentActivity extends BaseActivity implements OnClickListener {
	private ImageView backImage;
	private TextView titleText; 
	EditText contentEdit;
	private TextView submitText;
	
	String proId, replyText;
	com.google.gson.Gson gson = new com.google.gson.Gson(); 
	GetLoginJson loginResult = null;
	private Timer timer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_comment_reg); 	//加载布局
		initViews();
        bindListeners();
	}
	
	protected void initViews() {
		proId = getIntent().getStringExtra("proid");
		backImage = (ImageView) findViewById(R.id.intitle).findViewById(R.id.imgback);
		titleText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txttitle);
		submitText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txtothers);
		submitText.setText("发表");
		titleText.setText("项目评论");
		contentEdit = (EditText) findViewById(R.id.edtcontent); 
		contentEdit.setFocusable(true);
		contentEdit.setFocusableInTouchMode(true);
		contentEdit.requestFocus();
    	// 延时弹出键盘
		timer = new Timer(true);
		timer.schedule(new ProjectCommentShowKeyboardTask(this), 800);
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			// Cancelling before super.onDestroy stops a pending keyboard task from firing after
			// the activity is gone.
			timer.cancel();
		}
		super.onDestroy();
	}
	
	private boolean isTextEmpty(EditText editText) { 
		// Trimming makes whitespace-only input count as empty. For example, "  " becomes "", which
		// has length 0.
		String text = editText.getText().toString().trim();
		if(text == null || text.length() <= 0)
			return true;
		else
			return false;
	}

	protected void bindListeners() {
		backImage.setOnClickListener(this);
		submitText.setOnClickListener(this);
	}
	
	private void submitComment() {
		executeTask(new PostCommentTask(this));  
	}

	/**
	 * Returns null when execute throws, so callers must check for null. Timeouts come from
	 * whatever the shared client is configured with.
	 */
	final HttpResponse requestUrl(String url) {
		HttpResponse httpResult = null;
		HttpGet httpReq = new HttpGet(BaseApplication.getApp().getRequestUrl()+url);
		
		try {
			httpResult = BaseApplication.getApp().getHttpClient().execute(httpReq);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return httpResult;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgback:
			finish();
			break;
		case R.id.txtothers:
			// Blank content shows a toast and sends no request.
			if(isTextEmpty(contentEdit)) {
				showToast("内容不允许为空！");
				break;
			}
			submitComment();
			break;
		}
	}
	
}
