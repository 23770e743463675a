/*
 * First step of registration, where the user picks one of two account types. Each choice is a
 * group of four views (layout, icon, label, arrow), and a tap on any of them stores type 1 or 2 on
 * the shared BaseApplication.registerModel. It then opens RegisterSActivity and finishes this
 * screen. The back icon returns to LoginActivity instead.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;

public class RegisterFActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView backImage = null;
	private TextView titleText = null;
	private TextView othersText = null;
	
	/**
	 * The four views of the first choice; onClick maps every one of their ids to type 1.
	 */
	private RelativeLayout startupLayout = null;
	private ImageView startupIcon = null;
	private TextView startupText = null;
	private ImageView startupArrow = null;
	
	/**
	 * The four views of the second choice; onClick maps every one of their ids to type 2.
	 */
	private RelativeLayout partnerLayout = null;
	private ImageView partnerIcon = null;
	private TextView partnerText = null;
	private ImageView partnerArrow = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.u_register_o);
		// initViews must follow setContentView because findViewById searches the inflated layout.
		// bindListeners must follow initViews because it dereferences the fields set there.
		initViews();
		bindListeners();
	}
	
	protected void initViews(){
		// Title views are looked up inside the included bar R.id.intitle, so the same ids can
		// exist elsewhere in the layout.
		backImage = (ImageView) findViewById(R.id.intitle).findViewById(R.id.imgback);
		titleText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txttitle);
		othersText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txtothers);
		othersText.setVisibility(View.GONE);
		titleText.setText("注册");
		startupLayout = (RelativeLayout)findViewById(R.id.rlcyz);
		startupIcon = (ImageView)findViewById(R.id.imgcyzicon);
		startupText = (TextView)findViewById(R.id.txtcyz);
		startupArrow = (ImageView)findViewById(R.id.imgcyzarrow);
		partnerLayout = (RelativeLayout)findViewById(R.id.rlbcz);
		partnerIcon = (ImageView)findViewById(R.id.imgbczicon);
		partnerText = (TextView)findViewById(R.id.txtbcz);
		partnerArrow = (ImageView)findViewById(R.id.imgbczarrow);
	}
	
	protected void bindListeners(){
		backImage.setOnClickListener(this);
		// All four views of each group get the listener, so a tap on the icon, text or arrow
		// counts the same as a tap on the row.
		startupLayout.setOnClickListener(this);
		startupIcon.setOnClickListener(this);
		startupText.setOnClickListener(this);
		startupArrow.setOnClickListener(this);
		partnerLayout.setOnClickListener(this);
		partnerIcon.setOnClickListener(this);
		partnerText.setOnClickListener(this);
		partnerArrow.setOnClickListener(this);
	}
	
	/**
	 * Any value other than 1 stores 2; for example, selectUserType(5) records type 2. finish()
	 * takes this screen off the back stack, which is why the next page's back button starts it
	 * again explicitly.
	 */
	private void selectUserType(int type){
		if(type == 1){
			BaseApplication.registerModel.setType(1);
		}
		else{
			BaseApplication.registerModel.setType(2);
		}
		
		startActivity(new Intent(this, RegisterSActivity.class));
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.rlcyz:
			case R.id.imgcyzicon:
			case R.id.txtcyz:
			case R.id.imgcyzarrow:
				selectUserType(1);
				break;
				
			case R.id.rlbcz:
			case R.id.imgbczicon:
			case R.id.txtbcz:
			case R.id.imgbczarrow:
				selectUserType(2);
				break;
				
			// Back starts LoginActivity explicitly, because finishing alone would not show it.
			case R.id.imgback:
				startActivity(new Intent(this, LoginActivity.class));
				RegisterFActivity.this.finish();
				break;

			default:
				break;
		}
	}

}
