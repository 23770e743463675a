/*
 * Lists appraisal amounts by round, one row per record showing the round label and the amount.
 * Rows are recycled through a ProjectMoneyViewHolder kept in the view tag. Each row's background
 * colour marks whether the record is flagged as the maximum, the minimum or neither.
 */
package com.yf.bangchuang.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yf.bangchuang.R;
import com.yf.bangchuang.model.ProjectFinanceModel;

import java.util.List;

public class ProjectMoneyAdapter extends BaseAdapter {
	final ProjectAppraiseInfoActivity activity;

	private Context context;
	private LayoutInflater inflater;
	/**
	 * models is the list passed to the constructor and is read directly on every bind.
	 */
	List<ProjectFinanceModel> models;

	public ProjectMoneyAdapter(ProjectAppraiseInfoActivity activity, Context context, List models) {
		this.activity = activity;
		this.models = models;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public Object getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProjectMoneyViewHolder viewHolder = null;
		// Only a fresh view is inflated and looked up. A recycled view takes the holder from its
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.project_mymoney_item, null);
			viewHolder = new ProjectMoneyViewHolder(this);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.name);
			viewHolder.moneyView = (TextView) convertView
					.findViewById(R.id.unread_msg_number);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ProjectMoneyViewHolder) convertView.getTag();
		}
		ProjectFinanceModel model = models.get(position);
		// A non-"0" ismax gives red; otherwise a non-"0" ismin gives blue; otherwise the
		// background is orange. When both flags are set, red wins.
		if (!"0".equals(model.getIsmax())) {
			viewHolder.moneyView
					.setBackgroundResource(R.drawable.bg_color_red);
		} else if (!"0".equals(model.getIsmin())) {
			viewHolder.moneyView
					.setBackgroundResource(R.drawable.bg_color_blue);
		} else {
			viewHolder.moneyView
					.setBackgroundResource(R.drawable.bg_color_orange);
		}
		viewHolder.moneyView.setText(model.getMoney());
		// Round 2 shows as 第2轮.
		viewHolder.nameView.setText("第" + model.getRounds() + "轮");

		return convertView;
	}
}
