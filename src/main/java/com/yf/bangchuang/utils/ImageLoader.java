package com.yf.bangchuang.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads local pictures into ImageViews on a few worker threads, with the shared BitmapCache. Waiting
 * requests are served in the given order: FIFO takes the oldest first, LIFO the newest (the rows
 * on screen now, while scrolling). A view that was given another path meanwhile is left alone.
 */
public class ImageLoader {

	/** Its pictures, scaled to the views, stand in the shared cache under this prefix. */
	private static final String CACHE_PREFIX = "grid:";

	private static ImageLoader instance;

	private final LinkedList<ImageRequest> waiting = new LinkedList<ImageRequest>();
	private final ExecutorService workers;
	private final EvictionOrder order;
	private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			ImageRequest request = (ImageRequest) msg.obj;
			if (request.url.equals(request.imageView.getTag())) {
				request.imageView.setImageBitmap(request.bitmap);
			}
		}
	};

	private ImageLoader(int threadCount, EvictionOrder order) {
		this.order = order;
		workers = Executors.newFixedThreadPool(threadCount);
	}

	public static synchronized ImageLoader getInstance(int threadCount, EvictionOrder order) {
		if (instance == null) {
			instance = new ImageLoader(threadCount, order);
		}
		return instance;
	}

	public void loadImage(String path, ImageView imageView) {
		imageView.setTag(path);
		Bitmap cached = BitmapCache.getInstance().get(CACHE_PREFIX + path);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		imageView.setImageBitmap(null);
		ImageRequest request = new ImageRequest(this);
		request.url = path;
		request.imageView = imageView;
		int size = Math.max(imageView.getWidth(), imageView.getHeight());
		final int decodeSize = size > 0 ? size : imageView.getResources().getDisplayMetrics().widthPixels / 3;
		synchronized (waiting) {
			waiting.add(request);
		}
		workers.execute(new Runnable() {
			@Override
			public void run() {
				ImageRequest next;
				synchronized (waiting) {
					next = order == EvictionOrder.LIFO ? waiting.pollLast() : waiting.pollFirst();
				}
				if (next == null) {
					return;
				}
				Bitmap bitmap = BitmapCache.getInstance().get(CACHE_PREFIX + next.url);
				if (bitmap == null) {
					bitmap = com.easemob.util.ImageUtils.decodeScaleImage(next.url, decodeSize, decodeSize);
					if (bitmap == null) {
						return;
					}
					BitmapCache.getInstance().put(CACHE_PREFIX + next.url, bitmap);
				}
				next.bitmap = bitmap;
				uiHandler.obtainMessage(0, next).sendToTarget();
			}
		});
	}
}
