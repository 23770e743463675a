package com.yf.bangchuang.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Banner ViewPager that moves to the next page every interval, back to the first after the last.
 * A touch pauses it; a tap (no drag) is reported to the OnPageClickListener with the current page.
 * The scroll factor stretches the page-change animation. The detail screens set the interval and
 * direction (LEFT or RIGHT) and start it without an argument.
 */
public class AutoScrollViewPager extends ViewPager {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;

	public interface OnPageClickListener {
		void onPageClick(AutoScrollViewPager pager, int position);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable nextPage = new Runnable() {
		@Override
		public void run() {
			if (getAdapter() != null && getAdapter().getCount() > 1) {
				int count = getAdapter().getCount();
				int next = (getCurrentItem() + (direction == LEFT ? count - 1 : 1)) % count;
				setCurrentItem(next, next != 0);
			}
			handler.postDelayed(this, interval);
		}
	};
	private int interval = 1500;
	private int direction = RIGHT;
	private boolean autoScroll;
	private double scrollFactor = 1.0;
	private OnPageClickListener pageClickListener;
	private float downX, downY;
	private final int touchSlop;

	public AutoScrollViewPager(Context context) {
		this(context, null);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		installScroller(context);
	}

	/** Replaces the pager's scroller with one whose durations are multiplied by the factor. */
	private void installScroller(Context context) {
		try {
			Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
			scrollerField.setAccessible(true);
			Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
			interpolatorField.setAccessible(true);
			scrollerField.set(this, new FactorScroller(context,
					(Interpolator) interpolatorField.get(null)));
		} catch (Exception e) {
			// Without access the pager keeps its own scroller and timing.
		}
	}

	public void setScrollFactgor(double factor) {
		scrollFactor = factor;
	}

	public void startAutoScroll(int interval) {
		this.interval = interval;
		autoScroll = true;
		handler.removeCallbacks(nextPage);
		handler.postDelayed(nextPage, interval);
	}

	public void setInterval(long interval) {
		this.interval = (int) interval;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public void startAutoScroll() {
		startAutoScroll(interval);
	}

	public void setOnPageClickListener(OnPageClickListener listener) {
		pageClickListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			handler.removeCallbacks(nextPage);
			break;
		case MotionEvent.ACTION_UP:
			if (pageClickListener != null && Math.abs(ev.getX() - downX) < touchSlop
					&& Math.abs(ev.getY() - downY) < touchSlop) {
				pageClickListener.onPageClick(this, getCurrentItem());
			}
			// fall through: resume after the touch
		case MotionEvent.ACTION_CANCEL:
			if (autoScroll) {
				handler.removeCallbacks(nextPage);
				handler.postDelayed(nextPage, interval);
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(nextPage);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoScroll) {
			handler.removeCallbacks(nextPage);
			handler.postDelayed(nextPage, interval);
		}
	}

	private class FactorScroller extends Scroller {

		FactorScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
		}
	}
}
