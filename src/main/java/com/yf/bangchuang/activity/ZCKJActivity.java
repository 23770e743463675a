/*
 * onCreate registers with the event bus, reads the "id" extra into spaceId, builds the views and
 * binds listeners. In edit mode, initViews also queues the existing data load. Submit checks the
 * fields in a fixed order and saves only when all pass. The city field rebuilds the shared wheel
 * labels before opening a picker. The photo image starts a location request. The upload button
 * picks an image with request code 10, which comes back as a PhotoSavedEvent handled in onEvent.
 * onDestroy undoes the registration, stops location, shuts the HTTP client down and may clear the
 * static city field.
 */
package com.yf.bangchuang.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.dao.ParameterDao;
import com.yf.bangchuang.dialog.SelectPicPopupWindow;
import com.yf.bangchuang.dialog.SexPopupWindow;
import com.yf.bangchuang.domain.Parameter;
import com.yf.bangchuang.model.CityModel;
import com.yf.bangchuang.model.ImageItem;
import com.yf.bangchuang.utils.PhotoSavedEvent;
import com.yf.bangchuang.view.ExpandGridView;
import com.yf.bangchuang.view.LineEditText;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

/**
 * Form for registering or editing a space. A spaceId of "0" means register; any other value
 * means edit and loads the existing data.
 */
public class ZCKJActivity extends BaseActivity implements OnClickListener {

	/**
	 * Static, so it outlives the activity instance. onDestroy sets it to null only while it still
	 * points at this instance's city view.
	 */
	static LineEditText cityEdit;
	LineEditText nameEdit;
	LineEditText addressEdit;
	LineEditText companyEdit;
	LineEditText yearEdit;
	LineEditText monthEdit;
	LineEditText dayEdit;
	LineEditText phoneEdit;
	LineEditText remarkEdit;

	private ImageView backImage;
	private TextView titleText;
	private TextView submitText;
	private ImageView photoImage;
	ImageView cardImage;
	private Button uploadButton;
	private ExpandGridView tagGrid;

	private Context context;
	private HttpClient httpClient;
	/**
	 * Static list shared by every instance of the activity.
	 */
	public static List<ImageItem> pickedImages = new ArrayList<ImageItem>();
	TagAdapter tagAdapter;

	Gson gson = new Gson();
	private ParameterDao parameterDao;
	DisplayImageOptions imageOptions;
	SexPopupWindow pickerDialog;
	public LocationClient locationClient;
	Calendar calendar;

	String responseBody = "";
	List<String> selectedTags = new ArrayList<String>();
	Boolean tagFound = false;
	/**
	 * 27 fixed category labels.
	 */
	String categoryNames[] = new String[] {"创客空间","创业咖啡","创新工厂","天使投资","创业媒体","商务社交"
			,"新兴孵化器","人才社区","网络平台","协会联盟","智能","科技","生态","种子","天使","新三板","A轮","B轮"
			,"政府","融资","众筹","互联网+","管理","产品","市场","咨询","服务"};
	/**
	 * Taken from the "id" extra. A missing extra leaves it null, which does not equal "0", so the
	 * form opens in edit mode.
	 */
	String spaceId = "";

	public Handler handler = new TextUpdateHandler(this);

