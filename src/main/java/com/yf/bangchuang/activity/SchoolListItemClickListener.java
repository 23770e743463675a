/*
 * Routes a click in MySchoolListActivity to a detail screen chosen by the activity's type; rows
 * for types "4" and "5" come from knowModels, the others from colleges.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.yf.bangchuang.model.CollegeKnowModel;
import com.yf.bangchuang.model.CollegeModel;

class SchoolListItemClickListener implements AdapterView.OnItemClickListener {
	final MySchoolListActivity activity;

	SchoolListItemClickListener(MySchoolListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Types "4" and "5" open CollegeKnowInfoActivity with the row's askid; the list index is
		// position - 1, so position 1 reads knowModels.get(0).
		if ("4".equals(this.activity.type) || "5".equals(this.activity.type)) {
			this.activity.startActivity(new Intent(this.activity,
					CollegeKnowInfoActivity.class).putExtra("id",
					this.activity.knowModels.get(position - 1).getAskid()));
		}
		if ("1".equals(this.activity.type) || "2".equals(this.activity.type)) {
			// Types "1" and "2" build a web page address from a fixed prefix plus the college's
			// catid and open it in PublicWebActivity.
			String url = "http://www.academy.example/index.php?m=Home&c=Train&a=info&refer=app&id="
					+ this.activity.colleges.get(position - 1).getCatid();
			this.activity.startActivity(new Intent(this.activity,
					PublicWebActivity.class).putExtra("url", url)
					.putExtra("type", "2").putExtra("title", "活动详情"));
		}
		// Type "3" opens CollegeBookInfoActivity with the catid; any type outside "1" to "5"
		// ignores the click.
		if ("3".equals(this.activity.type)) {
			this.activity.startActivity(new Intent(this.activity,
					CollegeBookInfoActivity.class).putExtra("id",
					this.activity.colleges.get(position - 1).getCatid()));
		}
	}
}
