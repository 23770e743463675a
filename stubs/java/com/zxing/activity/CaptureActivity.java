/*
 * Stand-in for the zxing camera scan screen (the camera is a device). It scans nothing: it
 * returns, as RESULT_OK with the extra "result", the text given in its start intent's extra
 * "result" or else in the setting (System property) bangchuang.scan.text. With neither, it
 * returns RESULT_CANCELED, as when the user backs out of the scan.
 */
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String text = getIntent().getStringExtra("result");
		if (text == null) {
			text = System.getProperty("bangchuang.scan.text");
		}
		if (text == null) {
			setResult(RESULT_CANCELED);
		} else {
			setResult(RESULT_OK, new Intent().putExtra("result", text));
		}
		finish();
	}
}
