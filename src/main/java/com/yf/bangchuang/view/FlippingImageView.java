/*
 * The animator is made on the first startAnimation and reused after that. It turns rotationY from
 * 0 to 360 in one second at even speed and repeats without end until the view leaves the window.
 */
package com.yf.bangchuang.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * Loading icon that keeps turning around its vertical axis once startAnimation() is called.
 */
public class FlippingImageView extends ImageView {

	private ObjectAnimator animator;

	public FlippingImageView(Context context) {
		super(context);
	}

	public FlippingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAnimation() {
		if (animator == null) {
			// The property is set by name, so each frame calls the view's setRotationY.
			animator = ObjectAnimator.ofFloat(this, "rotationY", 0f, 360f);
			animator.setDuration(1000);
			animator.setInterpolator(new LinearInterpolator());
			animator.setRepeatCount(ValueAnimator.INFINITE);
		}
		animator.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		if (animator != null) {
			// Cancelling ends the endless repeat when the view is detached; a later startAnimation
			// starts the same animator again.
			animator.cancel();
		}
		super.onDetachedFromWindow();
	}
}
