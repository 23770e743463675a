/*
 * Background job that works through ImageUtils.SelectedImages from the shared ImageUtils.index,
 * scaling each image, adding the bitmap to ImageUtils.bitmaps and saving it under its base name.
 * It posts what=1 to the adapter's handler after each saved image and once more at the end, so the
 * grid can redraw as images arrive.
 */
package com.yf.bangchuang.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.yf.bangchuang.utils.FileUtils;
import com.yf.bangchuang.utils.ImageUtils;

import java.io.IOException;

class BitmapSaveTask implements Runnable {
	final ShareGridAdapter holder;
	BitmapSaveTask(ShareGridAdapter holder){
		this.holder=holder;
	}
	@Override
	public void run() {
		// Resumes from the shared ImageUtils.index; an IOException skips the image and moves on
		// to the next one.
		while(ImageUtils.index!=ImageUtils.SelectedImages.size()){
			try {
				String sourcePath=ImageUtils.SelectedImages.get(ImageUtils.index);
				System.out.println(sourcePath);
				Bitmap bmp=ImageUtils.revitionImageSize(sourcePath);
				ImageUtils.bitmaps.add(bmp);
				// The base name is the last path segment without its last extension: "/sd/a.b.jpg"
				// gives "a.b", and a name with no dot stays whole.
				String fileName=sourcePath.substring(sourcePath.lastIndexOf("/")+1);
				int dot=fileName.lastIndexOf(".");
				FileUtils.saveBitmap(bmp, ""+(dot>=0?fileName.substring(0, dot):fileName));
				ImageUtils.index++;				
				Message msg=new Message();
				msg.what=1;
				holder.handler.sendMessage(msg);				
			} catch (IOException e) {
				e.printStackTrace();
				ImageUtils.index++;
			}
		}
		// This message is sent even when the loop ran zero times, so the grid always gets a final
		// refresh.
		Message msg=new Message();
		msg.what=1;
		holder.handler.sendMessage(msg);
	}
}
