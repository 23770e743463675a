package com.yf.bangchuang.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.yf.bangchuang.activity.ProjectAppraiseInfoActivity;

/**
 * Opens appraisal details for the tapped row.
 */
class ProjectAppraiseClickListener implements AdapterView.OnItemClickListener {
	final HomeFragment homeFragment;

	ProjectAppraiseClickListener(HomeFragment homeFragment) {
		super();
		this.homeFragment = homeFragment;
	}

	// 项目关注点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The position indexes appraiseProjects directly, so that list must stay in the same
		// order as the rows shown.
		homeFragment.startActivity(new Intent(homeFragment.getActivity(),
				ProjectAppraiseInfoActivity.class).putExtra("projectid",
				homeFragment.appraiseProjects.get(position).getProid()));

	}
}
