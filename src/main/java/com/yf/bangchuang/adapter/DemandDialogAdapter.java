/*
 * Binds DemandModel entries into rows of the jdrybm_item layout, showing each entry's name, date
 * and title. Row views are recycled: a new view gets its three text views cached in a
 * DemandDialogViewHolder stored as the view's tag, and a reused view takes its holder back from
 * that tag.
 */
package com.yf.bangchuang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.BaseListAdapter;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.DemandModel;

import java.util.List;

public class DemandDialogAdapter extends BaseListAdapter {
	private List<DemandModel> demands;

	public DemandDialogAdapter(BaseApplication application, Context context, List<DemandModel> demands) {
		super(application, context, demands);
		this.demands = demands;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DemandDialogViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.jdrybm_item, null);
			holder = new DemandDialogViewHolder(this);

			holder.typeView = (TextView) convertView.findViewById(R.id.txttype);
			holder.timeView = (TextView) convertView.findViewById(R.id.txttime);
			holder.titleView = (TextView) convertView.findViewById(R.id.txttitle);
			convertView.setTag(holder);
		} else {
			holder = (DemandDialogViewHolder) convertView.getTag();
		}

		// The cast relies on the inherited getItem returning the list entry at this position.
		DemandModel model = (DemandModel) getItem(position);
		
		holder.typeView.setText(model.getName());
		holder.timeView.setText(model.getDate());
		holder.titleView.setText(model.getTitle());
		return convertView;
	}
}
