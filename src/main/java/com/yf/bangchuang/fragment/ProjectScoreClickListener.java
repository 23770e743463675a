/*
 * Opens the score detail screen for a tapped scored-project row, sending that project's id as the
 * "projectid" extra.
 */
package com.yf.bangchuang.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.yf.bangchuang.activity.ProjectScoreInfoActivity;

class ProjectScoreClickListener implements AdapterView.OnItemClickListener {
	final HomeFragment homeFragment;

	ProjectScoreClickListener(HomeFragment homeFragment) {
		super();
		this.homeFragment = homeFragment;
	}

	// 项目评分点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// scoreProjects is indexed by row position; ScoreLoadTask builds the row adapter from this
		// same list, which keeps positions aligned.
		homeFragment
				.startActivity(new Intent(homeFragment.getActivity(),
						ProjectScoreInfoActivity.class)
						.putExtra("projectid",
								homeFragment.scoreProjects.get(position)
										.getProid()));

	}

}
