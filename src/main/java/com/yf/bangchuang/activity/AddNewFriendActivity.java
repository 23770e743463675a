/*
 * Builds a screen with a back button and three entries, all routed through one click handler that
 * maps each entry to a type string and opens the user search with it.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.R;

/**
 * Add a new friend: entries to the user search of AttentionActivity, over all users (type "0",
 * no filters), entrepreneurs (type "1") or helpers (type "2").
 */
public class AddNewFriendActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_new_friend);
		ImageView backImage = (ImageView) findViewById(R.id.intitle).findViewById(R.id.imgback);
		TextView titleText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txttitle);
		// Hides the shared title bar's extra action, so only back and the title show.
		findViewById(R.id.intitle).findViewById(R.id.txtothers).setVisibility(View.GONE);
		titleText.setText("添加好友");
		// The back image and the three rows share this activity as listener, so onClick tells them
		// apart by view id.
		backImage.setOnClickListener(this);
		findViewById(R.id.rl_all).setOnClickListener(this);
		findViewById(R.id.rl_cyz).setOnClickListener(this);
		findViewById(R.id.rl_bcz).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgback:
			finish();
			break;
		case R.id.rl_all:
			openUsers("0");
			break;
		case R.id.rl_cyz:
			openUsers("1");
			break;
		case R.id.rl_bcz:
			openUsers("2");
			break;
		default:
			break;
		}
	}

	private void openUsers(String type) {
		// The type goes as a string extra under "type"; for example tapping rl_cyz sends "1". This
		// screen is not finished, so back returns here.
		startActivity(new Intent(this, AttentionActivity.class).putExtra("type", type));
	}
}
