/*
 * Pinch zoom for a single image: onTouchEvent feeds every touch to a ScaleGestureDetector. Its
 * listener multiplies a running scale by each gesture step, clamps the result to 1–3, and applies
 * it to the whole view with setScaleX/Y instead of changing the image matrix.
 */
package com.yf.bangchuang.view.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView for viewing one picture: pinch to zoom between 1x and 3x.
 */
public class PhotoView extends ImageView {

	private float scale = 1f;
	private final ScaleGestureDetector scaleDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						// The clamp is applied on each step. For example, 2.8 times a factor of
						// 1.2 gives 3.36 and stores 3, and a pinch inward never goes below 1.
						scale = Math.max(1f, Math.min(3f, scale * detector.getScaleFactor()));
						setScaleX(scale);
						setScaleY(scale);
						return true;
					}
				});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// During a pinch the event is consumed here, so the base ImageView handling sees only
		// touches outside a scale gesture.
		return scaleDetector.isInProgress() || super.onTouchEvent(event);
	}
}
