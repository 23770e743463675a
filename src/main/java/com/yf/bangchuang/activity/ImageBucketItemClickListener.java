package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.yf.bangchuang.model.ImageBucket;

import java.io.Serializable;

/**
 * Opens the image chooser for the tapped bucket and closes this screen.
 */
class ImageBucketItemClickListener implements
		AdapterView.OnItemClickListener {
	final ImageBucketChooseActivity activity;

	ImageBucketItemClickListener(ImageBucketChooseActivity imageBucketChooseActivity) {
		activity = imageBucketChooseActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		activity.selectBucket(arg2);
		
		// 去往图片选择
		Intent intent = new Intent(activity, ImageChooseActivity.class);
		// The cast needs the bucket's list to be Serializable at runtime so it can travel in the
		// Intent.
		intent.putExtra("image_list", (Serializable)(activity.buckets.get(arg2)).imageList);
		intent.putExtra("buck_name", activity.buckets.get(arg2).bucketName);
		intent.putExtra("can_add_image_size", activity.canAddImageSize);
		activity.startActivity(intent);
		// Finishing means Back from the chooser does not return to the bucket list.
		activity.finish();
	}
}
