package com.yf.bangchuang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Grid ImageView that lets go of its drawable when it leaves the window, so recycled cells do not
 * hold on to bitmaps.
 */
public class RecyclingImageView extends ImageView {

	public RecyclingImageView(Context context) {
		super(context);
	}

	public RecyclingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDetachedFromWindow() {
		setImageDrawable(null);
		super.onDetachedFromWindow();
	}
}
