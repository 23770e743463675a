/*
 * Login screen: taps on the login button each create a LoginTask and pass it to executeTask, and
 * the text watcher and click listener helper objects get this activity to work with. After the app
 * login, loginHuanxin signs the user in to the EMChatManager chat service when the login model
 * carries a chat id, and otherwise starts a raw thread running CreateAccountRunnable.
 * fetchResponse is the shared blocking GET helper. Its one HttpClient lives in a field, is
 * replaced on every call and is shut down in onDestroy. saveContacts, generateId and insertHxId
 * are package-visible final helpers beside that flow.
 */
package com.yf.bangchuang.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.MainHandler;
import com.yf.bangchuang.R;
import com.yf.bangchuang.dao.ContactDao;
import com.yf.bangchuang.dao.HeroUserDao;
import com.yf.bangchuang.domain.User;
import com.yf.bangchuang.model.GetLoginJson;
import com.yf.bangchuang.model.UserListRet;
import com.yf.bangchuang.view.LineEditText;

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

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	LineEditText usernameEdit;
	LineEditText passwordEdit;
	ImageView passwordToggle;
	private TextView otherText, forgetPwdText;
	Button loginButton;
	private ImageView backButton;;
	private HttpClient httpClient;
	HeroUserDao loginHelper;
	String newHxId;
	Boolean passwordVisible = false;
	com.google.gson.Gson gson = new com.google.gson.Gson();
	GetLoginJson loginJson = null;
	String uid = "";
	UserListRet userListRet  = null;
	MainHandler handler = null;
	/**
	 * 控件的点击事件
	 */
	private View.OnClickListener clickListener = new LoginClickListener(this);
	/**
	 * Both helpers are built at field initialisation, before onCreate, with the activity still
	 * without views; initListeners attaches them only after initViews has looked the views up.
	 */
	private TextWatcher textWatcher = new LoginTextWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.u_login);
		initViews();
		initListeners();
		// loginHelper is assigned last, after the views and listeners are bound, so it stays null
		// until onCreate finishes.
		loginHelper = new HeroUserDao(this);
	}

	/**
	 * 配置控件
	 */
	protected void initViews() {
		usernameEdit = (LineEditText) findViewById(R.id.edtusername);
		passwordEdit = (LineEditText) findViewById(R.id.edtuserpassword);
		passwordToggle = (ImageView) findViewById(R.id.imgview);
		View titleView = findViewById(R.id.intitle);
		backButton = (ImageView) titleView.findViewById(R.id.imgback);
		otherText = (TextView) titleView.findViewById(R.id.txtothers);
		forgetPwdText = (TextView) findViewById(R.id.txtforgetpwd);
		loginButton = (Button) findViewById(R.id.btnlogin);
		// The login button's clicks go to this activity's onClick, not to clickListener.
		loginButton.setOnClickListener(this);
		// The button starts unclickable; setLoginButtonStyle only swaps background and text colour
		// and never changes clickability.
		loginButton.setClickable(false);
		handler = BaseApplication.getApp().getHandler();
	}

	/**
	 * 为控件绑定监听器
	 */
	protected void initListeners() {
		usernameEdit.addTextChangedListener(textWatcher);
		passwordEdit.addTextChangedListener(textWatcher);
		passwordToggle.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		otherText.setOnClickListener(clickListener);
		forgetPwdText.setOnClickListener(clickListener);
	}

	/**
	 * 设置登录按钮样式
	 * 
	 * @param isActive 是否显示为可用样式
	 */
	void setLoginButtonStyle(Boolean isActive) {
		if (isActive) {
			loginButton.setBackgroundResource(R.drawable.buttonstyle_p);
			loginButton.setTextColor(getResources().getColor(R.color.white));
		} else {
			loginButton.setBackgroundResource(R.drawable.buttonstyle);
			loginButton.setTextColor(getResources().getColor(R.color.cusfontgray));
		}
	}

	/**
	 * 事件响应
	 */
	@Override
	public void onClick(View v) {
		// Every click builds and submits its own LoginTask, whichever view was tapped.
		doLogin();
	}
	
	/**
	 * Blocking GET on BaseApplication.getApp().getRequestUrl() + act with a fresh client. Returns null when
	 * execute throws (the error is only printed), so callers must check for null. Must run off the
	 * main thread.
	 */
	final HttpResponse fetchResponse(String act) {
		HttpResponse response = null;
		if (httpClient != null) {
			// The previous client is shut down before being replaced, so this activity holds at
			// most one client at a time.
			httpClient.getConnectionManager().shutdown();
		}
		httpClient = new DefaultHttpClient();
		// Both limits are in milliseconds: 10000 gives 10 s to connect and 10 s between reads.
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
		// act is appended as is, with no encoding, so the caller must pass an already valid path
		// and query suffix.
		String url = BaseApplication.getApp().getRequestUrl() + act;

		HttpGet request = new HttpGet(url);
		try {
			response = httpClient.execute(request);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	/**
	 * Builds two fixed placeholder contacts keyed by their usernames, hands the map to the
	 * application with setContactList and stores the same two users through ContactDao.
	 */
	final void saveContacts(){
		Map<String, User> dataMap = new HashMap<String, User>();
		User newFriendsItem = new User(); 
		newFriendsItem.setUsername("item_new_friends");
		newFriendsItem.setNick("早请与通知");
		dataMap.put("item_new_friends", newFriendsItem);

		User groupsItem = new User();
		groupsItem.setUsername("item_groups");
		groupsItem.setNick("群聊");
		groupsItem.setHeader("");
		dataMap.put("item_groups", groupsItem);
		BaseApplication.getApp().setContactList(dataMap);
		ContactDao dao = new ContactDao(LoginActivity.this);
		List<User> users = new ArrayList<User>(dataMap.values());
		dao.saveContactList(users);
	}
	
	/**
	 * Result is "bangc" plus System.nanoTime(); a nanoTime of 123456789 gives "bangc123456789".
	 * nanoTime has an arbitrary origin, so the number may be negative.
	 */
	final String generateId(){
		long time = System.nanoTime();;
		return "bangc" + time;
	}
	/**
	 * 开启后台线程
	 */
	private void startCreateAccountThread() {
		// A plain Thread that is not tied to the activity's lifecycle, so it keeps running after
		// the activity finishes.
		new Thread(new CreateAccountRunnable(LoginActivity.this)).start();
	}
	
	final void insertHxId(){
		InsertHxIdTask task = new InsertHxIdTask(LoginActivity.this);
		executeTask(task);
	}

	final void loginHuanxin() {
		// Prefixing "" turns a null id into the text "null", so a null, empty, whitespace-only or
		// literal "null" HXID all count as missing and lead to account creation.
		if (!"".equals(("" + BaseApplication.loginUserModel.getHXID()).trim()) && !"null".equals(("" + BaseApplication.loginUserModel.getHXID()).trim())) {
			
			// Uses the stored HXID and the shared password from getBangChuangHX; the outcome is
			// reported to LoginChatCallback.
			EMChatManager.getInstance().login(BaseApplication.loginUserModel.getHXID(),
					BaseApplication.getApp().getBangChuangHX(), new LoginChatCallback(LoginActivity.this));
		}else{
			startCreateAccountThread();
		}
	}
	/**
	 * 执行用户登录任务
	 */
	private void doLogin(){
		LoginTask task = new LoginTask(LoginActivity.this);
		executeTask(task);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
			// The field is cleared so a later fetchResponse does not shut down this client a
			// second time.
			httpClient = null;
		}
	}
}
