/*
 * Opens GrilInfoActivity for a clicked row of girlParties, passing the row's catid as "id" and a
 * "type" chosen from the activity's tabType.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.yf.bangchuang.model.GrilPartyModel;

class GirlListItemClickListener implements AdapterView.OnItemClickListener {
	final MyGrilListActivity activity;

	GirlListItemClickListener(MyGrilListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// tabType "1" sends type "2" and tabType "2" sends type "3"; any other tabType ignores the
		// click. The position is one ahead of the list index, so position 1 opens
		// girlParties.get(0).
		if ("1".equals(this.activity.tabType)) {
			this.activity.startActivity(new Intent(this.activity,
					GrilInfoActivity.class).putExtra("id",
					this.activity.girlParties.get(position - 1).getCatid())
					.putExtra("type", "2"));
		}
		if ("2".equals(this.activity.tabType)) {
			this.activity.startActivity(new Intent(this.activity,
					GrilInfoActivity.class).putExtra("id",
					this.activity.girlParties.get(position - 1).getCatid())
					.putExtra("type", "3"));
		}
	}
}
