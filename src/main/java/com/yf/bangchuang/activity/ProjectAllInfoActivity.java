/*
 * Shows the detail screen for one project, identified by the projectid and type extras read in
 * onCreate. onCreate looks up every view, wires click listeners and then queues a detail task
 * through runTask. Stats, comments, personal project data and favourite status are each fetched by
 * their own task, and every task is built with this activity. The type extra decides which of two
 * stat layouts stays visible, and a null login UID masks the stat figures and sends protected
 * actions to LoginActivity first. Results coming back from login or the comment screen re-trigger
 * the matching loads in onActivityResult.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.yf.bangchuang.model.ProjectRet;
import com.yf.bangchuang.view.ListViewForScrollView;
import com.yf.bangchuang.view.RoundImageView;
import com.yf.bangchuang.view.RoundProgressBar;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

public class ProjectAllInfoActivity extends BaseActivity implements
		View.OnClickListener {
	View contentView = null;
	AutoScrollViewPager bannerPager;
	ImagePagerAdapter bannerAdapter;

	Handler uiHandler = new Handler();
	/**
	 * Index of the banner page and indicator dot that PageSelectIndex selects; it must stay below
	 * the dot count, because getChildAt returns null for an index out of range.
	 */
	int currentPage = 0;

	LinearLayout pointGroup;
	int pointCount;
	private ImageView backImage;
	int selectedIndex = 0;
	private TextView titleText;
	private TextView otherText;
	RoundImageView avatarImage;
	TextView nameText;
	TextView dateText;
	ImageView sexImage;
	TextView cityText;
	TextView industryText;
	TextView projectNameText;
	TextView projectContentText;
	private TextView moreText;
	ImageView favoriteImage;
	private ImageView commentImage;
	RoundProgressBar baseProgress;
	TextView baseText;
	private TextView baseAvgText;
	private TextView baseAvgNumText;
	RoundProgressBar videoProgress;
	TextView videoText;
	private TextView videoAvgText;
	private TextView videoAvgNumText;
	RoundProgressBar pptProgress;
	TextView pptText;
	private TextView pptAvgText;
	private TextView pptAvgNumText;
	Button baseButton;
	Button videoButton;
	Button pptButton;
	private LinearLayout commentLayout;
	private TextView commentText;
	ListViewForScrollView commentList;
	private TextView feedbackText;
	private ImageView feedbackImage;
	DisplayImageOptions imageOptions;
	/**
	 * Both start empty, but onCreate overwrites them with getStringExtra, which gives null when
	 * the extra is absent; type is only compared through "2".equals, so a null type behaves like
	 * any type other than "2".
	 */
	String projectId = "";
	String type = "";
	ScrollView scrollView;
	String userId = "";
	String replyText = "";
	String collectState = "";
	ProjectRet projectRet=null;
	com.google.gson.Gson gson = new com.google.gson.Gson();
	private RelativeLayout baseLayout;
	private RelativeLayout baseTextLayout;
	private RelativeLayout videoLayout;
	private RelativeLayout videoTextLayout;
	private RelativeLayout pptLayout;
	private RelativeLayout pptTextLayout;
	List<ProjectCommentModel> comments;
	List<PictrueModel> pictures;
	ProjectCommentRet commentRet;
	ProjectCommentAdapter commentAdapter;
	private TextView certAmountText;
	private TextView followAmountText;
	private TextView supportAmountText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.project_all_info);
		// The key read here is "projectid", while the screens opened from this one receive the
		// same id under "proid".
		projectId = getIntent().getStringExtra("projectid");
		type = getIntent().getStringExtra("type");
		// Order matters: bindListeners dereferences the views that initViews looks up, and
		// loadProject comes last so the views exist before any result is shown.
		initViews();
		bindListeners();
		this.loadProject();
	}

	protected void initViews() {
		backImage = (ImageView) findViewById(R.id.other_intitle).findViewById(
				R.id.imgback);
		titleText = (TextView) findViewById(R.id.other_intitle).findViewById(
				R.id.txttitle);
		otherText = (TextView) findViewById(R.id.other_intitle).findViewById(
				R.id.txtothers);
		titleText.setText("项目详情");
		otherText.setVisibility(View.GONE);
		// Loading, empty-URI and failed images all fall back to the same placeholder; images are
		// cached in memory and on disk, and RGB_565 stores two bytes per pixel with no alpha
		// channel.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(
				R.drawable.ic_bg_load).showImageForEmptyUri(
				R.drawable.ic_bg_load).showImageOnFail(R.drawable.ic_bg_load)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		bannerPager = (AutoScrollViewPager) findViewById(R.id.viewpager);
		pointGroup = (LinearLayout) findViewById(R.id.ll_point_group);
		avatarImage = (RoundImageView) findViewById(R.id.imgavater);
		nameText = (TextView) findViewById(R.id.txtname);
		dateText = (TextView) findViewById(R.id.txtdate);
		sexImage = (ImageView) findViewById(R.id.imgsex);
		cityText = (TextView) findViewById(R.id.txtcity);
		industryText = (TextView) findViewById(R.id.txtindustry);
		projectNameText = (TextView) findViewById(R.id.txtprojectname);
		projectContentText = (TextView) findViewById(R.id.txtprojectcontent);
		moreText = (TextView) findViewById(R.id.txtmore);
		favoriteImage = (ImageView) findViewById(R.id.imgfavorite);
		commentImage = (ImageView) findViewById(R.id.imgcomment);
		baseProgress = (RoundProgressBar) findViewById(R.id.roundProgressBar1);
		baseText = (TextView) findViewById(R.id.txtbase);
		baseAvgText = (TextView) findViewById(R.id.txtbaseavg);
		baseAvgNumText = (TextView) findViewById(R.id.txtbaseavgnum);
		videoProgress = (RoundProgressBar) findViewById(R.id.roundProgressBar2);
		videoText = (TextView) findViewById(R.id.txtvideo);
		videoAvgText = (TextView) findViewById(R.id.txtvideoavg);
		videoAvgNumText = (TextView) findViewById(R.id.txtvideoavgnum);
		pptProgress = (RoundProgressBar) findViewById(R.id.roundProgressBar3);
		pptText = (TextView) findViewById(R.id.txtppt);
		pptAvgText = (TextView) findViewById(R.id.txtpptavg);
		pptAvgNumText = (TextView) findViewById(R.id.txtpptavgnum);
		baseButton = (Button) findViewById(R.id.btnbase);
		videoButton = (Button) findViewById(R.id.btnvideo);
		pptButton = (Button) findViewById(R.id.btnppt);
		// Guests see placeholder figures instead of the real values
		if (BaseApplication.loginUserModel.getUID() == null) {
			baseText.setText("?份");
			videoText.setText("?百万");
			pptText.setText("?分");
		}
		commentLayout = (LinearLayout) findViewById(R.id.li_pl);
		commentText = (TextView) findViewById(R.id.txtpl);
		commentList = (ListViewForScrollView) findViewById(R.id.commentls);
		feedbackText = (TextView) findViewById(R.id.txtfb);
		feedbackImage = (ImageView) findViewById(R.id.imgfb);
		scrollView = (ScrollView) findViewById(R.id.sc_l);
		baseLayout = (RelativeLayout) findViewById(R.id.rl_base);
		baseTextLayout = (RelativeLayout) findViewById(R.id.rl_basetxt);
		videoLayout = (RelativeLayout) findViewById(R.id.rl_video);
		videoTextLayout = (RelativeLayout) findViewById(R.id.rl_videotxt);
		pptLayout = (RelativeLayout) findViewById(R.id.rl_ppt);
		pptTextLayout = (RelativeLayout) findViewById(R.id.rl_ppttxt);

		certAmountText = (TextView) findViewById(R.id.txtrzamount);
		followAmountText = (TextView) findViewById(R.id.txtgzamount);
		supportAmountText = (TextView) findViewById(R.id.txtbfamount);
		// With type "2" the three stat rows are hidden and their text variants stay visible; any
		// other value, null included, hides the text variants instead.
		if("2".equals(type)){
			this.videoLayout.setVisibility(View.GONE);
			this.baseLayout.setVisibility(View.GONE);
			this.pptLayout.setVisibility(View.GONE);
		}else{
			this.baseTextLayout.setVisibility(View.GONE);
			this.videoTextLayout.setVisibility(View.GONE);
			this.pptTextLayout.setVisibility(View.GONE);
		}
	}

	public void initData() {
		// Starts a DelayedLayoutThread with this activity and returns at once, without waiting for
		// it.
		new DelayedLayoutThread(this).start();
	}

	public void PageSelectIndex() {
		// The dots are recounted on each call, so the count follows whatever dots exist now; with
		// zero dots the pager is left alone and auto-scroll never starts.
		pointCount = pointGroup.getChildCount();
		if (pointCount > 0) {
			pointGroup.getChildAt(currentPage).setEnabled(true);
			bannerPager.setCurrentItem(currentPage);
			bannerPager.setDirection(AutoScrollViewPager.RIGHT);
			bannerPager.setInterval(3000);
			bannerPager.startAutoScroll();
		}
	}

	@SuppressLint("HandlerLeak")
	public Handler messageHandler = new UserInfoHandler(this);

	private void loadProject() {
		this.runTask(new ProjectDetailTask(this));
	}

	/**
	 * Prepends the server URL to the relative path and runs the GET on the application's shared
	 * client; it blocks until the response arrives, so it belongs on a background thread, since
	 * Android rejects network calls on the main thread.
	 */
	final HttpResponse fetchResponse(String url) {
		HttpGet get = new HttpGet(BaseApplication.getApp().getServerUrl()
				+ url);
		HttpResponse res = null;
		try {
			res = BaseApplication.getApp().getHttpClient().execute(get);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A protocol or I/O failure only prints a stack trace, so callers get null and must check
		// for it before reading the response.
		return res;
	}

	@Override
	public void onClick(View v) {
		// The three stat buttons only reach this switch for guests, because bindListeners
		// registers them only then; each one opens LoginActivity with request code 1.
		switch (v.getId()) {
		case R.id.imgback: {
			finish();
		}
			break;
		case R.id.imgfavorite: {
			onFavoriteClick();
		}
			break;
		case R.id.imgcomment: {
			openComment();
		}
			break;
		case R.id.txtmore: {
			// Opens the longer project description, passing the same id under the "proid" key.
			startActivity(new Intent(this, ProjectInfoDetailActivity.class)
					.putExtra("proid", projectId));
		}
			break;
		case R.id.btnbase: {
			startActivityForResult(new Intent(ProjectAllInfoActivity.this,
					LoginActivity.class), 1);
		}
			break;
		case R.id.btnvideo: {
			startActivityForResult(new Intent(ProjectAllInfoActivity.this,
					LoginActivity.class), 1);
		}
			break;
		case R.id.btnppt: {
			startActivityForResult(new Intent(ProjectAllInfoActivity.this,
					LoginActivity.class), 1);
		}
			break;
		case R.id.txtfb: {
			openComment();
		}
			break;
		case R.id.imgfb: {
			openComment();
		}
			break;
		case R.id.imgavater: {
			// Passes the current userId field, which starts empty, together with a fixed type of
			// "2".
			startActivity(new Intent(ProjectAllInfoActivity.this,
					OtherUserInfoActivity.class).putExtra("userid", userId).putExtra("type", "2"));
			break;
		}
		}

	}

	protected void bindListeners() {
		backImage.setOnClickListener(this);
		feedbackText.setOnClickListener(this);
		feedbackImage.setOnClickListener(this);
		favoriteImage.setOnClickListener(this);
		commentImage.setOnClickListener(this);
		moreText.setOnClickListener(this);
		avatarImage.setOnClickListener(this);

		// bindListeners runs once from onCreate, so a user who logs in later keeps whatever
		// listener state the stat buttons had when the screen was created.
		if (BaseApplication.loginUserModel.getUID() == null) {
			baseButton.setOnClickListener(this);
			videoButton.setOnClickListener(this);
			pptButton.setOnClickListener(this);
		}
	}

	int tabIndex = 0;
	int sortIndex = 0;

	final void loadFinanceStats() {
		this.runTask(new ProjectStatsTask(this));
	}

	final void loadPersonProject() {
		this.runTask(new PersonProjectTask(
				this));
	}

	/**
	 * Each of "1", "2" and "3" restyles its matching button with the same background and grey
	 * text; any other value changes nothing.
	 */
	final void highlightTab(String type) {
		if ("1".equals(type)) {
			this.baseButton
					.setBackgroundResource(R.drawable.buttonstyle);
			this.baseButton.setTextColor(getResources().getColor(
					R.color.cusfontgray));
		}
		if ("2".equals(type)) {
			this.videoButton
					.setBackgroundResource(R.drawable.buttonstyle);
			this.videoButton.setTextColor(getResources().getColor(
					R.color.cusfontgray));

		}
		if ("3".equals(type)) {
			this.pptButton
					.setBackgroundResource(R.drawable.buttonstyle);
			this.pptButton.setTextColor(getResources().getColor(
					R.color.cusfontgray));
		}
	}

	final void loadComments() {
		this.runTask(new CommentLoadTask(this));
	}

	int countValue = 0;
	int[] chartColors = { -9844993, -36768, -7475336, -20119, -8485908,
			-101224, -7886234, -8919057 };

	String lastValue = "";

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 2 comes back from the comment screen
		if (resultCode == 2) {
			this.loadComments();
			return;
		}
		// Any result code other than 2, such as a return from LoginActivity, reloads the stats:
		// finance stats for type "2" and the personal project data for every other type.
		if ("2".equals(type))
		{
			loadFinanceStats();
		} else {
			loadPersonProject();
		}
	}

	private void openComment() {
		// Guests are sent to log in with request code 1; on return, onActivityResult reloads the
		// stats instead of opening the comment screen.
		if (BaseApplication.loginUserModel.getUID() == null) {
			startActivityForResult(new Intent(ProjectAllInfoActivity.this,
					LoginActivity.class), 1);
			return;
		}
		// onActivityResult branches on the result code, not on this request code, so comments are
		// only reloaded when the comment screen returns 2.
		startActivityForResult(
				new Intent(ProjectAllInfoActivity.this,
						ProjectCommentActivity.class).putExtra("proid",
						projectId), 2);
	}

	private void onFavoriteClick() {
		// Same guest check as openComment: without a UID no favourite task runs and the user is
		// routed to LoginActivity.
		if (BaseApplication.loginUserModel.getUID() == null) {
			startActivityForResult(new Intent(ProjectAllInfoActivity.this,
					LoginActivity.class), 1);
			return;
		}
		doFavorite();
	}

	private void doFavorite() {
		// Queues the CollectTask through runTask, so the favourite action completes asynchronously
		// rather than inside this click handler.
		this.runTask(new CollectTask(this));
	}

	final void loadFavoriteStatus() {
		// Queues the status check separately from the CollectTask that doFavorite runs; the two
		// requests go through runTask independently.
		this.runTask(new ProjectCollectStatusTask(this));
	}


}
