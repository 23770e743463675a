/*
 * Shows a paged list of life posts in an XListView, under a header with the logged-in user's
 * avatar and name and a city picker. Pull-to-refresh and a city change reset pageOffset and
 * lastId, give requestId a fresh number from a static counter, clear lifeList and call loadData.
 * Load-more calls loadData without any reset. Loading, commenting and liking each hand a task
 * built with this activity to executeTask, and httpGet reuses one HttpClient that onDestroy shuts
 * down. A comment bar at the bottom closes on a touch outside the focused EditText or on Back, and
 * actions that need a login open LoginActivity with request code 2 when there is no UID.
 */
package com.yf.bangchuang.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.LifeListAdapter;
import com.yf.bangchuang.dao.ParameterDao;
import com.yf.bangchuang.domain.Parameter;
import com.yf.bangchuang.model.LifeModel;
import com.yf.bangchuang.model.LifeRet;
import com.yf.bangchuang.view.LineEditText;
import com.yf.bangchuang.view.RoundImageView;
import com.yf.bangchuang.view.XListView;
import com.yf.bangchuang.view.XListView.IXListViewListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Receives clicks from the title bar, header and comment bar as OnClickListener, and
 * pull-to-refresh and load-more from the XListView as IXListViewListener.
 */
public class LifeActivity extends BaseActivity implements
		OnClickListener, IXListViewListener {
	private TextView cityText;
	private TextView titleText,closeText;
	private ImageView leftImage, rightImage;
	private Button submitButton;
	private LinearLayout cityLayout;
	XListView listView;
	private TextView nameText;
	private RoundImageView avatarImage;
	private RelativeLayout headLayout,listLayout;
	private DisplayImageOptions avatarOptions;
	/**
	 * Cleared before every reload from the first page, in onRefresh and in onActivityResult.
	 */
	List<LifeModel> lifeList = new ArrayList<LifeModel>();
	com.google.gson.Gson gson = new com.google.gson.Gson();
	LifeListAdapter listAdapter;
	LifeRet lifeResult;
	private ParameterDao parameterDao;
	RelativeLayout titleLayout;
	RelativeLayout bottomBar; //评论区域
	LineEditText commentEdit;
	/**
	 * Static, so one counter is shared by every instance in the process. Each reset pre-increments
	 * it and copies it into requestId, so a reset after counter 3 gets requestId 4, a number no
	 * earlier reset used.
	 */
	private static int refreshCounter = 0;
	int requestId = 0;
	
	/**
	 * Paging cursor: a reset puts it back to "0" with pageOffset 0, while load-more leaves both as
	 * they are.
	 */
	String lastId = "0";
	int pageOffset = 0;
	String lifeId = "";
	int selectedIndex = 0;
	String responseBody = "";
	String commentText = "";
	String tagText = "";
	private HttpClient httpClient;

	/**
	 * Built with this activity, so whatever it receives can reach the activity's fields and
	 * methods.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new LifeMessageHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life);
		initViews();
		bindListeners();
	}

	protected void initViews() {
		leftImage = (ImageView) findViewById(R.id.other_intitle).findViewById(
				R.id.imgleft);
		rightImage = (ImageView) findViewById(R.id.other_intitle).findViewById(
				R.id.imgright);
		titleText = (TextView) findViewById(R.id.other_intitle).findViewById(
				R.id.txttitle);
		closeText = (TextView) findViewById(R.id.other_intitle).findViewById(
				R.id.txtclose);
		closeText.setVisibility(View.GONE);
		leftImage.setBackgroundResource(R.drawable.btn_back_n);
		bottomBar=(RelativeLayout) findViewById(R.id.rl_bottom1);
		submitButton=(Button) findViewById(R.id.btnsubmit1);
		commentEdit=(LineEditText) findViewById(R.id.edtcomment);
		titleText.setText("创生活");
		rightImage.setBackgroundResource(R.drawable.btn_write);
		listView = (XListView) findViewById(R.id.dynamicsls1);
		avatarImage=(RoundImageView) findViewById(R.id.shakeBg);
		nameText=(TextView) findViewById(R.id.txtbg);
		cityText=(TextView) findViewById(R.id.txtcity);
		cityLayout=(LinearLayout) findViewById(R.id.li_city);
		titleLayout=(RelativeLayout) findViewById(R.id.rl_title1);
		headLayout=(RelativeLayout) findViewById(R.id.rl_head);
		listLayout=(RelativeLayout) findViewById(R.id.rl_listview);
		// The stored city id is shown as its name, or "全部" when no city parameter matches it.
		cityText.setText(getCityName(BaseApplication.getApp().getCity()));
		
		// All three placeholder states use ic_photo_sec, results are cached in memory and on disk,
		// and RGB_565 stores 2 bytes per pixel.
		avatarOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_photo_sec).showImageForEmptyUri(R.drawable.ic_photo_sec)
		.showImageOnFail(R.drawable.ic_photo_sec).cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		// Must follow the avatarOptions build, because refreshLogin may pass those options to
		// ImageLoader.
		refreshLogin();
		loadData();
	}
	
	/**
	 * Scans the type "1" parameters and returns the pname of the first one whose pid equals id, or
	 * "全部" if none does. id must not be null, since id.equals is called on it.
	 */
	private String getCityName(String id)
	{
		parameterDao=new ParameterDao(this);
		List<Parameter> list=parameterDao.getParametersList("1");
		for(Parameter item:list)
		{
			if(id.equals(item.getPid()))
			{
				return item.getPname();
			}
		}
		return "全部";
	}
	
	/**
	 * Reverse of getCityName: returns the pid of the first type "1" parameter whose pname equals
	 * name, or "0". Because "全部" normally matches no parameter, choosing it stores city "0".
	 */
	private String getCityId(String name)
	{
		parameterDao=new ParameterDao(this);
		List<Parameter> list=parameterDao.getParametersList("1");
		for(Parameter item:list)
		{
			if(name.equals(item.getPname()))
			{
				return item.getPid();
			}
		}
		return "0";
	}
	
	/**
	 * 回调函数
	 * 
	 * @param requestCode
	 *            请求码
	 * @param resultCode
	 *            返回码
	 * @param data
	 *            Intent数据
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is checked, not requestCode. Any screen that returns 1 is treated as a
		// city choice, and it must supply data with a "city" extra. Any other result, such as
		// coming back from LoginActivity, only refreshes the header.
		if (resultCode == 1) {
			String cityName=data.getStringExtra("city");
			cityText.setText(cityName);
			BaseApplication.getApp().setCity(getCityId(cityName));
			pageOffset = 0;
			lastId = "0";
			requestId = ++refreshCounter;
			lifeList.clear();
			loadData();
		}else{
			refreshLogin();
		}
	}
	
	
	/**
	 * A null username means logged out. With a user, an empty avatar string picks the man picture
	 * for gender "1" and the woman picture for anything else, and any other avatar value is loaded
	 * through ImageLoader.
	 */
	public void refreshLogin() {
		if (BaseApplication.loginUserModel.getUsername() == null) {
			nameText.setText("未登陆");
			avatarImage.setImageResource(R.drawable.ic_photo_sec);
		} else {
			if ("".equals(BaseApplication.loginUserModel.getAvater())) {
				if ("1".equals(BaseApplication.loginUserModel.getGender())) {
					avatarImage.setImageResource(R.drawable.ic_photo_man);
				} else {
					avatarImage.setImageResource(R.drawable.ic_photo_woman);
				}
			} else {
				ImageLoader.getInstance().displayImage(BaseApplication.loginUserModel.getAvater(), avatarImage, avatarOptions);
			}
			nameText.setText(BaseApplication.loginUserModel.getUsername());
		}
	}

	// 加载生活信息列表数据
	private void loadData() {
		executeTask(new LoadLifeListTask(this));
	}

	// 提交评论内容
	private void postComment() {
		executeTask(new AddLifeCommentTask(this));
	}
	
	final void sendLike()
	{
		executeTask(new AddLifeGoodTask(this));
	}
	
	/*
	 * 发送GET请求
	 */
	final HttpResponse httpGet(String path)
	{
		
		HttpResponse response = null;
		HttpGet request = null;
		
		// Creates the client on first use and reuses it, with 10 s connect and read timeouts. Returns null
		// when execute throws. This is blocking network I/O and must not run on the main thread.
		if (httpClient == null) {
			httpClient = new DefaultHttpClient();
		}
		httpClient.getParams().setParameter("http.connection.timeout", 10000);
		httpClient.getParams().setParameter("http.socket.timeout", 10000);
		// The path is appended straight to the server URL, with nothing inserted between them.
		String url = BaseApplication.getApp().getServerUrl()+path;
		request = new HttpGet(url);
		try {
			response = httpClient.execute(request);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the pooled connections. Setting the field to null makes any later httpGet build
		// a new client.
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
			httpClient = null;
		}
	}

	/**
	 * Ends the header and footer animations together. Callers run it right after loadData returns,
	 * not from any result callback.
	 */
	private void stopListRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	protected void bindListeners() {
		listView.setXListViewListener(this);
		leftImage.setOnClickListener(this);
		rightImage.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
	}
	
	
	/**
	 * Does nothing unless the bar is visible. INVISIBLE keeps the bar's layout space. Unlike the
	 * Back-key path, it also clears the typed text.
	 */
	final void hideCommentInput(){
		if (bottomBar.getVisibility() == View.VISIBLE) {
			bottomBar.setVisibility(View.INVISIBLE);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
			commentEdit.setText("");
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.shakeBg:
			if(BaseApplication.loginUserModel.getUID()==null)
			{
				startActivityForResult(new Intent(LifeActivity.this,LoginActivity.class), 2);
			}else{
				// Opens the user's own page, passing uid, username, avater and gender plus flg
				// "1".
				intent = new Intent(LifeActivity.this,LifeOtherActivity.class).putExtra("uid", BaseApplication.loginUserModel.getUID()).putExtra("username", BaseApplication.loginUserModel.getUsername()).putExtra("avater", BaseApplication.loginUserModel.getAvater()).putExtra("gender", BaseApplication.loginUserModel.getGender()).putExtra("flg", "1");
				startActivity(intent);
			}
			break;
		case R.id.li_city:
			// Request code 1, with the current city label passed as "localcity".
			startActivityForResult(new Intent(LifeActivity.this,CityChoiceActivity.class).putExtra("localcity", cityText.getText().toString()), 1);
			break;
		case R.id.btnsubmit1:
			if(BaseApplication.loginUserModel.getUID()==null)
			{
				startActivityForResult(new Intent(LifeActivity.this,LoginActivity.class), 2);
			}else{
				// Only an exactly empty string is rejected, so whitespace-only text still goes to
				// postComment.
				if("".equals(commentEdit.getText().toString()))
				{
					showToast("未填写评论内容，评论失败！");
				}else{
					postComment();
				}
			}
			break;
		case R.id.imgleft:
			finish();
			break;
		case R.id.imgright:
			if(BaseApplication.loginUserModel.getUID()==null)
			{
				startActivityForResult(new Intent(LifeActivity.this,LoginActivity.class), 2);
			}else{
				openActivity(LifeShartNewActivity.class);
			}
			break;
		default:
			break;
		}
	}
	
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN may close the comment bar, and not when it lands on the bar itself; the
		// event is still passed on so the touched view gets it.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, event) && !isTouchInView(bottomBar, event)) {
				hideCommentInput();
			}
			return super.dispatchTouchEvent(event);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(event)) {
			return true;
		}
		return onTouchEvent(event);
	}
	
	/**
	 * Returns true only when the focused view is an EditText and the touch lies strictly outside
	 * its window bounds. With an EditText at left 0 and width 720, x = 0 fails "> 0" and counts as
	 * outside, so the bar hides.
	 */
	public  boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditView上，和用户用轨迹球选择其他的焦点
		return false;
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes the open comment bar and the keyboard but keeps the typed text. It
			// finishes the screen only when the bar is already hidden. Either way the key is
			// consumed.
			if (bottomBar.getVisibility() == View.VISIBLE) {
				bottomBar.setVisibility(View.INVISIBLE);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	
	/**
	 * Starts again from the first page with a new requestId.
	 */
	@Override
	public void onRefresh() {
		pageOffset = 0;
		lastId = "0";
		requestId = ++refreshCounter;
		lifeList.clear();
		loadData();
		stopListRefresh();
	}

	/**
	 * Keeps lastId and pageOffset, so loadData continues from the current cursor. listAdapter must
	 * already be set when this runs.
	 */
	@Override
	public void onLoadMore() {
		loadData();
		listAdapter.notifyDataSetChanged();
		stopListRefresh();
	}

}
