package com.yf.bangchuang.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Circular avatar view: the same round clipping as RoundImageView.
 */
public class CircleImageView extends RoundImageView {

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
