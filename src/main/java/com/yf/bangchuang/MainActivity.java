/*
 * The main tabbed screen hosts five fragment pages in a ViewPager whose selection is mirrored by a
 * bottom tab bar, and it ties the app session to a chat SDK, a location client and an in-app
 * update flow. onCreate builds fragments, views and the home tab, then starts the background work:
 * auto-login from a stored account, chat listener registration, location, and a version check.
 * Background work runs as AsyncTasks collected in asyncTasks so onDestroy can cancel them. The
 * isConflict and accountRemoved flags survive recreation through onSaveInstanceState and send the
 * user to the login screen. Chat events registered in onResume refresh the unread badge until
 * onStop unregisters them.
 */
package com.yf.bangchuang;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.umeng.analytics.MobclickAgent;
import com.yf.bangchuang.activity.LoginActivity;
import com.yf.bangchuang.domain.InviteMessage;
import com.yf.bangchuang.domain.User;
import com.yf.bangchuang.fragment.FindFragment;
import com.yf.bangchuang.fragment.HomeFragment;
import com.yf.bangchuang.fragment.MessageFragment;
import com.yf.bangchuang.fragment.MineFragment;
import com.yf.bangchuang.fragment.ProjectFragment;
import com.yf.bangchuang.model.GetLoginJson;
import com.yf.bangchuang.model.HeroUser;
import com.yf.bangchuang.view.HandyTextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

public class MainActivity extends FragmentActivity implements EMEventListener {

	/**
	 * Set once the conflict dialog has been shown, so later intents carrying the same flag do not
	 * open it again.
	 */
	private boolean conflictShown;
	private boolean removedShown;

	private TextView unreadMsgNumber;
	private ImageView homeImg, projectImg, newsImg, discoveryImg, mineImg;
	private TextView homeTxt, projectTxt, newsTxt, discoveryTxt, mineTxt;
	private RelativeLayout homeLayout, projectLayout, newsLayout,
			discoveryLayout, mineLayout;
	/**
	 * ARGB colours for tab labels: grey for idle tabs and orange for the selected one.
	 */
	private int normalColor = 0xff7a8389, selectedColor = 0xfffb7500;
	public FragmentManager fragmentManager;
	public IconClickListener tabClickListener;
	public MainPageChangeListener pageChangeListener;
	private ArrayList<Fragment> fragmentList;
	private MyFragmentPageAadpter pagerAdapter;
	/**
	 * Read by the page listener: when true, settling on the home or project page reloads its data.
	 */
	public Boolean needRefresh = true;
	public LocationClient locationClient;
	public boolean isConflict = false;
	private boolean accountRemoved = false;
	/**
	 * Every task started through addTask, kept so cancelTasks can stop them all when the activity
	 * is destroyed.
	 */
	protected List<AsyncTask<Void, Void, Boolean>> asyncTasks = new ArrayList<AsyncTask<Void, Void, Boolean>>();
	ViewPager viewPager;
	HomeFragment homeFragment;
	ProjectFragment projectFragment;
	MessageFragment messageFragment;
	private FindFragment findFragment;
	MineFragment mineFragment;
	private ChatConnectionListener connectionListener = null;
	private GroupChangeListener groupChangeListener = null;
	private MainHandler handler = null;
	/**
	 * Coordinates as strings, defaulting to "0" until set.
	 */
	String latitude = "0";
	String longitude = "0";
	Dialog conflictDialog;
	Dialog updateDialog;
	Dialog removedDialog;
	ProgressBar updateProgress;
	/**
	 * Time in milliseconds of the last back press that showed the exit hint; 0 means no press yet.
	 */
	private long lastBackPressTime = 0;
	Toast toast;

