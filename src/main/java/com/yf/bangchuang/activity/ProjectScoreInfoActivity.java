/*
 * Builds a project score detail screen that fills its views from a chain of background tasks and
 * reloads parts of that data when child screens return. onCreate binds views and listeners, then
 * starts the first task. Every task goes through startTask and executeTask, and the helper classes
 * (tasks, PagerInitThread, ProgressAnimator, ScrollBottomListener, ProjectScoreInfoHandler)
 * receive this activity and read or write its package-private fields. Clicks go through onClick.
 * Actions needing a user first check loginUserModel's UID and open LoginActivity when it is null.
 * Results from the child screens arrive in onActivityResult, which picks between a comment reload
 * and a score reload.
 */
package com.yf.bangchuang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yf.bangchuang.view.AutoScrollViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.ProjectCommentAdapter;
import com.yf.bangchuang.model.PictrueModel;
import com.yf.bangchuang.model.ProjectCommentModel;
import com.yf.bangchuang.model.ProjectCommentRet;
import com.yf.bangchuang.model.ProjectRet;
import com.yf.bangchuang.view.ListViewForScrollView;
import com.yf.bangchuang.view.RoundImageView;
import com.yf.bangchuang.view.RoundProgressBar;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

/**
 * Shows one project's scores, banner pictures, comments and favourite state. Most loading runs
 * through the tasks passed to startTask(...), and each task gets this activity.
 */
