/*
 * Adapts a list of ProjectFinanceModel investment records into grid rows that show an avatar, a
 * shortened name and a share-count badge. Each row's avatar click is routed through
 * RecordClickListener, which passes that record's uid to the activity's handler.
 */
package com.yf.bangchuang.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.ProjectFinanceModel;
import com.yf.bangchuang.view.RoundImageView;

import java.util.List;

public class ProjectInfoInvestRecordAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context context;
	List<ProjectFinanceModel> records;
	public ProjectInfoInvestRecordAdapter(ProjectInfoActivity outerActivity,Context context, List<ProjectFinanceModel> items) {
		this.activity = outerActivity;
		records = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() { // 数据的总数
		return records.size();
	}

	@Override
	public Object getItem(int position) { // 指定索引指向的数据项
		return records.get(position);
	}

	@Override
	public long getItemId(int position) { // 指定索引指向的数据项ID
		return position;
	}

	/**
	 * Each call binds a fresh RecordClickListener with the current position. A recycled row
	 * therefore opens the record it now shows, not the one it was created for.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProjectInfoInvestRecordViewHolder holder;

		// Rows are recycled, and their child views are cached in the tag through ProjectInfoInvestRecordViewHolder.
		if (convertView == null) {
			// 通过LayoutInflater实例化布局
			convertView = inflater.inflate(R.layout.project_tzjl_item, null);
			holder = new ProjectInfoInvestRecordViewHolder(this);
			holder.avatar = (RoundImageView) convertView.findViewById(R.id.avatar);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.unreadNumber = (TextView)convertView.findViewById(R.id.unread_msg_number);
			convertView.setTag(holder);
		} else {
			holder = (ProjectInfoInvestRecordViewHolder) convertView.getTag();
		}

		holder.avatar.setOnClickListener(new RecordClickListener(this, position));
		ProjectFinanceModel message = records.get(position);
		// With no avatar URL, any pending ImageLoader task on the recycled view is cancelled
		// first, so an earlier record's image cannot overwrite the default picture. Gender "1"
		// picks the man picture, and anything else picks the woman picture.
		if("".equals(message.getAvater().trim())) {
			ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
			if("1".equals(message.getGender()))
				holder.avatar.setImageResource(R.drawable.ic_photo_man);
			else
				holder.avatar.setImageResource(R.drawable.ic_photo_woman);
		} else {
			ImageLoader.getInstance().displayImage(message.getAvater().trim(), holder.avatar, activity.avatarOptions);
		}
		// Islead "2" gets the ic_number badge background, and every other value gets the blue one.
		// The badge text is the record's num.
		if("2".equals(message.getIslead())) {
			holder.unreadNumber.setBackgroundResource(R.drawable.ic_number);
		} else {
			holder.unreadNumber.setBackgroundResource(R.drawable.ic_number_blue_bg);
		}
		holder.unreadNumber.setText(message.getNum());
		// Names longer than 3 characters are cut to 3 followed by "...". For example, a
		// 4-character name keeps its first 3 characters plus "...".
		holder.name.setText(message.getUsername().toString().length()<=3?message.getUsername().toString():message.getUsername().toString().substring(0,3)+"...");
		return convertView;
	}


	final ProjectInfoActivity activity;


}
