/*
 * Opens the project detail screen for a tapped row, passing that row's project id under
 * "projectid".
 */
package com.yf.bangchuang.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.yf.bangchuang.activity.ProjectInfoActivity;

class ProjectInfoClickListener implements AdapterView.OnItemClickListener {
	final HomeFragment homeFragment;

	ProjectInfoClickListener(HomeFragment homeFragment) {
		super();
		this.homeFragment = homeFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	long id) {
		// Row positions map straight onto financeProjects, so the list and the shown rows must
		// share order and length.
		homeFragment.startActivity(new Intent(
				homeFragment.getActivity(), ProjectInfoActivity.class)
					.putExtra("projectid", homeFragment.financeProjects.get(
						position).getProid()));
	}
}
