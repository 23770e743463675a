/*
 * Shows a confirmation sheet whose message comes from a string resource, or from the "deleteToast"
 * extra when one is present. Confirming returns RESULT_OK. Cancelling, or touching outside the
 * buttons, finishes without setting a result, so the caller receives RESULT_CANCELED.
 */
package com.yf.bangchuang.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.R;

/**
 * 退出群组确认页面
 * 
 */
public class ExitGroupDialog extends BaseActivity {
	private TextView textView;
	private Button exitBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logout_actionsheet);

		textView = (TextView) findViewById(R.id.tv_text);
		exitBtn = (Button) findViewById(R.id.btn_exit);
		textView.setText(R.string.exit_group_hint);
		String hint = getIntent().getStringExtra("deleteToast");
		if(hint!=null)
			textView.setText(hint);
		exitBtn.setText(R.string.exit_group);
		
	}
	
	/**
	 * 确定按钮点击事件
	 */
	public void logout(View v) {
		//退出群组
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * 取消按钮点击事件
	 */
	public void cancel(View v) {
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// onTouchEvent only gets touches that no child view consumed, so taps off the buttons
		// dismiss the sheet; returning true marks the event as handled.
		finish();
		return true;
	}

}
