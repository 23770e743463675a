package com.yf.bangchuang.activity;

import android.os.Handler;
import android.os.Message;

import com.yf.bangchuang.utils.FileUtils;

/**
 * Message 0 uploads draft arg1, or submits the post once arg1 passes the last index; message 1
 * resets the count and goes on as message 0 from draft 0, so a post with no picture is submitted.
 */
class UploadPhotoHandler extends Handler{
	final LifeShartNewActivity activity;
	UploadPhotoHandler (LifeShartNewActivity activity){
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.imageCount=0;
		case 0:
			if(msg.arg1<=activity.draftImages.size()-1){
				String path=activity.draftImages.get(msg.arg1).sourcePath;
				// "/x/cat.png" maps to picDir + "cat.jpg", the compressed copy.
				String fileName=path.substring(path.lastIndexOf("/")+1);
				int dot=fileName.lastIndexOf(".");
				fileName=dot>=0?fileName.substring(0, dot):fileName;
				activity.uploadPhotoToServer(FileUtils.picDir+fileName+".jpg",msg.arg1);
			}else{
				activity.submitPost();
			}
			break;
		default:
			break;
		}
	}
}
