/*
 * Toggles an image's selection on tap, keeping the selected map keyed by imageId. It caps the
 * selection at availableSize and updates the finish button's count.
 */
package com.yf.bangchuang.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.yf.bangchuang.model.ImageItem;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
	final ImageChooseActivity activity;

	ImageItemClickListener(ImageChooseActivity imageChooseActivity) {
		activity = imageChooseActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageItem item = activity.imageList.get(position);
		// Deselecting is always allowed, even when the cap has been reached.
		if(item.isSelected) {
			item.isSelected = false;
			activity.selectedImages.remove(item.imageId);	
		}else {
			// With availableSize 3 and 3 already selected, tapping an unselected image only shows
			// a toast and changes nothing.
			if(activity.selectedImages.size() >= activity.availableSize) {
				Toast.makeText(activity, "最多选择" + activity.availableSize + "张图片", Toast.LENGTH_SHORT).show();
				return;
			}
			item.isSelected = true;
			activity.selectedImages.put(item.imageId, item);	
		}
		// For example, 2 of 3 gives the text "完成(2/3)".
		activity.finishButton.setText("完成" + "(" + activity.selectedImages.size() + "/" + activity.availableSize + ")");
		activity.imageAdapter.notifyDataSetChanged();
	}
}
