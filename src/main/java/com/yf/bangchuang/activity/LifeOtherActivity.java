/*
 * Shows one user's album of posts in a pull-to-refresh list, with the header filled from the
 * "uid", "username", "avater" and "gender" intent extras. onCreate reads those extras. initViews
 * then sets the title and userType (2 when the uid is the logged-in user's, 3 otherwise) and
 * starts the first load through LoadLifeDataTask, while bindListeners wires clicks and list
 * callbacks. Refresh, and the city or reload results in onActivityResult, all reset the same
 * paging state (pageOffset, lastId, requestId, lifeList) before reloading. A comment bar is closed
 * by touches outside it or by the back key, and posting a comment or a new entry first sends
 * logged-out users to LoginActivity.
 */
package com.yf.bangchuang.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

public class LifeOtherActivity extends BaseActivity implements View.OnClickListener,
		IXListViewListener {
	private RelativeLayout headLayout;
	RelativeLayout bottomLayout;
	XListView listView;
	private RelativeLayout listLayout;
	LineEditText commentEdit;
	private ImageView leftIcon, rightIcon;
	private TextView titleText, closeText;
	LifeListAdapter adapter;
	List<LifeModel> lifeList = new ArrayList<LifeModel>();
	com.google.gson.Gson gson = new com.google.gson.Gson();
	private RoundImageView headImage;
	private HttpClient httpClient;
	private TextView nameText, cityText;
	private Button submitButton;
	private LinearLayout cityLayout;
	int requestId = 0;
	String lastId = "0";
	/**
	 * Static, so the counter keeps rising across every instance of this activity in the process.
	 * Each reset stores the next value in requestId, e.g. 1 on the first reset and 2 on the next.
	 */
	private static int refreshCounter = 0;
	/**
	 * userType starts at 2 and is set to 2 or 3 in initViews, depending on whether the album
	 * belongs to the logged-in user.
	 */
	int pageOffset = 0, selectedIndex, userType = 2;
	String lifeId = "", responseBody = "", tagText = "", userId = "";;
	String commentText = "";
	LifeRet lifeRet;
	RelativeLayout titleLayout;
	private ParameterDao parameterDao;
	private DisplayImageOptions imageOptions;
	private String gender = "";

	private String userName = "", avatarUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_life);
		// initViews calls equals on userId, so the "uid" extra must be present or creation fails
		// with a NullPointerException.
		userId = getIntent().getStringExtra("uid");
		userName = getIntent().getStringExtra("username");
		avatarUrl = getIntent().getStringExtra("avater");
		gender = getIntent().getStringExtra("gender");
		initViews();
		bindListeners();
	}

	protected void initViews() {
		leftIcon = ((ImageView) findViewById(R.id.other_intitle)
				.findViewById(R.id.imgleft));
		rightIcon = ((ImageView) findViewById(R.id.other_intitle)
				.findViewById(R.id.imgright));
		titleText = ((TextView) findViewById(R.id.other_intitle)
				.findViewById(R.id.txttitle));
		closeText = ((TextView) findViewById(R.id.other_intitle)
				.findViewById(R.id.txtclose));
		closeText.setVisibility(View.GONE);
		leftIcon.setBackgroundResource(R.drawable.btn_back_n);

		bottomLayout = ((RelativeLayout) findViewById(R.id.rl_bottom1));
		submitButton = (Button) findViewById(R.id.btnsubmit1);
		commentEdit = ((LineEditText) findViewById(R.id.edtcomment));

		rightIcon.setBackgroundResource(R.drawable.btn_write);
		listView = ((XListView) findViewById(R.id.dynamicsls1));
		headImage = ((RoundImageView) findViewById(R.id.shakeBg));
		nameText = ((TextView) findViewById(R.id.txtbg));
		cityText = ((TextView) findViewById(R.id.txtcity));
		cityLayout = ((LinearLayout) findViewById(R.id.li_city));
		titleLayout = ((RelativeLayout) findViewById(R.id.rl_title1));
		headLayout = ((RelativeLayout) findViewById(R.id.rl_head));
		listLayout = ((RelativeLayout) findViewById(R.id.rl_listview));
		// Shows the app-wide city by name, although the city row is hidden on the next line.
		cityText.setText(getCityName(BaseApplication.getApp().getCity()));
		cityLayout.setVisibility(View.GONE);
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_photo_sec)
				.showImageForEmptyUri(R.drawable.ic_photo_sec)
				.showImageOnFail(R.drawable.ic_photo_sec).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// For the user's own album the write button stays and userType is 2. For another user's
		// album the title comes from their name, the write button is hidden and userType is 3.
		if (userId.equals(BaseApplication.loginUserModel.getUID())) {
			titleText.setText("我的相册");
			userType = 2;
		} else {
			titleText.setText(userName + "相册");
			rightIcon.setVisibility(View.GONE);
			userType = 3;
		}
		// The header is filled before the first page is requested.
		refreshLogin();
		loadLifeList();

	}

	/**
	 * Maps a stored city id to its display name from parameter list "1". Falls back to "全部" when
	 * no id matches. cityId must be non-null.
	 */
	private String getCityName(String cityId) {
		parameterDao = new ParameterDao(LifeOtherActivity.this);
		List<Parameter> cityList = parameterDao.getParametersList("1");
		for (Parameter parameter : cityList) {
			if (cityId.equals(parameter.getPid())) {
				return parameter.getPname();
			}
		}
		return "全部";
	}

	/**
	 * Reverse of getCityName: looks up the id for a display name in parameter list "1" and returns
	 * "0" when no name matches, e.g. a name absent from the list maps to "0". cityName must be
	 * non-null.
	 */
	private String getCityId(String cityName) {
		parameterDao = new ParameterDao(LifeOtherActivity.this);
		List<Parameter> cityList = parameterDao.getParametersList("1");
		for (Parameter parameter : cityList) {
			if (cityName.equals(parameter.getPname())) {
				return parameter.getPid();
			}
		}
		return "0";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 carries the chosen "city" name, which is stored app-wide as an id, and the
		// list restarts from the first page. data must be non-null for result codes 1 and 3.
		if (resultCode == 1) {
			String cityName = data.getStringExtra("city");
			cityText.setText(cityName);
			BaseApplication.getApp().setCity(getCityId(cityName));
			pageOffset = 0;
			lastId = "0";
			requestId = ++refreshCounter;
			lifeList.clear();
			loadLifeList();
		} else if (resultCode == 3) {
			String flg = data.getStringExtra("flg");
			if ("1".equals(flg)) {
				pageOffset = 0;
				lastId = "0";
				requestId = ++refreshCounter;
				lifeList.clear();
				loadLifeList();
			}
		} else {
			refreshLogin();
		}
	}

	/**
	 * A userName equal to the text "null" or empty counts as no user and gets "未登陆" with the
	 * ic_photo_sec placeholder. Otherwise an empty avatar URL picks a drawable by gender ("1"
	 * gives the man image, anything else the woman image), and a non-empty URL is loaded through
	 * ImageLoader with imageOptions.
	 */
	public void refreshLogin() {
		if (!"null".equals(userName) && !"".equals(userName)) {
			if ("".equals(avatarUrl)) {
				if ("1".equals(gender)) {
					headImage.setImageResource(R.drawable.ic_photo_man);
				} else {
					headImage.setImageResource(R.drawable.ic_photo_woman);
				}

			} else {

				ImageLoader.getInstance().displayImage(
						avatarUrl, headImage,
						imageOptions);
			}
			nameText.setText(userName);
		} else {
			nameText.setText("未登陆");
			headImage.setImageResource(R.drawable.ic_photo_sec);
		}

	}

	@SuppressLint("HandlerLeak")
	public Handler handler = new LifeOtherHandler(this);

	/**
	 * Only hands a task to executeTask. Callers set the paging state first, as onRefresh and
	 * onActivityResult do.
	 */
	private void loadLifeList() {
		this.executeTask(new LoadLifeDataTask(LifeOtherActivity.this));
	}

	private void postComment() {
		this.executeTask(new AddCommentTask(LifeOtherActivity.this));

	}

	final void sendLike() {
		this.executeTask(new AddLikeTask(LifeOtherActivity.this));

	}

	/**
	 * Shuts down the previous client's connection manager before building a fresh
	 * DefaultHttpClient, so only the latest client made here keeps connections. Connect and read
	 * timeouts are 10 seconds each, and uri is appended to the server URL. Protocol or I/O errors
	 * are printed and null is returned, so callers must check for null.
	 */
	final HttpResponse httpGet(String uri) {

		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
		httpClient = new DefaultHttpClient();
		HttpParams params = httpClient.getParams();
		params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
		params.setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
		HttpGet httpGet = new HttpGet(BaseApplication.getApp().getServerUrl() + uri);
		HttpResponse resp = null;
		try {
			resp = httpClient.execute(httpGet);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return resp;
	}

	/**
	 * Ends both the pull-down and the load-more indicators and sets the last-refresh label to
	 * "刚刚".
	 */
	private void finishRefresh() {

		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	protected void bindListeners() {
		listView.setXListViewListener(this);

		leftIcon.setOnClickListener(this);
		rightIcon.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		headImage.setOnClickListener(this);
	}

	/**
	 * Acts only while the comment bar is visible. The bar becomes INVISIBLE and still takes layout
	 * space, the soft keyboard closes, and the typed text is cleared.
	 */
	final void hideInputPanel() {
		if (bottomLayout.getVisibility() == View.VISIBLE) {

			bottomLayout.setVisibility(View.INVISIBLE);

			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);

			commentEdit.setText("");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Opens the city picker with request code 1, passing the current city name as "localcity".
		case R.id.li_city:

			Intent intent = new Intent(LifeOtherActivity.this,
					CityChoiceActivity.class);
			String localCity = cityText.getText().toString();

			intent.putExtra("localcity", localCity);
			startActivityForResult(intent, 1);
			break;
		case R.id.btnsubmit1:

			// A null UID means no one is logged in, so LoginActivity opens with request code 2.
			// Its result only refreshes the header unless it comes back as code 1 or 3.
			if (BaseApplication.loginUserModel.getUID() == null) {
				LifeOtherActivity.this.startActivityForResult(new Intent(
						LifeOtherActivity.this, LoginActivity.class), 2);
			} else {
				postComment();
			}

			break;
		case R.id.imgleft:
			finish();
			break;

		case R.id.shakeBg:
			LifeOtherActivity.this.startActivity(new Intent(
					LifeOtherActivity.this, OtherUserInfoActivity.class)
					.putExtra("userid", userId));

			break;
		case R.id.imgright:
			if (BaseApplication.loginUserModel.getUID() == null) {
				LifeOtherActivity.this.startActivityForResult(new Intent(
						LifeOtherActivity.this, LoginActivity.class), 2);
			} else {
				openActivity(LifeShartNewActivity.class);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * On ACTION_DOWN the input bar is hidden first if the touch misses the focused EditText and the
	 * bar, then the event is dispatched as usual. Other actions go straight to the window and fall
	 * back to onTouchEvent.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean ret = false;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev) && !isTouchInView(bottomLayout, ev)) {
				hideInputPanel();
			}
			ret = super.dispatchTouchEvent(ev);
		} else {
			if (getWindow().superDispatchTouchEvent(ev)) {
				ret = true;
			} else {
				ret = onTouchEvent(ev);
			}
		}
		return ret;
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch lies outside that
	 * view's window rectangle. Edges count as outside because the comparisons are strict. Example:
	 * for an EditText at (0, 1000) sized 720×100, a touch at y = 950 gives true and y = 1050 gives
	 * false.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		boolean ret = false;
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				ret = false;
			} else {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Back closes a visible comment bar and its keyboard without clearing the text, and otherwise
	 * finishes. Either way the key is consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (bottomLayout.getVisibility() == View.VISIBLE) {

				bottomLayout.setVisibility(View.INVISIBLE);

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
			} else {
				finish();

			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	/**
	 * Resets to the first page with a fresh requestId and an empty list, then reloads.
	 * finishRefresh runs as soon as executeTask returns.
	 */
	@Override
	public void onRefresh() {
		pageOffset = 0;
		lastId = "0";
		requestId = ++refreshCounter;
		lifeList.clear();
		loadLifeList();
		finishRefresh();
	}

	/**
	 * Leaves pageOffset and lastId as they are, so the load continues from the current position.
	 * adapter must already be assigned, or notifyDataSetChanged throws.
	 */
	@Override
	public void onLoadMore() {
		loadLifeList();
		adapter.notifyDataSetChanged();
		finishRefresh();
	}
}
