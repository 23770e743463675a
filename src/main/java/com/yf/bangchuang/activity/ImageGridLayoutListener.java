/*
 * Sizes the image grid's cells once the grid has a width. It derives the column count from the
 * thumb size plus spacing and passes the column width to the adapter as the item height, making
 * square cells.
 */
package com.yf.bangchuang.activity;

import android.annotation.TargetApi;
import android.view.ViewTreeObserver;
import android.widget.GridView;

import com.yf.bangchuang.utils.video.CameraResolutions;

class ImageGridLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	final ImageGridFragment fragment;
	private final GridView gridView;

	ImageGridLayoutListener(ImageGridFragment imageGridFragment,
			GridView gridView) {
		fragment=imageGridFragment;
		this.gridView = gridView;
	}

	@TargetApi(16)
	@Override
	public void onGlobalLayout() {
		// With width 700, thumb size 98 and spacing 2, this gives 7 columns; the column width is
		// then 700 / 7 - 2 = 98.
		final int numColumns = (int) Math.floor(gridView.getWidth()
				/ (fragment.imageThumbSize + fragment.imageThumbSpacing));
		// A zero width, before the first real layout, gives 0 columns. The listener then stays
		// registered and tries again on the next layout pass.
		if (numColumns > 0) {
			final int columnWidth = (gridView.getWidth() / numColumns)
					- fragment.imageThumbSpacing;
			fragment.imageAdapter.setItemHeight(columnWidth);
			// From API 16 the newer removal method is used; older systems fall back to the
			// deprecated one. Removing the listener stops the sizing from repeating on later
			// layouts.
			if (CameraResolutions.hasJellyBean()) {
				gridView.getViewTreeObserver()
						.removeOnGlobalLayoutListener(this);
			} else {
				gridView.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);
			}
		}
	}
}
