/*
 * Shows ten numbered score tabs over a ViewPager, each page a ProjectSubmitActivity started inside
 * a LocalActivityManager. onCreate reads the "projectid" extra, sets up the activity manager,
 * starts the detail load, then builds the tabs and wires clicks and the pager. initPages needs
 * details to be set and turns it into ten pages plus one summary text such as "5+3+_+…=8" shown on
 * every page. Tapping "完成" parses that text back into scores and hands a SubmitScoreTask to
 * executeTask only when all ten scores are filled in.
 */
package com.yf.bangchuang.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.Msg;
import com.yf.bangchuang.model.ProjectDetailModel;
import com.yf.bangchuang.model.ProjectDetailRet;
import com.yf.bangchuang.model.Ret;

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

public class ProjectScoreMainActivity extends BaseActivity implements
		OnClickListener{

	HorizontalScrollView tabScroll;
	private LinearLayout titleLayout;
	private RadioGroup tabGroup;
	private LinearLayout contentLayout;
	ViewPager pager;
	private ImageView backButton;
	private TextView titleText;
	private TextView doneText;
	private HttpClient httpClient;


	String projectId = "";
	com.google.gson.Gson gson = new com.google.gson.Gson();
	Ret ret = null;
	ProjectDetailRet detailRet;
	List<ProjectDetailModel> details;
	/**
	 * Holds a key for each page already visited.
	 */
	List<String> visitedPages= new ArrayList<String>();
	/**
	 * Tab i gets view id 1000 + i, matching the tab titled i + 1.
	 */
	int radioIdBase = 1000;
	float indicatorLeft;
	private List<Map<String, Object>> tabItems = new ArrayList<Map<String, Object>>();
	ImageView indicator;
	LocalActivityManager activityManager = null;
	int pageIndex=0;
	/**
	 * Filled from the summary text on submit, one entry per item, indexes 0 to 9.
	 */
	String[] scores;
	String submitReply = "";
	/**
	 * Built up by initPages as "a+b+…+j=total", with "_" for any item that has no score.
	 */
	String scoreSummary = "";
	/**
	 * Sum of the numeric scores; initPages adds to it and never resets it.
	 */
	int totalScore = 0;
	List<Msg> messages = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_score_main);
		
		 Intent intent = getIntent();  
	    projectId = intent.getStringExtra("projectid");
	        
		
	    // The manager is created and given the saved state before any page activity is started in
	    // it.
	    activityManager = new LocalActivityManager(this,true);
	    activityManager.dispatchCreate(savedInstanceState);
		// The load starts before the tabs exist.
		loadDetails();
		initTabItems();
		initTabs();
		initExtras();
		bindClicks();
		bindPager();
	}

	
	protected void initExtras() {

	}

	/**
	 * The back and done views are only assigned in initTabs, so this must run after it.
	 */
	protected void bindClicks() {
		backButton.setOnClickListener(this);
		doneText.setOnClickListener(this);
	}

	private void initTabItems() {
		Map<String, Object> tabItem = new HashMap<String, Object>();
		tabItem.put("id", 0);

		// Titles carry spaces around the number; onClick trims them before turning a title into a
		// page index.
		tabItem.put("title", " 1 ");
		tabItems.add(tabItem);

		Map<String, Object> tabItem0 = new HashMap<String, Object>();
		tabItem0.put("id", 1);

		tabItem0.put("title", " 2 ");
		tabItems.add(tabItem0);
				
		Map<String, Object> tabItem1 = new HashMap<String, Object>();
		tabItem1.put("id", 2);

		tabItem1.put("title", " 3 ");
		tabItems.add(tabItem1);

		Map<String, Object> tabItem2 = new HashMap<String, Object>();
		tabItem2.put("id", 3);

		tabItem2.put("title", " 4 ");
		tabItems.add(tabItem2);
		
		Map<String, Object> tabItem3 = new HashMap<String, Object>();
		tabItem3.put("id", 4);

		tabItem3.put("title", " 5 ");
		tabItems.add(tabItem3);
		
		Map<String, Object> tabItem4 = new HashMap<String, Object>();
		tabItem4.put("id", 5);

		tabItem4.put("title", " 6 ");
		tabItems.add(tabItem4);
		
		Map<String, Object> tabItem5 = new HashMap<String, Object>();
		tabItem5.put("id", 6);

		tabItem5.put("title", " 7 ");
		tabItems.add(tabItem5);
		
		Map<String, Object> tabItem6 = new HashMap<String, Object>();
		tabItem6.put("id", 7);

		tabItem6.put("title", " 8 ");
		tabItems.add(tabItem6);
		
		Map<String, Object> tabItem7 = new HashMap<String, Object>();
		tabItem7.put("id", 8);

		tabItem7.put("title", " 9 ");
		tabItems.add(tabItem7);
		
		Map<String, Object> tabItem8 = new HashMap<String, Object>();
		tabItem8.put("id", 9);

		tabItem8.put("title", " 10 ");
		tabItems.add(tabItem8);
		
	}

	private void initTabs() {
		titleLayout = (LinearLayout) findViewById(R.id.title_lay);
		contentLayout = (LinearLayout) findViewById(R.id.lay);
		backButton = (ImageView) findViewById(R.id.intitle).findViewById(R.id.imgback);
		titleText  = (TextView)findViewById(R.id.intitle).findViewById(R.id.txttitle);
		doneText  = (TextView)findViewById(R.id.intitle).findViewById(R.id.txtothers);
		titleText.setText("评分详情");
		doneText.setText("完成");
		indicator = (ImageView)findViewById(R.id.img1);
		pager = (ViewPager) findViewById(R.id.pager);
		
		tabScroll = (HorizontalScrollView)findViewById(R.id.horizontalScrollView);
		
		tabGroup = new RadioGroup(this);

		tabGroup.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		tabGroup.setOrientation(RadioGroup.HORIZONTAL);
		contentLayout.addView(tabGroup);

		RadioButton tabRadio;

		// Ten tabs are added, one per tabItems entry.
		for (int i = 0; i < tabItems.size(); i++) {
			Map<String, Object> tabItem = tabItems.get(i);
			tabRadio = new RadioButton(this);
			tabRadio.setBackgroundColor(Color.WHITE);
			tabRadio.setButtonDrawable(android.R.color.transparent);
			tabRadio.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 17));
			tabRadio.setGravity(Gravity.CENTER);
			// Wider padding than the list screen: 23 density-scaled pixels left and right.
			tabRadio.setPadding((int) (23 * density), (int) (10 * density),
					(int) (23 * density), (int) (10 * density));
			tabRadio.setId(radioIdBase + i);
			tabRadio.setText(tabItem.get("title") + "");
			tabRadio.setTextColor(Color.BLACK);
			tabRadio.setTag(tabItem);
			
			if (i == 0) {
				tabRadio.setChecked(true);
				// The first tab starts checked and orange; the indicator matches its text width
				// plus padding.
				tabRadio.setTextColor(getResources().getColor(R.color.cusorange));
				int tw = (int)tabRadio.getPaint().measureText(tabItem.get("title") + "");
				indicator.setLayoutParams(new LayoutParams(tw+tabRadio.getPaddingLeft()+tabRadio.getPaddingRight(),4));
			}
			tabGroup.addView(tabRadio);
		}
		tabGroup.setOnCheckedChangeListener(new ScoreMainTabChangeListener(this));
	}
	// Runs the activity inside the local activity manager and returns its decor view
	private View getPageView(String key,Intent intent)
	{
	    return activityManager.startActivity(key, intent).getDecorView();
	}
	
	 ArrayList<View> pageViews;
	 
	
	/**
	 * Expects scoreSummary to be empty and totalScore to be 0, because both are appended to and
	 * not reset here.
	 */
	final void initPages(){
		pageViews = new ArrayList<View>();
	    // Always builds ten pages, whatever the size of details; item ids in the "id" extra run
	    // from "1" to "10".
	    for (int i = 0;i < 10; i ++)
	    {
	        Intent intent = new Intent(this,ProjectSubmitActivity.class);
	        intent.putExtra("id", "" + (i+1));
	        if(i<details.size()){
	        	intent.putExtra("infoid", details.get(i).getInfoid());
		        intent.putExtra("title", details.get(i).getField());
		        intent.putExtra("content", details.get(i).getContent());
		        intent.putExtra("standard", details.get(i).getTips());
		        
		        // "_" marks an item that has no score yet
		        if(details.get(i).getScore()==null || "null".equals(details.get(i).getScore().toString().trim())){
		        	intent.putExtra("score", "0");
		        	scoreSummary += ("_+");
		        }else{
		              intent.putExtra("score", details.get(i).getScore());
		              scoreSummary += ("" + details.get(i).getScore()+"+");
		              
		     		 // A score that is not a whole number makes Integer.valueOf throw
		     		 // NumberFormatException.
		     		 totalScore += (Integer.valueOf(details.get(i).getScore()).intValue());
		        }
	        }else{
	        	intent.putExtra("title", "");
	        	intent.putExtra("infoid", "");
		        intent.putExtra("content", "");
		        intent.putExtra("standard", "");
		        intent.putExtra("score", "0");
		        scoreSummary += ("_+");
	        }
	       
	        View window = getPageView("View" + i,intent);
	        pageViews.add(window);
	    }
	    
	    // Replace the trailing "+" with "=total", or "=_" when nothing is scored
	    if(totalScore>0)
	    	scoreSummary = scoreSummary.substring(0, scoreSummary.length()-1) + "=" + totalScore;
	    else
	    	scoreSummary = scoreSummary.substring(0, scoreSummary.length()-1) + "=_";
	    
	    // Every page shows the same summary, so any one page can be read back on submit.
	    for(int i=0;i<pageViews.size();i++){
	    	TextView textView = (TextView)pageViews.get(i).findViewById(R.id.txtcscorecount);
	    	textView.setText("得分统计：" + scoreSummary);
	    }
	    
	    pager.setAdapter(new ScoreMainPagerAdapter(this));
	}
	
	private void bindPager() {
		pager.setOnPageChangeListener(new ScoreMainPageChangeListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imgback:
			finish();
			break;
		case R.id.txtothers:
			   // Nothing is parsed until initPages has built the pages.
			   if(pageViews == null)
				   break;
			   scores=new String[10];
			   RadioButton tabRadio = (RadioButton) findViewById(tabGroup.getCheckedRadioButtonId());
			   // Parse the "a+b+...+j=total" summary shown on the current page
			   String scoreStr = ((TextView)pageViews.get(Integer.valueOf(tabRadio.getText().toString().trim())-1).findViewById(R.id.txtcscorecount)).getText().toString();		
			   // The label is split on the full-width colon, leaving only the summary.
			   String[] labelParts = scoreStr.split("：");        
			   String scoreSum = labelParts[1] ;
		       String[] scoreParts = scoreSum.split("\\+");    		          
		       // Splitting on "+" gives ten parts, the last one being "j=total", e.g. "7=25",
		       // which splits again to give "7".
		       String[] lastParts = scoreParts[9].split("\\=");
		       Boolean wrong=false;
			   // Any "_" in the first nine parts marks the form as incomplete; the loop also
			   // copies "j=total" into scores[9], which is replaced below.
			   for(int i=0;i<scoreParts.length;i++){		  
				   if(scoreParts[i].equals("_")){
					   wrong=true;
					   break;
				   }else{
					   scores[i]=scoreParts[i];
				   }
				   }
			   // The tenth part is "_=…", never just "_", so an empty tenth item is caught only by
			   // this check.
			   if(lastParts[0].equals("_")){
				   wrong=true;			 
			   }	
				scores[9]=lastParts[0];
			   // A toast asks for all ten scores to be filled; otherwise a SubmitScoreTask is
			   // handed to executeTask.
			   if(wrong)
				   showToast("请继续完善填写10项比分！");
			   else{
				  submitScores();
				   }
			  break;
		default:
			break;
		}
	}
	private void submitScores() {
		executeTask(new SubmitScoreTask(this));	
	}

	private void loadDetails(){
		executeTask(new ProjectDetailLoadTask(this));
	}

	final HttpResponse sendRequest(String path) {
		// Shuts down any earlier client before a new one replaces it; timeouts are 10000 ms for
		// connect and read.
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
		httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);

		HttpGet getRequest = new HttpGet(BaseApplication.getApp().getServerUrl() + path);
		HttpResponse response = null;
		try {
			response = httpClient.execute(getRequest);
		} catch (ClientProtocolException e) {		
			e.printStackTrace();
		} catch (IOException e) {	
			e.printStackTrace();
		}
		// Null when the request throws ClientProtocolException or IOException, so callers must
		// check for null.
		return response;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
	}

}
