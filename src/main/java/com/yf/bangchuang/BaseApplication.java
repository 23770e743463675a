package com.yf.bangchuang;

import android.app.Application;

import com.easemob.EMCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.yf.bangchuang.domain.User;
import com.yf.bangchuang.model.CityModel;
import com.yf.bangchuang.model.IndustryModel;
import com.yf.bangchuang.model.LoginUserModel;
import com.yf.bangchuang.model.RegisterModel;
import com.yf.bangchuang.model.VocationModel;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.HttpConnectionParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The application: the server address, the shared HTTP client, the chosen city, the main
 * screen's handler, the logged-in user and the lists the screens share.
 *
 * The server address is one setting, the system property "bangchuang.server" (default
 * http://127.0.0.1:8080/); it is read on each call, so a test can point it at its own server.
 */
public class BaseApplication extends Application {
	public static final String SERVER_PROPERTY = "bangchuang.server";
	static final String DEFAULT_SERVER = "http://127.0.0.1:8080/";
	private static final int TIMEOUT_MS = 10000;
	private static final int PAGE_SIZE = 10;
	/** Password of every chat account; the app's users sign in to chat with their HXID. */
	private static final String CHAT_PASSWORD = "bc123456";
	/** Marks a text message that recommends a user: label#uid#name. */
	private static final String MP_LABEL = "[名片]";

	private static BaseApplication instance;

	/** The logged-in user; its UID is null while nobody is logged in. */
	public static LoginUserModel loginUserModel = new LoginUserModel();
	/** The sign-up form in progress, also a scratchpad for the popups. */
	public static RegisterModel registerModel = new RegisterModel();
	/** The nickname given to the chat server after a chat login. */
	public static String currentUserNick = "";
	public static List<CityModel> cityModels = new ArrayList<CityModel>();
	public static List<IndustryModel> industryModels = new ArrayList<IndustryModel>();
	public static List<VocationModel> vocationModels = new ArrayList<VocationModel>();
	/** Labels of the list or wheel being shown (cities, options). */
	public static ArrayList<String> nameList = new ArrayList<String>();
	/** Labels of the second wheel (vocations, industries, ratings). */
	public static List<String> wheelLabels = new ArrayList<String>();
	/** Cities picked since the last refresh of the home and project tabs. */
	public static List<String> pickedCities = new ArrayList<String>();
	/** Members of the group chat last opened. */
	public static List<com.yf.bangchuang.model.User> userList = new ArrayList<com.yf.bangchuang.model.User>();
	/** Users the logged-in user follows, as last loaded. */
	public static List<com.yf.bangchuang.model.User> userListCache = new ArrayList<com.yf.bangchuang.model.User>();
	/** Fans of the logged-in user, as last loaded. */
	public static List<com.yf.bangchuang.model.User> contactUsers = new ArrayList<com.yf.bangchuang.model.User>();

	private HttpClient httpClient;
	private String city;
	private MainHandler handler;
	private ChatSdkHelper chatHelper;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		chatHelper = new ChatSdkHelper();
		chatHelper.onInit(this);
	}

	public static BaseApplication getApp() {
		return instance;
	}

	/** The server's base address; images and uploads are stored under it. */
	public String getServerUrl() {
		return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
	}

	/** The api address; callers append "&action=...". */
	public String getRequestUrl() {
		return getServerUrl() + "api.php?token=YOUR_API_TOKEN";
	}

	/** One client for all requests, safe to use from several threads. */
	public synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			PoolingClientConnectionManager manager = new PoolingClientConnectionManager();
			manager.setDefaultMaxPerRoute(100);
			manager.setMaxTotal(200);
			DefaultHttpClient client = new DefaultHttpClient(manager);
			HttpConnectionParams.setConnectionTimeout(client.getParams(), TIMEOUT_MS);
			HttpConnectionParams.setSoTimeout(client.getParams(), TIMEOUT_MS);
			httpClient = client;
		}
		return httpClient;
	}

	public int getPageSize() {
		return PAGE_SIZE;
	}

	/** Id of the chosen city; null until the home tab sets it. */
	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public MainHandler getHandler() {
		return handler;
	}

	public void setHandler(MainHandler handler) {
		this.handler = handler;
	}

	public String getBangChuangHX() {
		return CHAT_PASSWORD;
	}

	public String getMPLabel() {
		return MP_LABEL;
	}

	/** Profile attribute of the other party of an incoming call; empty, so the call screen loads it. */
	public String getUserTo() {
		return "";
	}

	/** Chat contacts by chat id. */
	public Map<String, User> getContactList() {
		return chatHelper.getContactList();
	}

	public void setContactList(Map<String, User> contactList) {
		chatHelper.setContactList(contactList);
	}

	/** The chat id of the logged-in user. */
	public String getUserName() {
		return chatHelper.getHXId();
	}

	public void setUserName(String username) {
		chatHelper.setHXId(username);
	}

	/** Logs out of chat; the callback may be null. */
	public void logout(EMCallBack callback) {
		chatHelper.logout(callback);
	}
}
