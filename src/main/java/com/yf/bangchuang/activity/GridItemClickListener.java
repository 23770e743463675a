/*
 * Handles taps on the image grid: the cell just past the last image opens the photo popup, and any
 * other cell opens ImageZoomActivity on the draft images at that position.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class GridItemClickListener implements AdapterView.OnItemClickListener{
	final LifeShartNewActivity activity;
	GridItemClickListener(LifeShartNewActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// When getImageCount() returns 3, positions 0 to 2 zoom an image and position 3 opens the
		// popup.
		if(position==activity.getImageCount()){
			new PhotoPopupWindow(activity,activity, activity.imageGrid);
		}else{
			Intent intent = new Intent(activity, ImageZoomActivity.class);
			// The cast makes putExtra choose its Serializable overload for the static draft list.
			intent.putExtra("image_list", (Serializable)LifeShartNewActivity.draftImages);
			intent.putExtra("current_img_position", position);
			activity.startActivity(intent);
		}
	}
}
