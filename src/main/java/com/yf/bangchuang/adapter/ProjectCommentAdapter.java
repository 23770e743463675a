/*
 * Binds ProjectCommentModel comments to project_comment_item rows showing avatar, user name, time
 * and HTML-rendered content. Each bind attaches a new CommentAvatarClickListener for that
 * position, which reads this adapter's package-private type, context and comments to route the
 * tap. Avatars load through the Universal Image Loader and fall back to gender drawables when the
 * user has no avatar URL.
 */
package com.yf.bangchuang.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.BaseListAdapter;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.ProjectCommentModel;
import com.yf.bangchuang.view.RoundImageView;

import java.util.List;

public class ProjectCommentAdapter extends BaseListAdapter {
	/**
	 * Chooses which activity receives avatar taps, as matched in CommentAvatarClickListener.
	 */
	int type = 0;
	Context context;
	List<ProjectCommentModel> comments;
	private DisplayImageOptions imageOptions;

	public ProjectCommentAdapter(BaseApplication application, Context context, List<ProjectCommentModel> list,
			int type) {
		super(application, context, list);
		this.context = context;
		this.comments = list;
		this.type = type;
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_photo_sec)
				.showImageForEmptyUri(R.drawable.ic_photo_sec).showImageOnFail(R.drawable.ic_photo_sec)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ProjectCommentViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.project_comment_item, null);
			viewHolder = new ProjectCommentViewHolder(this);
			viewHolder.avatarView = (RoundImageView) convertView.findViewById(R.id.avatar);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
			viewHolder.messageView = (TextView) convertView.findViewById(R.id.message);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ProjectCommentViewHolder) convertView.getTag();
		}

		ProjectCommentModel item = (ProjectCommentModel) getItem(position);
		// A new listener on every bind keeps the captured position in step with the row that a
		// recycled view now shows.
		viewHolder.avatarView.setOnClickListener(new CommentAvatarClickListener(this,position));

		// Only an exactly empty avatar string takes the drawable path; cancelling the pending load
		// first stops an earlier row's image, still loading into this recycled view, from
		// replacing the drawable. Gender "1" picks the male drawable, any other value the female
		// one.
		if ("".equals(item.getUser().getAvater())) {
			ImageLoader.getInstance().cancelDisplayTask(viewHolder.avatarView);
			if("1".equals(item.getUser().getGender())){
				viewHolder.avatarView.setImageResource(R.drawable.ic_photo_man);
			}else{
				viewHolder.avatarView.setImageResource(R.drawable.ic_photo_woman);
			}
		} else {
			ImageLoader.getInstance().displayImage(item.getUser().getAvater(), viewHolder.avatarView, imageOptions);
		}

		viewHolder.nameView.setText(item.getUser().getUsername());
		viewHolder.timeView.setText(item.getCtime());
		viewHolder.messageView.setText(Html.fromHtml(item.getContent()));
		return convertView;
	}

}
