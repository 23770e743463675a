package com.yf.bangchuang.activity;

import android.widget.AbsListView;

import com.yf.bangchuang.utils.video.CameraResolutions;

/**
 * Pauses thumbnail loading during a fling, but only before Honeycomb.
 */
class ImageGridScrollListener implements AbsListView.OnScrollListener {
	final ImageGridFragment fragment;

	ImageGridScrollListener(ImageGridFragment imageGridFragment) {
		fragment = imageGridFragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Pause fetcher to ensure smoother scrolling when flinging
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			// Before Honeycomb pause image loading on scroll to help with
			// performance
			if (!CameraResolutions.hasHoneycomb()) {
				fragment.imageWorker.setPauseWork(true);
			}
		} else {
			fragment.imageWorker.setPauseWork(false);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
