package com.yf.bangchuang.dialog;

import com.yf.bangchuang.BaseApplication;

class PicUploadThread2 extends Thread {
	final SelectPicPopupWindow owner;
	private final String filePath;

	PicUploadThread2(SelectPicPopupWindow selectPicPopupWindow, String path) {
		super();
		this.owner = selectPicPopupWindow;
		this.filePath = path;
	}
	/**
	 * Same behaviour as PicUploadThread: it starts the upload on another thread with action=upload
	 * appended.
	 */
	public void run(){
		new Thread(new PicUploadTask(owner,filePath,BaseApplication.getApp().getRequestUrl()+"&action=upload")).start();
	}
};
