/*
 * Callback that receives the image folder picked from the list.
 */
package com.yf.bangchuang.dialog;

import com.yf.bangchuang.model.ImageBucket;

/**
 * 目录选择回调
 * 
 */
public interface ImageDirSelectListener
{
	public void selected(ImageBucket floder);
}
