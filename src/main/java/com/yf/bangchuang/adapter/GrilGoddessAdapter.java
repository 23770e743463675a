/*
 * Shows a list of users as rows with a circular avatar and a shortened name. getView recycles rows
 * through GoddessViewHolder tags and reads each User straight from the users list. It attaches a
 * GoddessClickListener bound to the row position. It then loads the avatar: either a gender
 * placeholder or a remote image through the shared ImageLoader.
 */
package com.yf.bangchuang.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.BaseListAdapter;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.User;
import com.yf.bangchuang.view.CircleImageView;

import java.util.List;

public class GrilGoddessAdapter extends BaseListAdapter {
	List<User> users;
	private int mode;
	private Context context;
	private int screenWidth;
	private float density;
	private DisplayImageOptions displayOptions;
	private BaseApplication application;

	public GrilGoddessAdapter(BaseApplication application, Context context,
			List<User> users, int mode, int screenWidth, float density) {
		super(application, context, users);
		this.application = application;
		this.context = context;
		this.users = users;
		this.mode = mode;
		this.screenWidth = screenWidth;
		this.density = density;

		// The same ic_photo_sec drawable stands in while loading, for an empty URI and after a
		// failure; RGB_565 stores 2 bytes per pixel instead of 4.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_photo_sec)
				.showImageForEmptyUri(R.drawable.ic_photo_sec)
				.showImageOnFail(R.drawable.ic_photo_sec).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return users.size();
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
		GoddessViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.activity_grilgoddess_item, null);
			holder = new GoddessViewHolder(this);

			holder.imageView = (CircleImageView) view
					.findViewById(R.id.gril_image);
			holder.titleView = (TextView) view.findViewById(R.id.gril_title);
			view.setTag(holder);
		} else {
			holder = (GoddessViewHolder) view.getTag();
		}


		User model = users.get(position);
		// Names longer than three characters keep their first three plus an ellipsis, so a
		// five-character name shows as three characters and "…".
		holder.titleView.setText(model.getUsername().length() > 3 ? model
				.getUsername().substring(0, 3) + "…" : model.getUsername());

		// A new listener is set on every bind so a recycled view never reports the position of the
		// row it showed before.
		holder.imageView.setOnClickListener(new GoddessClickListener(this, position));//设置监听器
		if ("".equals(model.getAvater())) {
			// Cancelling the pending load stops an earlier request for this recycled view from
			// replacing the placeholder.
			ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
			if ("1".equals(model.getGender())) {
				holder.imageView.setImageResource(R.drawable.ic_photo_man);
			} else {
				holder.imageView.setImageResource(R.drawable.ic_photo_woman);	
			}
		} else {
			ImageLoader.getInstance().displayImage(model.getAvater(),
					holder.imageView, displayOptions);
		}

		return view;
	}
}
