/*
 * Saves the viewer's edits: it publishes the activity's bitmaps, paths and selectedPosition to the
 * static ImageUtils fields. It then deletes each removed photo's file (its name plus ".jpg") and
 * closes the viewer.
 */
package com.yf.bangchuang.activity;

import android.view.View;

import com.yf.bangchuang.utils.FileUtils;
import com.yf.bangchuang.utils.ImageUtils;

class PhotoSaveListener implements View.OnClickListener {
	final PhotoActivity activity;

	PhotoSaveListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ImageUtils.selectedBitmaps = ImageUtils.bitmaps = activity.bitmaps;
		ImageUtils.selectedImages = ImageUtils.SelectedImages = activity.photoPaths;
		ImageUtils.selectedPosition = activity.selectedPosition;
		for(int i=0;i<activity.photoUrls.size();i++){
			FileUtils.delFile(activity.photoUrls.get(i)+".jpg");
		}
		activity.finish();

    }
}
