/*
 * Adapts investment records to rows that show an avatar, a shortened name and, in some cases, an
 * amount. Rows are recycled through an InvestRecordViewHolder kept in the view tag. Each bind
 * attaches a fresh InvestAvatarClickListener for that row. Whether the amount shows depends on
 * login state and on the activity's maxOrMinRet, selectedRound and currentRound, which are read
 * live on every bind.
 */
package com.yf.bangchuang.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.ProjectFinanceModel;
import com.yf.bangchuang.view.RoundImageView;

import java.util.List;

public class InvestRecordAdapter extends BaseAdapter {
	final ProjectAppraiseInfoActivity activity;

	Context context;
	private LayoutInflater inflater;
	/**
	 * InvestAvatarClickListener reads models and context directly to find the tapped uid and the
	 * activity.
	 */
	List<ProjectFinanceModel> models;

	public InvestRecordAdapter(ProjectAppraiseInfoActivity activity, Context context, List models) {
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
		InvestRecordViewHolder viewHolder = null;
		// Only a fresh view is inflated and looked up. A recycled view reuses the holder stored in
		// its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.project_tzjl_item, null);
			viewHolder = new InvestRecordViewHolder(this);
			viewHolder.avatarView = (RoundImageView) convertView
					.findViewById(R.id.avatar);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.name);
			viewHolder.moneyView = (TextView) convertView
					.findViewById(R.id.unread_msg_number);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (InvestRecordViewHolder) convertView.getTag();
		}

		// 个人头像点击
		viewHolder.avatarView.setOnClickListener(new InvestAvatarClickListener(this, position));

		ProjectFinanceModel model = models.get(position);
		// An empty avatar URL cancels any pending load on this recycled view, so an earlier row's
		// image cannot land here. The view then gets a placeholder, where gender "1" picks the
		// male one.
		if ("".equals(model.getAvater().trim())) {
			ImageLoader.getInstance().cancelDisplayTask(viewHolder.avatarView);
			if ("1".equals(model.getGender())) {
				viewHolder.avatarView
						.setImageResource(R.drawable.ic_photo_man);
			} else {
				viewHolder.avatarView
						.setImageResource(R.drawable.ic_photo_woman);
			}
		} else {
			ImageLoader.getInstance().displayImage(
					model.getAvater().trim(), viewHolder.avatarView,
					activity.displayOptions);
		}
		
		// 未登录，不显示金额
		if (BaseApplication.loginUserModel.getUID() == null) {
			// Visibility is set on every branch because a recycled row keeps whatever state its
			// previous bind left.
			viewHolder.moneyView.setVisibility(View.GONE);
		}
		// 登录，显示金额
		else if ("success".equals(activity.maxOrMinRet)) {
			// The amount shows only while the viewed round differs from the current round; for the
			// current round it stays hidden.
			if (!activity.selectedRound.equals(activity.currentRound)) {
				viewHolder.moneyView.setVisibility(View.VISIBLE);
				viewHolder.moneyView.setText(model.getMoney());
			} else {
				viewHolder.moneyView.setVisibility(View.GONE);
			}
		} else {
			viewHolder.moneyView.setVisibility(View.GONE);
		}
		// Names longer than three characters are cut, so "abcdef" shows as "abc...".
		viewHolder.nameView
				.setText(model.getUsername().toString().length() <= 3 ? model
						.getUsername().toString() : model.getUsername()
						.toString().substring(0, 3) + "...");

		return convertView;
	}
}
