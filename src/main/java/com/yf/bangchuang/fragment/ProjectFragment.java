/*
 * Shows the project section's menu and current city label, and opens the list, post and
 * city-choice screens from taps. onCreateView runs initViews and initData, and the city label is
 * then filled by onActivityResult or RefershProject. City names and the city id kept through
 * BaseApplication.getApp() are converted both ways using the parameter list ParameterDao returns
 * for "1". When nothing matches, the lookups fall back to a fixed label or to "0". Posting a
 * project needs a login and is refused for user type "2".
 */
package com.yf.bangchuang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.BaseFragment;
import com.yf.bangchuang.R;
import com.yf.bangchuang.activity.CityChoiceActivity;
import com.yf.bangchuang.activity.LoginActivity;
import com.yf.bangchuang.activity.ProjectAllListActivity;
import com.yf.bangchuang.activity.ProjectAppraiseListActivity;
import com.yf.bangchuang.activity.ProjectListActivity;
import com.yf.bangchuang.activity.ProjectRegActivity;
import com.yf.bangchuang.activity.ProjectScoreListActivity;
import com.yf.bangchuang.activity.ProjectSuccessListActivity;
import com.yf.bangchuang.dao.ParameterDao;
import com.yf.bangchuang.domain.Parameter;
import com.yf.bangchuang.widget.WheelView;

import java.util.List;

public class ProjectFragment extends BaseFragment  implements OnClickListener{

	private View rootView;

	private TextView titleText,cityText;
	
	private LinearLayout cityLayout;
	
	private ImageView writeIcon;

	String cityName = "";

	private RelativeLayout allLayout, financeLayout, appraisalLayout, scoreLayout,successLayout;

	private ParameterDao parameterDao;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.project_fragment, container,
				false);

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
		
		cityText = (TextView) rootView.findViewById(R.id.txtcity);
		cityLayout = (LinearLayout) rootView.findViewById(R.id.li_city);
		writeIcon = (ImageView) rootView.findViewById(R.id.imgright);
		titleText = (TextView) rootView.findViewById(R.id.txttitle);
		titleText.setText("项目");
		writeIcon.setBackgroundResource(R.drawable.btn_write);

		allLayout = (RelativeLayout) rootView.findViewById(R.id.rl_all);

		financeLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_financp);

		appraisalLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_appraisementp);

		scoreLayout = (RelativeLayout) rootView.findViewById(R.id.rl_scorel);

		successLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_successcp);
		
		loadData();

	}

	/**
	 * Linear search of the parameter list for the first entry whose pid equals id, returning its
	 * name. If none matches, as when the stored id is "0" and no entry has pid "0", the fixed
	 * fallback label is returned.
	 */
	private String getParameterName(String id) {

		// A new ParameterDao is built on each lookup and replaces the one kept in the field.
		parameterDao = new ParameterDao(getActivity());

		List<Parameter> parmList = parameterDao.getParametersList("1");
		for (Parameter parameter : parmList) {
			if (id.equals(parameter.getPid())) {
				return parameter.getPname();
			}
		}
		return "全部";
	}

	/**
	 * The reverse of getParameterName: the first entry whose name equals name gives its pid. An
	 * unmatched name gives "0", which getParameterName maps back to the fallback label unless some
	 * entry has pid "0".
	 */
	private String getParameterId(String name) {

		parameterDao = new ParameterDao(getActivity());

		List<Parameter> parmList = parameterDao.getParametersList("1");
		for (Parameter parameter : parmList) {
			if (name.equals(parameter.getPname())) {
				return parameter.getPid();
			}
		}
		return "0";
	}

	@Override
	protected void initData() {
		allLayout.setOnClickListener(this);
		financeLayout.setOnClickListener(this);
		appraisalLayout.setOnClickListener(this);
		scoreLayout.setOnClickListener(this);
		successLayout.setOnClickListener(this);
		writeIcon.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
	}

	private void loadData() {
	}	

	public void onChanged(WheelView wheel, int oldValue, int newValue) {

	}

	@Override
	protected void initListeners() {

	}

	public void RefershProject() {
		// Redraws the city label from the stored city id.
		cityText.setText(getParameterName(BaseApplication.getApp().getCity()));
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.li_city:
			// Passes the current label as "localcity" and uses request code 1. A chosen city comes
			// back through onActivityResult with result code 1.
			startActivityForResult(new Intent(getActivity(), CityChoiceActivity.class).putExtra("localcity", cityText.getText().toString()), 1);
			break;
		case R.id.imgright:
			// A null UID counts as logged out and opens LoginActivity.
			if (BaseApplication.loginUserModel.getUID() == null) {
				openActivity(LoginActivity.class);
			} else {
				
				if ("2".equals(BaseApplication.loginUserModel.getUsertype())) {				
					showToast("帮创者不能发布项目，去看看有没有感兴趣的项目吧");
				}else{
					// Id "0" is passed when the registration screen opens from this button.
					startActivity(new Intent(getActivity(), ProjectRegActivity.class).putExtra("id", "0"));
				}
				
				
			}
			break;
		case R.id.rl_all:
			// The list screens use request code 2. onActivityResult does not check request codes,
			// so their results are handled by result code alone.
			startActivityForResult(new Intent(getActivity(),
					ProjectAllListActivity.class), 2);
			break;

		case R.id.rl_successcp:
			openActivity(ProjectSuccessListActivity.class);
			break;

		case R.id.rl_scorel:
			startActivityForResult(new Intent(getActivity(),
					ProjectScoreListActivity.class), 2);
			break;

		case R.id.rl_appraisementp:
			startActivityForResult(new Intent(getActivity(),
					ProjectAppraiseListActivity.class), 2);

			break;

		case R.id.rl_financp:
			startActivityForResult(new Intent(getActivity(),
					ProjectListActivity.class), 2);
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Result code 1 means a city was chosen. data must then be non-null and carry "city". The
		// name is shown as-is and stored as its parameter id.
		if (resultCode == 1) {
			
			String city = data.getStringExtra("city");
			cityText.setText(city);
			BaseApplication.getApp().setCity(getParameterId(city));
		} else {
			// Any other result, a cancelled city choice or a list screen returning included,
			// redraws the label from the stored id.
			cityText.setText(getParameterName(BaseApplication.getApp().getCity()));
		}

	}

}