	/**
	 * One watcher instance is shared by the year, month and day fields.
	 */
	private TextWatcher dateWatcher = new DateInputWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zckj_reg);
		// Paired with the unregister at the start of onDestroy. The bus delivers PhotoSavedEvent
		// to onEvent.
		EventBusHolder.register(this);
		spaceId = getIntent().getStringExtra("id");
		initViews();
		bindListeners();
		// Clears the avatar on the shared registerModel each time this form is created.
		BaseApplication.registerModel.setAvater("");
		// Assigned only after initViews and bindListeners, so context is null while they run.
		context = this;
	}

	protected void initViews() {
		backImage = (ImageView) findViewById(R.id.intitle).findViewById(
				R.id.imgback);
		titleText = (TextView) findViewById(R.id.intitle).findViewById(
				R.id.txttitle);
		submitText = (TextView) findViewById(R.id.intitle).findViewById(
				R.id.txtothers);
		submitText.setText("完成");

		imageOptions = new Builder()
				.showImageOnLoading(R.drawable.ic_photo_sec)
				.showImageForEmptyUri(R.drawable.ic_photo_sec)
				.showImageOnFail(R.drawable.ic_photo_sec).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		nameEdit = (LineEditText) findViewById(R.id.edtkjname);
		addressEdit = (LineEditText) findViewById(R.id.edtaddress);
		photoImage = (ImageView) findViewById(R.id.imgview);
		cardImage = (ImageView) findViewById(R.id.imgcardnumber);
		uploadButton = (Button) findViewById(R.id.btnupload);
		companyEdit = (LineEditText) findViewById(R.id.edtcompany);
		yearEdit = (LineEditText) findViewById(R.id.edtyear);
		monthEdit = (LineEditText) findViewById(R.id.edtmonth);
		dayEdit = (LineEditText) findViewById(R.id.edtday);
		phoneEdit = (LineEditText) findViewById(R.id.edtphone);
		cityEdit = (LineEditText) findViewById(R.id.edtcity);
		remarkEdit = (LineEditText) findViewById(R.id.edtremark);
		tagGrid = (ExpandGridView) findViewById(R.id.gview);

		tagAdapter = new TagAdapter(this,this);
		tagGrid.setAdapter(tagAdapter);

		// The city field takes no focus and shows no cursor, so it acts as a button and taps go to
		// the edtcity case in onClick.
		cityEdit.setFocusable(false);
		cityEdit.setCursorVisible(false);
		
		if ("0".equals(spaceId)) {
			titleText.setText("众创空间注册");
		} else {
			titleText.setText("众创空间修改");
			// Only edit mode loads existing data; calendar is created after the load has been
			// queued.
			loadSpace();
		}
		calendar = Calendar.getInstance();

	}

	/**
	 * Parses the "yyyy-MM-dd HH:mm:ss" pattern in the device's default time zone and returns whole
	 * seconds since the epoch, dropping milliseconds. With a UTC zone, "1970-01-01 00:00:01" gives
	 * 1. Text that does not match throws ParseException.
	 */
	long parseTimestamp(String time) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.parse(time).getTime() / 1000;
	}

	// 加载城市名称
	private void loadCities() {
		// Appends without clearing; selectSex clears the list first, so labels are not duplicated.
		for (CityModel model : BaseApplication.cityModels) {
			BaseApplication.wheelLabels.add(model.getCityname());
		}
	}

		/**
		 * Builds a new ParameterDao, reads the parameters of kind "1" and returns the pid of the
		 * first whose pname exactly equals name. If none matches, it returns "1". name must not be
		 * null, since name.equals is called on it.
		 */
		final String findParameterId(String name){
		String id = "1";
		parameterDao = new ParameterDao(this);
		List<Parameter> parameters = parameterDao.getParametersList("1");
		for (Parameter parameter : parameters) {
			if (name.equals(parameter.getPname())) {
				id = parameter.getPid();
				break;
			}
		}
		return id;
	}

	private void showPickerDialog() {
		// Created with a null second argument and shown at bottom centre over the R.id.main view.
		pickerDialog = new SexPopupWindow(ZCKJActivity.this, null);
		pickerDialog.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	protected void bindListeners() {
		backImage.setOnClickListener(this);
		submitText.setOnClickListener(this);
		photoImage.setOnClickListener(this);
		cityEdit.setOnClickListener(this);
		uploadButton.setOnClickListener(this);
		tagGrid.setOnItemClickListener(new TagClickListener(this));
		
		yearEdit.addTextChangedListener(dateWatcher);
		monthEdit.addTextChangedListener(dateWatcher);
		dayEdit.addTextChangedListener(dateWatcher);
	}

	/**
	 * Stores sex on registerModel and rebuilds the city list before the picker opens.
	 */
	private void selectSex(int sex) {
		BaseApplication.wheelLabels.clear();
		loadCities();
		BaseApplication.registerModel.setSex(sex);
		// 数据加载完毕后弹出省市对话框
		this.showPickerDialog();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.imgback:
			finish();
			break;
		case R.id.txtothers:
			// Fields are checked in order and only the first failure is shown and focused. Year
			// needs at least 4 characters and month and day at least 1; these checks do not test
			// for digits, so "199" fails the year check while "abcd" passes it.
			if ("".equals(nameEdit.getText().toString())) {
				showToast("名称不可以为空");
				nameEdit.requestFocus();
			} else if ("".equals(addressEdit.getText().toString())) {
				showToast("地址不可以为空");
				addressEdit.requestFocus();
			} else if ("".equals(companyEdit.getText().toString())) {
				showToast("公司不可以为空");
				companyEdit.requestFocus();
			} else if (yearEdit.getText().toString().length() < 4) {
				showToast("成立时间年份输入不正确");
				yearEdit.requestFocus();
			} else if (monthEdit.getText().toString().length() < 1) {
				showToast("成立时间月份输入不正确");
				monthEdit.requestFocus();
			} else if (dayEdit.getText().toString().length() < 1) {
				showToast("成立时间天数输入不正确");
				dayEdit.requestFocus();
			} else if ("".equals(phoneEdit.getText().toString())) {
				showToast("电话号码不可以为空");
				phoneEdit.requestFocus();
			} else if ("".equals(cityEdit.getText().toString())) {
				showToast("城市不可以为空");
				cityEdit.requestFocus();
			} else {

				saveSpace();
			}
			break;
		case R.id.imgview:
			startLocation();
			break;
		case R.id.edtcity:
			selectSex(11);
			break;
		case R.id.btnupload:
			SelectPicPopupWindow.pickImage(this, 10);
			break;
		}
	}

	// 判断是否闰年
	private static Boolean isLeapYear(int year) {
		return (year % 4 == 0 && year % 100 != 0) || (year %400 == 0);
	}

	// 根据月份输出当月天数
	int daysInMonth(int year, int month) {
		if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8
				|| month == 10 || month == 12)
			return 31;
		else if (month == 2) {
			return isLeapYear(year) ? 29 : 28;
		} else
			return 30;
	}


	private void startLocation() {
		// Stops any earlier client so only one location client runs. The options ask for GPS,
		// gcj02 coordinates, a request every 30000 ms and full address data. The loading message
		// is shown before start, and an offline location is requested after start.
		if (locationClient != null) {
			locationClient.stop();
		}
		locationClient = new LocationClient(this); // 实例化LocationClient类
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("gcj02"); // 设置坐标类型
		option.setScanSpan(30000);
		option.setAddrType("all");
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new AddressLocationListener(this));
		showLoading("正在获取定位城市...");
		locationClient.start();
		locationClient.requestOfflineLocation();
	}

	/**
	 * Puts the cursor after the last character when the text is Spannable, as an EditText's
	 * Editable is; otherwise it does nothing.
	 */
	void moveCursorToEnd(EditText editText) {
		CharSequence text = editText.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}

	private void loadSpace() {
		executeTask(new LoadSpaceDataTask(this));
	}

	private void saveSpace() {
		executeTask(new SaveSpaceDataTask(this));
	}

	// 消息通知处理事件
	public void onEvent(PhotoSavedEvent event) {
		// Only request code 10, the one passed to pickImage from the upload button, is handled.
		// When no local bitmap is available, AvatarLoadThread is started instead.
		if (event.getRequestCode() == 10) {
			// 有本地选择的图片则直接显示
			Bitmap btp = SelectPicPopupWindow.getLastPickImage();
			if (btp != null) {
				cardImage.setImageBitmap(btp);
			} else {
				AvatarLoadThread thread = new AvatarLoadThread(this);
				thread.start();
			}
		}
	}
	
	/**
	 * Same timeouts and null-on-failure behaviour as WishActivity.httpGet.
	 */
	final HttpResponse httpGet(String path){		
		HttpResponse response = null;		
		// The client is built on the first call and reused by later calls until onDestroy shuts it
		// down.
		if (httpClient == null) {
			httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10 * 1000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10 * 1000);
		}

		HttpGet httpRequest = new HttpGet(BaseApplication.getApp().getServerUrl() +path);		
		try {
			response = httpClient.execute(httpRequest);
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}	
		return response;
	}

	@Override
	protected void onDestroy() {
		EventBusHolder.unregister(this);
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onDestroy();
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
		// findViewById still resolves after super.onDestroy. The check keeps a static reference
		// that now belongs to another instance's view from being cleared.
		if (cityEdit == findViewById(R.id.edtcity)) {
			cityEdit = null;
		}
	}

	// 事件总线注册与注销
	private static final class EventBusHolder {
		static void register(Object subscriber) {
			de.greenrobot.event.EventBus.getDefault().register(subscriber);
		}

		static void unregister(Object subscriber) {
			de.greenrobot.event.EventBus.getDefault().unregister(subscriber);
		}
	}
}
