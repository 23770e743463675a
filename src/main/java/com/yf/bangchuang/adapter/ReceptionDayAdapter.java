/*
 * Shows Msg items in activity_receptionday_item rows with a time, a title and a picture. getView
 * inflates a row and its ReceptionDayViewHolder only when no recycled row is given, and otherwise
 * reads the holder back from the tag. It sets all three views on every call, so each row shows the
 * current item's content.
 */
package com.yf.bangchuang.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.BaseListAdapter;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.Msg;
import com.yf.bangchuang.view.HandyTextView;

import java.util.List;

public class ReceptionDayAdapter extends BaseListAdapter {

	private Context context;
	private DisplayImageOptions imageOptions;
	private List<Msg> messages;
	
	public ReceptionDayAdapter(BaseApplication application,Context context, List<Msg> data) {
		super(application, context, data);
		this.context = context;
		this.messages = data;
		// ic_photo_sec is shown while loading, for an empty URI and on failure; images are cached
		// in memory and on disk, EXIF orientation is honored, and RGB_565 decoding skips alpha.
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_photo_sec)
		.showImageForEmptyUri(R.drawable.ic_photo_sec)
		.showImageOnFail(R.drawable.ic_photo_sec)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReceptionDayViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_receptionday_item,
					null);
			holder = new ReceptionDayViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.imgcontent);
			holder.timeText = (HandyTextView) convertView .findViewById(R.id.txttime);
			holder.titleText = (HandyTextView) convertView .findViewById(R.id.txtcontent);
			convertView.setTag(holder);
		} else {
			holder = (ReceptionDayViewHolder) convertView.getTag();
		}

		Msg item =  (Msg)getItem(position);
		
		holder.timeText.setText(item.getCtime());
		holder.titleText.setText(item.getTitle());
		// The shared ImageLoader instance loads the picture asynchronously; the placeholder shows
		// until it arrives.
		ImageLoader.getInstance().displayImage(item.getPic(), holder.image,imageOptions);
		return convertView;
	}
}
