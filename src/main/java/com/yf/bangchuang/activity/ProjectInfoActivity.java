/*
 * Shows a financing project's detail screen and lets a logged-in user favourite it, comment on it,
 * invest in it or apply to lead the round. onCreate reads the "projectid" extra, binds views,
 * wires clicks to this activity and then starts the detail-loading task. Every network action is
 * the same pattern: build a task object around this activity and hand it to executeTask. Tasks can
 * reach the non-private fields and the final helpers such as executeGet, setupFinanceGrid,
 * initData and PageSelectIndex. Screens opened for a result come back through onActivityResult,
 * which chooses whether to reload comments or the invest status.
 */
package com.yf.bangchuang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yf.bangchuang.view.AutoScrollViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.ProjectCommentAdapter;
import com.yf.bangchuang.model.PictrueModel;
import com.yf.bangchuang.model.ProjectCommentModel;
import com.yf.bangchuang.model.ProjectCommentRet;
import com.yf.bangchuang.model.ProjectFinanceListRet;
import com.yf.bangchuang.model.ProjectFinanceModel;
import com.yf.bangchuang.model.ProjectRet;
import com.yf.bangchuang.view.ExpandGridView;
import com.yf.bangchuang.view.HandyTextView;
import com.yf.bangchuang.view.ListViewForScrollView;
import com.yf.bangchuang.view.RoundImageView;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * 项目详情
 */
