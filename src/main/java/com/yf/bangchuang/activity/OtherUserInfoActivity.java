/*
 * Shows another user's profile: onCreate reads the "userid" and "type" extras and, when type is
 * "1", starts GroupMemberTask; otherwise it copies userId into profileUid and queues the profile,
 * attention-list and trends tasks. Each task, the handler and the grid adapter is built with this
 * activity and works on its package-visible fields, such as user, users, hxId and fullIntro. The
 * attention and message buttons need a logged-in user and a usable hxId; without an hxId they
 * start HxAccountCreateTask on a plain thread, and actionFlag keeps which button was pressed.
 */
package com.yf.bangchuang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.UserTrendsAdapter;
import com.yf.bangchuang.dialog.IntroDialog;
import com.yf.bangchuang.model.GetLoginJson;
import com.yf.bangchuang.model.Msg;
import com.yf.bangchuang.model.Ret;
import com.yf.bangchuang.model.User;
import com.yf.bangchuang.model.UserListRet;
import com.yf.bangchuang.view.CircleImageView;
import com.yf.bangchuang.view.ExpandGridView;
import com.yf.bangchuang.view.ListViewForScrollView;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

public class OtherUserInfoActivity extends BaseActivity implements View.OnClickListener {
	private ImageView leftButton, rightButton;
	private TextView titleText, closeText;
	CircleImageView avatarImage;
	private TextView attentionText, messageText;
	ImageView sexImage, attentionImage;
	private ImageView messageImage;
	TextView nameText, contentText;
	ImageView userTypeImage;
	TextView userTypeText, areaText, attentionNumText, attentionFromText, attentionFromNumText, favoriteNumText;
	TextView rsText,dateText;
	private ExpandGridView attentionGridView;
	ListViewForScrollView trendsList;
	UserTrendsAdapter trendsAdapter;
	FriendGridAdapter userGridAdapter;
	RelativeLayout attentionEmptyView,trendsEmptyView;
	private RelativeLayout myPhotoLayout;
	String newHxId;
	com.google.gson.Gson gson = new com.google.gson.Gson();
	UserListRet userListRet;
	List<User> users;
	Ret ret;
	HorizontalScrollView attentionScrollView;
	
