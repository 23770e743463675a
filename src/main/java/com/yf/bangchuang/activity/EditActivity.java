/*
 * Shows a LineEditText editor that is optionally titled and prefilled from the title and data
 * extras, with the confirm text handled by an EditConfirmClickListener.
 */
package com.yf.bangchuang.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.R;
import com.yf.bangchuang.view.LineEditText;

public class EditActivity extends BaseActivity {

	LineEditText editText;
	private TextView rightText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
		
		editText = (LineEditText) findViewById(R.id.edittext);
		rightText = (TextView) findViewById(R.id.txtright);
		rightText.setOnClickListener(new EditConfirmClickListener(this));
 
		String title = getIntent().getStringExtra("title");
		String data = getIntent().getStringExtra("data");
		if(title != null) {
			((TextView) findViewById(R.id.tv_title)).setText(title);
		}
		if(data != null) {
			editText.setText(data);
		} 
		// The cursor goes to the end of any prefilled text, for example position 3 for "abc", or 0
		// when no data was passed.
		editText.setSelection(editText.length());
	}

}
