/*
 * Presents a grid of eight fixed demand categories, which DemandListActivity opens with request
 * code 1, and closes itself when a screen it started returns. initViews builds the adapter over
 * categories, and bindListeners attaches it along with the grid's touch and item-click listeners,
 * so initViews must run first.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.R;

public class DemandRegActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backImage;
	private TextView titleText;
	private TextView othersText;
	private GridView gridView;
	ArrayAdapter<String> adapter; 
	private String[] categories = {"找资金","找厂房","找人才","找律师","找合作","找会计","找猎头","找项目"}; 
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.demand_reg);
		initViews(); 
		bindListeners();
	}  
	
	protected void initViews() {
		backImage = (ImageView) findViewById(R.id.intitle).findViewById(R.id.imgback);
		titleText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txttitle);
		othersText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txtothers);
		othersText.setVisibility(View.GONE);
		titleText.setText("创业需求");  
		gridView = (GridView) findViewById(R.id.gview);
		adapter = new ArrayAdapter<String>(this, R.layout.simple_item, R.id.text1, categories );
	}
	
	
	/**
	 * Any result, whatever its code, also finishes this screen. That returns request code 1 to
	 * DemandListActivity, which then reloads its list.
	 */
	@Override  
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data); 
		finish(); 
	}

	protected void bindListeners() { 
		backImage.setOnClickListener(this);  
		gridView.setAdapter(adapter);
		gridView.setOnTouchListener(new DemandRegTouchListener(this));
	  	gridView.setOnItemClickListener(new DemandRegItemClickListener(this)); 
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgback:
				finish();
				break;
		}

	}

}
