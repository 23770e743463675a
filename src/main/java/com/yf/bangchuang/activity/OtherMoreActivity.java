package com.yf.bangchuang.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.dialog.SelectPicPopupWindow;
import com.yf.bangchuang.dialog.SexPopupWindow;
import com.yf.bangchuang.model.IndustryModel;
import com.yf.bangchuang.model.VocationModel;
import com.yf.bangchuang.utils.PhotoSavedEvent;

import java.util.Arrays;

import org.apache.http.HttpResponse;

/**
 * Supplementary information of the logged-in user, in two tabs: the personal form (real name, ID
 * card and its photo, education, school, address from the location, memo) and the investor form
 * (profession, net assets, income, investment, industries, identity). The review status comes
 * first (CheckStatusTask), then the stored values (PersonalInfoTask). Choice fields open the wheel
 * popup with registerModel sex 1 to 7, whose picks reach the static labels through handler.
 */
public class OtherMoreActivity extends BaseActivity implements View.OnClickListener {

	/** The ID photo goes through the picker with this code, so the user's avatar stays. */
	static final int ID_PHOTO_REQUEST = 10;

	static TextView educationText;
	static TextView netAssetText;
	static TextView incomeText;
	static TextView investmentText;
	static TextView industryText;
	static TextView professionText;
	static TextView identityText;

	EditText realNameEdit;
	EditText idCardEdit;
	EditText schoolEdit;
	EditText addressEdit;
	EditText memoEdit;
	ImageView photoImage;
	Button submitButton;
	View confirmMessageLayout;
	TextView confirmMessageText;
	RadioButton personalInfoRadio;
	private RadioButton investInfoRadio;
	private View personalLayout;
	private View investLayout;
	DisplayImageOptions imageOptions;
	LocationClient locationClient;

	String responseText = "";
	String confirmStatus = "";
	String confirmMessage = "";

	public Handler handler = new OtherMoreTextHandler(this);

