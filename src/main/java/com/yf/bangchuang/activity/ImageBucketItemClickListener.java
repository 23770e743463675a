/*
 * Handles a tap on an image folder. It marks the folder selected, then opens ImageChooseActivity
 * with the folder's images, its name and the number of images that may still be added, and
 * finishes the folder screen.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.yf.bangchuang.model.ImageBucket;

import java.io.Serializable;

class ImageBucketItemClickListener implements
		AdapterView.OnItemClickListener {
	final ImageBucketChooseActivity activity;

	ImageBucketItemClickListener(ImageBucketChooseActivity imageBucketChooseActivity) {
		activity = imageBucketChooseActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectBucket(position);
		
		// 去往图片选择
		Intent intent = new Intent(activity, ImageChooseActivity.class);
		// The cast selects putExtra's Serializable overload, so the list and its items must be
		// serializable.
		intent.putExtra("image_list", (Serializable)(activity.buckets.get(position)).imageList);
		intent.putExtra("buck_name", activity.buckets.get(position).bucketName);
		intent.putExtra("can_add_image_size", activity.canAddImageSize);
		activity.startActivity(intent);
		activity.finish();
	}
}
