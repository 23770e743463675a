/*
 * Third registration step, where the user fills in a profile: avatar, city, industry or vocation,
 * username, password and gender. initViews fills shared lists on BaseApplication from
 * ParameterDao: city names go into nameList, and industry or vocation names go into wheelLabels
 * depending on registerModel's type. The city and industry values on registerModel are reset to
 * "0". City and industry are chosen through popup windows, and the avatar through
 * SelectPicPopupWindow, whose result arrives as an EventBus PhotoSavedEvent. Submit checks the
 * form in order and runs RegisterSubmitTask. bindHxId, requestLogin, loginChatServer and
 * createChatAccount are package-visible steps that start the later tasks and the chat login or
 * account creation.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.MainHandler;
import com.yf.bangchuang.R;
import com.yf.bangchuang.dao.ParameterDao;
import com.yf.bangchuang.dialog.CityPopupWindow;
import com.yf.bangchuang.dialog.IndustryPopupWindow;
import com.yf.bangchuang.dialog.SelectPicPopupWindow;
import com.yf.bangchuang.domain.Parameter;
import com.yf.bangchuang.model.CityModel;
import com.yf.bangchuang.model.CityRet;
import com.yf.bangchuang.model.GetLoginJson;
import com.yf.bangchuang.model.IndustryModel;
import com.yf.bangchuang.model.IndustryRet;
import com.yf.bangchuang.model.VocationModel;
import com.yf.bangchuang.model.VocationRet;
import com.yf.bangchuang.utils.PhotoSavedEvent;
import com.yf.bangchuang.view.LineEditText;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class RegisterTActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backImage = null;
	private TextView titleText = null;
	private TextView othersText = null;
	
	/**
	 * Request code passed to SelectPicPopupWindow.pickImage and matched again in onEvent; other
	 * codes are ignored.
	 */
	final int IMAGE_REQUEST_CODE = 0;
	
	/**
	 * 第三个注册页面
	 */
	ImageView avatarImage = null;
	private ImageView cityArrow = null;
	/**
	 * Static, so the field is shared by every instance; onDestroy clears cityEdit only while it
	 * still points at that instance's view.
	 */
	static LineEditText cityEdit = null;
	
	private ImageView industryArrow = null;
	static LineEditText industryEdit = null;
	
	LineEditText usernameEdit = null;
	LineEditText passwordEdit = null;
	private ImageView boyIcon = null;
	private ImageView girlIcon = null;
	private ImageView passwordToggle = null;
	private Button submitButton = null;
	
	private HttpClient httpClient = null;
	
	com.google.gson.Gson gson = new com.google.gson.Gson();
	GetLoginJson loginInfo = null;
	String uid = "";
	
	CityPopupWindow cityPopup;
	String newHxId;
	
	private ParameterDao parameterDao;
	IndustryPopupWindow industryPopup;
	
	CityRet cityRet = null;
	IndustryRet industryRet = null;
	VocationRet vocationRet = null;
	
	MainHandler appHandler = null;
	
	private Boolean passwordVisible = false;
	/**
	 * Defaults to 1 until selectGender runs; selectGender stores only 1 or 2.
	 */
	int gender = 1;
	
	/**
	 * 自定义消息传递handler
	 */
	public Handler handler = new RegisterTHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.u_register_th);
		// Registered before initViews so PhotoSavedEvent can reach onEvent; onDestroy unregisters
		// it.
		de.greenrobot.event.EventBus.getDefault().register(this);
		
		initViews();
		
		setListeners();
	}
	
	protected void initViews(){
		backImage = (ImageView) findViewById(R.id.intitle).findViewById(R.id.imgback);
		titleText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txttitle);
		othersText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txtothers);
		othersText.setVisibility(View.GONE);
		titleText.setText("注册");
		avatarImage = (ImageView)findViewById(R.id.imgavatar);
		cityEdit = (LineEditText)findViewById(R.id.edtcity);
		cityArrow = (ImageView)findViewById(R.id.imgcity);
		industryEdit = (LineEditText)findViewById(R.id.edthy);
		industryArrow = (ImageView)findViewById(R.id.imghy);
		usernameEdit = (LineEditText)findViewById(R.id.edtusername);
		passwordEdit = (LineEditText)findViewById(R.id.edtuserpassword);
		boyIcon = (ImageView)findViewById(R.id.imgboy);
		girlIcon = (ImageView)findViewById(R.id.imggril);
		passwordToggle = (ImageView)findViewById(R.id.imgview);
		submitButton = (Button)findViewById(R.id.btnsubmit);
		
		// Neither field can take focus or show a cursor, so taps only reach onClick, which opens
		// the matching popup.
		cityEdit.setFocusable(false);
		cityEdit.setCursorVisible(false);
		industryEdit.setFocusable(false);
		industryEdit.setCursorVisible(false);
		loadCities();
		// Both values are reset to "0" each time the screen is built, so a value from an earlier
		// pass does not carry over.
		BaseApplication.registerModel.setIndustry("0");
		BaseApplication.registerModel.setCity("0");
		// Type 1 gets industries and any other type gets vocations. Both fill
		// BaseApplication.wheelLabels, so it only holds the list for the current type.
		if(BaseApplication.registerModel.getType() == 1){
			loadIndustries();
		}
		else{
			loadVocations();
		}
	
		appHandler = BaseApplication.getApp().getHandler();
	}
	
	/**
	 * The database is read (parameter key "1") only while BaseApplication.cityModels is empty, so
	 * the cache lasts for the process. nameList is always rebuilt from the cache; for example, 3
	 * cached cities give 3 names.
	 */
	private void loadCities(){
		if(BaseApplication.cityModels.size()<=0){
			parameterDao = new ParameterDao(this);
			BaseApplication.cityModels.clear();
			List<Parameter> parameters = parameterDao.getParametersList("1");
			for (Parameter parameter : parameters) {
				CityModel cityModel = new CityModel();
				cityModel.setCityid(parameter.getPid());
				cityModel.setCityname(parameter.getPname());
				BaseApplication.cityModels.add(cityModel);
			}
		}
		
		BaseApplication.nameList.clear();
		for(CityModel c : BaseApplication.cityModels){
			BaseApplication.nameList.add(c.getCityname());
		}
	}
	
	/**
	 * Same caching as loadCities, with parameter key "3", except that the names go into the shared
	 * wheelLabels.
	 */
	private void loadVocations(){
		if(BaseApplication.vocationModels.size()<=0){
			parameterDao = new ParameterDao(this);
			BaseApplication.vocationModels.clear();
			List<Parameter> parameters = parameterDao.getParametersList("3");
			for (Parameter parameter : parameters) {
				VocationModel vocationModel = new VocationModel();
				vocationModel.setVocaid(parameter.getPid());
				vocationModel.setVoname(parameter.getPname());
				BaseApplication.vocationModels.add(vocationModel);
			}
		}
		
		BaseApplication.wheelLabels.clear();
		for(VocationModel c : BaseApplication.vocationModels){
			BaseApplication.wheelLabels.add(c.getVoname());
		}
	}
	
	/**
	 * Same caching as loadCities, with parameter key "2"; it overwrites wheelLabels just as
	 * loadVocations does.
	 */
	private void loadIndustries(){
		if(BaseApplication.industryModels.size()<=0){
			parameterDao = new ParameterDao(this);
			BaseApplication.industryModels.clear();
			List<Parameter> parameters = parameterDao.getParametersList("2");
			for (Parameter parameter : parameters) {
				IndustryModel industryModel = new IndustryModel();
				industryModel.setIndustryid(parameter.getPid());
				industryModel.setIndustryname(parameter.getPname());
				BaseApplication.industryModels.add(industryModel);
			}
		}
		
		BaseApplication.wheelLabels.clear();
		for(IndustryModel c : BaseApplication.industryModels){
			BaseApplication.wheelLabels.add(c.getIndustryname());
		}
	}

	/**
	 * 接收图片选择完毕事件
	 */
	public void onEvent(PhotoSavedEvent event) {
		switch (event.getRequestCode()) {
		case IMAGE_REQUEST_CODE:
			// Uses the bitmap kept by the picker if there is one; otherwise the image is loaded on
			// a separate PhotoLoadThread.
			Bitmap bitmap = SelectPicPopupWindow.getLastPickImage();
			if(bitmap != null){
				avatarImage.setImageBitmap(bitmap);
			}
			else{
				PhotoLoadThread loadThread = new PhotoLoadThread(this);
				loadThread.start();
			}
			break;

		default:
			break;
		}
	}
	
	protected void setListeners(){
		avatarImage.setOnClickListener(this);
		cityEdit.setOnClickListener(this);
		cityArrow.setOnClickListener(this);
		industryEdit.setOnClickListener(this);
		industryArrow.setOnClickListener(this);
		backImage.setOnClickListener(this);
		boyIcon.setOnClickListener(this);
		girlIcon.setOnClickListener(this);
		passwordToggle.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgback:
			startActivity(new Intent(RegisterTActivity.this, RegisterSActivity.class));
			RegisterTActivity.this.finish();
			break;
		case R.id.btnsubmit:
			
				// Checks run in order and only the first failure shows a message. For example, a
				// non-empty username with a 5-character password stops at the length check, and
				// the city and industry fields are never examined.
				if(TextUtils.isEmpty(usernameEdit.getText())){
					showToast("用户名不能为空！");			
				}
				else if(TextUtils.isEmpty(passwordEdit.getText())){
					showToast("密码不能为空！");	
				}
				else if(passwordEdit.getText().toString().length()<6){
					showToast("密码不能小于6位数！");	
				}
				else if(cityEdit.getText().toString().length() <= 0)
				{
					showToast("城市不能为空！");	
				}
				else if(industryEdit.getText().toString().length() <= 0)
				{
					// The empty-field message depends on registerModel's type, matching which list
					// initViews loaded.
					if(BaseApplication.registerModel.getType() == 1){
					    showToast("行业不能为空！");
					}
					else {
						showToast("职业不能为空！");
					}	
				}
				else{    				
					submitRegister();
    			}		
			break;
		case R.id.imgboy:
			selectGender(1);
			break;
		case R.id.imggril:
			selectGender(2);
			break;
		case R.id.imgview:
			if(passwordVisible == false){
				passwordVisible = true;
			}
			else{
				passwordVisible = false;
			}
			if(passwordVisible){
				// The input type decides whether the characters are shown or masked; the eye
				// icon's drawable changes to match.
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				passwordToggle.setBackgroundResource(R.drawable.btn_eye_p);
			}
			else{
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				passwordToggle.setBackgroundResource(R.drawable.btn_eye_n);
			}
			
			// Moves the cursor back to the end after the input type change, so typing continues
			// after the existing characters.
			CharSequence text = passwordEdit.getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				android.text.Selection.setSelection(spanText, text.length());
			}
			break;
		case R.id.edtcity:
		case R.id.imgcity:
			showCityPopup();
			break;
		case R.id.edthy:
		case R.id.imghy:
			showIndustryPopup();
			break;
		case R.id.imgavatar:
			SelectPicPopupWindow.pickImage(this, IMAGE_REQUEST_CODE);
			break;

		default:
			startActivity(new Intent(RegisterTActivity.this, RegisterSActivity.class));
			RegisterTActivity.this.finish();
			break;
		}
	}
	
	/**
	 * Builds the id from the "bangc" prefix and the current System.nanoTime reading.
	 */
	final String generateUniqueId(){
		return "bangc" + System.nanoTime();
	}
	
	/**
	 * Any value other than 1 selects the second icon and stores 2.
	 */
	private void selectGender(int type){
		if(type == 1){
			boyIcon.setBackgroundResource(R.drawable.icon_male_p);
			girlIcon.setBackgroundResource(R.drawable.icon_female_n);
			gender = 1;
		}
		else
		{
			boyIcon.setBackgroundResource(R.drawable.icon_male_n);
			girlIcon.setBackgroundResource(R.drawable.icon_female_p);
			gender = 2;
		}
	}
	
	/**
	 * One listener instance is given to both the city and industry popups.
	 */
	private View.OnClickListener popupClickListener = new NoOpClickListener(this);

    // 城市选择
    private void showCityPopup() {
        // 显示窗口
    	cityPopup = new CityPopupWindow(RegisterTActivity.this, popupClickListener);
    	cityPopup.showAtLocation((View) RegisterTActivity.this.findViewById(R.id.main), 
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
    }
	
    // 行业选择
    private void showIndustryPopup() {
        // 显示窗口
    	
    	industryPopup = new IndustryPopupWindow(RegisterTActivity.this, popupClickListener);
    	industryPopup.showAtLocation((View) RegisterTActivity.this.findViewById(R.id.main), 
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
    }
    
    /**
     * Each step from here on (submit, bind, login) wraps its work in a task object and hands it to
     * executeTask.
     */
    private void submitRegister(){
		RegisterSubmitTask registerTask = new RegisterSubmitTask(this);
		executeTask(registerTask);
	}
    
    final void bindHxId(){
		BindHxIdTask bindTask = new BindHxIdTask(this);
		executeTask(bindTask);
	}
	
	final void requestLogin(){
		RegisterLoginTask loginTask = new RegisterLoginTask(this);
		executeTask(loginTask);
	}
	
    final void loginChatServer(){
		// String.valueOf turns a null id into "null". So a null, blank or literal "null" HXID
		// leads to createChatAccount instead of a login.
		if("".equals(new StringBuilder(String.valueOf(BaseApplication.loginUserModel.getHXID())).toString().trim())
				||"null".equals(new StringBuilder(String.valueOf(BaseApplication.loginUserModel.getHXID())).toString().trim()))
		{
			createChatAccount();
		}
		else
		{
			// Logs in with the stored HXID and the password from getBangChuangHX();
			// HxRegisterCallback receives the result.
			EMChatManager.getInstance().login(BaseApplication.loginUserModel.getHXID(), 
					BaseApplication.getApp().getBangChuangHX(), new HxRegisterCallback(this));
		}
	}
	
	final void createChatAccount()
	{
		// Account creation runs on a plain new Thread, not through executeTask.
		new Thread(new RegisterHxAccountRunnable(this)).start();
	}
	
	/**
	 * Sends a GET to BaseApplication.getApp().getRequestUrl() plus param. Returns null after printing the trace
	 * on a protocol or I/O failure.
	 */
	final HttpResponse requestHttp(String param){
		
		HttpResponse response = null;
		
		// Shuts down the previous client before replacing it; onDestroy shuts down the last one.
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
		//定义http客户端
		httpClient = new DefaultHttpClient();
		//设置http请求参数
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
		//实例化Get方法
		String url = BaseApplication.getApp().getRequestUrl() + param;
		HttpGet httpGet = new HttpGet(url);
		try {
			response = httpClient.execute(httpGet);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return response;
	}
	
	@Override
	protected void onDestroy() {
		// Unsubscribed first so no PhotoSavedEvent reaches this instance while it is being torn
		// down.
		de.greenrobot.event.EventBus.getDefault().unregister(this);
		super.onDestroy();
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
		// The reference is cleared only if it still refers to this instance's view; a newer
		// instance that has already replaced the static keeps its own.
		if (cityEdit == findViewById(R.id.edtcity)) {
			cityEdit = null;
		}
	}
}