public class ProjectScoreInfoActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView titleView, rightTextView;

	AutoScrollViewPager bannerPager;
	LinearLayout pointGroup;

	RoundImageView avatarView;
	TextView nameView, dateView;
	ImageView sexView;
	TextView cityView, industryView;

	TextView projectNameView, projectContentView;
	private TextView moreView;

	ImageView favoriteView;
	private ImageView commentView;

	RoundProgressBar baseProgressBar, videoProgressBar, pptProgressBar;
	TextView baseScoreView, baseAvgView, baseAvgNumView;
	TextView videoScoreView, videoAvgView, videoAvgNumView;
	TextView pptScoreView, pptAvgView, pptAvgNumView;

	private Button baseButton;
	Button videoButton;
	Button pptButton;

	TextView factor1View;
	ProgressBar factor1Bar;
	TextView factor2View;
	ProgressBar factor2Bar;
	TextView factor3View;
	ProgressBar factor3Bar;
	TextView factor4View;
	ProgressBar factor4Bar;
	TextView factor5View;
	ProgressBar factor5Bar;
	TextView factor6View;
	ProgressBar factor6Bar;
	TextView factor7View;
	ProgressBar factor7Bar;
	TextView factor8View;
	ProgressBar factor8Bar;
	TextView factor9View;
	ProgressBar factor9Bar;
	TextView factor10View;
	ProgressBar factor10Bar;

	TextView item1View, item2View, item3View, item4View, item5View, item6View,
			item7View, item8View;
	private LinearLayout commentLayout;
	private TextView commentCountView;
	ListViewForScrollView commentListView;
	private TextView shareTextView;
	private ImageView shareImageView;

	List<ProjectCommentModel> commentList;
	List<PictrueModel> pictureList;

	ScorePicturePagerAdapter pagerAdapter;
	/**
	 * Filled by PageSelectIndex from the number of dot views currently in pointGroup, so it is 0
	 * until dots have been added.
	 */
	int pointCount;

	RelativeLayout shareScoreLayout;
	LinearLayout shareScoreContainer;
	RelativeLayout memberCountLayout, pptMemberCountLayout;

	DisplayImageOptions imageOptions;

	ProjectCommentRet commentRet;
	ProjectCommentAdapter commentAdapter;

	ScrollView scrollView;

	float[] progressPercents;
	String[] scoreLabels;
	int[] valueColors;

	private ImageView backView;

	View rootView = null;

	Handler handler = new Handler();

	/**
	 * Index of both the highlighted dot and the banner page. Starts at 0 and must stay below
	 * pointCount when PageSelectIndex runs.
	 */
	int currentPage = 0;
	int loadCount = 0;
	/**
	 * Starts as "" but onCreate overwrites it with the intent extra, which is null when the
	 * starter did not supply "projectid". Every later intent and task reads it.
	 */
	String projectId = "";
	String userId = "";
	String collectReply = "";
	String collectState = "";

	ProjectRet projectRet = null;

	/**
	 * One shared Gson instance, so helper classes can parse JSON without creating their own.
	 */
	com.google.gson.Gson jsonParser = new com.google.gson.Gson();
	int baseScore = 0, videoScore = 0, pptScore = 0;

	int[] chartColors = new int[] { -9844993, -36768, -7475336, -20119,
			-8485908, -101224, -7886234, -8919057 };

	String sharedText = "";

	/**
	 * The lint warning is suppressed because the handler is a field built with a reference to this
	 * activity.
	 */
	@SuppressLint("HandlerLeak")
	public Handler uiHandler = new ProjectScoreInfoHandler(this);

	/**
	 * The order matters: bindViews() binds every view, bindListeners() attaches listeners to those
	 * views, and only then does loadProject() start loading data into them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_score_info);

		// Read before bindViews so the id is set before loadProject starts any task.
		projectId = getIntent().getStringExtra("projectid");

		bindViews();

		bindListeners();

		loadProject();

	}

	protected void bindViews() {
		// The title bar is an included layout. Looking up imgback inside other_intitle limits the
		// search to that bar, and a missing container throws a NullPointerException here.
		backView = (ImageView) findViewById(R.id.other_intitle).findViewById(
				R.id.imgback);

		titleView = (TextView) findViewById(R.id.other_intitle).findViewById(
				R.id.txttitle);
		rightTextView = (TextView) findViewById(R.id.other_intitle)
				.findViewById(R.id.txtothers);
		// The title text is set in code, and the right-hand action text is hidden because this
		// screen does not use it.
		titleView.setText("比分详情");
		rightTextView.setVisibility(View.GONE);

		// The loading, empty-URI and failure states share one placeholder. Images are cached in
		// memory and on disk. RGB_565 uses 2 bytes per pixel instead of 4 and keeps no alpha
		// channel.
		imageOptions = new Builder()
				.showImageOnLoading(R.drawable.ic_bg_load)
				.showImageForEmptyUri(R.drawable.ic_bg_load)
				.showImageOnFail(R.drawable.ic_bg_load).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		bannerPager = (AutoScrollViewPager) findViewById(R.id.viewpager);
		pointGroup = (LinearLayout) findViewById(R.id.ll_point_group);

		avatarView = (RoundImageView) findViewById(R.id.imgavater);
		nameView = (TextView) findViewById(R.id.txtname);
		dateView = (TextView) findViewById(R.id.txtdate);
		sexView = (ImageView) findViewById(R.id.imgsex);
		cityView = (TextView) findViewById(R.id.txtcity);
		industryView = (TextView) findViewById(R.id.txtindustry);

		projectNameView = (TextView) findViewById(R.id.txtprojectname);
		projectContentView = (TextView) findViewById(R.id.txtprojectcontent);
		moreView = (TextView) findViewById(R.id.txtmore);

		favoriteView = (ImageView) findViewById(R.id.imgfavorite);
		commentView = (ImageView) findViewById(R.id.imgcomment);

		// Score widgets live in the included other_mysocer layout. The container is looked up
		// again for every child, so each field depends on that include being present.
		baseProgressBar = (RoundProgressBar) findViewById(R.id.other_mysocer)
				.findViewById(R.id.roundProgressBar1);
		baseScoreView = (TextView) findViewById(R.id.other_mysocer)
				.findViewById(R.id.txtbase);
		baseAvgView = (TextView) findViewById(R.id.other_mysocer).findViewById(
				R.id.txtbaseavg);
		baseAvgNumView = (TextView) findViewById(R.id.other_mysocer)
				.findViewById(R.id.txtbaseavgnum);

		videoProgressBar = (RoundProgressBar) findViewById(R.id.other_mysocer)
				.findViewById(R.id.roundProgressBar2);
		videoScoreView = (TextView) findViewById(R.id.other_mysocer)
				.findViewById(R.id.txtvideo);
		videoAvgView = (TextView) findViewById(R.id.other_mysocer)
				.findViewById(R.id.txtvideoavg);
		videoAvgNumView = (TextView) findViewById(R.id.other_mysocer)
				.findViewById(R.id.txtvideoavgnum);

		pptProgressBar = (RoundProgressBar) findViewById(R.id.other_mysocer)
				.findViewById(R.id.roundProgressBar3);
		pptScoreView = (TextView) findViewById(R.id.other_mysocer).findViewById(
				R.id.txtppt);
		pptAvgView = (TextView) findViewById(R.id.other_mysocer).findViewById(
				R.id.txtpptavg);
		pptAvgNumView = (TextView) findViewById(R.id.other_mysocer)
				.findViewById(R.id.txtpptavgnum);

		baseButton = (Button) findViewById(R.id.other_mysocer).findViewById(
				R.id.btnbase);
		videoButton = (Button) findViewById(R.id.other_mysocer).findViewById(
				R.id.btnvideo);
		pptButton = (Button) findViewById(R.id.other_mysocer).findViewById(
				R.id.btnppt);

		// Ten label/bar pairs, txtf1 to txtf10 with pic_Pb1 to pic_Pb10. Each pair is bound by
		// matching number.
		factor1View = (TextView) findViewById(R.id.txtf1);
		factor1Bar = (ProgressBar) findViewById(R.id.pic_Pb1);

		factor2View = (TextView) findViewById(R.id.txtf2);
		factor2Bar = (ProgressBar) findViewById(R.id.pic_Pb2);

		factor3View = (TextView) findViewById(R.id.txtf3);
		factor3Bar = (ProgressBar) findViewById(R.id.pic_Pb3);

		factor4View = (TextView) findViewById(R.id.txtf4);
		factor4Bar = (ProgressBar) findViewById(R.id.pic_Pb4);

		factor5View = (TextView) findViewById(R.id.txtf5);
		factor5Bar = (ProgressBar) findViewById(R.id.pic_Pb5);

		factor6View = (TextView) findViewById(R.id.txtf6);
		factor6Bar = (ProgressBar) findViewById(R.id.pic_Pb6);

		factor7View = (TextView) findViewById(R.id.txtf7);
		factor7Bar = (ProgressBar) findViewById(R.id.pic_Pb7);

		factor8View = (TextView) findViewById(R.id.txtf8);
		factor8Bar = (ProgressBar) findViewById(R.id.pic_Pb8);

		factor9View = (TextView) findViewById(R.id.txtf9);
		factor9Bar = (ProgressBar) findViewById(R.id.pic_Pb9);

		factor10View = (TextView) findViewById(R.id.txtf10);
		factor10Bar = (ProgressBar) findViewById(R.id.pic_Pb10);

		// The eight item texts and the two member-count layouts further down come from the
		// other_mypin include.
		item1View = (TextView) findViewById(R.id.other_mypin).findViewById(
				R.id.txtitem1);
		item2View = (TextView) findViewById(R.id.other_mypin).findViewById(
				R.id.txtitem2);
		item3View = (TextView) findViewById(R.id.other_mypin).findViewById(
				R.id.txtitem3);

		item4View = (TextView) findViewById(R.id.other_mypin).findViewById(
				R.id.txtitem4);
		item5View = (TextView) findViewById(R.id.other_mypin).findViewById(
				R.id.txtitem5);
		item6View = (TextView) findViewById(R.id.other_mypin).findViewById(
				R.id.txtitem6);

		item7View = (TextView) findViewById(R.id.other_mypin).findViewById(
				R.id.txtitem7);
		item8View = (TextView) findViewById(R.id.other_mypin).findViewById(
				R.id.txtitem8);

		commentLayout = (LinearLayout) findViewById(R.id.li_pl);
		commentCountView = (TextView) findViewById(R.id.txtpl);
		commentListView = (ListViewForScrollView) findViewById(R.id.commentls);
		shareTextView = (TextView) findViewById(R.id.txtfb);
		shareImageView = (ImageView) findViewById(R.id.imgfb);

		scrollView = (ScrollView) findViewById(R.id.sc_l);

		// Touches on the scroll view go to ScrollBottomListener, which is given this activity.
		scrollView.setOnTouchListener(new ScrollBottomListener(this));

		shareScoreLayout = (RelativeLayout) findViewById(R.id.rl_fxpjf);
		shareScoreContainer = (LinearLayout) findViewById(R.id.ll_fxpjf);
		memberCountLayout = (RelativeLayout) findViewById(R.id.other_mypin)
				.findViewById(R.id.rl_fzrs);
		pptMemberCountLayout = (RelativeLayout) findViewById(R.id.other_mypin)
				.findViewById(R.id.rl_fzrspt);

	}

	public void initData() {
		// Starts a new thread on every call, so calling initData twice runs two PagerInitThread
		// instances against the same pager fields.
		new PagerInitThread(this).start();

	}

	/**
	 * The dot count comes from the views already in pointGroup. currentPage must be below that
	 * count, or getChildAt returns null. Auto-scroll starts only when at least one dot exists and
	 * advances every 3000 ms.
	 */
	public void PageSelectIndex() {
		pointCount = pointGroup.getChildCount();

		if (pointCount > 0) {
			pointGroup.getChildAt(currentPage).setEnabled(true);
			bannerPager.setCurrentItem(currentPage);
			bannerPager.setDirection(AutoScrollViewPager.RIGHT);
			bannerPager.setInterval(3000);
			bannerPager.startAutoScroll();
		}

	}

	private void loadProject() {
		// First data load. It runs only after bindViews and bindListeners, so the task can fill
		// views that already exist.
		startTask(new LoadProjectDetailTask(this));

	}

	/**
	 * Relative GET against the base URL from getServerUrl(). Returns null when execute throws a
	 * protocol or I/O error, so callers must check for null before reading the response.
	 */
	final HttpResponse fetchResponse(String uri) {

		HttpResponse res = null;
		// The base URL and uri are joined with plain string concatenation and no separator is
		// added, so uri must carry any slash or query it needs.
		HttpGet request = new HttpGet(
				BaseApplication.getApp().getServerUrl() + uri);

		try {
			res = BaseApplication.getApp().getHttpClient().execute(request);
		} catch (ClientProtocolException e) {

			e.printStackTrace();

		} catch (IOException e) {

			e.printStackTrace();
		}

		return res;

	}

	protected void bindListeners() {
		backView.setOnClickListener(this);

		shareTextView.setOnClickListener(this);
		shareImageView.setOnClickListener(this);
		favoriteView.setOnClickListener(this);

		commentView.setOnClickListener(this);
		moreView.setOnClickListener(this);
		avatarView.setOnClickListener(this);

		baseButton.setOnClickListener(this);
		videoButton.setOnClickListener(this);
		pptButton.setOnClickListener(this);

	}

	/**
	 * Each loader builds a new task object on every call, because an AsyncTask instance can be
	 * executed only once. The three score loaders are called together from onActivityResult.
	 */
	final void loadMyScores() {
		startTask(new LoadScoreDetailTask(this));
	}

	final void loadFactorScores() {
		startTask(new ScoreDetailTask(this));
	}

	final void loadScoreBands() {
		startTask(new ScorePeriodTask(this));
	}

	/**
	 * Every call starts its own thread with a ProgressAnimator. Three rings animated at once use
	 * three threads, and index tells the animator which ring it is driving.
	 */
	final void animateProgress(RoundProgressBar progressBar, int score, int index) {

		new Thread(new ProgressAnimator(this, index, score, progressBar))
				.start();

	}

	/**
	 * Single entry point for background tasks, taking the raw AsyncTask type. Every loader and
	 * toggle here passes through it to executeTask.
	 */
	final void startTask(android.os.AsyncTask task) {
		executeTask(task);
	}

	final void loadComments() {
		startTask(new ScoreCommentLoadTask(this));
	}

	/**
	 * This branches on resultCode, not requestCode. Result 2 reloads only comments. Any other
	 * result, including a cancelled login, reloads the data from loadMyScores(), loadFactorScores()
	 * and loadScoreBands().
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == 2) {
			loadComments();
		} else {
			loadMyScores();
			loadFactorScores();
			loadScoreBands();
		}
	}

	/**
	 * Request code 1 is used for login and 2 for the comment screen. Because onActivityResult
	 * branches on resultCode, a comment screen that returns result 2 reloads comments, while the
	 * same screen returning any other result reloads the score data.
	 */
	private void openComment() {
		if (BaseApplication.loginUserModel.getUID() == null) {
			Intent loginIntent = new Intent(this, LoginActivity.class);
			startActivityForResult(loginIntent, 1);
		} else {

			Intent intent = new Intent(this, ProjectCommentActivity.class)
					.putExtra("proid", this.projectId);
			startActivityForResult(intent, 2);
		}

	}

	/**
	 * The same login gate as openComment. Only a user with a UID reaches toggleFavorite.
	 */
	private void onFavoriteClick() {
		if (BaseApplication.loginUserModel.getUID() == null) {
			Intent loginIntent = new Intent(this, LoginActivity.class);
			startActivityForResult(loginIntent, 1);
		} else {
			toggleFavorite();
		}
	}

	/**
	 * Starts ProjectCollectTask. requestLike below starts a different task,
	 * ScoreCollectStatusTask, and is package-private so helper classes can call it.
	 */
	private void toggleFavorite() {
		startTask(new ProjectCollectTask(this));
	}

	final void requestLike() {
		startTask(new ScoreCollectStatusTask(this));

	}

	/**
	 * Maps 1 to the main scoring screen, 2 to video submission and 3 to PPT submission, all with
	 * request code 1. The ifs are independent but the ids differ, so at most one screen opens. Any
	 * other id does nothing once the login check passes.
	 */
	private void openScoring(int id) {
		if (BaseApplication.loginUserModel.getUID() == null) {
			Intent loginIntent = new Intent(this, LoginActivity.class);
			startActivityForResult(loginIntent, 1);
		} else {

			// Example: tapping btnvideo while logged in calls openScoring(2), so the first check
			// fails, ProjectSubmitVideoActivity opens, and its return usually triggers the three
			// score reloads.
			if (id == 1)
				startActivityForResult(new Intent(ProjectScoreInfoActivity.this,
						ProjectScoreMainActivity.class).putExtra("projectid",
						this.projectId), 1);
			if (id == 2)
				startActivityForResult(new Intent(ProjectScoreInfoActivity.this,
						ProjectSubmitVideoActivity.class).putExtra("projectid",
						this.projectId), 1);

			if (id == 3)
				startActivityForResult(new Intent(ProjectScoreInfoActivity.this,
						ProjectSubmitpptNewActivity.class).putExtra(
						"projectid", this.projectId), 1);
		}
	}

	/**
	 * Only the favourite, comment, share and scoring actions are gated on login. The avatar, back
	 * and "more" actions run without any UID check.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imgavater:
			// Passes userId as a "userid" extra, with "" until something sets the field, plus a
			// fixed "type" of "2".
			startActivity(new Intent(this, OtherUserInfoActivity.class)
					.putExtra("userid", this.userId).putExtra("type", "2"));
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
			startActivity(new Intent(ProjectScoreInfoActivity.this,
					ProjectInfoDetailActivity.class).putExtra("proid",
					this.projectId));
			break;

		case R.id.btnbase:
			openScoring(1);
			break;

		case R.id.btnvideo:
			openScoring(2);
			break;

		case R.id.btnppt:
			openScoring(3);
			break;

		// The share text, the share image and the comment icon all lead to openComment, so they
		// share its login gate and request code.
		case R.id.txtfb:
			openComment();
			break;

		case R.id.imgfb:
			openComment();
			break;
		default:
			break;
		}
	}
}
