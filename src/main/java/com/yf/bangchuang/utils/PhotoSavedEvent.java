package com.yf.bangchuang.utils;

/**
 * EventBus event: a picked or cropped photo was saved to filePath for the screen that asked with
 * requestCode.
 */
public class PhotoSavedEvent {

	private final String filePath;
	private final int requestCode;

	public PhotoSavedEvent(String filePath, int requestCode) {
		this.filePath = filePath;
		this.requestCode = requestCode;
	}

	public String getFilePath() {
		return filePath;
	}

	public int getRequestCode() {
		return requestCode;
	}
}
