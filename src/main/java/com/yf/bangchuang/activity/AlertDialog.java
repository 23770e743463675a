package com.yf.bangchuang.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.R;

/**
 * A dialog-styled confirmation screen with the same look as bcAlertDialog: shows "msg" (and
 * "title" unless "titleIsCancel"); OK returns RESULT_OK, and a cancel button is shown when
 * "cancel" is true. Unlike bcAlertDialog it does no work of its own: the caller acts on the result.
 */
public class AlertDialog extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		TextView titleView = (TextView) findViewById(R.id.title);
		String title = getIntent().getStringExtra("title");
		titleView.setText(title);
		if (title == null || getIntent().getBooleanExtra("titleIsCancel", false)) {
			titleView.setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.alert_message)).setText(getIntent().getStringExtra("msg"));
		View cancelButton = findViewById(R.id.btn_cancel);
		cancelButton.setVisibility(getIntent().getBooleanExtra("cancel", false) ? View.VISIBLE : View.GONE);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_OK, getIntent());
				finish();
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}