public class ProjectInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView backButton;
	private TextView titleView;
	private TextView rightTextView;
	private TextView moreView;
	AutoScrollViewPager bannerPager;//轮播动画
	LinearLayout pointGroup;//轮播动画索引
	ProjectInfoImagePagerAdapter bannerAdapter;

	RoundImageView avatarView;
	TextView userNameView;
	TextView dateView;
	ImageView sexView;
	TextView cityView;
	TextView industryView;
	TextView projectNameView;
	TextView projectContentView;
	private LinearLayout investRecordLayout;
	private TextView investRecordTitleView;
	TextView investCountView;
	private LinearLayout projectLayout;
	private TextView projectTitleView;
	private LinearLayout commentLayout;
	ImageView favoriteView;
	private ImageView commentView;
	private TextView commentTitleView;
	HandyTextView  rateView;
	ProgressBar progressBar;
	TextView equityView;
	TextView investedSharesView;
	TextView userSharesView;
	TextView leftSharesView;
	TextView currentMoneyView;
	TextView financeAmountView;
	TextView leftDayView;
	EditText investCountEdit;
	Button submitButton;
	private ExpandGridView financeGridView;
	ListViewForScrollView commentListView;
	private TextView publishView;
	private ImageView publishImageView;
	int pageCount;
	List<PictrueModel> pictureList;
	List<ProjectFinanceModel> financeList;
	List<ProjectCommentModel> commentList;
	/**
	 * Starts out null, and nothing in this class writes to it.
	 */
	View currentView = null;
	Handler mainHandler = new Handler();
	/**
	 * Index of the banner page and indicator dot that PageSelectIndex selects. It must stay below
	 * the number of dots in pointGroup.
	 */
	int currentIndex = 0;

	ProjectInfoInvestRecordAdapter financeAdapter;
	ProjectCommentAdapter commentAdapter;

	DisplayImageOptions avatarOptions;
	DisplayImageOptions imageOptions;

	ProjectCommentRet commentRet;
	ProjectFinanceListRet financeListRet;
	int pageIndex = 0;
	String projectId = "";
	String userId = "";
	com.google.gson.Gson gson = new com.google.gson.Gson();
	ProjectRet projectRet = null;
	String replyText = "";
	/**
	 * Read only by the click handler, where a count below 2 blocks the lead-investment
	 * application.
	 */
	int subscribeCount = 0;
	String collectState = "";
	String leadType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_financing_info);
		// Null when the launching intent has no "projectid" extra. The value is passed on
		// unchanged as "proid" to the comment and detail screens.
		projectId = getIntent().getStringExtra("projectid");
		initViews();
		setListeners();
		// Runs last so that every view field is bound and every listener is set before the task
		// receives this activity.
		loadFinanceDetail();
	}


	protected void initViews() {
		// The back button, title and right-hand text all come from the included title bar, so each
		// lookup first finds R.id.other_intitle.
		backButton = (ImageView) findViewById(R.id.other_intitle)
				.findViewById(R.id.imgback);
		titleView = (TextView) findViewById(R.id.other_intitle).findViewById(
				R.id.txttitle);
		rightTextView = (TextView) findViewById(R.id.other_intitle)
				.findViewById(R.id.txtothers);
		titleView.setText("融资详情");
		rightTextView.setVisibility(View.GONE);

		// Both option sets show the same placeholder while loading, for an empty URI and on
		// failure. They cache in memory and on disk and decode to RGB_565, which halves bitmap
		// memory compared with ARGB_8888.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_bg_load)
				.showImageForEmptyUri(R.drawable.ic_bg_load)
				.showImageOnFail(R.drawable.ic_bg_load).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		avatarOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_bg_load)
				.showImageForEmptyUri(R.drawable.ic_bg_load)
				.showImageOnFail(R.drawable.ic_bg_load).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		bannerPager =(AutoScrollViewPager) findViewById(R.id.viewpager);
		pointGroup = (LinearLayout) findViewById(R.id.ll_point_group);
		avatarView = (RoundImageView) findViewById(R.id.imgavater);
		userNameView = (TextView) findViewById(R.id.txtname);
		dateView = (TextView) findViewById(R.id.txtdate);
		sexView = (ImageView) findViewById(R.id.imgsex);
		cityView = (TextView) findViewById(R.id.txtcity);
		industryView = (TextView) findViewById(R.id.txtindustry);
		projectNameView = (TextView) findViewById(R.id.txtprojectname);
		projectContentView = (TextView) findViewById(R.id.txtprojectcontent);
		moreView = (TextView) findViewById(R.id.txtmore);
		favoriteView = (ImageView) findViewById(R.id.imgfavorite);
		commentView = (ImageView) findViewById(R.id.imgcomment);
		equityView = (TextView) findViewById(R.id.txtcrbl);
		investedSharesView = (TextView) findViewById(R.id.txtyrtfs);
		userSharesView = (TextView) findViewById(R.id.txtrtfs1);
		leftSharesView = (TextView) findViewById(R.id.txtsyfs);
		rateView = (HandyTextView) findViewById(R.id.txtrate);
		progressBar = (ProgressBar) findViewById(R.id.pic_ProgressBar);
		currentMoneyView = (TextView) findViewById(R.id.txtnowmoney);
		financeAmountView = (TextView) findViewById(R.id.txtfinanceamount);
		leftDayView = (TextView) findViewById(R.id.txtleveldate);
		investCountEdit = (EditText) findViewById(R.id.edtrtfs);
		submitButton = (Button) findViewById(R.id.btnsubmit);
		investRecordLayout = (LinearLayout) findViewById(R.id.li_tzjl);
		investRecordTitleView = (TextView) findViewById(R.id.txttzjl);
		investCountView = (TextView) findViewById(R.id.txtrs);
		financeGridView = (ExpandGridView) findViewById(R.id.gridview);
		projectLayout = (LinearLayout) findViewById(R.id.li_tjxm);
		projectTitleView = (TextView) findViewById(R.id.txttjxm);
		// The section under li_tjxm is hidden from the start, and no code here shows it again.
		projectLayout.setVisibility(View.GONE);
		commentLayout = (LinearLayout) findViewById(R.id.li_pl);
		commentTitleView = (TextView) findViewById(R.id.txtpl);
		commentListView = (ListViewForScrollView) findViewById(R.id.commentls);
		publishView = (TextView) findViewById(R.id.txtfb);
		publishImageView = (ImageView) findViewById(R.id.imgfb);
	}
	
	
	/**
	 * Sizes the horizontal invest-record grid so that every record sits in a single row, then
	 * attaches a fresh adapter over financeList. financeList must be non-null when this is called;
	 * an empty list gives a zero width and zero columns.
	 */
	final void setupFinanceGrid() {
		int size = financeList.size();
		int length = 64;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		// Each record gets 64 dp of row width. For example, 3 records at density 2.0 give 3 × 64 ×
		// 2 = 384 px.
		int gridviewWidth = (int) (size * (length ) * density);
		int itemWidth = (int) (60 * density);

		 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
		 gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		 financeGridView.setLayoutParams(params);
		financeGridView.setColumnWidth(itemWidth);
		 financeGridView.setHorizontalSpacing(5);
		 financeGridView.setStretchMode(GridView.NO_STRETCH);
		// With the column count equal to the record count and no stretching, the grid never wraps
		// to a second row.
		financeGridView.setNumColumns(size);

		financeAdapter = new ProjectInfoInvestRecordAdapter(this, this, financeList);
		financeGridView.setAdapter(financeAdapter);
	}

	/**
	 * Banner setup runs on its own thread instead of the UI thread.
	 */
	public void initData() {
		BannerSetupThread thread = new BannerSetupThread(this);
		thread.start();
	}

	/**
	 * Enables the dot at currentIndex, moves the pager there and starts auto-scrolling rightward
	 * every 3000 ms. If the indicator group is still empty it does nothing.
	 */
	public void PageSelectIndex() {
		pageCount = pointGroup.getChildCount();
		if (pageCount > 0) {
			// getChildAt returns null when currentIndex is at or past the dot count, which would
			// make this call fail.
			pointGroup.getChildAt(currentIndex).setEnabled(true);
			bannerPager.setCurrentItem(currentIndex);
			bannerPager.setDirection(AutoScrollViewPager.RIGHT);
			// 设置滚动的时间间隔
			bannerPager.setInterval(3000);
			// 开始自动滚动
			bannerPager.startAutoScroll();
		}
	}
	
	/**
	 * Runs FetchInvestStatusTask. onActivityResult calls it for every
	 * result other than 2.
	 */
	final void loadInvestStatus() {
		FetchInvestStatusTask task = new FetchInvestStatusTask(this);
		executeTask(task);
	}

	final void loadCollectStatus() {
		CheckCollectStatusTask task = new CheckCollectStatusTask(
				this);
		executeTask(task);
	}

	private void applyLeadInvest() {
		ApplyLeadTask task = new ApplyLeadTask(this);
		executeTask(task);
	}

	/**
	 * Runs FetchCommentListTask. It is called when the comment screen
	 * returns result 2.
	 */
	final void loadComments() {
		FetchCommentListTask task = new FetchCommentListTask(
				this);
		executeTask(task);
	}

	final void loadFinanceList() {
		LoadFinanceListTask task = new LoadFinanceListTask(
				this);
		executeTask(task);
	}

	private void submitInvestment() {
		SubmitInvestTask task = new SubmitInvestTask(this);
		executeTask(task);
	}

	private void loadFinanceDetail() {
		LoadFinanceDetailTask task = new LoadFinanceDetailTask(
				this);
		executeTask(task);
	}

	/**
	 * Sends a blocking GET on the calling thread through the application's shared HttpClient. The
	 * path is appended to getRequestUrl.
	 */
	final HttpResponse executeGet(String url) {
		HttpResponse response = null;

		String fullUrl = BaseApplication.getApp().getRequestUrl() + url;
		HttpGet httpGet = new HttpGet(fullUrl);
		HttpClient httpClient = BaseApplication.getApp().getHttpClient();
		try {
			response = httpClient.execute(httpGet);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Null when the request threw a protocol or IO exception, so callers must check for null
		// before reading it.
		return response;
	}

	protected void setListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		publishView.setOnClickListener(this);
		publishImageView.setOnClickListener(this);
		favoriteView.setOnClickListener(this);
		commentView.setOnClickListener(this);
		moreView.setOnClickListener(this);
		avatarView.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 2 comes back from the comment screen, so only the comment list is refreshed.
		// Every other result, including a return from login with request 1, reloads the invest
		// status.
		if (resultCode == 2) {
			loadComments();
		} else {
			loadInvestStatus();
		}
	}

	private void openComment() {
		// A null UID means no one is logged in. The user is sent to login with request code 1
		// instead of to the comment screen.
		if (BaseApplication.loginUserModel.getUID() == null) {
			startActivityForResult(
					new Intent(ProjectInfoActivity.this, LoginActivity.class), 1);
		} else {
			startActivityForResult(
					new Intent(ProjectInfoActivity.this,
							ProjectCommentActivity.class).putExtra("proid",
							projectId), 2);
		}
	}

	private void onFavoriteClick() {
		if (BaseApplication.loginUserModel.getUID() == null) {
			startActivityForResult(
					new Intent(ProjectInfoActivity.this, LoginActivity.class), 1);
		} else {
			toggleFavorite();
		}
	}

	private void toggleFavorite() {
		ToggleCollectTask task = new ToggleCollectTask(this);
		executeTask(task);
	}

	/**
	 * ProjectInfoHandler receives this activity, so the activity stays referenced while messages
	 * are pending.
	 */
	@SuppressLint("HandlerLeak")
	public Handler uiHandler = new ProjectInfoHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnsubmit:
			// The button label decides the action, so the text set elsewhere doubles as state:
			// "我要跟投" submits an investment and "申请领投" applies to lead.
			if ("我要跟投".equals(submitButton.getText().toString())) {
				if (BaseApplication.loginUserModel.getUID() == null) {
					startActivityForResult(new Intent(ProjectInfoActivity.this,
							LoginActivity.class), 1);
				} else if ("".equals(investCountEdit.getText().toString())) {
					showToast("认投份数不能为空！");
				} else if (Integer.valueOf(investCountEdit.getText()
						.toString()) > 19) {
					showToast("认投份数不能超过19份！");
				} else if (Integer.valueOf(investCountEdit.getText()
						.toString()) <= 0) {
					showToast("认投份数不能小于0份！");
				} else if ("1"
						.equals(BaseApplication.loginUserModel.getUsertype())) {
					showToast("只有帮创者才能发起投资申请！");
				} else {
					submitInvestment();
				}
			} else if ("申请领投".equals(submitButton.getText().toString())) {
				if (subscribeCount < 2) {
					showToast("2份以上才可以申请领投");
				} else {
					applyLeadInvest();
				}
			} 
			else {
				applyLeadInvest();
			}
			break;
		// Opens the project owner's profile with type "2". The userId field starts empty, so it
		// must be filled before the click to open the right user.
		case R.id.imgavater:
			startActivity(new Intent(ProjectInfoActivity.this,
					OtherUserInfoActivity.class).putExtra("userid", userId)
					.putExtra("type", "2"));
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
			startActivity(new Intent(ProjectInfoActivity.this,
					ProjectInfoDetailActivity.class).putExtra("proid",
					projectId));
			break;
		case R.id.txtfb:
			openComment();
			break;
		case R.id.imgfb:
			openComment();
			break;
		}
	}

}
