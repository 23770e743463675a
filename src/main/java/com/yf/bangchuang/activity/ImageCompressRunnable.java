/*
 * Background job that scales each draft image, starting at activity.imageCount, and saves it under
 * its base file name. It posts a single what=1 message to the activity's handler once the whole
 * list is done.
 */
package com.yf.bangchuang.activity;

import android.os.Message;

import com.yf.bangchuang.utils.FileUtils;
import com.yf.bangchuang.utils.ImageUtils;

import java.io.IOException;

class ImageCompressRunnable implements Runnable {
	final LifeShartNewActivity activity;
	ImageCompressRunnable(LifeShartNewActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		// Resumes from activity.imageCount; an IOException still advances it, so the image that
		// failed is skipped.
		while(activity.imageCount!=LifeShartNewActivity.draftImages.size()){
			try {
				String sourcePath=LifeShartNewActivity.draftImages.get(activity.imageCount).sourcePath;
				// The folder and last extension are dropped, so "/x/p.png" is saved as "p";
				// UploadPhotoHandler derives the same base name to find the file later.
				String fileName=sourcePath.substring(sourcePath.lastIndexOf("/")+1);
				int dot=fileName.lastIndexOf(".");
				FileUtils.saveBitmap(ImageUtils.revitionImageSize(sourcePath), ""+(dot>=0?fileName.substring(0, dot):fileName));
				activity.imageCount++;
			} catch (IOException e) {
				e.printStackTrace();
				activity.imageCount++;
			}
		}
		// Sent once after the loop, even if every image failed.
		Message msg=new Message();
		msg.what=1;
		activity.handler.sendMessage(msg);
	}
}
