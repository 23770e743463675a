/*
 * Shows a pull-to-refresh list of success-case projects with four sort tabs and an industry picker
 * popup. onCreate builds the tab data, turns it into radio buttons, binds the views and listeners,
 * and then starts the first load through loadData, which passes this activity to a load task.
 * Refresh and load-more both go through loadData, but onRefresh first resets lastId, increments
 * requestId and clears projects. requestResponse runs one HTTP GET against the server URL and
 * replaces any earlier client first. Tab changes, list clicks and popup picks are handled by
 * helper listener classes that receive this activity.
 */
package com.yf.bangchuang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.ProjectAllListAdapter;
import com.yf.bangchuang.model.IndustryModel;
import com.yf.bangchuang.model.Msg;
import com.yf.bangchuang.model.ProjectModel;
import com.yf.bangchuang.model.ProjectRet;
import com.yf.bangchuang.model.Ret;
import com.yf.bangchuang.view.XListView;
import com.yf.bangchuang.view.XListView.IXListViewListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class ProjectSuccessListActivity extends BaseActivity implements OnClickListener,IXListViewListener  {
	 private LinearLayout tabContainer,titleLayout;
	 private LinearLayout industryLayout;
	 private RadioGroup tabGroup;
	 ImageView underline;
	 private TextView titleText;
	 private TextView industryText;
	 private ImageView industryArrow;
	 private TextView closeText;
	 private ImageView writeButton,backButton;
	    XListView projectList;
	   
		private Handler handler;
		private HttpClient httpClient;
		/**
		 * Static, so the counter is shared by every instance of this activity in the process and
		 * keeps growing across them; onRefresh copies each new value into requestId.
		 */
		private static int refreshCount = 0; 
		int requestId = 0;
	    com.google.gson.Gson gson = new com.google.gson.Gson();
	    Ret result = null;
	    List<ProjectModel> projects = new ArrayList<ProjectModel>();
	    ProjectRet projectResult = null;
	    private RelativeLayout searchLayout;
	    /**
	     * Each radio button's id is radioIdBase plus its tab index, so the four tabs get ids 1000
	     * to 1003.
	     */
	    private int radioIdBase = 1000;
		int pageIndex = 0;
		float indicatorLeft;
		String lastId = "0";
	    String sortKey = "istop";
	    List<Msg> messages = null;
	    ArrayList<String> industryNames = new ArrayList<String>();
	    PopupWindow industryPopup = null;
	    ProjectAllListAdapter projectAdapter;
	    ListView popupList = null;
	    View popupView = null;
	    @SuppressLint("HandlerLeak")
		public Handler uiHandler = new ProjectSuccessListHandler(this);
	    
	    // tabs
	 	private List<Map<String, Object>> sortTabs = new ArrayList<Map<String, Object>>();
	    /**
	     * Order matters here: initSortTabs must fill sortTabs before initTabs builds buttons from
	     * it, and initViews must bind the views before setListeners attaches to them.
	     */
	    @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.project_list);

			
			initSortTabs();
			initTabs();
			initViews();
			setListeners();
			// This overrides the initial "istop" with "0", the sort key that the tab listener gives
			// the "全部" tab, which initTabs checks by default, so the first load matches it.
			sortKey = "0";
			
			loadData();
		}
	    
	   

	    protected void initViews() {
	    	// All four title-bar views are looked up inside the intitle layout, so ids such as
	    	// imgleft resolve within that header only.
	    	backButton = (ImageView)findViewById(R.id.intitle).findViewById(R.id.imgleft);
	    	closeText = (TextView)findViewById(R.id.intitle).findViewById(R.id.txtclose);
	    	titleText = (TextView)findViewById(R.id.intitle).findViewById(R.id.txttitle);
	    	writeButton = (ImageView)findViewById(R.id.intitle).findViewById(R.id.imgright);
	    	titleText.setText("成功案例");
	    	closeText.setVisibility(View.GONE);
	    	backButton.setBackgroundResource(R.drawable.btn_back_n);
	    	writeButton.setBackgroundResource(R.drawable.btn_write);
	    	
	        projectList = (XListView)findViewById(R.id.xListView);
	        // Enables the pull-up footer so that onLoadMore can fire.
	        projectList.setPullLoadEnable(true);
	        
	        //行业相关
	        ((LinearLayout)findViewById(R.id.topintitle)).setVisibility(View.GONE);
	        // The industry views sit under topintitle, which is hidden just above, but they are
	        // still bound because setListeners and the popup code use them.
	        industryLayout = (LinearLayout)findViewById(R.id.topintitle).findViewById(R.id.li_indruct);
	    	industryText = (TextView)findViewById(R.id.topintitle).findViewById(R.id.txtindruct);
	    	industryArrow =(ImageView)findViewById(R.id.topintitle).findViewById(R.id.imgindruct);
	    	loadIndustries();
	    	
	    	handler = new Handler();
	    	
	    	searchLayout = (RelativeLayout)findViewById(R.id.rl_search);
	    	searchLayout.setVisibility(View.GONE);
	    }
	    /**
	     * Puts "全部" at index 0 ahead of the industry names, so popup position p > 0 maps to
	     * industryModels entry p - 1; for example, position 1 is industryModels.get(0). Each call
	     * appends again, and the shown code calls it only once, from initViews.
	     */
	    private void loadIndustries() {
			industryNames.add("全部");
			for(IndustryModel m : BaseApplication.industryModels) {
				industryNames.add(m.getIndustryname());
			}
			
		}
	    
	    public void initPopuWindow(View v){
			industryPopup = new PopupWindow(v, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			ColorDrawable cd = new ColorDrawable(0xf0000000);  
			// A background drawable is set together with setFocusable(true) so that a touch
			// outside the popup can dismiss it.
			industryPopup.setBackgroundDrawable(cd);
			industryPopup.update();
			industryPopup.setTouchable(true);
			industryPopup.setFocusable(true);
			v.setFocusableInTouchMode(true);
		}
	    /**
	     * Each call inflates a fresh layout, PopupWindow and ArrayAdapter over industryNames, then
	     * anchors the popup below the view with id lr_l3.
	     */
	    private void showIndustryPopup() {
			// 自定义布局
			popupView = LayoutInflater.from(this).inflate(
					R.layout.selector_layout, null);
			initPopuWindow(popupView);
			popupList = (ListView) popupView.findViewById(R.id.listView1);

			industryAdapter = new ArrayAdapter<String>(this,
					R.layout.selector_item, R.id.group_textView,
					industryNames);
			popupList.setAdapter(industryAdapter);
			popupList.setOnItemClickListener(new ProjectSuccessListPopupItemClickListener(this));
			industryPopup.showAsDropDown(findViewById(R.id.lr_l3));
			industryPopup
					.setOnDismissListener(new ProjectSuccessListDismissListener(this));
		}
	    
	    /**
	     * Restores the arrow icon and black text that openIndustryPopup swaps for the pressed icon
	     * and cusorange color.
	     */
	    final void resetIndustryArrow() {
			industryArrow.setBackgroundResource(R.drawable.ic_blow_n);
			industryText.setTextColor(Color.BLACK);
		}
	    ArrayAdapter<String> industryAdapter;
	    private void openIndustryPopup() {
			// Dismisses any popup still open, so only one is shown; showIndustryPopup then
			// replaces the field with a new instance.
			if (industryPopup != null) {
				industryPopup.dismiss();
			}

			industryArrow.setBackgroundResource(R.drawable.ic_blow_p);
			industryText.setTextColor(getResources().getColor(
					R.color.cusorange));
			showIndustryPopup();
		}
	    
	    /**
	     * Ends both the header and the footer animation and labels the refresh time; onRefresh and
	     * onLoadMore call it right after loadData returns.
	     */
	    private void stopLoading() {
			 projectList.stopRefresh();
		     projectList.stopLoadMore();
		     projectList.setRefreshTime("刚刚");
		}
	    protected void setListeners() {
	        projectList.setXListViewListener(this);
	        projectList.setOnItemClickListener(new ProjectSuccessListItemClickListener(this));
	        backButton.setOnClickListener(this);
	        writeButton.setOnClickListener(this);
	        industryLayout.setOnClickListener(this);
	    }
	    
	    /**
	     * The tab order is 全部, 推荐, 最热, 最新 with ids 3, 0, 1, 2, so a tab's list index and its
	     * stored id differ; initTabs stores each map as its button's tag.
	     */
	    private void initSortTabs() {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", 3);
			map.put("title", "全部");
			sortTabs.add(map);
			map = new HashMap<String, Object>();
			map.put("id", 0);
			map.put("title", "推荐");
			sortTabs.add(map);
			map = new HashMap<String, Object>();
			map.put("id", 1);
			map.put("title", "最热");
			sortTabs.add(map);
			map = new HashMap<String, Object>();
			map.put("id", 2);
			map.put("title", "最新");
			sortTabs.add(map);
		}
		private void initTabs() {
			titleLayout = (LinearLayout) findViewById(R.id.title_lay);
			tabContainer = (LinearLayout) findViewById(R.id.lay);
			underline = (ImageView) findViewById(R.id.img1);
			tabGroup = new RadioGroup(this);
			tabGroup.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			tabGroup.setOrientation(LinearLayout.HORIZONTAL);
			tabContainer.addView(tabGroup);
			for (int i = 0; i < sortTabs.size(); i++) {
				Map<String, Object> item = sortTabs.get(i);
				RadioButton radioButton = new RadioButton(this);
				radioButton.setBackgroundColor(Color.WHITE);
				radioButton.setButtonDrawable(android.R.color.transparent);
				// Every button has the same weight, so the buttons split the leftover row width
				// evenly.
				radioButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
								LayoutParams.MATCH_PARENT, 17f));
				radioButton.setGravity(Gravity.CENTER);
				radioButton.setPadding((int) (15 * density), (int) (10 * density),
						(int) (15 * density), (int) (10 * density));
				radioButton.setId(radioIdBase + i);
				radioButton.setText(item.get("title") + "");
				radioButton.setTextColor(Color.BLACK);
				radioButton.setTag(item);
				// Only the first tab starts checked, and the underline is sized to it: measured
				// text width plus left and right padding, 4 px high. For example, a 28 px title at
				// density 2 gives 28 + 30 + 30 = 88 px.
				if (i == 0) {
					radioButton.setChecked(true);
					int width = (int) radioButton.getPaint().measureText(item.get("title") + "");
					underline.setLayoutParams(new LayoutParams(width
							+ radioButton.getPaddingLeft()
							+ radioButton.getPaddingRight(), 4));
					
				}
				tabGroup.addView(radioButton);
			}

			// The listener is attached after the first button is checked, so that initial check
			// does not trigger it.
			tabGroup.setOnCheckedChangeListener(new ProjectSuccessListCheckedListener(this));
		}
		
	    @Override
		public void onClick(View av) {
	    	switch(av.getId()) {
			case R.id.imgleft:
				finish();
				break;
			case R.id.imgright:
				// There are three cases: with no UID the user goes to LoginActivity, user type "2"
				// gets a toast refusing to publish, and anyone else opens ProjectRegActivity with
				// id "0".
				if(BaseApplication.loginUserModel.getUID() == null) {
					openActivity(LoginActivity.class);
				} else if("2".equals(BaseApplication.loginUserModel.getUsertype())) {
					showToast("帮创者不能发布项目，去看看有没有感兴趣的项目吧");
				} else {
					startActivity(new Intent(this, ProjectRegActivity.class).putExtra("id", "0"));
				}
				break;
	    	case R.id.li_indruct:
	    		openIndustryPopup();
				break;
			default:
				break;
			}
	    }

	    
	    final void loadData() {
	    	// Each call starts a new task that is given this activity.
	    	executeTask(new ProjectSuccessListLoadTask(this));

		}
	    final HttpResponse requestResponse(String path) {
			HttpResponse responseGet = null;
			// Shutting down the previous client's connection manager releases its connections
			// before a new client is built.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
			httpClient = new DefaultHttpClient();
	        // Connect and socket-read timeouts are both 10,000 ms.
	        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);//设置连接超时和 Socket 超时
	        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
			// The path is appended directly to the base URL from getServerUrl.
			HttpGet request = new HttpGet(BaseApplication.getApp().getServerUrl() + path);
		    try {
		    	

		        responseGet = httpClient.execute(request);
		        
		    } catch (ClientProtocolException e) {
		        e.printStackTrace();
		    } catch (IOException e) {
		        e.printStackTrace();
		    }
			// The result is null when execute throws, so callers must check it before reading the
			// response; error status codes still come back as a response.
			return responseGet;

		}
		@Override
		public void onRefresh() {
			// Resets the cursor and clears the list before reloading, so the fresh first page
			// replaces the old rows instead of being appended.
			lastId = "0";
			requestId = ++refreshCount;
			projects.clear();
			loadData();
			stopLoading();
		}

		@Override
		public void onLoadMore() {
			// Leaves lastId and projects as they are, so the load continues from the current
			// position; the adapter is notified only once it exists.
			loadData();
			if (projectAdapter != null) {
				projectAdapter.notifyDataSetChanged();
			}
			stopLoading();
			
		}
}
