/*
 * Search screen with a query field watched by ProjectDemandSearchTextWatcher, a clear button, a
 * result XListView and a filter area. The back icon hides the soft keyboard, then finishes.
 * searchProjectsAndDemands hands a SearchTask built with this activity to executeTask, and
 * requestHttp fetches from the server base URL. The public handler and the package-visible fields
 * are reachable from SearchHandler and the other helpers built with this activity. pageIndex and
 * pageSize are static, so their values are shared by every instance.
 */
package com.yf.bangchuang.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.UserTrendsAdapter;
import com.yf.bangchuang.model.GetLoginJson;
import com.yf.bangchuang.model.Msg;
import com.yf.bangchuang.model.Ret;
import com.yf.bangchuang.model.UserListRet;
import com.yf.bangchuang.view.XListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backImage = null;
	private TextView titleText = null;
	private TextView othersText = null;
	
	/**
	 * The list view of this activity instance.
	 */
	XListView resultListView;
	
	EditText queryEdit;
	ImageButton clearButton;
	
	private InputMethodManager inputMethodManager;
	private HttpClient httpClient = null;
	View emptyView = null;
	
	private String keyword = "";
	
	private LinearLayout filterLayout;
	
	private RelativeLayout searchLayout;
	private Boolean hasMore = false;
	private Boolean isRefreshing = false;
	private Boolean isSearching = false;
	/**
	 * Public and static, so these values outlive any single activity instance within the process
	 * and can be changed from other classes.
	 */
	public static int pageIndex = 0;
	public static int pageSize = 0;
	
	ArrayList<String> historyKeywords = new ArrayList<String>();
	ArrayList<String> hotKeywords = new ArrayList<String>();
	private View dividerLine;
	RelativeLayout titleLayout;
	private Boolean isFiltered = false;
	
	Ret result;
	List<Msg> messages;
	
	UserListRet userListRet = null;
	UserTrendsAdapter adapter;
	GetLoginJson loginInfo = null;
	PopupWindow filterPopup = null;
	ListView popupList = null;
	
	com.google.gson.Gson gson = new com.google.gson.Gson();
	@SuppressLint("HandlerLeak")
	public Handler handler = new SearchHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		initViews();

		bindListeners();
	}

	protected void initViews() {
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		backImage = (ImageView) findViewById(R.id.other_intitle).findViewById(R.id.imgback);
		titleText = (TextView) findViewById(R.id.other_intitle).findViewById(R.id.txttitle);
		othersText = (TextView) findViewById(R.id.other_intitle).findViewById(R.id.txtothers);

		othersText.setVisibility(View.GONE);
		titleText.setText("搜索");
		
		searchLayout = (RelativeLayout) this.findViewById(R.id.rl_search);
		queryEdit = (EditText) this.findViewById(R.id.query);
		clearButton = (ImageButton) this.findViewById(R.id.search_clear);
		dividerLine = this.findViewById(R.id.line2);
		// The watcher and the clear listener are attached in initViews; bindListeners only adds
		// the back button.
		queryEdit.addTextChangedListener(new ProjectDemandSearchTextWatcher(this));
		clearButton
				.setOnClickListener(new ProjectDemandSearchClearClickListener(this));
		filterLayout =(LinearLayout) this.findViewById(R.id.li_filter);
		resultListView = (XListView) this.findViewById(R.id.attentionls);
		titleLayout = (RelativeLayout)this.findViewById(R.id.rl_title);
	}
	
	/**
	 * Does nothing when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN or no view has
	 * focus, because a window token is needed to hide the keyboard. HIDE_NOT_ALWAYS leaves a
	 * keyboard open if it was shown with SHOW_FORCED.
	 */
	void hideKeyboard() {
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
		
	}

	
	
	/**
	 * Builds the popup at full width and content height around the given layout. 0xf0000000 is
	 * black with alpha 0xf0 (240 of 255, about 94% opaque). Being focusable lets the popup take
	 * key input while it is shown.
	 */
	public void initPopuWindow(View layout) {
		
		filterPopup = new PopupWindow(layout,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		ColorDrawable cd = new ColorDrawable(0xf0000000);
		filterPopup.setBackgroundDrawable(cd);
		filterPopup.update();
		filterPopup.setTouchable(true);
		filterPopup.setFocusable(true);
		layout.setFocusableInTouchMode(true);
		
	}
	protected void bindListeners() {
		backImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		 // Only the back icon is handled here; any other id does nothing.
		 switch (v.getId())
			{
			
			case R.id.imgback:
				// The keyboard is hidden before finish(), while the focused view's window token is
				// still valid.
				this.hideKeyboard();
				this.finish();
				break;
			}
	}

	final void searchProjectsAndDemands(){
		SearchTask searchTask = new SearchTask(this);
		executeTask(searchTask);
	}
	
	/**
	 * Unlike the registration pages, this uses BaseApplication.getApp().getServerUrl() as the base URL.
	 * Returns null after printing the trace on a protocol or I/O failure.
	 */
	final HttpResponse requestHttp(String param){
		HttpResponse response = null;
		
		// The previous client's connections are shut down before it is replaced, so at most one
		// client stays open.
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
		//定义http客户端
		httpClient = new DefaultHttpClient();
		//设置http请求参数
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
		//实例化Get方法
		String url = BaseApplication.getApp().getServerUrl() + param;
		HttpGet httpGet = new HttpGet(url);
		try {
			response = httpClient.execute(httpGet);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return response;
	}
	
}
