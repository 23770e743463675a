/*
 * When one page is left, deleting it clears the shared ImageUtils selection, calls
 * FileUtils.deleteDir and closes the viewer. Otherwise the photo's bitmap, path and page leave the
 * activity's lists at the same index. Its bare file name is added to photoUrls for
 * PhotoSaveListener to delete.
 */
package com.yf.bangchuang.activity;

import android.view.View;

import com.yf.bangchuang.adapter.FolderImageGridAdapter;
import com.yf.bangchuang.utils.FileUtils;
import com.yf.bangchuang.utils.ImageUtils;

/**
 * Removes the photo at currentIndex from the viewer and from FolderImageGridAdapter.selectedNames.
 */
class PhotoDeleteListener implements View.OnClickListener {
	final PhotoActivity activity;

	PhotoDeleteListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.pageViews.size()==1){
			// The bare name lies between the last "/" and the last ".": "/dir/abc.jpg" gives
			// "abc".
			String fileNameNoPath =
					activity.photoPaths.get(activity.currentIndex).substring(activity.photoPaths.get(activity.currentIndex).lastIndexOf("/")+1, activity.photoPaths.get(activity.currentIndex).lastIndexOf("."));
			// Matches by substring and stops at the first hit, so at most one selected name is
			// removed.
			for(String name : FolderImageGridAdapter.selectedNames){
				if(name.contains(fileNameNoPath)){
					FolderImageGridAdapter.selectedNames.remove(name);
					break;
				}
			}
			ImageUtils.bitmaps.clear();
			ImageUtils.SelectedImages.clear();
			ImageUtils.selectedPosition = 0;
			FileUtils.deleteDir();
			activity.finish();
		} else {

			String fileNameNoPath =
					activity.photoPaths.get(activity.currentIndex).substring(activity.photoPaths.get(activity.currentIndex).lastIndexOf("/")+1, activity.photoPaths.get(activity.currentIndex).lastIndexOf("."));
			// All three lists are cut at the same currentIndex, which keeps bitmaps, paths and
			// pages aligned.
			activity.bitmaps.remove(activity.currentIndex);
			activity.photoPaths.remove(activity.currentIndex);
			activity.photoUrls.add(fileNameNoPath);
			activity.selectedPosition--;
			activity.viewPager.removeAllViews();
			activity.pageViews.remove(activity.currentIndex);
			activity.pagerAdapter.setListViews(activity.pageViews);
			activity.pagerAdapter.notifyDataSetChanged();
			for(String name : FolderImageGridAdapter.selectedNames){
				if(name.contains(fileNameNoPath)){
					FolderImageGridAdapter.selectedNames.remove(name);
					break;
				}
			}
		}
	}
}
