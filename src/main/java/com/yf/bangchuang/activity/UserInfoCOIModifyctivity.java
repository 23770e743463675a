/*
 * Lets the user pick a new city, industry or vocation from a grid. The "usercoi" extra decides
 * which. initViews sets the title and prompt, fills the shared BaseApplication.nameList from the
 * matching cached list and attaches the grid adapter. onCreate then records the current id and
 * name from loginUserModel and the "selected" extra. Saving runs UpdateCareerInfoTask through
 * executeTask, and the back key returns selectedValue to the caller through finishWithResult.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.CityModel;
import com.yf.bangchuang.model.IndustryModel;
import com.yf.bangchuang.model.VocationModel;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

public class UserInfoCOIModifyctivity extends BaseActivity {

	private TextView tv_title, txtright;
	private LinearLayout li_back;
	private com.yf.bangchuang.view.HandyTextView txthotcity;
	private GridView gview;

	String type = "", currentId = "", selectedValue = "", currentName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_corimodify);
		// type must be read before initViews, which branches on it to choose the title and the
		// list.
		this.type = this.getIntent().getStringExtra("usercoi");
		// "selected" must contain the full-width colon, as in "城市：abc". The -1 limit keeps a
		// trailing empty piece, so "城市：" yields ["城市", ""] and index 1 is an empty name rather
		// than an out-of-bounds error.
		this.selectedValue = this.getIntent().getStringExtra("selected").split("：", -1)[1];
		initViews();
		bindListeners();
		if ("城市".equals(this.type))
			currentId = BaseApplication.loginUserModel.getCityid();
		if ("行业".equals(this.type))
			currentId = BaseApplication.loginUserModel.getIndustryid();
		if ("职业".equals(this.type))
			currentId = BaseApplication.loginUserModel.getVacationid();
		// currentId holds the stored id and currentName the name shown on entry. Both start from the current
		// profile.
		currentName = selectedValue;
	}

	protected void initViews() {
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		txtright = (TextView) this.findViewById(R.id.txtright);
		li_back = (LinearLayout) this.findViewById(R.id.li_back);

		txtright.setOnClickListener(new SaveClickListener(this));
		li_back.setOnClickListener(new CancelClickListener(this));

		txthotcity = (com.yf.bangchuang.view.HandyTextView) this
				.findViewById(R.id.txthotcity);

		gview = (GridView) this.findViewById(R.id.gview);
		if ("城市".equals(this.type)) {
			tv_title.setText("修改" + this.type);
			txthotcity.setText("请选择城市");
			loadCities();
		}
		if ("行业".equals(this.type)) {
			tv_title.setText("修改" + this.type);
			txthotcity.setText("请选择行业");
			loadIndustries();
		}
		if ("职业".equals(this.type)) {
			tv_title.setText("修改" + this.type);
			txthotcity.setText("请选择职业");
			loadVocations();
		}

		// The adapter is created only after nameList has been refilled for the current type.
		adapter = new OptionListAdapter(this, this);
		gview.setAdapter(adapter);
	}

	/**
	 * Result codes match the request codes UserInfoActivity uses: 1 for city, and 3 for both
	 * industry and vocation. Any other type finishes without setting a result.
	 */
	final void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra("data", selectedValue);

		if ("城市".equals(this.type))
			this.setResult(1, intent);
		if ("行业".equals(this.type))
			this.setResult(3, intent);
		if ("职业".equals(this.type))
			this.setResult(3, intent);
		this.finish();
	}

	OptionListAdapter adapter;

	private void loadCities() {
		// nameList is static and shared, so it is cleared before refilling. Its order follows
		// cityModels.
		BaseApplication.nameList.clear();
		for (CityModel m : BaseApplication.cityModels) {
			BaseApplication.nameList.add(m.getCityname());
		}
	}

	private void loadIndustries() {
		BaseApplication.nameList.clear();
		for (IndustryModel m : BaseApplication.industryModels) {
			BaseApplication.nameList.add(m.getIndustryname());
		}
	}

	private void loadVocations() {
		BaseApplication.nameList.clear();
		for (VocationModel m : BaseApplication.vocationModels) {
			BaseApplication.nameList.add(m.getVoname());
		}
	}

	com.google.gson.Gson gson = new com.google.gson.Gson();
	String responseBody = "";

	protected void bindListeners() {

		gview.setOnItemClickListener(new OptionItemClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key is consumed and replaced by finishWithResult, so the caller receives the
		// current selectedValue.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finishWithResult();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 执行更新任务
	 */
	final void saveChange() {
		UpdateCareerInfoTask task = new UpdateCareerInfoTask(this);
		executeTask(task);
	}

	/**
	 * 向服务器发送get请求，url 拼接在请求地址之后
	 * 
	 * @param url
	 *            请求路径及参数
	 * @return 响应，请求失败时为 null
	 */
	final HttpResponse executeGet(String url) {
		HttpResponse response = null;
		// url is appended unchanged to the base request URL. Failures are only printed, so callers
		// must check for a null response.
		HttpGet httpGet = new HttpGet(BaseApplication.getApp().getRequestUrl()
				+ url);
		try {
			response = BaseApplication.getApp().getHttpClient()
					.execute(httpGet);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}
}
