/*
 * setData replaces the texts and shows the first one at once. startScroll posts a runnable on the
 * view's own message queue, which steps through the texts and posts itself again, and stopScroll
 * removes it. The scrolling flag stops a second startScroll from posting a second copy.
 */
package com.yf.bangchuang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line notice board: shows the given texts one after another, moving on every few seconds
 * between startScroll() and stopScroll().
 */
public class BulletinView extends TextView {

	private static final long INTERVAL = 3000;

	private final List<String> items = new ArrayList<String>();
	private int index;
	private boolean scrolling;
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (!items.isEmpty()) {
				// Wraps to 0 after the last text: with three texts the index runs 0, 1, 2, 0.
				index = (index + 1) % items.size();
				setText(items.get(index));
			}
			// Posts itself again even while the list is empty, so texts set later start turning
			// without another startScroll.
			postDelayed(this, INTERVAL);
		}
	};

	public BulletinView(Context context) {
		super(context);
		setSingleLine(true);
	}

	public BulletinView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
	}

	public void setData(List<String> data) {
		items.clear();
		if (data != null) {
			items.addAll(data);
		}
		index = 0;
		setText(items.isEmpty() ? "" : items.get(0));
	}

	public void startScroll() {
		if (scrolling) {
			return;
		}
		scrolling = true;
		postDelayed(next, INTERVAL);
	}

	public void stopScroll() {
		scrolling = false;
		removeCallbacks(next);
	}
}
