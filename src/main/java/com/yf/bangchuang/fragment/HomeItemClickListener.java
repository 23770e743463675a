/*
 * Forwards a tapped home grid cell's position to the home fragment, which decides what that cell
 * opens.
 */
package com.yf.bangchuang.fragment;

import android.view.View;
import android.widget.AdapterView;

class HomeItemClickListener implements AdapterView.OnItemClickListener {
	final HomeFragment homeFragment;

	HomeItemClickListener(HomeFragment homeFragment) {
		super();
		this.homeFragment = homeFragment;
	}

	// 跳转监听
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Passes the raw position, not the id.
		homeFragment.openGridEntry(position);
	}
}
