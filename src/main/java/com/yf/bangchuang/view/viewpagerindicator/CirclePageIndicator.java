/*
 * Draws one outlined dot per ViewPager page, evenly spaced and centred, plus one filled dot for
 * the current position. setViewPager makes this view the pager's page-change listener. Each scroll
 * or selection event updates currentPage and pageOffset, triggers a redraw, and is then forwarded
 * to the listener given to setOnPageChangeListener. Callers wanting page events must therefore
 * register with this view rather than with the pager.
 */
package com.yf.bangchuang.view.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots, one per page of a ViewPager, with the current page filled. The indicator listens
 * to the pager itself and passes every page event on to the listener set on it.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private boolean snap;
	private int currentPage;
	private float pageOffset;
	private final float radius;
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The dot radius is 3dp in pixels, and onDraw spaces the dot centres three radii apart.
		radius = 3 * context.getResources().getDisplayMetrics().density;
		fillPaint.setColor(0xFFFFFFFF);
		strokePaint.setColor(0x88FFFFFF);
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// This takes the pager's single listener slot, which is why outside listeners are chained
		// through this view.
		viewPager.setOnPageChangeListener(this);
		currentPage = pager.getCurrentItem();
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	/** With snap on, the filled dot jumps between pages instead of following the drag. */
	public void setSnap(boolean snap) {
		this.snap = snap;
		invalidate();
	}

	private int pageCount() {
		if (viewPager == null || viewPager.getAdapter() == null) {
			return 0;
		}
		return viewPager.getAdapter().getCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = pageCount();
		if (count == 0) {
			return;
		}
		float step = radius * 3;
		// Centres the row of dots. With 3 pages, a radius of 6px and a width of 100, the step is
		// 18 and the outer centres span 36, so the first centre sits at 32.
		float left = (getWidth() - step * (count - 1)) / 2f;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, cy, radius, strokePaint);
		}
		// Without snap, the filled dot slides with the drag. At page 1 with offset 0.5 it is drawn
		// halfway between the second and third dots.
		float at = snap ? currentPage : currentPage + pageOffset;
		canvas.drawCircle(left + at * step, cy, radius, fillPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for the dot diameter plus the vertical padding plus one pixel. resolveSize lets an
		// exact or smaller parent spec win.
		int height = resolveSize((int) (radius * 2 + getPaddingTop() + getPaddingBottom() + 1),
				heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		pageOffset = 0;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
