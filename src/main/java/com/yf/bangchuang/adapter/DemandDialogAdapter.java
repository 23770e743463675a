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

/**
 * Shows the type name, date and title of each demand. Count and item lookup are not overridden
 * here.
 */
public class DemandDialogAdapter extends BaseListAdapter {
	private List<DemandModel> demands;

	public DemandDialogAdapter(BaseApplication application, Context context, List<DemandModel> demands) {
		super(application, context, demands);
		this.demands = demands;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		DemandDialogViewHolder holder;
		if (arg1 == null) {
			arg1 = inflater.inflate(R.layout.jdrybm_item, null);
			holder = new DemandDialogViewHolder(this);

			holder.typeView = (TextView) arg1.findViewById(R.id.txttype);
			holder.timeView = (TextView) arg1.findViewById(R.id.txttime);
			holder.titleView = (TextView) arg1.findViewById(R.id.txttitle);
			arg1.setTag(holder);
		} else {
			holder = (DemandDialogViewHolder) arg1.getTag();
		}

		// The model comes from the inherited getItem, so the list given to the superclass must
		// hold DemandModel.
		DemandModel model = (DemandModel) getItem(arg0);
		
		holder.typeView.setText(model.getName());
		holder.timeView.setText(model.getDate());
		holder.titleView.setText(model.getTitle());
		return arg1;
	}
}
