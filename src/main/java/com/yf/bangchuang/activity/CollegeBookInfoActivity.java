/*
 * Displays one shared book, identified by the "id" extra, and lets a logged-in user like it or
 * open the web page for publishing books. initViews finds the views and builds the image-loading
 * options before loadBookInfo starts the load task. fetchResource issues the GET requests for
 * these tasks through the application-wide HttpClient. Actions that need an account send a
 * logged-out user to LoginActivity instead.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

/**创学院书箱分享详情*/
public class CollegeBookInfoActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backImage;
	private TextView titleText;
	private TextView rightText;
	ImageView bookImage;
	private ImageView actionImage;
	TextView numText;
	TextView projectNameText;
	TextView recommendText;
	TextView authorText;
	TextView contentText;
	
	DisplayImageOptions imageOptions;    //图片载入配置
	String responseBody="";
	/**
	 * Replaced in onCreate by the "id" extra, which is null if the caller did not supply it.
	 */
	String bookId="0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_college_book_info);
		// Read before initViews so the load started there already has the id.
		bookId=getIntent().getStringExtra("id");
		initViews();
		initListeners();
	}
	
	/**
	 * 初始化页面
	 */
	@Override
	protected void initViews() {
		backImage=(ImageView) findViewById(R.id.intitle).findViewById(R.id.imgback);
		titleText=(TextView) findViewById(R.id.intitle).findViewById(R.id.txttitle);
		rightText=(TextView) findViewById(R.id.intitle).findViewById(R.id.txtothers);
		rightText.setText("发布书箱");
		titleText.setText("书箱分享");
		bookImage=(ImageView) findViewById(R.id.imgbook);
		actionImage=(ImageView) findViewById(R.id.imgzhan);
		numText=(TextView) findViewById(R.id.txtnum);
		projectNameText=(TextView) findViewById(R.id.txtprojectname);
		recommendText=(TextView) findViewById(R.id.txttjz);
		authorText=(TextView) findViewById(R.id.txtzz);
		contentText=(TextView) findViewById(R.id.txtcontent);
		
		
		// One placeholder covers loading, an empty URI and failure, so the cover is never blank;
		// RGB_565 stores 2 bytes per pixel instead of 4.
		imageOptions = new Builder()
		.showImageOnLoading(R.drawable.college_bg_book)
		.showImageForEmptyUri(R.drawable.college_bg_book)
		.showImageOnFail(R.drawable.college_bg_book)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build(); //图片配置对象
		// Started only after imageOptions is built and every view has been found.
		loadBookInfo();
	}

	@Override
	protected void initListeners() {
		backImage.setOnClickListener(this);
		actionImage.setOnClickListener(this);
		rightText.setOnClickListener(this);
	}
	
	/**加载书籍*/
	private void loadBookInfo(){
		BookInfoLoadTask task = new BookInfoLoadTask(this);
		executeTask(task);
	}

	/**点赞*/
	private void praiseBook(){
		BookPraiseTask task = new BookPraiseTask(this);
		executeTask(task);
	}

	/**
	 * Unlike CollegeActivity's version, this reuses the shared client from BaseApplication and
	 * never shuts it down; any protocol or I/O failure prints a stack trace and returns null.
	 */
	final HttpResponse fetchResource( String path){
		HttpResponse response = null;
		HttpGet get = new HttpGet(BaseApplication.getApp().getServerUrl() + path);
		try {
			response = BaseApplication.getApp().getHttpClient().execute(get);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	
	
	/**
	 * 监听点击事件
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.imgback:
			finish();
			break;
		case R.id.imgzhan:
			// A null UID means no one is logged in, so the login screen opens and no like is sent.
			if(BaseApplication.loginUserModel.getUID()==null){
				openActivity(LoginActivity.class);
			}else{
				praiseBook();
			}
			break;
		case R.id.txtothers:
			if(BaseApplication.loginUserModel.getUID()==null){
				openActivity(LoginActivity.class);
			}else{
				// PublicWebActivity receives the page address, type "4" and the title shown for
				// publishing a book.
				Intent intent=new Intent(this,PublicWebActivity.class)
				.putExtra("url", "http://www.site.example/index.php?m=Cxy&c=User&a=fbsj&refer=app")
				.putExtra("type", "4")
				.putExtra("title", "发布书箱");
				startActivity(intent);
			}
			break;
		}
	}
}
