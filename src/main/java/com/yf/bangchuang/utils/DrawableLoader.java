/*
 * Fetches remote images as Drawables on a background thread and caches them by URL under soft
 * references. loadDrawable returns a cached image at once. Otherwise it returns null and starts an
 * ImageDownloadThread, which fills the cache and posts the result to an ImageLoadHandler that
 * calls the callback. Two static helpers map a remote URL to a local file path under the SDK's
 * image directory.
 */
package com.yf.bangchuang.utils;

import android.graphics.drawable.Drawable;

import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DrawableLoader {

	// Download threads write it while the main thread reads it.
	Map<String, SoftReference<Drawable>> cache =
			Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());

	//---------------------------------------------------------------------------
	public Drawable loadDrawable (final String url, final ImageLoadCallback callback) {
		// A cache entry can hold a cleared or null Drawable. In that case this falls through and
		// downloads again.
		if (cache.containsKey(url)) {
			SoftReference<Drawable> softReference = cache.get(url);

			Drawable drawable = softReference.get();
			if (drawable != null)
				return drawable;
		}

		// The handler binds to the calling thread's Looper, so call this from a thread that has
		// one, such as the main thread.
		ImageLoadHandler handler = new ImageLoadHandler(this, callback, url);

		ImageDownloadThread thread = new ImageDownloadThread(this, url, handler);
		thread.start();

		// null means "not ready": the caller gets the image later through the callback.
		return null;
	}

	
	/**
	 * 从网络地址加载图片
	 */
	//---------------------------------------------------------------------------
	public static Drawable loadImageFromUrl(String url) {
		URL imageUrl;
		InputStream inputStream = null;
		try {
			imageUrl = new URL(url);
			// If the URL is malformed or the fetch fails, inputStream stays null and the error is
			// only printed.
			inputStream = (InputStream)imageUrl.getContent();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Drawable drawable = Drawable.createFromStream(inputStream, "src");
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return drawable;
	}
	
	//根据远程地址计算图片的本地保存路径
		public static String getImagePath(String remoteUrl){
			// Keeps the text after the last '/', so "a/b/c.jpg" gives "c.jpg". Without a '/',
			// lastIndexOf returns -1 and the whole string is used.
			String imageName = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1, remoteUrl.length());
			String path = PathUtil.getInstance().getImagePath() + "/"+ imageName;
			EMLog.d("msg", "image path:" + path);
			return path;
			
		}
		//获取消息的缩略图路径
		public static String getThumbnailImagePath(String thumbRemoteUrl){
			String thumbImageName = thumbRemoteUrl.substring(thumbRemoteUrl.lastIndexOf("/") + 1, thumbRemoteUrl.length());
			// Uses the same directory as getImagePath, with the file name prefixed by "th", so
			// "a/c.jpg" maps to ".../thc.jpg".
			String path = PathUtil.getInstance().getImagePath() + "/" + "th"+thumbImageName;
			EMLog.d("msg", "thum image path:" + path);
			return path;
		}
	
}