	String downloadDir;
	String versionReply = "";
	int versionCode = 0;
	String apkUrl = "";
	String apkFileName = "";
	int downloadProgress;
	boolean downloadCancelled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		// On recreation the saved flags decide whether this session is still usable; a removed
		// account is also logged out before returning to login.
		if (savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)) {
			BaseApplication.getApp().logout(null);
			// Returning right after finish skips all setup below, so no listeners or tasks are
			// started for a screen that is closing.
			finish();
			startActivity(new Intent(this, LoginActivity.class));
			return;
		} else if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
			finish();
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}
		// The handler is published to the application object so code outside this activity can
		// post to it.
		handler = new MainHandler(this);
		BaseApplication.getApp().setHandler(handler);
		fragmentManager = getSupportFragmentManager();
		// initFragments must run first because initViews hands the adapter it creates to the
		// ViewPager, and selectHomeTab needs the views initViews looks up.
		initFragments();
		initViews();
		selectHomeTab();
		com.yf.bangchuang.dao.HeroUserDao heroUserDao = new com.yf.bangchuang.dao.HeroUserDao(this);
		List<HeroUser> heroUsers = heroUserDao.getHeroUserList();
		// Only the first stored account is used for auto-login; with none stored no login task
		// starts.
		if (heroUsers.size() > 0) {
			username = heroUsers.get(0).getUsername();
			password = heroUsers.get(0).getPassword();
			autoLogin();
		}
		MobclickAgent.updateOnlineConfig(this);
		// Conflict takes priority: if both extras are set, only the conflict dialog is shown.
		if (getIntent().getBooleanExtra("conflict", false) && !conflictShown)
			showConflictDialog();
		else if (getIntent().getBooleanExtra("account_removed", false)
				&& !removedShown)
			showRemovedDialog();

		messageDao = new com.yf.bangchuang.dao.MessageDao(this);
		contactDao = new com.yf.bangchuang.dao.ContactDao(this);
		// Chat listeners and location start only when a user id is already present.
		if (BaseApplication.loginUserModel.getUID() != null)
		{
			registerListeners();
			startLocation();
		}
		// The installed version code is read before the version check starts.
		versionCode = getVersionCode(this);
		checkUpdate();
	}

	private void autoLogin() {
		addTask(new LoginTask(MainActivity.this));
	}

	/**
	 * Yields 0 when the named package is not installed.
	 */
	private int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					"com.yf.bangchuang", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	private void checkUpdate() {
		addTask(new CheckVersionTask(MainActivity.this));
	}

	/**
	 * messageResId reaches TextView.setText(int), so it must be a string resource ID, not a version
	 * number.
	 */
	void showUpdateDialog(int messageResId) {
		// The dialog is shown before its window gets content, since the window and its views are
		// used only after show().
		updateDialog = new Dialog(this);
		updateDialog.show();
		updateDialog.setCanceledOnTouchOutside(false);
		Window windows = updateDialog.getWindow();
		windows.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		windows.setContentView(R.layout.alert_dialog_common);
		TextView title = (TextView) windows.findViewById(R.id.title);
		TextView message = (TextView) windows.findViewById(R.id.alert_message);
		TextView notesText = (TextView) windows.findViewById(R.id.alert_contant);
		notesText.setVisibility(View.VISIBLE);
		notesText.setText("1、对部分功能进行了调整\r\n"
				+ "2、优化了部分机型在创讯界面闪退\r\n" + "3、修创讯文件发送\r\n"
				+ "4、优化了项目PPT和视频的显示\r\n" + "5、创生活界面调整优化\r\n"
				+ "6、优化了部分功能的用户体验");
		title.setText("更新提示");
		message.setText(messageResId);
		Button okBtn = (Button) windows.findViewById(R.id.btn_ok);
		okBtn.setText("更新");
		Button cancelBtn = (Button) windows.findViewById(R.id.btn_cancel);
		cancelBtn.setVisibility(View.VISIBLE);
		cancelBtn.setText("稍后更新");
		// The OK button hands off to PopupHideListener and the cancel button to
		// DismissDialogListener.
		okBtn.setOnClickListener(new PopupHideListener(this));
		cancelBtn.setOnClickListener(new DismissDialogListener(this));
	}

	final void showDownloadDialog() {
		// Reuses the updateDialog field, so the conflict and removed dialogs, which dismiss
		// updateDialog, also close this progress dialog.
		updateDialog = new Dialog(this);
		updateDialog.show();
		updateDialog.setCanceledOnTouchOutside(false);
		Window windows = updateDialog.getWindow();
		windows.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		windows.setContentView(R.layout.softupdate_progress);
		TextView title = (TextView) windows.findViewById(R.id.title);
		title.setText("正在更新");
		updateProgress = (ProgressBar) windows
				.findViewById(R.id.update_progress);
		updateProgress.setProgress(0);
		Button cancelBtn = (Button) windows.findViewById(R.id.btn_ok);
		cancelBtn.setText("取消更新");
		cancelBtn.setOnClickListener(new CancelDownloadListener(this));
		// The download thread starts only after the progress bar is reset to 0 and the cancel
		// button is wired.
		startDownload();
	}

	private void startDownload() {
		Thread downLoadThread = new UpdateDownloadThread(this);
		downLoadThread.start();
	}

	final void installApk() {
		// Installation is offered only when the downloaded file exists and passes the signature
		// check below; otherwise nothing happens.
		File file = new File(downloadDir, apkFileName);
		if (file.exists() && isSignedAsThisApp(file)) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + file.toString()),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
	}

	/**
	 * True only when the archive parses, declares this app's package name and carries exactly the
	 * same set of signing certificates as the installed app.
	 */
	private boolean isSignedAsThisApp(File apk) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			// Comparing as sets ignores order: signatures [A, B] installed and [B, A] in the
			// archive count as equal, while [A] against [A, B] does not.
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	GetLoginJson loginJson = null;
	com.google.gson.Gson gson = new com.google.gson.Gson();

	void startLocation() {
		// A new client is created on each call, configured for GPS, gcj02 coordinates and a 30 000
		// ms scan interval, then started with an offline request as well.
		locationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("gcj02");
		option.setScanSpan(30 * 1000);
		option.setAddrType("all");
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new LocationListener(this));
		locationClient.start();
		locationClient.requestOfflineLocation();
	}

	String password = "";
	String username = "";

	final void uploadLocation() {
		addTask(new UploadLocationTask(this));
	}

	/**
	 * Issues a GET to the server URL with path appended; returns null when the request throws, so
	 * callers must check for null.
	 */
	HttpResponse sendRequest(String path) {
		HttpGet httpGet = new HttpGet(BaseApplication.getApp().getServerUrl()
				+ path);
		HttpResponse httpResp = null;
		try {
			httpResp = BaseApplication.getApp().getHttpClient()
					.execute(httpGet);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return httpResp;
	}

	String uid = "";
	Handler mainHandler = new ApkDownloadHandler(this);

	/**
	 * Removes listeners from any earlier call before adding new ones, so repeated calls leave one
	 * connection and one group listener registered.
	 */
	final void registerListeners() {
		if (connectionListener != null) {
			EMChatManager.getInstance().removeConnectionListener(
					connectionListener);
		}
		if (groupChangeListener != null) {
			EMGroupManager.getInstance().removeGroupChangeListener(
					groupChangeListener);
		}
		connectionListener = new ChatConnectionListener(MainActivity.this);
		EMChatManager.getInstance().addConnectionListener(connectionListener);
		groupChangeListener = new GroupChangeListener(MainActivity.this);
		EMGroupManager.getInstance().addGroupChangeListener(groupChangeListener);
	}

	private void initViews() {
		tabClickListener = new IconClickListener(this);
		pageChangeListener = new MainPageChangeListener(this);
		viewPager = (ViewPager) findViewById(R.id.vPager);
		homeLayout = (RelativeLayout) findViewById(R.id.home_layout);
		newsLayout = (RelativeLayout) findViewById(R.id.news_layout);
		projectLayout = (RelativeLayout) findViewById(R.id.project_layout);
		discoveryLayout = (RelativeLayout) findViewById(R.id.discovery_layout);
		mineLayout = (RelativeLayout) findViewById(R.id.mine_layout);
		homeImg = (ImageView) findViewById(R.id.home_img);
		newsImg = (ImageView) findViewById(R.id.news_img);
		projectImg = (ImageView) findViewById(R.id.project_img);
		discoveryImg = (ImageView) findViewById(R.id.discovery_img);
		mineImg = (ImageView) findViewById(R.id.mine_img);
		homeTxt = (TextView) findViewById(R.id.home_txt);
		newsTxt = (TextView) findViewById(R.id.news_txt);
		projectTxt = (TextView) findViewById(R.id.prpject_txt);
		discoveryTxt = (TextView) findViewById(R.id.discovery_txt);
		mineTxt = (TextView) findViewById(R.id.me_txt);
		// The adapter comes from initFragments; page indices 0 to 4 follow the order of
		// fragmentList.
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		// With five pages a limit of 5 keeps every page alive, so switching tabs never rebuilds a
		// fragment.
		viewPager.setOffscreenPageLimit(5);
		homeLayout.setOnClickListener(tabClickListener);
		newsLayout.setOnClickListener(tabClickListener);
		projectLayout.setOnClickListener(tabClickListener);
		discoveryLayout.setOnClickListener(tabClickListener);
		mineLayout.setOnClickListener(tabClickListener);
		unreadMsgNumber = (TextView) findViewById(R.id.unread_msg_number);
	}

	private void initFragments() {
		// The insertion order fixes each page's index, which iconChange and the page listener rely
		// on: 0 home, 1 project, 2 message, 3 find, 4 mine.
		fragmentList = new ArrayList<Fragment>();
		homeFragment = new HomeFragment();
		projectFragment = new ProjectFragment();
		messageFragment = new MessageFragment();
		findFragment = new FindFragment();
		mineFragment = new MineFragment();
		fragmentList.add(homeFragment);
		fragmentList.add(projectFragment);
		fragmentList.add(messageFragment);
		fragmentList.add(findFragment);
		fragmentList.add(mineFragment);
		pagerAdapter = new MyFragmentPageAadpter(fragmentManager, fragmentList);
	}

	public boolean getCurrentAccountRemoved() {
		return accountRemoved;
	}

	/**
	 * Only sets the home tab's selected state; other tabs are assumed to be idle as laid out.
	 */
	private void selectHomeTab() {
		homeImg.setImageResource(R.drawable.btn_home_p);
		homeTxt.setTextColor(selectedColor);
		viewPager.setCurrentItem(0);
	}

	/**
	 * Resets all five tabs to idle; iconChange only highlights one tab, so this must run first to
	 * avoid two selected tabs.
	 */
	public void clearChioce() {
		homeImg.setImageResource(R.drawable.btn_home_n);
		homeTxt.setTextColor(normalColor);
		projectImg.setImageResource(R.drawable.btn_project_n);
		projectTxt.setTextColor(normalColor);
		newsImg.setImageResource(R.drawable.btn_news_n);
		newsTxt.setTextColor(normalColor);
		discoveryImg.setImageResource(R.drawable.btn_discovery_n);
		discoveryTxt.setTextColor(normalColor);
		mineImg.setImageResource(R.drawable.btn_mine_n);
		mineTxt.setTextColor(normalColor);
	}

	/**
	 * Accepts either a page index or a tab layout id; switch labels must be distinct to compile,
	 * so no layout id equals 0 to 4. Index 2 or R.id.news_layout both select the news tab and page
	 * 2.
	 */
	public void iconChange(int indexOrId) {
		switch (indexOrId) {
		case 0:
		case R.id.home_layout:
			homeImg.setImageResource(R.drawable.btn_home_p);
			homeTxt.setTextColor(selectedColor);
			viewPager.setCurrentItem(0);
			break;
		case 1:
		case R.id.project_layout:
			projectImg.setImageResource(R.drawable.btn_project_p);
			projectTxt.setTextColor(selectedColor);
			viewPager.setCurrentItem(1);
			break;
		case 2:
		case R.id.news_layout:
			newsImg.setImageResource(R.drawable.btn_news_p);
			newsTxt.setTextColor(selectedColor);
			viewPager.setCurrentItem(2);
			break;
		case 3:
		case R.id.discovery_layout:
			discoveryImg.setImageResource(R.drawable.btn_discovery_p);
			discoveryTxt.setTextColor(selectedColor);
			viewPager.setCurrentItem(3);
			break;
		case 4:
		case R.id.mine_layout:
			mineImg.setImageResource(R.drawable.btn_mine_p);
			mineTxt.setTextColor(selectedColor);
			viewPager.setCurrentItem(4);
			break;
		}
	}

	static void fetchGroups() {
		com.easemob.applib.controller.HXSDKHelper.getInstance().asyncFetchGroupsFromServer(
				new GroupSyncCallback());
	}

	// Header letter is the first pinyin letter of the nick (or username), "#" otherwise
	static void setContactHeader(String username, User user) {
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick()))
			headerName = user.getNick();
		else {
			headerName = user.getUsername();
		}
		// The "item_new_friends" entry gets an empty header; a name like "5abc" starts with a
		// digit and gets "#"; otherwise the pinyin letter is uppercased and replaced by "#" if it
		// is not a to z.
		if (username.equals("item_new_friends"))
			user.setHeader("");
		else if (Character.isDigit(headerName.charAt(0)))
			user.setHeader("#");
		else {
			user.setHeader(com.easemob.util.HanziToPinyin.getInstance()
					.get(headerName.substring(0, 1)).get(0).target
					.substring(0, 1).toUpperCase());
			char header = user.getHeader()
					.toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}

	static void fetchContacts() {
		com.easemob.applib.controller.HXSDKHelper.getInstance().asyncFetchContactsFromServer(
				new ContactSyncCallback());
	}

	static void fetchBlacklist() {
		com.easemob.applib.controller.HXSDKHelper.getInstance().asyncFetchBlackListFromServer(
				new BlackListSyncCallback());
	}

	void notifyNewIviteMessage(InviteMessage aMessage) {
		// The message is stored and the placeholder counter updated before the notifier plays its
		// alert.
		saveNewMessage(aMessage);
		com.easemob.applib.controller.HXSDKHelper.getInstance().getNotifier()
				.viberateAndPlayTone(null);
	}

	private com.yf.bangchuang.dao.MessageDao messageDao;
	private com.yf.bangchuang.dao.ContactDao contactDao;

	private void saveNewMessage(InviteMessage aMessage) {
		messageDao.saveMessage(aMessage);
		// The "item_new_friends" entry must be in the contact list, as initContacts puts it; its
		// unread count becomes 1 when it was 0 and is left as is otherwise.
		User user = BaseApplication.getApp().getContactList()
				.get("item_new_friends");
		if (user.getUnreadMsgCount() == 0)
			user.setUnreadMsgCount(user.getUnreadMsgCount() + 1);
	}

	@Override
	protected void onDestroy() {
		// Releases what onCreate and later calls acquired: the toast, the conflict dialog, both
		// chat listeners, the location client and any running tasks.
		super.onDestroy();
		if (this.toast != null)
			this.toast.cancel();
		if (conflictDialog != null) {
			conflictDialog.dismiss();
			conflictDialog = null;
		}
		if (connectionListener != null) {
			EMChatManager.getInstance().removeConnectionListener(
					connectionListener);
		}
		if (groupChangeListener != null) {
			EMGroupManager.getInstance().removeGroupChangeListener(
					groupChangeListener);
		}
		if (locationClient != null)
			locationClient.stop();
		cancelTasks();
	}

	protected void cancelTasks() {
		// cancel(true) may interrupt a running task; the list is cleared afterwards, so a second
		// call does nothing.
		for (AsyncTask<Void, Void, Boolean> at : asyncTasks) {
			if (at != null && !at.isCancelled())
				at.cancel(true);
		}
		asyncTasks.clear();
	}

	public void updateUnreadLabel() {
		// With no user logged in the badge stays hidden whatever the chat SDK reports.
		if(BaseApplication.loginUserModel.getUID()==null)
		{
			unreadMsgNumber.setVisibility(View.INVISIBLE);
		}
		else
		{
			int count = getUnreadMsgCountTotal();
			if (count > 0) {
				unreadMsgNumber.setText(String.valueOf(count));
				unreadMsgNumber.setVisibility(View.VISIBLE);
			} else {
				unreadMsgNumber.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Chat room messages are excluded from the badge: 7 unread in total with 3 in chat rooms gives
	 * 4.
	 */
	public int getUnreadMsgCountTotal() {
		int unreadMsgCountTotal = 0;
		unreadMsgCountTotal = EMChatManager.getInstance().getUnreadMsgsCount();
		int chatRoomUnreadMsgCount = 0;
		for (EMConversation conversation : EMChatManager.getInstance()
				.getAllConversations().values()) {
			if (conversation.getType() == EMConversation.EMConversationType.ChatRoom)
				chatRoomUnreadMsgCount += conversation.getUnreadMsgCount();
		}
		return unreadMsgCountTotal - chatRoomUnreadMsgCount;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// While a conflict or removal is pending, the badge is not refreshed and the SDK is not
		// told the activity resumed.
		if (!isConflict && !accountRemoved) {
			updateUnreadLabel();
			EMChatManager.getInstance().activityResumed();
		}

		ChatSdkHelper chatHelper = (ChatSdkHelper) com.easemob.applib.controller.HXSDKHelper.getInstance();
		chatHelper.pushActivity(this);
        
    	// Paired with onStop: events reach onEvent only while the activity is between resume and
    	// stop.
    	EMChatManager.getInstance().registerEventListener(
                this,
                new EMNotifierEvent.Event[]
                { 
                	EMNotifierEvent.Event.EventNewMessage,
                	EMNotifierEvent.Event.EventOfflineMessage,
                	EMNotifierEvent.Event.EventConversationListChanged
                });	
	}
	
	@Override
	protected void onStop() {
        // Unregisters and pops the activity before super.onStop, undoing exactly what onResume
        // registered.
        EMChatManager.getInstance().unregisterEventListener(this);
        
    	ChatSdkHelper chatHelper = (ChatSdkHelper) com.easemob.applib.controller.HXSDKHelper.getInstance();
		chatHelper.popActivity(this);
		
		super.onStop();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These keys are the ones onCreate checks to route a recreated activity to the login
		// screen.
		outState.putBoolean("isConflict", isConflict);
		outState.putBoolean("account_removed", accountRemoved);
		super.onSaveInstanceState(outState);
	}

	// A second back press within two seconds exits
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starting from lastBackPressTime 0, a press at 10 000 ms shows the hint and records the
		// time; a press at 11 500 ms is within 2000 ms and finishes, while one at 12 500 ms would
		// show the hint again.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				showToast("再按一次退出程序");
				lastBackPressTime = System.currentTimeMillis();
			} else {
				BaseApplication.getApp().setCity(null);
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	final void showConflictDialog() {
		// A showing update or download dialog is closed first so it cannot stay over the conflict
		// notice.
		if (updateDialog != null && updateDialog.isShowing())
			updateDialog.dismiss();
		conflictShown = true;
		BaseApplication.getApp().logout(null);
		String conflictTitle = getResources().getString(
				R.string.Logoff_notification);
		// Nothing is shown once the activity is finishing, but conflictShown is already set and
		// the logout has already happened.
		if (!MainActivity.this.isFinishing()) {
			try {
				if (conflictDialog == null) {
					conflictDialog = new Dialog(this);
				}
				conflictDialog.show();
				conflictDialog.setCanceledOnTouchOutside(false);
				Window windows = conflictDialog.getWindow();
				windows.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				windows.setContentView(R.layout.alert_dialog_common);
				TextView title = (TextView) windows.findViewById(R.id.title);
				TextView message = (TextView) windows.findViewById(R.id.alert_message);
				Button okBtn = (Button) windows.findViewById(R.id.btn_ok);
				Button cancelBtn = (Button) windows.findViewById(R.id.btn_cancel);
				title.setText(conflictTitle);
				message.setText(R.string.connect_conflict);
				okBtn.setText("确定");
				cancelBtn.setText("取消");
				cancelBtn.setVisibility(View.VISIBLE);

				okBtn.setOnClickListener(new PopupDismissListener(this));
				cancelBtn
						.setOnClickListener(new PopupDismissAndRefreshListener(this));

				// Set last inside the try, so if showing the dialog throws, isConflict stays
				// false.
				isConflict = true;
			} catch (Exception e) {
			}
		}
	}

	final void logoutAccount() {
		// Clears every profile field of the shared login model, then asks the mine page to redraw
		// its logged-out state.
		BaseApplication.getApp().logout(null);
		BaseApplication.loginUserModel.setUID(null);
		BaseApplication.loginUserModel.setUsername(null);
		BaseApplication.loginUserModel.setUsertype(null);
		BaseApplication.loginUserModel.setAvater(null);
		BaseApplication.loginUserModel.setGender(null);
		BaseApplication.loginUserModel.setCityid(null);
		BaseApplication.loginUserModel.setIndustryid(null);
		BaseApplication.loginUserModel.setVacationid(null);
		BaseApplication.loginUserModel.setIntro(null);
		BaseApplication.loginUserModel.setMobile(null);
		BaseApplication.loginUserModel.setHXID(null);
		mineFragment.refreshLogin();
	}

	final void loginHuanxin() {
		// String.valueOf turns a null id into "null", so this test rejects both a null and a blank
		// id before logging in to chat.
		if (!"".equals(String.valueOf(BaseApplication.loginUserModel.getHXID()).trim())
				&& !"null".equals(String.valueOf(BaseApplication.loginUserModel.getHXID()).trim()))
		{
			EMChatManager.getInstance().login(BaseApplication.loginUserModel.getHXID(),
					BaseApplication.getApp().getBangChuangHX(),
					new LoginCallback(this));
		}
	}

	final void initContacts() {
		// Seeds the contact list with only the two placeholder entries, new friends and groups,
		// replacing it in the application and saving them through the DAO.
		Map<String, User> userlist = new HashMap<String, User>();
		User newFriends = new User();
		newFriends.setUsername("item_new_friends");
		newFriends.setNick("早请与通知");
		userlist.put("item_new_friends", newFriends);
		User groups = new User();
		groups.setUsername("item_groups");
		groups.setNick("群聊");
		groups.setHeader("");
		userlist.put("item_groups", groups);

		BaseApplication.getApp().setContactList(userlist);

		com.yf.bangchuang.dao.ContactDao dao = new com.yf.bangchuang.dao.ContactDao(this);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
	}

	final void showRemovedDialog() {
		// Same pattern as showConflictDialog: closes update dialogs, marks the flag, logs out, and
		// sets accountRemoved only after the dialog is shown.
		if (updateDialog != null && updateDialog.isShowing())
			updateDialog.dismiss();
		removedShown = true;
		BaseApplication.getApp().logout(null);
		String removedTitle = getResources().getString(
				R.string.Remove_the_notification);
		if (!MainActivity.this.isFinishing()) {
			try {
				if (removedDialog == null) {
					removedDialog = new Dialog(this);
				}
				removedDialog.show();
				removedDialog.setCanceledOnTouchOutside(false);
				Window windows = removedDialog.getWindow();
				windows.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				windows.setContentView(R.layout.alert_dialog_common);
				TextView title = (TextView) windows.findViewById(R.id.title);
				TextView message = (TextView) windows.findViewById(R.id.alert_message);
				Button okBtn = (Button) windows.findViewById(R.id.btn_ok);
				title.setText(removedTitle);
				message.setText(R.string.em_user_remove);
				okBtn.setText("确定");
				okBtn.setOnClickListener(new ReLoginClickListener(this));
				accountRemoved = true;
			} catch (Exception e) {
			}
		}
	}

	protected void addTask(AsyncTask<Void, Void, Boolean> task) {
		// execute() returns the task itself, so the list holds the running task for later
		// cancellation.
		asyncTasks.add(task.execute());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Handles the same conflict and removal extras as onCreate when an existing instance is
		// brought forward.
		if (intent.getBooleanExtra("conflict", false) && !conflictShown)
			showConflictDialog();
		else if (intent.getBooleanExtra("account_removed", false)
				&& !removedShown)
			showRemovedDialog();
	}

	private void refreshUnreadOnUi() {
		// runOnUiThread keeps the badge update on the main thread whichever thread delivers the
		// chat event.
		runOnUiThread(new UnreadRefreshRunnable(this));
	}
	
	@Override
	public void onEvent(EMNotifierEvent event) {
		// A new message is passed to the notifier before the badge refresh; offline messages and
		// conversation list changes only refresh the badge.
		switch (event.getEvent()) {
		case EventNewMessage:
			EMMessage message = (EMMessage) event.getData();
			com.easemob.applib.controller.HXSDKHelper.getInstance()
					.getNotifier().onNewMsg(message);
			refreshUnreadOnUi();
			break;
		case EventOfflineMessage:
			refreshUnreadOnUi();
			break;
		case EventConversationListChanged:
			refreshUnreadOnUi();
			break;
		default:
			break;
		}

	}

	protected void showToast(String text) {
		View toastRoot = LayoutInflater.from(this).inflate(R.layout.common_toast,
				null);
		((HandyTextView) toastRoot.findViewById(R.id.toast_text))
				.setText(text);
		// The newest toast is kept in a field so onDestroy can cancel it.
		toast = new Toast(this);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastRoot);
		toast.show();
	}

}
