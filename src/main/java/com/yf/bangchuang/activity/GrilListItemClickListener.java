/*
 * Opens the detail screen for a tapped list item: type "1" opens a web page for the item's catid,
 * and other types open GrilInfoActivity with the catid and type.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.yf.bangchuang.model.GrilPartyModel;

class GrilListItemClickListener implements AdapterView.OnItemClickListener {
	
	GrilListActivity	activity;

	GrilListItemClickListener(GrilListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowId) {

		if ("1".equals(activity.type)) {
			// Row positions are offset by one against items, so row 3 reads items.get(2) and row 0
			// maps to no item.
			String id = activity.items.get(position - 1).getCatid();
			String url = "http://www.portal.example/index.php?m=Zckj&c=Index&a=view&refer=app&id=" + id;
			Intent intent = new Intent(activity, PublicWebActivity.class);
			activity.startActivity(intent.putExtra("url",
					url).putExtra("type", "2")
					.putExtra("title", "众创业空间详情"));
		} else {
			activity.startActivity(new Intent(activity, GrilInfoActivity.class).putExtra("id",
					activity.items.get(position - 1).getCatid()).putExtra(
					"type", activity.type));
		}
	}
}
