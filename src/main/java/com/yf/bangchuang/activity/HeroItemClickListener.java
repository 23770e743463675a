/*
 * Opens PublicWebActivity for the tapped hero news item, passing its link as "url" and its pic,
 * title and cxid as "title". The two branches differ only in the "type" extra: "7" when
 * activity.listType is "1", and "10" otherwise.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.yf.bangchuang.model.Msg;

class HeroItemClickListener implements AdapterView.OnItemClickListener {
	final HeroListActivity activity;

	HeroItemClickListener(HeroListActivity heroListActivity) {
		activity = heroListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if("1".equals(activity.listType)){
			// The index position - 1 skips one leading row at position 0. The "title" extra joins pic,
			// title and cxid with '#', so "a.jpg", "T" and "12" give "a.jpg#T#12".
			activity.startActivity(new Intent(activity,PublicWebActivity.class).
					putExtra("url", activity.messages.get(position-1).getAhref())
					.putExtra("type", "7")
					.putExtra("title", activity.messages.get(position-1).getPic()
							+ "#" +activity.messages.get(position-1).getTitle() + "#"
							+activity.messages.get(position-1).getCxid()));
		}else{
			// Any listType other than "1", including null, lands here, because equals is called on
			// the literal.
			activity.startActivity(new Intent(activity,PublicWebActivity.class)
			.putExtra("url", activity.messages.get(position-1).getAhref())
			.putExtra("type", "10").putExtra("title", activity.messages.get(position-1).getPic()
					+ "#" +activity.messages.get(position-1).getTitle() + "#"
					+activity.messages.get(position-1).getCxid()));
		}
		
	}
}
