/*
 * Activity screen that shows one project's valuation details and lets a logged-in user submit a
 * valuation, favourite the project or comment on it. onCreate reads the project id from the
 * launching intent, registers with the EventBus, binds views, wires this activity as the click
 * listener, then starts the detail load; each loader builds a task bound to this activity and
 * passes it to executeTask. All clicks go through one onClick switch: gated actions send users
 * without a UID to LoginActivity with request code 1, comments open with code 2, and any returning
 * result clears the banner dots and reloads the detail. Bus messages pick a round and reload the
 * assessment list.
 */
package com.yf.bangchuang.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yf.bangchuang.view.AutoScrollViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.ProjectCommentAdapter;
import com.yf.bangchuang.dialog.ProvincePopupWindow;
import com.yf.bangchuang.model.PictrueModel;
import com.yf.bangchuang.model.ProjectCommentModel;
import com.yf.bangchuang.model.ProjectCommentRet;
import com.yf.bangchuang.model.ProjectFinanceListRet;
import com.yf.bangchuang.model.ProjectFinanceModel;
import com.yf.bangchuang.model.ProjectRet;
import com.yf.bangchuang.utils.MessageEvent;
import com.yf.bangchuang.view.ExpandGridView;
import com.yf.bangchuang.view.HandyTextView;
import com.yf.bangchuang.view.ListViewForScrollView;
import com.yf.bangchuang.view.RoundImageView;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

public class ProjectAppraiseInfoActivity  extends BaseActivity implements View.OnClickListener{
	private Context context;

	ImageView sexImage,favoriteImage;
	private ImageView commentImage;
	TextView dateText,nameText,cityText,industryText,projectNameText,projectContentText;
	private TextView moreText;
	HandyTextView rateText;
	ProgressBar progressBar;
	TextView totalPeopleText,currentRoundText,roundPeopleText;
	EditText scoreEdit;
	Button submitButton;
	TextView scoreText,rateRankText,roundText;
	private TextView submitProjectText,commentCountText;
	
	private LinearLayout financeLayout,submitProjectLayout,commentLayout;
	private TextView financeText;
	ListViewForScrollView commentListView;
	
	/**
	 * Starts as the empty string and is reassigned from the "projectid" extra in onCreate,
	 * onResume and onActivityResult; getStringExtra yields null when that extra is absent.
	 */
	static String projectId="";
	
	private ImageView backImage;
	private TextView titleText,publishText;
	private ImageView publishImage;
	private TextView rightText;
	private ExpandGridView appraiseGridView,dzGridView;
	RoundImageView avatarImage;
	
	AutoScrollViewPager bannerPager;
	List<PictrueModel> pictures;
	PicturePagerAdapter bannerAdapter;
	LinearLayout pointGroup;
	int pageCount;
	View placeholderView = null;
	
	Handler handler = new Handler();
	/**
	 * Index of the banner page and dot that PageSelectIndex selects; it must be below the number
	 * of dots in pointGroup when that method runs.
	 */
	int currentPage = 0;
	
	int selectedIndex = 0;
	
	String userId="";
	com.google.gson.Gson gson=new com.google.gson.Gson();
	ProjectRet projectRet = null;
	
	List<ProjectFinanceModel> appraiseList,dzList;
	List<ProjectCommentModel> commentList;
	
	DisplayImageOptions cacheOptions,displayOptions;
	
	ProvincePopupWindow ratePopup;
	
	InvestRecordAdapter appraiseAdapter;
	ProjectMoneyAdapter dzAdapter;
	
	String collectReply = "";
	
	ProjectFinanceListRet financeListRet;
	ProjectCommentAdapter commentAdapter;
	ProjectCommentRet commentRet;
	
	private int loadCount = 0;
	
	String collectState = "";
	
	private RelativeLayout peopleLayout;
	
	/**
	 * Round count as decimal text, parsed with Integer.valueOf when the rl_rs row is clicked; the
	 * default "0" produces no wheel labels.
	 */
	String currentRound="0";
	
	/**
	 * Holds the text before the first slash of the last bus message, e.g. "2" from "2/3".
	 */
	String selectedRound="";
	
	String maxOrMinRet = "";
	
	String resultText = "";
	
