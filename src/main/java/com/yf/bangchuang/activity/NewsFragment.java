/*
 * Displays a detail page from the content and standard strings passed in the starting intent; it
 * is an activity, not a fragment.
 */
package com.yf.bangchuang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.R;

public class NewsFragment extends BaseActivity implements View.OnClickListener {

	private TextView contentText, standardText;
	private String title, content, standard;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_detial_info);
		title = getIntent().getStringExtra("title");
		content = getIntent().getStringExtra("content");
		standard = getIntent().getStringExtra("standard");

		bindViews();
		loadData();
	}


	protected void bindViews() {

		contentText = (TextView) findViewById(R.id.txtcontent);
		standardText = (TextView) findViewById(R.id.txtstandard);
		
		// Each value gets a leading space. A missing extra is null, so the view would show "
		// null".
		contentText.setText(" "+content);
		standardText.setText(" "+standard);
	}


	@Override
	public void onClick(View v) {

	}

	protected void loadData() {
		
	}


}
