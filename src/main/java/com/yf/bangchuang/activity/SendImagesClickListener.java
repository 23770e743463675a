/*
 * Sends the chosen images to LifeShartNewActivity and finishes the picker.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;

import com.yf.bangchuang.model.ImageItem;

import java.util.ArrayList;

class SendImagesClickListener implements View.OnClickListener {
	final ImageChooseActivity activity;

	SendImagesClickListener(ImageChooseActivity imageChooseActivity) {
		activity = imageChooseActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,LifeShartNewActivity.class);
        // The map's values are copied into a new ArrayList, so the extra holds a snapshot of the
        // current selection.
        intent.putExtra("image_list", new ArrayList<ImageItem>(activity.selectedImages.values()));//往新帖页面传的图片
        activity.startActivity(intent);
        activity.finish();
	}

}
