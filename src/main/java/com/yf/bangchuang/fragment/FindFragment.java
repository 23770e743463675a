/*
 * Builds the Find tab: a header titled 发现 and ten menu rows, all sending clicks to one onClick
 * that switches on the row id. Five rows need a login, tested as a non-null UID, and open
 * LoginActivity when there is none; the other rows open their screen directly. The scan row starts
 * CaptureActivity for a result, and onActivityResult opens OtherUserInfoActivity with the returned
 * text as the user id. onCreateView must assign rootView before initViews, and initViews must run
 * before initData, which sets listeners on the views it found.
 */
package com.yf.bangchuang.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.BaseFragment;
import com.yf.bangchuang.R;
import com.yf.bangchuang.activity.AddNewFriendActivity;
import com.yf.bangchuang.activity.ChoiceGroupActivity;
import com.yf.bangchuang.activity.CollegeActivity;
import com.yf.bangchuang.activity.GrilActivity;
import com.yf.bangchuang.activity.GrilListActivity;
import com.yf.bangchuang.activity.LoginActivity;
import com.yf.bangchuang.activity.NearbyActivity;
import com.yf.bangchuang.activity.OtherUserInfoActivity;
import com.yf.bangchuang.activity.PublicWebActivity;
import com.yf.bangchuang.activity.ShakeActivity;
import com.yf.bangchuang.activity.WishActivity;
import com.zxing.activity.CaptureActivity;

public class FindFragment extends BaseFragment implements View.OnClickListener {

	private View rootView;
	private ImageView backButton;
	private TextView titleView;
	private TextView otherTextView;
	private RelativeLayout wishLayout;
	private RelativeLayout shakeLayout;
	private RelativeLayout nearbyLayout;
	private RelativeLayout groupLayout;
	private RelativeLayout addFriendLayout;
	private RelativeLayout publicWebLayout;
	private RelativeLayout collegeLayout;
	private RelativeLayout girlLayout;
	private RelativeLayout zckjLayout;
	private RelativeLayout scanLayout;

	/**
	 * 初始化视图
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.find_fragment, container, false);
		initViews();
		initData();
		return rootView;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("isConflict", false))
			return;
	}

	@Override
	protected void initViews() {
		// The header widgets are looked up inside the top_title view, so a matching id elsewhere
		// in the layout cannot be picked up instead.
		backButton = (ImageView) rootView.findViewById(R.id.top_title)
				.findViewById(R.id.imgback);
		titleView = (TextView) rootView.findViewById(R.id.top_title)
				.findViewById(R.id.txttitle);
		otherTextView = (TextView) rootView.findViewById(R.id.top_title)
				.findViewById(R.id.txtothers);
		titleView.setText("发现");
		// Only the title stays visible in the header.
		backButton.setVisibility(View.GONE);
		otherTextView.setVisibility(View.GONE);
		wishLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_cxs);
		shakeLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_yyy);
		nearbyLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_fuj);
		groupLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_group);
		addFriendLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_attention);
		publicWebLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_pztc);
		collegeLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_cxy);
		girlLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_cgril);
		zckjLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_zckj);
		scanLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_saoys);
	}

	@Override
	protected void initData() {
		// Despite its name, initData only registers this fragment as the click listener of all ten
		// rows.
		wishLayout.setOnClickListener(this);
		shakeLayout.setOnClickListener(this);
		nearbyLayout.setOnClickListener(this);
		groupLayout.setOnClickListener(this);
		addFriendLayout.setOnClickListener(this);
		publicWebLayout.setOnClickListener(this);
		collegeLayout.setOnClickListener(this);
		girlLayout.setOnClickListener(this);
		zckjLayout.setOnClickListener(this);
		scanLayout.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is checked, not requestCode; the scan, started with code 0, is the only
		// startActivityForResult here. The "result" extra is passed on as userid with type "2".
		if (resultCode == Activity.RESULT_OK) {
			Bundle bundle = data.getExtras();
			String scanResult = bundle.getString("result");
			startActivity(new Intent(getActivity(),
					OtherUserInfoActivity.class).putExtra("userid", scanResult)
					.putExtra("type", "2"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_attention:
			// Login-gated rows send a null UID to LoginActivity; any non-null UID, even an empty
			// one, counts as logged in here.
			if (BaseApplication.loginUserModel.getUID() == null) {
				openActivity(LoginActivity.class);
			} else {
				openActivity(AddNewFriendActivity.class);
			}
			break;
		// CollegeActivity, GrilActivity, GrilListActivity and WishActivity open without a login
		// check; rl_zckj also passes type "1".
		case R.id.rl_cxy:
			openActivity(CollegeActivity.class);
			break;
		case R.id.rl_cgril:
			openActivity(GrilActivity.class);
			break;
		case R.id.rl_zckj:
			startActivity(new Intent(getActivity(), GrilListActivity.class)
					.putExtra("type", "1"));
			break;
		case R.id.rl_cxs:
			openActivity(WishActivity.class);
			break;
		case R.id.rl_pztc:
			// The condition is written the other way round but works the same: with a UID it opens
			// PublicWebActivity with a fixed page, type "11" and a title, otherwise LoginActivity.
			if (BaseApplication.loginUserModel.getUID() != null) {
				startActivity(
						new Intent(getActivity(), PublicWebActivity.class)
								.putExtra("url",
										"http://www.portal.example/index.php?m=Cbr&c=Index&a=index&refer=app")
								.putExtra("type", "11").putExtra("title", "拍砖吐槽"));
			} else {
				openActivity(LoginActivity.class);
			}
			break;
		case R.id.rl_yyy:
			if (BaseApplication.loginUserModel.getUID() == null) {
				openActivity(LoginActivity.class);
			} else {
				openActivity(ShakeActivity.class);
			}
			break;
		case R.id.rl_saoys:
			// Scanning needs no login; request code 0 brings the result back to onActivityResult.
			Intent intent = new Intent(getActivity(), CaptureActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.rl_fuj:
			if (BaseApplication.loginUserModel.getUID() == null) {
				openActivity(LoginActivity.class);
			} else {
				openActivity(NearbyActivity.class);
			}

			break;
		case R.id.rl_group:
			if (BaseApplication.loginUserModel.getUID() == null) {
				openActivity(LoginActivity.class);
			} else {
				openActivity(ChoiceGroupActivity.class);
			}
			break;
		// Any other id is ignored.
		default:
			break;
		}
	}
}
