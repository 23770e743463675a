/*
 * Lists comments as single text rows, each a username in orange followed by a colon and the
 * comment content. Rows are recycled through CommentViewHolder tags, and each bind attaches a
 * LifeCommentClickListener. That listener reads the mode given at construction to pick which
 * activity receives the tap.
 */
package com.yf.bangchuang.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.BaseListAdapter;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.LifeCommentModel;

import java.util.List;

/**
 * 生活助手评论
 */
public class LifeCommentAdapter extends BaseListAdapter {
	List<LifeCommentModel> comments;
	Context context;
	int mode;
	private BaseApplication application;

	public LifeCommentAdapter(BaseApplication application, 
			Context context, List<LifeCommentModel> comments, int mode) {
		super(application, context, comments);
		this.application = application;
		this.context = context;
		this.comments = comments;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return comments.size();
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
	public View getView(int position, View view, ViewGroup parent) {
		CommentViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.life_comment_item, null);
			holder = new CommentViewHolder(this);
			holder.commentText = (TextView)view.findViewById(R.id.text1);
			view.setTag(holder);
		} else {
			holder = (CommentViewHolder) view.getTag();
		}
		// Html.fromHtml turns the font tag into a colour span covering the username and colon,
		// while the content after it keeps the default colour.
		holder.commentText.setText(Html
				.fromHtml("<font color='#FB7500'>"
						+ comments.get(position).getUsername()
						+ ":" + "</font>"
						+ comments.get(position).getContent()));
		holder.commentText.setOnClickListener(new LifeCommentClickListener(this, position)); // 请求详情
		return view;
	}
}
