/*
 * Lists local image buckets, each row showing a cover, the bucket name and its image count.
 * getView recycles rows through BucketViewHolder tags and loads the cover from the bucket's first
 * image through BitmapLoader.
 */
package com.yf.bangchuang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yf.bangchuang.R;
import com.yf.bangchuang.model.ImageBucket;
import com.yf.bangchuang.utils.BitmapLoader;

import java.util.List;

public class ImageBucketAdapter extends BaseAdapter {

	private Context context;
	private List<ImageBucket> buckets;

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param buckets
	 */
	public ImageBucketAdapter(Context context, List<ImageBucket> buckets) {
		this.context = context;
		this.buckets = buckets;

	}

	@Override
	public int getCount() {
		// buckets must not be null, since its size is read directly.
		return buckets.size();
	}

	@Override
	public Object getItem(int position) {
		return buckets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BucketViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_bucket_list, null);
			holder = new BucketViewHolder();
			holder.coverView = (ImageView) convertView.findViewById(R.id.cover);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.countView = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		} else {
			holder = (BucketViewHolder) convertView.getTag();
		}
		ImageBucket bucket = buckets.get(position);
		String bitmapPath;
		String imagePath;
		// A null or empty image list leaves the cover cleared, so a recycled row does not keep
		// another bucket's picture.
		if (bucket.imageList != null && bucket.imageList.size() > 0) {
			bitmapPath = bucket.imageList.get(0).thumbnailPath;
			imagePath = bucket.imageList.get(0).sourcePath;
			// 异步加载显示接口显示图像
			BitmapLoader.getInstance(context).displayBmp(holder.coverView,
					bitmapPath, imagePath);
		} else {
			holder.coverView.setImageBitmap(null);
		}

		holder.titleView.setText(bucket.bucketName);
		// The count is followed by the character 张, so 12 images show as "12张".
		holder.countView.setText(bucket.count + "张");
		return convertView;
	}

}
