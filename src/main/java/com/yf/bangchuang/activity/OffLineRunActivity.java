/*
 * Shows the 创跑 menu: a back button and three rows. One row only shows a 敬请期待 ("coming soon")
 * toast, while the other two open event pages in PublicWebActivity.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.R;

public class OffLineRunActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;
	private TextView titleText;
	private TextView otherText;
	private RelativeLayout thLayout, scLayout, firsthLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offline_run);

		bindViews();
		bindListeners();
	}

	protected void bindViews() {

		// This screen finds its title bar under top_title, and its right-hand text view is hidden
		// below.
		backButton = (ImageView) findViewById(R.id.top_title).findViewById(R.id.imgback);
		titleText = (TextView) findViewById(R.id.top_title).findViewById(R.id.txttitle);
		otherText = (TextView) findViewById(R.id.top_title).findViewById(R.id.txtothers);

		titleText.setText("创跑");
		otherText.setVisibility(View.GONE);

		thLayout = (RelativeLayout) findViewById(R.id.rl_th);
		scLayout = (RelativeLayout) findViewById(R.id.rl_sc);
		firsthLayout = (RelativeLayout) findViewById(R.id.rl_firsth);
	}

	protected void bindListeners() {
		backButton.setOnClickListener(this);
		thLayout.setOnClickListener(this);
		scLayout.setOnClickListener(this);
		firsthLayout.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgback:
			finish();
			break;
		case R.id.rl_th:
			// This row opens nothing; it only tells the user the content is not available yet.
			showToast("敬请期待");
			break;
		case R.id.rl_sc:
			// Both edition rows pass type "9" and differ only in the page opened and the title
			// shown (第二届 second, 第一届 first).
			startActivity(new Intent(this, PublicWebActivity.class).putExtra("url", "http://www.portal.example/wap.php?m=Runs&c=Index&a=index&refer=app").putExtra("type", "9").putExtra("title", "第二届创跑"));
			break;
		case R.id.rl_firsth:
			startActivity(new Intent(this, PublicWebActivity.class).putExtra("url", "http://www.portal.example/wap.php?m=Runs&c=Index&a=one&refer=app").putExtra("type", "9").putExtra("title", "第一届创跑"));
			break;
		default:
			break;
		}
	}
}
