/*
 * Shows the signed-in user's profile rows (nickname, city, intro, industry or vocation, phone) and
 * opens an editor for the row that is tapped. onCreate fills every row from
 * BaseApplication.loginUserModel and the cached city, industry and vocation lists, then makes this
 * activity the click listener for the back icon and the seven rows. onClick maps each row to a
 * number, and openEditor turns that number into an editor launch. onActivityResult writes the
 * returned value back into the matching row with its label prefix. initViews must run before
 * bindListeners, because the listeners are set on views it looks up.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.CityModel;
import com.yf.bangchuang.model.IndustryModel;
import com.yf.bangchuang.model.VocationModel;

public class UserInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView imgBack;
	private TextView txtTitle, txtOthers;
	private TextView txtUserName, txtUserCITY, txtUserIntro, txtUserIndustry,
			txtUserPhone, txtUserInfo;
	private RelativeLayout rlUserName, rlUserCITY, rlUserIntro,
			rlUserIndustry, rlUserPhone, rlUserInfo, rlUser_Fiannce;

	private View rl_lr10, rl_lr9;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		initViews();
		bindListeners();
	}

	@Override
	public void onClick(View v) {

		// Row numbers passed to openEditor also serve as request codes: 0 nickname, 1 city, 2
		// intro, 3 industry or vocation, 4 phone. Rows 5 and 6 both open OtherMoreActivity without
		// waiting for a result.
		switch (v.getId()) {
		case R.id.imgback:
			finish();
			break;

		case R.id.rl_username:
			openEditor(0);
			break;
		case R.id.rl_usercity:
			openEditor(1);
			break;
		case R.id.rl_userintor:
			openEditor(2);
			break;

		case R.id.rl_userindurst:
			openEditor(3);
			break;

		case R.id.rl_userphone:
			openEditor(4);
			break;

		case R.id.rl_replenish:
			openEditor(5);
			break;

		case R.id.rl_userfinancing:
			openEditor(6);
			break;

		default:
			break;
		}

	}

	/**
	 * 打开修改页面
	 * 
	 * @param row
	 *            0：修改昵称；1：修改城市；2：修改简介；3：修改行业或职业；4：修改手机；5：补充资料；6：融资信息
	 */
	private void openEditor(int row) {
		// Each editor gets the row's label text, such as "昵称：abc", and splits it on the full-width
		// colon. The request code equals the row number.
		if (row == 0 || row == 2) {
			// 修改昵称,修改简介
			Intent intent = new Intent(this, UserInfoModifyctivity.class);
			if (row == 0) {
				intent.putExtra("userinfo",
						txtUserName.getText().toString());

				this.startActivityForResult(intent, 0);
			}
			if (row == 2) {
				// The intro is read from loginUserModel rather than from txtUserIntro, because the
				// row may show only 32 characters plus an ellipsis. A null intro concatenates to
				// "null" and is sent as an empty value.
				intent.putExtra("userinfo", "简介："
						+ (!"null".equals((BaseApplication.loginUserModel.getIntro() + "").trim()) ? BaseApplication.loginUserModel.getIntro()
								: ""));
				this.startActivityForResult(intent, 2);
			}

		}
		if (row == 1 || row == 3) {
			// 修改城市,修改行业
			Intent intent = new Intent(this, UserInfoCOIModifyctivity.class);
			if (row == 1) {
				intent.putExtra("usercoi", "城市");
				intent.putExtra("selected", txtUserCITY.getText()
						.toString());
				this.startActivityForResult(intent, 1);
			}
			if (row == 3) {
				// Usertype "1" edits from the industry list and any other value edits from the
				// vocation list. The word passed here is the editor's title and also picks its
				// list and id.
				if ("1".equals(BaseApplication.loginUserModel.getUsertype()))
					intent.putExtra("usercoi", "行业");
				else
					intent.putExtra("usercoi", "职业");

				intent.putExtra("selected",
						txtUserIndustry.getText().toString());
				this.startActivityForResult(intent, 3);
			}

		}
		if (row == 4) {
			// 修改手机
			Intent intent = new Intent(this, ChangeModifyActivity.class);
			intent.putExtra("userinfo", txtUserPhone.getText().toString());
			this.startActivityForResult(intent, 4);
		}
		if (row == 5 || row == 6) {
			this.openActivity(OtherMoreActivity.class);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An editor left without a result returns no Intent, and nothing is changed. The field is
		// picked by resultCode, not requestCode.
		if (data == null) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		String infoString = data.getStringExtra("data");
		super.onActivityResult(requestCode, resultCode, data);
		// Code 0 has the same value as RESULT_CANCELED, so a nickname result is told apart only by
		// carrying an Intent.
		if (resultCode == 0) {

			txtUserName
					.setText("昵称：" + infoString);
		}
		if (resultCode == 2) {
			// Same cleanup as in initViews: null or "null" becomes empty. For example, a
			// 40-character intro shows its first 32 characters followed by "…".
			infoString = !"null".equals((infoString + "").trim()) ? infoString : "";

			if (infoString.length() > 32)
				infoString = infoString.substring(0, 32) + "…";
			txtUserIntro.setText("简介：" + infoString);
		}

		if (resultCode == 1) {
			this.txtUserCITY.setText("城市："
					+ infoString);
		}
		if (resultCode == 3) {
			// The prefix follows the current usertype, so it matches the list the editor was
			// opened on.
			if ("1".equals(BaseApplication.loginUserModel.getUsertype()))
				infoString = "行业：" + infoString;
			else
				infoString = "职业：" + infoString;
			this.txtUserIndustry.setText(infoString);

		}

		if (resultCode == 4) {
			this.txtUserPhone.setText("手机号码：" + infoString);
		}

	}

	protected void initViews() {

		imgBack = (ImageView) this.findViewById(R.id.top_title).findViewById(
				R.id.imgback);
		txtTitle = (TextView) this.findViewById(R.id.top_title).findViewById(
				R.id.txttitle);
		txtOthers = (TextView) this.findViewById(R.id.top_title).findViewById(
				R.id.txtothers);
		txtOthers.setVisibility(View.GONE);
		txtTitle.setText("个人信息");

		txtUserName = (TextView) this.findViewById(R.id.txtusername);
		txtUserCITY = (TextView) this.findViewById(R.id.txtusercity);
		txtUserIntro = (TextView) this.findViewById(R.id.txtuserintor);
		txtUserIndustry = (TextView) this.findViewById(R.id.txtuserindurst);
		txtUserPhone = (TextView) this.findViewById(R.id.txtuserphone);
		txtUserInfo = (TextView) this.findViewById(R.id.txtuserinfo1);

		rlUserName = (RelativeLayout) this.findViewById(R.id.rl_username);
		rlUserCITY = (RelativeLayout) this.findViewById(R.id.rl_usercity);
		rlUserIntro = (RelativeLayout) this.findViewById(R.id.rl_userintor);
		rlUserIndustry = (RelativeLayout) this.findViewById(R.id.rl_userindurst);
		rlUserPhone = (RelativeLayout) this.findViewById(R.id.rl_userphone);
		rlUserInfo = (RelativeLayout) this.findViewById(R.id.rl_replenish);
		rlUser_Fiannce = (RelativeLayout) this
				.findViewById(R.id.rl_userfinancing);

		rl_lr10 = (View) this.findViewById(R.id.lr_l10);
		rl_lr9 = (View) this.findViewById(R.id.lr_l9);

		// Every row's text is built here from BaseApplication.loginUserModel and the cached city,
		// industry and vocation lists.
		txtUserName.setText("昵称：" + BaseApplication.loginUserModel.getUsername());
		// The city name is looked up from the stored id. An id missing from cityModels leaves the
		// row as just "城市：".
		txtUserCITY.setText("城市："
				+ this.lookupName(BaseApplication.loginUserModel.getCityid(), "1"));
		// String concatenation turns a null intro into "null", so both null and the literal text
		// "null" end up as an empty intro.
		String infoString = !"null".equals((BaseApplication.loginUserModel.getIntro() + "").trim()) ? BaseApplication.loginUserModel.getIntro()
				: "";
		if (infoString.length() > 32)
			infoString = infoString.substring(0, 32) + "…";
		txtUserIntro.setText("简介：" + infoString);
		// Usertype "1" looks the id up in the industry list (type "2"); other usertypes use the
		// vocation list (type "3").
		if ("1".equals(BaseApplication.loginUserModel.getUsertype()))
			infoString = "行业："
					+ this.lookupName(BaseApplication.loginUserModel.getIndustryid(),
							"2");
		else
			infoString = "职业："
					+ this.lookupName(BaseApplication.loginUserModel.getVacationid(),
							"3");
		txtUserIndustry.setText(infoString);

		txtUserPhone.setText("手机号码：" + BaseApplication.loginUserModel.getMobile());

		// Only usertype "1" relabels the supplement row; other users keep the layout's text.
		if ("1".equals(BaseApplication.loginUserModel.getUsertype())) {
			txtUserInfo.setText("个人信息补充");
		}

	}

	/**
	 * 按编号查找名称，tpy 为 "1" 查城市，"2" 查行业，"3" 查职业，找不到时返回空串
	 */
	private String lookupName(String id, String type) {
		// Each branch scans one cached list, and the first item whose id equals id wins. id must
		// be non-null, since equals is called on it. An unknown type or an unmatched id returns
		// "".
		if ("1".equals(type)) {

			for (CityModel city : BaseApplication.cityModels) {
				if (id.equals(city.getCityid()))
					return city.getCityname();
			}

		}
		if ("2".equals(type)) {
			for (IndustryModel industry : BaseApplication.industryModels) {
				if (id.equals(industry.getIndustryid()))
					return industry.getIndustryname();
			}
		}
		if ("3".equals(type)) {
			for (VocationModel vocation : BaseApplication.vocationModels) {
				if (id.equals(vocation.getVocaid()))
					return vocation.getVoname();
			}
		}
		return "";

	}

	protected void bindListeners() {
		imgBack.setOnClickListener(this);

		rlUserName.setOnClickListener(this);
		rlUserCITY.setOnClickListener(this);
		rlUserIntro.setOnClickListener(this);
		rlUserIndustry.setOnClickListener(this);
		rlUserPhone.setOnClickListener(this);
		rlUserInfo.setOnClickListener(this);
		rlUser_Fiannce.setOnClickListener(this);
	}
}