	private static final String[] EDUCATIONS = { "高中及以下", "大专", "本科", "硕士", "博士" };
	private static final String[] NET_ASSETS = { "100万以下", "100万-500万", "500万-1000万", "1000万以上" };
	private static final String[] INCOMES = { "20万以下", "20万-50万", "50万-100万", "100万以上" };
	private static final String[] INVESTMENTS = { "10万以下", "10万-50万", "50万-100万", "100万以上" };
	private static final String[] IDENTITIES = { "个人投资人", "机构投资人" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_more);
		de.greenrobot.event.EventBus.getDefault().register(this);
		initViews();
		executeTask(new CheckStatusTask(this));
	}

	protected void initViews() {
		ImageView backImage = (ImageView) findViewById(R.id.intitle).findViewById(R.id.imgback);
		TextView titleText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txttitle);
		findViewById(R.id.intitle).findViewById(R.id.txtothers).setVisibility(View.GONE);
		titleText.setText("补充资料");
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_photo_sec)
				.showImageForEmptyUri(R.drawable.ic_photo_sec).showImageOnFail(R.drawable.ic_photo_sec)
				.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		personalInfoRadio = (RadioButton) findViewById(R.id.rb_personal);
		investInfoRadio = (RadioButton) findViewById(R.id.rb_invest);
		personalLayout = findViewById(R.id.ll_personal);
		investLayout = findViewById(R.id.ll_invest);

		realNameEdit = (EditText) findViewById(R.id.edtrealname);
		idCardEdit = (EditText) findViewById(R.id.edtidcard);
		photoImage = (ImageView) findViewById(R.id.imgidcard);
		educationText = (TextView) findViewById(R.id.txteducation);
		schoolEdit = (EditText) findViewById(R.id.edtschool);
		addressEdit = (EditText) findViewById(R.id.edtaddress);
		memoEdit = (EditText) findViewById(R.id.edtmemo);

		professionText = (TextView) findViewById(R.id.txtprofession);
		netAssetText = (TextView) findViewById(R.id.txtnetasset);
		incomeText = (TextView) findViewById(R.id.txtincome);
		investmentText = (TextView) findViewById(R.id.txtinvestment);
		industryText = (TextView) findViewById(R.id.txtindustrys);
		identityText = (TextView) findViewById(R.id.txtidentity);

		confirmMessageLayout = findViewById(R.id.rl_confirm);
		confirmMessageText = (TextView) findViewById(R.id.txtconfirm);
		submitButton = (Button) findViewById(R.id.btnsubmit);

		backImage.setOnClickListener(this);
		personalInfoRadio.setOnClickListener(this);
		investInfoRadio.setOnClickListener(this);
		photoImage.setOnClickListener(this);
		findViewById(R.id.imglocation).setOnClickListener(this);
		findViewById(R.id.rl_education).setOnClickListener(this);
		findViewById(R.id.rl_netasset).setOnClickListener(this);
		findViewById(R.id.rl_income).setOnClickListener(this);
		findViewById(R.id.rl_investment).setOnClickListener(this);
		findViewById(R.id.rl_industrys).setOnClickListener(this);
		findViewById(R.id.rl_profession).setOnClickListener(this);
		findViewById(R.id.rl_identity).setOnClickListener(this);
		confirmMessageLayout.setOnClickListener(new OtherMoreClickListener(this));
		submitButton.setOnClickListener(this);
		// The stored ID photo path is sent back unless a new photo replaces it.
		BaseApplication.registerModel.setAvater("");
		selectTab(true);
	}

	/** Shows the personal form or the investor form; the submit button sends the one shown. */
	private void selectTab(boolean personal) {
		personalInfoRadio.setChecked(personal);
		investInfoRadio.setChecked(!personal);
		personalLayout.setVisibility(personal ? View.VISIBLE : View.GONE);
		investLayout.setVisibility(personal ? View.GONE : View.VISIBLE);
		submitButton.setClickable(!personal || !isLocked());
	}

	private boolean isLocked() {
		return "1".equals(confirmStatus) || "2".equals(confirmStatus);
	}

	/** The review status is known: now the stored values, which lock the form while in review. */
	final void onCheckStatusReceived() {
		executeTask(new PersonalInfoTask(this));
	}

	/** Investors go on to the investor form once the personal part is saved. */
	final void onSupplementSaved() {
		showToast("个人资料补充完成，请补充投资信息!");
		selectTab(false);
	}

	/** Puts the cursor after the text the form was filled with. */
	static void refreshEditState(OtherMoreActivity activity, EditText edit) {
		Editable text = edit.getText();
		Selection.setSelection(text, text.length());
	}

	/** Opens the wheel with these labels; the pick comes back as handler message code. */
	private void showPicker(int code, String[] labels) {
		BaseApplication.wheelLabels.clear();
		BaseApplication.wheelLabels.addAll(Arrays.asList(labels));
		BaseApplication.registerModel.setSex(code);
		new SexPopupWindow(this, null).showAtLocation((View) findViewById(R.id.main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void locate() {
		if (locationClient != null) {
			locationClient.stop();
		}
		locationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("gcj02");
		option.setScanSpan(30000);
		option.setAddrType("all");
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new AddressLocationListener(this));
		showLoading("正在获取定位地址...");
		locationClient.start();
		locationClient.requestOfflineLocation();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgback:
			finish();
			break;
		case R.id.rb_personal:
			selectTab(true);
			break;
		case R.id.rb_invest:
			selectTab(false);
			break;
		case R.id.imgidcard:
			SelectPicPopupWindow.pickImage(this, ID_PHOTO_REQUEST);
			break;
		case R.id.imglocation:
			locate();
			break;
		case R.id.rl_education:
			showPicker(1, EDUCATIONS);
			break;
		case R.id.rl_netasset:
			showPicker(2, NET_ASSETS);
			break;
		case R.id.rl_income:
			showPicker(3, INCOMES);
			break;
		case R.id.rl_investment:
			showPicker(4, INVESTMENTS);
			break;
		case R.id.rl_industrys:
			String[] industries = new String[BaseApplication.industryModels.size()];
			for (int i = 0; i < industries.length; i++) {
				IndustryModel model = BaseApplication.industryModels.get(i);
				industries[i] = model.getIndustryname();
			}
			showPicker(5, industries);
			break;
		case R.id.rl_profession:
			String[] vocations = new String[BaseApplication.vocationModels.size()];
			for (int i = 0; i < vocations.length; i++) {
				VocationModel model = BaseApplication.vocationModels.get(i);
				vocations[i] = model.getVoname();
			}
			showPicker(6, vocations);
			break;
		case R.id.rl_identity:
			showPicker(7, IDENTITIES);
			break;
		case R.id.btnsubmit:
			if (personalInfoRadio.isChecked()) {
				executeTask(new SupplementInfoTask(this));
			} else {
				executeTask(new InvestInfoTask(this));
			}
			break;
		default:
			break;
		}
	}

	/** The cropped ID photo is saved; its upload fills registerModel's path. */
	public void onEvent(PhotoSavedEvent event) {
		if (event.getRequestCode() == ID_PHOTO_REQUEST) {
			Bitmap bitmap = SelectPicPopupWindow.getLastPickImage();
			if (bitmap != null) {
				photoImage.setImageBitmap(bitmap);
			} else {
				new PhotoLoadThread(this).start();
			}
		}
	}

	/**
	 * Blocking GET on getRequestUrl() + the "&action=" part; null when it fails. Runs off the main
	 * thread.
	 */
	final HttpResponse fetchResponse(String action) {
		return blockingGet(BaseApplication.getApp().getRequestUrl() + action);
	}

	@Override
	protected void onDestroy() {
		de.greenrobot.event.EventBus.getDefault().unregister(this);
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onDestroy();
		if (educationText == findViewById(R.id.txteducation)) {
			educationText = netAssetText = incomeText = investmentText = industryText = professionText = identityText = null;
		}
	}
}
