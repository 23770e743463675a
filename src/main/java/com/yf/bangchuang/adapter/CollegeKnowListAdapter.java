/*
 * Binds a list of CollegeKnowModel questions to rows of activity_college_knowlist_item, one row
 * per list element. getView inflates a row only when none is recycled, keeps its views in a
 * CollegeKnowListViewHolder stored as the view tag, and on each bind fills in title, count and
 * content and shows or hides the best-answer image from the model.
 */
package com.yf.bangchuang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.BaseListAdapter;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.CollegeKnowModel;

import java.util.List;

public class CollegeKnowListAdapter extends BaseListAdapter {

	private BaseApplication application;
	private Context context;
	private List<CollegeKnowModel> knowList;
	private int itemType = 0;
	private int screenWidth = 0;
	private float density=0;

	/**
	 * The caller's list is kept by reference rather than copied here, so later changes to that
	 * list show up in the next getCount and getView.
	 */
	public CollegeKnowListAdapter(BaseApplication application, Context context,List<CollegeKnowModel> knowlist,int type,int screenWidth,float density) {
		super(application, context, knowlist);
		this.application=application;
		this.context=context;
		knowList=knowlist;
		itemType=type;
		this.screenWidth=screenWidth;
		this.density=density;
	}

	@Override
	public int getCount() {
		return knowList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView,ViewGroup parent) {
		CollegeKnowListViewHolder viewHolder = null;
		// A null convertView means no recycled row is available; otherwise the holder set as tag
		// at first inflation is reused and the findViewById lookups are skipped.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_college_knowlist_item, null);
			viewHolder = new CollegeKnowListViewHolder(this);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
			viewHolder.bestImage = (ImageView) convertView.findViewById(R.id.imgbest);
			viewHolder.unreadCountView = (TextView) convertView.findViewById(R.id.unread_msg_number);
			viewHolder.contentView=(TextView) convertView.findViewById(R.id.content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CollegeKnowListViewHolder) convertView.getTag();
		}
		
		CollegeKnowModel item=knowList.get(position);

		// An answer of exactly "0" hides the best-answer image; any other value, null included,
		// shows it. Both branches set visibility because a recycled row keeps the previous row's
		// state.
		if("0".equals(item.getAnswer())){
			viewHolder.bestImage.setVisibility(View.GONE);
		}else{
			viewHolder.bestImage.setVisibility(View.VISIBLE);
		}
		viewHolder.titleView.setText(item.getTitle());
		viewHolder.unreadCountView.setText(item.getNum());
		
		// String.valueOf turns a null content into "null", so null, a literal "null" (even with
		// surrounding spaces) and an empty string all show the placeholder inviting the reader to
		// answer first.
		if("null".equals(new StringBuilder(String.valueOf(item.getContent())).toString().trim()) || "".equals(item.getContent())){
			viewHolder.contentView.setText("还没有任何人来回答，你做第一个吧！");
		}else{
			viewHolder.contentView.setText(item.getContent());
		}


		return convertView;
	}

}
