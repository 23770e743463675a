package com.yf.bangchuang.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.dialog.SexPopupWindow;
import com.yf.bangchuang.model.IndustryModel;


import org.apache.http.HttpResponse;

/**
 * Ask a question in the college Q&A: title, content and an industry picked on the wheel popup
 * (SexPopupWindow with registerModel sex 12, whose picks reach industryText through handler).
 */
public class QuestionActivity extends BaseActivity implements View.OnClickListener {

	/** Static so that the wheel popup's handler reaches the label on screen. */
	static TextView industryText;
	EditText titleEdit;
	EditText contentEdit;
	String responseText = "";
	public Handler handler = new QuestionMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question);
		ImageView backImage = (ImageView) findViewById(R.id.intitle).findViewById(R.id.imgback);
		TextView titleText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txttitle);
		TextView submitText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txtothers);
		titleText.setText("我要提问");
		submitText.setText("提交");
		titleEdit = (EditText) findViewById(R.id.edttitle);
		contentEdit = (EditText) findViewById(R.id.edtcontent);
		industryText = (TextView) findViewById(R.id.txtindustry);
		backImage.setOnClickListener(this);
		submitText.setOnClickListener(this);
		findViewById(R.id.rl_industry).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (industryText == findViewById(R.id.txtindustry)) {
			industryText = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgback:
			finish();
			break;
		case R.id.txtothers:
			if ("".equals(titleEdit.getText().toString().trim())) {
				showToast("请输入问题标题！");
			} else {
				executeTask(new QuestionSubmitTask(this));
			}
			break;
		case R.id.rl_industry:
			BaseApplication.wheelLabels.clear();
			for (IndustryModel model : BaseApplication.industryModels) {
				BaseApplication.wheelLabels.add(model.getIndustryname());
			}
			BaseApplication.registerModel.setSex(12);
			new SexPopupWindow(this, null).showAtLocation((View) findViewById(R.id.main),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		default:
			break;
		}
	}

	/** The id of the industry with this name, or "0" when none has it. */
	final String getIndustryId(String name) {
		for (IndustryModel model : BaseApplication.industryModels) {
			if (name.equals(model.getIndustryname())) {
				return model.getIndustryid();
			}
		}
		return "0";
	}

	/**
	 * Blocking request to getServerUrl() + path (the data travels in the query); null when it
	 * fails. Runs off the main thread.
	 */
	final HttpResponse httpGet(String path) {
		return blockingGet(BaseApplication.getApp().getServerUrl() + path);
	}
}
