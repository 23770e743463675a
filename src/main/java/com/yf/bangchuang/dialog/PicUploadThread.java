/*
 * A thread whose run only starts a second thread for a PicUploadTask. That task uploads the path
 * to the app's request URL plus &action=upload.
 */
package com.yf.bangchuang.dialog;

import com.yf.bangchuang.BaseApplication;

class PicUploadThread extends Thread{
	final SelectPicPopupWindow owner;
	private final String filePath;

	PicUploadThread(SelectPicPopupWindow selectPicPopupWindow, String path) {
		super();
		this.owner = selectPicPopupWindow;
		this.filePath = path;
	}
	
	public void run(){
		new Thread(new PicUploadTask(owner,filePath,BaseApplication.getApp().getRequestUrl()+"&action=upload")).start();
	}
}
