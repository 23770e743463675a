/*
 * One shared LruCache, created lazily under a lock, that evicts the least recently used bitmaps
 * once their total kilobytes pass the budget.
 */
package com.yf.bangchuang.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * App-wide memory cache of decoded bitmaps by path, bounded to an eighth of the heap.
 */
public class BitmapCache {

	private static BitmapCache instance;

	private final LruCache<String, Bitmap> cache;

	private BitmapCache() {
		// Example: a 64 MB heap gives 65536 KB / 8 = 8192 KB; sizeOf counts in KB to match.
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		cache = new LruCache<String, Bitmap>(maxKb) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount() / 1024;
			}
		};
	}

	public static synchronized BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	public Bitmap get(String key) {
		return cache.get(key);
	}

	public void put(String key, Bitmap bitmap) {
		// Null keys and bitmaps are ignored, since LruCache rejects them.
		if (key != null && bitmap != null) {
			cache.put(key, bitmap);
		}
	}
}
