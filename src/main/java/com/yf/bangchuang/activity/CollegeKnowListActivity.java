/*
 * Shows a paged, pull-to-refresh list of question entries with an industry filter popup and a
 * search box, and routes the header's action text to login or the question screen. onCreate finds
 * the views, fills industryNames, attaches the search watcher and click listeners, and starts the
 * first load. Loading is handed to task objects passed to executeTask, built with this activity;
 * the list, paging and result fields are package-private, so those same-package helpers can reach
 * them. Refresh resets the paging fields and empties items before loading, while load-more keeps
 * them so the next page continues from where the last one stopped.
 */
package com.yf.bangchuang.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.CollegeKnowListAdapter;
import com.yf.bangchuang.model.CollegeKnowModel;
import com.yf.bangchuang.model.CollegeKnowRet;
import com.yf.bangchuang.model.IndustryModel;
import com.yf.bangchuang.view.XListView;
import com.yf.bangchuang.view.XListView.IXListViewListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class CollegeKnowListActivity extends BaseActivity implements OnClickListener, IXListViewListener {
	private ImageView backImage;
	private TextView titleText;
	private TextView othersText;
	private LinearLayout indructLayout;
	private TextView indructText;
	private ImageView indructImage;
	XListView listView;
	EditText queryEdit;
	ImageButton clearButton;
	private InputMethodManager inputMethodManager;
	/**
	 * Static, so the count keeps growing across every instance of this activity in the process;
	 * onRefresh copies each new value into refreshToken, so each refresh gets a distinct, larger
	 * number.
	 */
	private static int refreshCount = 0;
	private static String industryId = "0";
	String currentIndustryId = "0";
	CollegeKnowRet result;
	CollegeKnowListAdapter listAdapter;
	/**
	 * Popup labels: one fixed first entry, then one name per BaseApplication.industryModels
	 * element in the same order, so popup position p ≥ 1 matches industryModels element p − 1;
	 * with three industries the popup shows four rows.
	 */
	ArrayList<String> industryNames = new ArrayList<String>();
	ArrayAdapter<String> industryAdapter;
	PopupWindow popupWindow = null;
	ListView popupListView = null;
	android.view.View popupView = null;
	Gson gson = new Gson();
	String keyword = "";
	/**
	 * Rows gathered across pages; only onRefresh empties it here.
	 */
	List<CollegeKnowModel> items = new ArrayList<CollegeKnowModel>();
	/**
	 * "0" is the start-from-the-beginning value that onRefresh restores.
	 */
	String lastItemId = "0";
	String queryText = "";
	String sortOrder = "";
	private int refreshToken = 0;
	int pageIndex = 0;
	int itemType = 0;
	private String sortType = "1";
	
	/**
	 * Built with this activity when the instance is constructed, so it exists before onCreate
	 * runs.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new KnowListHandler(CollegeKnowListActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_college_know_list);
		
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		backImage = (ImageView) findViewById(R.id.other_intitle).findViewById(R.id.imgback);
		titleText = (TextView) findViewById(R.id.other_intitle).findViewById(R.id.txttitle);
		// 发起问题按钮
		othersText = (TextView) findViewById(R.id.other_intitle).findViewById(R.id.txtothers);
		listView = (XListView) findViewById(R.id.attentionls);
		indructLayout = (LinearLayout) findViewById(R.id.li_indruct);
		indructText = (TextView) findViewById(R.id.txtindruct);
		indructImage = (ImageView) findViewById(R.id.imgindruct);
		
		titleText.setText("创业知乎");
		
		// 加载行业
		loadIndustries();
		
		queryEdit = (EditText) findViewById(R.id.query);
		queryEdit.setHint("搜索");
		
		clearButton = (ImageButton) findViewById(R.id.search_clear);
		
		queryEdit.addTextChangedListener(new SearchTextWatcher(CollegeKnowListActivity.this));
		clearButton.setOnClickListener(new SearchClearListener(this));
		
		bindListeners();
		
		// The first load starts only after bindListeners, so refresh and item clicks are already
		// wired.
		this.loadList();
	}
	
	private void loadIndustries() {
		// Appends without clearing, so a second call would duplicate every entry; onCreate calls
		// it once.
		industryNames.add("全部");
		for (IndustryModel industry : BaseApplication.industryModels) {
			industryNames.add(industry.getIndustryname());
		}
	}
	
	/**
	 * Hides the soft keyboard through the focused view's window token, skipping the call when the
	 * window's soft input mode already equals SOFT_INPUT_STATE_HIDDEN.
	 */
	void hideKeyboard() {
		Window window = getWindow();
		WindowManager.LayoutParams wp = window.getAttributes();
		// getCurrentFocus() is null when no view has focus, and its window token is needed to hide
		// the keyboard.
		if (wp.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	public void initPopuWindow(View v) {
		// Full screen width and only as tall as its content.
		this.popupWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ColorDrawable dw = new ColorDrawable(0xf0000000);
		// A non-null background together with setFocusable(true) lets the popup close on an
		// outside touch or the back key.
		popupWindow.setBackgroundDrawable(dw);
		this.popupWindow.update();
		this.popupWindow.setTouchable(true);
		this.popupWindow.setFocusable(true);
		v.setFocusableInTouchMode(true);
	}
	
	/**
	 * 显示行业筛选控件
	 */
	private void showIndustryPopup() {
		// A new view, adapter and popup are created on every call, so the popup always reflects
		// the current industryNames.
		this.popupView = LayoutInflater.from(this).inflate(R.layout.selector_layout, null);
		this.initPopuWindow(this.popupView);
		this.popupListView = ((ListView) this.popupView.findViewById(R.id.listView1));
		this.industryAdapter = new ArrayAdapter<String>(this, R.layout.selector_item, R.id.group_textView,
			this.industryNames);
		this.popupListView.setAdapter(this.industryAdapter);
		this.popupListView.setOnItemClickListener(new CollegeKnowPopupItemClickListener(this));
		// Anchored just below the lr_l5 view; the dismiss listener is attached right after
		// showing.
		this.popupWindow.showAsDropDown(findViewById(R.id.lr_l5));
		this.popupWindow.setOnDismissListener(new PopupDismissListener(this));
	}
	
	/**
	 * Restores the idle indicator, undoing the orange text and ic_blow_p icon set by
	 * toggleIndustryPopup.
	 */
	final void resetIndustryIndicator() {
		this.indructImage.setBackgroundResource(R.drawable.ic_blow_n);
		this.indructText.setTextColor(Color.BLACK);
	}
	
	private void toggleIndustryPopup() {
		// Closing any earlier popup first keeps at most one open, since showIndustryPopup replaces
		// the popupWindow field.
		if (this.popupWindow != null) {
			this.popupWindow.dismiss();
		}
		this.indructImage.setBackgroundResource(R.drawable.ic_blow_p);
		this.indructText.setTextColor(getResources().getColor(R.color.cusorange));
		this.showIndustryPopup();
	}
	
	final void loadList() {
		this.executeTask(new KnowListTask(this));
	}
	
	/**
	 * Runs a different task class than loadList.
	 */
	final void searchKnows() {
		this.executeTask(new CollegeKnowListTask(this));
	}
	
	/**
	 * Ends both the refresh and load-more animations and sets the header's last-refresh text.
	 */
	private void stopRefreshing() {
		this.listView.stopRefresh();
		this.listView.stopLoadMore();
		this.listView.setRefreshTime("刚刚");
	}
	
	/**
	 * GETs the application server URL with urlPath appended, using the application's shared
	 * HttpClient; returns null if execute throws a ClientProtocolException or IOException, so
	 * callers must check for null.
	 */
	final HttpResponse fetchResponse(String urlPath) {
		HttpResponse response = null;
		HttpGet getRequest = new HttpGet(BaseApplication.getApp().getServerUrl() + urlPath);
		try {
			HttpClient httpClient = BaseApplication.getApp().getHttpClient();
			response = httpClient.execute(getRequest);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	protected void bindListeners() {
		this.backImage.setOnClickListener(this);
		this.othersText.setOnClickListener(this); // 发起问题
		this.indructLayout.setOnClickListener(this); // 行业
		this.listView.setXListViewListener(this); // 刷新和加载更多
		this.listView.setOnItemClickListener(new CollegeKnowItemClickListener(CollegeKnowListActivity.this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgback:
			this.finish();
			break;
		case R.id.li_indruct:
			this.toggleIndustryPopup();
			break;
		case R.id.txtothers:
			// A null UID means no logged-in user, so the login screen opens instead of the
			// question screen.
			if (BaseApplication.loginUserModel.getUID() == null) {
				this.openActivity(LoginActivity.class);
			} else {
				this.openActivity(QuestionActivity.class);
			}
			break;
		}
	}
	
	@Override
	public void onRefresh() {
		// Paging goes back to the first page and items is emptied before loadList, so the task
		// starts from an empty list and lastItemId "0".
		this.pageIndex = 0;
		this.lastItemId = "0";
		this.refreshToken = (++refreshCount);
		this.items.clear();
		// 刷新内容
		this.loadList();
		this.stopRefreshing();
	}
	
	/**
	 * Unlike onRefresh, this keeps pageIndex, lastItemId and items so the next page is added to
	 * the current rows; listAdapter is never assigned in this class and must already be set.
	 */
	@Override
	public void onLoadMore() {
		// 加载数据
		this.loadList();
		// 刷新适配器
		this.listAdapter.notifyDataSetChanged();
		// 停止刷新和加载更多动画效果
		this.stopRefreshing();
	}
}