	/**
	 * AppraiseHandler receives this activity when built; the annotation only silences the lint
	 * check on Handler subclasses.
	 */
	@SuppressLint("HandlerLeak") 
	public Handler uiHandler = new AppraiseHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_appraisement_info);
		// projectId is static, so every instance shares it; each one puts its own id back on
		// resume and on a returning result.
		projectId=getIntent().getStringExtra("projectid");
		// Matched by unregister in onDestroy; without registration onEventMainThread would never
		// be called.
		de.greenrobot.event.EventBus.getDefault().register(this);
		initViews();
		setListeners();
		loadProjectDetail();
		// context is assigned only after the detail task is started, so anything reading it
		// earlier in onCreate sees null.
		context = this;
	}

	/**
	 * Title-bar views are looked up inside the other_intitle include, so their ids only need to be
	 * unique within it.
	 */
	protected void initViews() {
		backImage=(ImageView) findViewById(R.id.other_intitle).findViewById(R.id.imgback);
		titleText=(TextView) findViewById(R.id.other_intitle).findViewById(R.id.txttitle);
		rightText=(TextView) findViewById(R.id.other_intitle).findViewById(R.id.txtothers);
		titleText.setText("估值详情");
		rightText.setVisibility(View.GONE);
		
		// Both option sets use one placeholder for loading, empty URI and failure, cache in memory
		// and on disk, and decode as RGB_565, which takes 2 bytes per pixel instead of 4.
		cacheOptions=new Builder().showImageOnLoading(R.drawable.ic_bg_load)
				.showImageForEmptyUri(R.drawable.ic_bg_load)
				.showImageOnFail(R.drawable.ic_bg_load)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		
		displayOptions=new Builder().showImageOnLoading(R.drawable.ic_bg_load)
				.showImageForEmptyUri(R.drawable.ic_bg_load)
				.showImageOnFail(R.drawable.ic_bg_load)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
        
        bannerPager=(AutoScrollViewPager) findViewById(R.id.viewpager);
        pointGroup=(LinearLayout) findViewById(R.id.ll_point_group);
        
		avatarImage=(RoundImageView) findViewById(R.id.imgavater);
        nameText=(TextView) findViewById(R.id.txtname);
        dateText=(TextView) findViewById(R.id.txtdate);
        sexImage=(ImageView) findViewById(R.id.imgsex);
        cityText=(TextView) findViewById(R.id.txtcity);
        industryText=(TextView) findViewById(R.id.txtindustry);
        projectNameText=(TextView) findViewById(R.id.txtprojectname);
        projectContentText=(TextView) findViewById(R.id.txtprojectcontent);
        moreText=(TextView) findViewById(R.id.txtmore);
        favoriteImage=(ImageView) findViewById(R.id.imgfavorite);
        commentImage=(ImageView) findViewById(R.id.imgcomment);
        rateText=(HandyTextView) findViewById(R.id.txtrate);
        progressBar=(ProgressBar) findViewById(R.id.pic_ProgressBar);      
        totalPeopleText=(TextView) findViewById(R.id.txtgzrs);
        currentRoundText=(TextView) findViewById(R.id.txtszgzls);
        roundPeopleText=(TextView) findViewById(R.id.txtleveldate);
        scoreEdit=(EditText) findViewById(R.id.edtrtfs);
        submitButton=(Button) findViewById(R.id.btnsubmit);
        scoreText=(TextView) findViewById(R.id.txtrtfs1);
        rateRankText=(TextView) findViewById(R.id.txtrtbw);
        financeLayout=(LinearLayout) findViewById(R.id.li_tzjl);
        financeText=(TextView) findViewById(R.id.txttzjl);
        roundText=(TextView) findViewById(R.id.txtrs);
        peopleLayout=(RelativeLayout) findViewById(R.id.rl_rs);
        appraiseGridView=(ExpandGridView) findViewById(R.id.gridview);
        dzGridView=(ExpandGridView) findViewById(R.id.dzgridview);
        
        submitProjectLayout=(LinearLayout) findViewById(R.id.li_tjxm);
        submitProjectText=(TextView) findViewById(R.id.txttjxm);
        // Hidden at startup; no method in this class makes it visible again.
        submitProjectLayout.setVisibility(View.GONE);
        
        commentLayout=(LinearLayout) findViewById(R.id.li_pl);
        commentCountText=(TextView) findViewById(R.id.txtpl);
        commentListView=(ListViewForScrollView) findViewById(R.id.commentls);
        
        publishText=(TextView) findViewById(R.id.txtfb);
        publishImage=(ImageView) findViewById(R.id.imgfb);
	}

	/**
	 * Lays appraiseList out as a single horizontal row, one column per item, so the list must be
	 * non-null before this runs; an empty list gives width 0 and zero columns. A new adapter
	 * replaces any earlier one on each call.
	 */
	final void setupAppraiseGrid() {
        int num = appraiseList.size();
        // 得到手机的分辨率
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // 计算出设备的密度
        float density = metrics.density;

        // Width allows 64dp per item for 60dp columns plus spacing: at density 2 with 3 items the
        // row is 384px, the columns take 3×120 + 2×5 = 370px.
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                (int) (num *64 * density), LinearLayout.LayoutParams.FILL_PARENT);
        appraiseGridView.setLayoutParams(params); // 设置GridView的布局参数
        appraiseGridView.setColumnWidth((int) (60 * density)); // 设置列表项宽
        appraiseGridView.setHorizontalSpacing(5); // 设置列表项水平间距
        // NO_STRETCH keeps each column at 60dp instead of spreading them over the extra width.
        appraiseGridView.setStretchMode(GridView.NO_STRETCH);
        appraiseGridView.setNumColumns(num); // 设置列数量=列表集合数
       
        appraiseAdapter=new InvestRecordAdapter(this, this, appraiseList);
        appraiseGridView.setAdapter(appraiseAdapter);
    }
	
	/**
	 * Same single-row layout as setupAppraiseGrid, applied to dzList with a ProjectMoneyAdapter;
	 * dzList must be non-null.
	 */
	final void setupDzGrid() {
		int num = dzList.size();

	    // 得到手机的分辨率
	    DisplayMetrics metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    // 计算出设备的密度
	    float density = metrics.density;

	    // The row width follows the size of dzList.
	    android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
	            (int) (num *64 * density), LinearLayout.LayoutParams.FILL_PARENT);
	    dzGridView.setLayoutParams(params); // 设置GridView的布局参数
	    dzGridView.setColumnWidth((int) (60 * density)); // 设置列表项宽
	    dzGridView.setHorizontalSpacing(5); // 设置列表项水平间距
	    dzGridView.setStretchMode(GridView.NO_STRETCH);
	    dzGridView.setNumColumns(num); // 设置列数量=列表集合数
	   
	    dzAdapter=new ProjectMoneyAdapter(this, this, dzList);
	    dzGridView.setAdapter(dzAdapter);
	}
	
	public void initData() {
		// Each call starts a new BannerStartThread with this activity, off the main thread.
		BannerStartThread bannerThread=new BannerStartThread(this);
		bannerThread.start();
	}
	 
    /**
     * Touches views, so it must run on the main thread. With no dots in pointGroup nothing
     * happens; otherwise it enables the dot at currentPage, jumps the pager there and starts
     * rightward auto-scrolling with interval 3000.
     */
    public void PageSelectIndex() {
		// pageCount is refreshed from the dot count on every call rather than kept in step
		// elsewhere.
		pageCount=pointGroup.getChildCount();
		if(pageCount>0){
			pointGroup.getChildAt(currentPage).setEnabled(true);
			bannerPager.setCurrentItem(currentPage);
			bannerPager.setDirection(AutoScrollViewPager.RIGHT);
			bannerPager.setInterval(3000);
			bannerPager.startAutoScroll();
		}	   
	}
         
    /**
     * Each loader below builds a fresh task bound to this activity and hands it to executeTask;
     * none of them waits for a result here.
     */
    private void checkMaxOrMin(){
    	MaxOrMinTask task = new MaxOrMinTask(this);
        
        executeTask(task);
    }
    
    final void loadCollectStatus(){
    	CollectStatusTask task = new CollectStatusTask(this);
        
        executeTask(task);    	
    }
    
    final void loadComments(){
    	LoadCommentsTask task = new LoadCommentsTask(this);
        
        executeTask(task);    	
    }
    
    final void loadAssessList(){
    	LoadAssessListTask task = new LoadAssessListTask(this);
        
        executeTask(task);    	
    }
    
    final void loadPersonalAssess(){
    	LoadPersonalAssessTask task = new LoadPersonalAssessTask(this);
        
        executeTask(task);    	
    }
    
    private void submitAppraise(){
    	SubmitAssessTask task = new SubmitAssessTask(this);
        
        executeTask(task);
    }
    
	/**
	 * Runs from onCreate and again from every onActivityResult.
	 */
	private void loadProjectDetail() {
		ProjectAppraiseInfoTask task = new ProjectAppraiseInfoTask(this);
        
        executeTask(task);
	}
	
	/**
	 * This returns null when the request throws, so callers must check for null. The URL is the
	 * avatar base URL with path appended directly.
	 */
	final HttpResponse fetchResponse(String path) {
		HttpGet httpGet = new HttpGet(BaseApplication.getApp().getServerUrl()+path);
		HttpResponse httpResponse = null;
		try {
			httpResponse = BaseApplication.getApp().getHttpClient().execute(httpGet);
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		return httpResponse;
    }
	
	/**
	 * Must run after initViews, since every field used here is null until then; all nine views
	 * route to onClick.
	 */
	protected void setListeners() {
		backImage.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		publishText.setOnClickListener(this);
		publishImage.setOnClickListener(this);
		favoriteImage.setOnClickListener(this);
		commentImage.setOnClickListener(this);
		moreText.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		peopleLayout.setOnClickListener(this);
	}
	
	/**
	 * Without a UID the user goes to LoginActivity with request code 1; otherwise
	 * ProjectCommentActivity opens with the project id under "proid" and request code 2.
	 */
	private void openComment() {
		if (BaseApplication.loginUserModel.getUID() == null) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, 1);
			return;
		}else{
			startActivityForResult(new Intent(this, ProjectCommentActivity.class).putExtra("proid", projectId),2);
		}
	}
	
	/**
	 * Same login gate as openComment; only a logged-in user reaches the favourite task.
	 */
	private void onFavoriteClick() {
		if (BaseApplication.loginUserModel.getUID() == null) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, 1);
			return;
		}else{
			favorite();
		}
	}
	
	private void favorite() {
		CollectProjectTask task = new CollectProjectTask(this);
		executeTask(task);
	}
	
	/**
	 * A new popup is built on each call and anchored at the bottom centre of R.id.main; onClick
	 * refills wheelLabels just before calling this.
	 */
	private void showRatePopup(){
		ratePopup = new ProvincePopupWindow(this, null);    
		ratePopup.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	/**
	 * EventBus delivers to this method on the main thread because of its onEventMainThread name.
	 * The max-or-min task starts before selectedRound changes, and the assessment list loads after
	 * it.
	 */
	public void onEventMainThread(MessageEvent event) {
		checkMaxOrMin();
		
		// The regex matches a literal slash: "2/5" gives "2", and a message without a slash is
		// kept whole.
		selectedRound = event.getMsg().split("\\/")[0];
		
		loadAssessList();
	}
	

	
	@Override
	protected void onResume() {
		super.onResume();
		// Puts this instance's id back into the static field in case another instance changed it.
		projectId=getIntent().getStringExtra("projectid");
	}

	@Override
    protected void onDestroy() {
    	super.onDestroy();
    	de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode and resultCode are ignored, so returns from login and from commenting both
		// reload the whole screen.
		projectId=getIntent().getStringExtra("projectid");
		
		// Dots are cleared before the reload, so PageSelectIndex finds none until new ones are
		// added.
		pointGroup.removeAllViews();
		
		loadProjectDetail();
	}
	   
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.imgavater:
				// userId stays the empty string until something assigns it.
				startActivity(new Intent(this, OtherUserInfoActivity.class).putExtra("userid", userId).putExtra("type", "2"));
				break;
			case R.id.imgback:
				finish();
				break;
			case R.id.imgfavorite:
				onFavoriteClick();
				break;
			case R.id.imgcomment:
				openComment();
				break;
			case R.id.txtmore:
				startActivity(new Intent(this, ProjectInfoDetailActivity.class).putExtra("proid", projectId));
				break;
			case R.id.txtfb:
				openComment();
				break;
			case R.id.imgfb:
				openComment();
				break;
			case R.id.rl_rs:
				// The label list lives on BaseApplication, so it is cleared first to drop labels
				// from an earlier click.
				BaseApplication.wheelLabels.clear();
				// This rebuilds the shared BaseApplication.wheelLabels as "i/n" entries counting
				// down. For currentRound "3" it holds "3/3", "2/3", "1/3". A count of "0" leaves it
				// empty, and non-numeric text throws.
				for (int i = Integer.valueOf(currentRound); i > 0; i--) {
					BaseApplication.wheelLabels.add(i+"/"+currentRound);
		        }
				showRatePopup();
				break;
			case R.id.btnsubmit:
				// Submitting needs a logged-in user; without a UID the login screen opens with
				// request code 1.
				if (BaseApplication.loginUserModel.getUID() == null) {
					Intent intent = new Intent(this, LoginActivity.class);
					startActivityForResult(intent, 1);
					return;
				}
				
				// Checks run in order: empty text, then a non-positive value, then a value above
				// 1000. "0" and "-5" are rejected, "1000" is accepted, "1001" is rejected. "12.5",
				// "abc", surrounding spaces or numbers outside the int range throw
				// NumberFormatException and show the format message.
				if("".equals(scoreEdit.getText().toString())){
					showToast("估值金额不能为空！");
					return;
				}else{
					try {
					if(Integer.valueOf(scoreEdit.getText().toString())<=0){
						showToast("估值金额不能小于0！");
						return;
					}
					
					if(Integer.valueOf(scoreEdit.getText().toString())>1000){
						showToast("估值金额不能超过10亿元！");
						return;
					}
					} catch (NumberFormatException e) {
						showToast("估值金额格式不正确！");
						return;
					}
					
					// Reached only when the text parses to an integer from 1 to 1000.
					submitAppraise();
				}
				
				break;
		}
	}
}
