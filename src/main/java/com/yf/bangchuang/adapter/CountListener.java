package com.yf.bangchuang.adapter;

/**
 * Told the number of selected images whenever the selection of FolderImageGridAdapter changes.
 */
public interface CountListener {
	void onListen(int count);
}
