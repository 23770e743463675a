/*
 * Opens the tapped entry. In activityMode 1 it shows a web page built from the entry's catid in
 * PublicWebActivity, and otherwise it opens CollegeBookInfoActivity with the catid as "id".
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.yf.bangchuang.model.CollegeModel;

class CollegeListItemClickListener implements AdapterView.OnItemClickListener {
	CollegeListItemClickListener(CollegeListActivity activity) {
		this.activity = activity;
	}

	final CollegeListActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.activityMode == 1) {
			// position is one ahead of items, so position 1 reads items.get(0). The catid becomes
			// the page's id parameter.
			String url = "http://www.training.example/index.php?m=Home&c=Train&a=info&refer=app&id="
					+ activity.items.get(position - 1).getCatid();

			Intent intent = new Intent(activity, PublicWebActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("type", "2");
			intent.putExtra("title", "活动详情");
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity, CollegeBookInfoActivity.class);
			intent.putExtra("id", activity.items.get(position - 1).getCatid());
			activity.startActivity(intent);
		}
	}
}
