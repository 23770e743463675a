/*
 * Feeds the media chooser grid. Position 0 is a fixed camera cell, and each later position shows
 * one entry of fragment.items with its duration, size and a thumbnail loaded through
 * fragment.imageFetcher. getView reuses cells through GridItemHolder tags. setItemHeight rebuilds
 * the shared layout params, passes the size to the fetcher and redraws every cell.
 */
package com.yf.bangchuang.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.easemob.util.DateUtils;
import com.easemob.util.TextFormater;
import com.yf.bangchuang.R;
import com.yf.bangchuang.domain.ItemInfo;
import com.yf.bangchuang.view.RecyclingImageView;

/**
 * The adapter used in the image grid.
 */
class ImageGridAdapter extends BaseAdapter {
	final ImageGridFragment fragment;
	
	public ImageGridAdapter(ImageGridFragment fragment, Context context) {
		super();
		this.fragment = fragment;
		this.context = context;
		itemLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

	}

	/**
	 * Stays 0 until setItemHeight supplies a height; cells made before then use the FILL_PARENT
	 * params from the constructor.
	 */
	private int itemHeight = 0;
	private final Context context;

	/**
	 * One params object is shared by all cells and is replaced, not changed, on a height change,
	 * so getView can spot cells that still carry the old one.
	 */
	private LayoutParams itemLayoutParams;

	@Override
	public int getCount() {
		// One extra slot for the camera cell: with 5 items the grid has 6 cells.
		return fragment.items.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Positions are shifted by one, so position 3 maps to items index 2, and position 0 has no
		// item.
		return position == 0 ? null : fragment.items.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridItemHolder gridHolder;
		if (convertView == null) {
			gridHolder = new GridItemHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.choose_griditem, parent, false);
			gridHolder.image = (RecyclingImageView) convertView.findViewById(R.id.imageView);
			gridHolder.videoIcon = (ImageView) convertView.findViewById(R.id.video_icon);
			gridHolder.lengthText = (TextView) convertView.findViewById(R.id.chatting_length_iv);
			gridHolder.sizeText = (TextView) convertView.findViewById(R.id.chatting_size_iv);
			gridHolder.image.setScaleType(ScaleType.CENTER_CROP);
			gridHolder.image.setLayoutParams(itemLayoutParams);
			convertView.setTag(gridHolder);
		} else {
			gridHolder = (GridItemHolder) convertView.getTag();
			
		}
		// Check the height matches our calculated column width
		if (gridHolder.image.getLayoutParams().height != itemHeight) {
			// A recycled cell laid out before the last height change picks up the current params
			// here.
			gridHolder.image.setLayoutParams(itemLayoutParams);
		}
		String footage = fragment.getResources().getString(R.string.Video_footage);
		if (position == 0) {
			// A reused video cell must hide its icon and length again, or stale video details
			// would show on the camera cell.
			gridHolder.videoIcon.setVisibility(View.GONE);
			gridHolder.lengthText.setVisibility(View.GONE);
			gridHolder.sizeText.setText(footage);
			gridHolder.image.setImageResource(R.drawable.actionbar_camera_icon);
		}else{
			gridHolder.videoIcon.setVisibility(View.VISIBLE);
			ItemInfo item = fragment.items.get(position - 1);
			gridHolder.lengthText.setVisibility(View.VISIBLE);
			gridHolder.lengthText.setText(DateUtils.toTime(item.duration));
			gridHolder.sizeText.setText(TextFormater.getDataSize(item.size));
			// The placeholder goes in first, so a reused cell does not show the previous item's
			// thumbnail while the new one loads.
			gridHolder.image.setImageResource(R.drawable.empty_photo);

			fragment.imageFetcher.loadImage(item.url, gridHolder.image);
		}
		return convertView;
	}

	public void setItemHeight(int height) {
		// An unchanged height returns early and avoids redrawing every cell for nothing.
		if (height == itemHeight) {
			return;
		}
		itemHeight = height;
		itemLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, itemHeight);
		fragment.imageFetcher.setImageSize(height);
		notifyDataSetChanged();
	}
}