	/**
	 * All four start as empty strings so the trim() calls in the click handlers do not meet null.
	 * profileUid is only set from userId in the non-"1" branch of onCreate.
	 */
	String userId = "", profileUid = "", type = "", hxId = "";
	String attentionFlag = "0";
	String actionFlag = "0";//0关注 1 私信
	User user;
	GetLoginJson insertHxJson = null,attentionJson=null;
	String fullIntro="";
	IntroDialog contentPopup;
	List<Msg> messages;
	DisplayImageOptions imageOptions;
	@SuppressLint("HandlerLeak")
	public Handler handler = new OtherUserInfoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before bindListeners, because the listeners are set on fields that
		// initViews fills and that are null until then.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_otheruser_info);
		initViews();
		bindListeners();
		imageOptions = new Builder()
		.showImageOnLoading(R.drawable.ic_photo_sec)
		.showImageForEmptyUri(R.drawable.ic_photo_sec)
		.showImageOnFail(R.drawable.ic_photo_sec).cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Either extra may be missing, which leaves the field null; "1".equals(type) still takes
		// the else branch for a null type.
		userId = getIntent().getStringExtra("userid");
		type = getIntent().getStringExtra("type");
		if ("1".equals(type)) {
			findUserByHxId();
		} else {
			profileUid = userId;
			loadProfile();
			loadAttentionList();
			loadTrends();
		}
	}

	/**
	 * Lays the grid out as a single row, with one column per user, so it can be scrolled sideways.
	 * It needs a non-null users list; an empty list gives a width of 0 and zero columns.
	 */
	final void initGridView() {
		int size = users.size();
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float density = metrics.density;
		// Each user gets 64 dp of width: 60 dp for the column and room for the spacing. For
		// example, 5 users at density 2.0 give 64*5*2 = 640 px, with 120 px columns.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (64 * size * density), LinearLayout.LayoutParams.MATCH_PARENT);
		attentionGridView.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
		attentionGridView.setColumnWidth((int) (60 * density)); // 设置列表项宽
		// This spacing is in raw pixels, not dp, unlike the widths above.
		attentionGridView.setHorizontalSpacing(5);
		attentionGridView.setStretchMode(GridView.NO_STRETCH);
		attentionGridView.setNumColumns(size); // 设置列数量=列表集合数	
		userGridAdapter = new FriendGridAdapter(this, this, users);
		attentionGridView.setAdapter(userGridAdapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imgleft:
			finish();
			break;
		// The full intro is placed on the shared registerModel before the dialog is built, and the
		// dialog is anchored below the rl_top view.
		case R.id.txtcontent:
			BaseApplication.registerModel.setName(fullIntro);
			contentPopup = new IntroDialog(this, null);
			contentPopup.showAsDropDown(findViewById(R.id.rl_top));
			break;
		case R.id.imgavatar:
			// This needs user to be loaded already. The extra is the avatar URL with its first
			// getServerUrl().length() characters removed, so with a 20-character server URL the
			// path starts at character 20.
			if(!"".equals(user.getAvater())){
				startActivity(new Intent(this, LifePhotoActivity.class)
				.putExtra("path", user.getAvater().substring(BaseApplication.getApp().getServerUrl().length())));
			}else{
				showToast("快私信Ta上传头像吧！");
			}
			
			break;
		case R.id.imgattention:
			onAttentionClick();
			break;
		case R.id.txtattention:
			onAttentionClick();
			break;
		case R.id.txtmessage:
			onMessageClick();
			break;
		case R.id.imgmessage:
			onMessageClick();
			break;
		case R.id.rl_myphoto:
			startActivity(new Intent(this, LifeOtherActivity.class).putExtra("uid", user.getUID()).putExtra("username", user.getUsername())
					.putExtra("avater", user.getAvater()).putExtra("gender", user.getGender()).putExtra("flg", "1"));
			break;
		default:
			break;
		}
	}

	/**
	 * Sets actionFlag before either branch, so the choice is already recorded when the hxId has to
	 * be fetched first.
	 */
	private void onAttentionClick() {
		actionFlag = "0";
		if (BaseApplication.loginUserModel.getUID() == null) {
			openActivity(LoginActivity.class);
		} else {
			// Both an empty id and the literal text "null" count as having no hxId; only a usable
			// one goes on to attentionUser.
			if ("".equals(hxId.trim()) || "null".equals(hxId.trim())) {
				fetchHxId();
			} else {
				attentionUser();
			}
		}
	}

	private void onMessageClick() {
		actionFlag = "1";
		if (BaseApplication.loginUserModel.getUID() == null) {
			openActivity(LoginActivity.class);
		} else {
			if ("".equals(hxId.trim()) || "null".equals(hxId.trim())) {
				fetchHxId();
			} else {
				// Opens a chat with chatType 1, passing the profile user's gender, name, avatar
				// and the trimmed hxId.
				Intent intent = new Intent(this, ChatActivity.class);
				intent.putExtra("chatType", 1);
				intent.putExtra("sex", user.getGender());
				intent.putExtra("username", user.getUsername());
				intent.putExtra("hxid", hxId.trim());
				intent.putExtra("avater", user.getAvater());
				startActivity(intent);
			}
		}
	}

	protected void initViews(){
		leftButton = (ImageView) findViewById(R.id.other_intitle).findViewById(R.id.imgleft);
		rightButton = (ImageView) findViewById(R.id.other_intitle).findViewById(R.id.imgright);
		titleText = (TextView) findViewById(R.id.other_intitle).findViewById(R.id.txttitle);
		leftButton.setBackgroundResource(R.drawable.btn_back_n);
		titleText.setText("个人资料");
		rightButton.setVisibility(View.GONE);
		closeText = (TextView) findViewById(R.id.other_intitle).findViewById(R.id.txtclose);
		closeText.setVisibility(View.GONE);
		avatarImage = (CircleImageView) findViewById(R.id.imgavatar);
		sexImage = (ImageView) findViewById(R.id.imgsex);
		attentionImage = (ImageView) findViewById(R.id.imgattention);
		messageImage = (ImageView) findViewById(R.id.imgmessage);
		nameText = (TextView) findViewById(R.id.txtname);
		contentText = (TextView) findViewById(R.id.txtcontent);
		userTypeImage = (ImageView) findViewById(R.id.imgusertype);
		userTypeText = (TextView) findViewById(R.id.txtusertype);
		areaText = (TextView) findViewById(R.id.txtarea);
		attentionNumText = (TextView) findViewById(R.id.txtattentionnum);
		attentionFromText = (TextView) findViewById(R.id.txtattentionfrm);
		attentionFromNumText = (TextView) findViewById(R.id.txtattentionfrmnum);
		favoriteNumText = (TextView) findViewById(R.id.txtfavoritenum);
		attentionGridView = (ExpandGridView) findViewById(R.id.gridview);
		rsText=(TextView)findViewById(R.id.txtrs);
		trendsList=(ListViewForScrollView)findViewById(R.id.commentls);
		attentionEmptyView = (RelativeLayout) findViewById(R.id.rl_attention1);
		attentionScrollView=(HorizontalScrollView)findViewById(R.id.rl_attention2);
		trendsEmptyView = (RelativeLayout) findViewById(R.id.rl_attention3);
		attentionText = (TextView) findViewById(R.id.txtattention);
		messageText = (TextView) findViewById(R.id.txtmessage);
		dateText=(TextView)findViewById(R.id.txtdate);
		myPhotoLayout = (RelativeLayout) findViewById(R.id.rl_myphoto);
	}

	private void findUserByHxId() {
		executeTask(new GroupMemberTask(this));
	}

	final void loadProfile() {
		executeTask(new OtherUserInfoLoadTask(this));
	}

	final void attentionUser() {
		executeTask(new OtherUserAttentionToggleTask(this));
	}

	/**
	 * The value is a fixed prefix plus System.nanoTime(), so each call in a running process yields
	 * a different id.
	 */
	final String generateHxId() {
		return "bangc" + System.nanoTime();
	}

	private void fetchHxId() {
		// Unlike the other tasks, this one does not go through executeTask; it runs on a new raw
		// Thread.
		new Thread(new HxAccountCreateTask(this)).start();
	}

	final void insertHxId() {
		executeTask(new OtherUserInsertHxTask(this));
	}

	final void loadAttentionList() {
		executeTask(new OtherUserAttentionListTask(this));
	}
	final void loadTrends() {
		executeTask(new PersonalListTask(this));
	}
	/**
	 * Appends path to the application's request URL and sends a blocking GET through the shared
	 * client. The result is null when a protocol or I/O error occurs, so callers must check for
	 * null.
	 */
	final HttpResponse httpGet(String path) {
		HttpResponse response = null;
		HttpGet get = new HttpGet(new StringBuilder(String.valueOf(BaseApplication.getApp().getRequestUrl())).append(path).toString());
		try {
			response = BaseApplication.getApp().getHttpClient().execute(get);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}

	protected void bindListeners() {
		leftButton.setOnClickListener(this);
		attentionImage.setOnClickListener(this);
		messageImage.setOnClickListener(this);
		contentText.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		attentionText.setOnClickListener(this);
		messageText.setOnClickListener(this);
		myPhotoLayout.setOnClickListener(this);
	}
}
