/*
 * Vertical picker over an ArrayWheelAdapter. onDraw prints up to five rows centred on currentItem,
 * with the middle row dark and framed by two lines. A drag changes the selection by one row per
 * full itemHeight of travel, and a tap off the middle row jumps to the tapped row. Every change
 * goes through setCurrentItem, which clamps the index and notifies listeners only when it actually
 * changes.
 */
package com.yf.bangchuang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.yf.bangchuang.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: shows a few items around the current one, and dragging up or down moves the
 * current item one row per item height. Every change is reported to the changing listeners.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private ArrayWheelAdapter<?> adapter;
	private int currentItem;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final int itemHeight;
	private float lastY;
	private boolean dragged;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		itemHeight = (int) (40 * density);
		textPaint.setTextSize(18 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(0xFF3A8EE6);
		linePaint.setStrokeWidth(density);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		// Resets to the first row without notifying listeners, because it bypasses setCurrentItem.
		currentItem = 0;
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		// Out-of-range indexes are clamped rather than rejected. With 10 items, 12 becomes 9 and
		// -3 becomes 0.
		index = Math.max(0, Math.min(count - 1, index));
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, currentItem);
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for five rows of height. An exact parent height overrides this, and onDraw still
		// places the rows from the middle.
		int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		float centerY = getHeight() / 2f;
		float x = getWidth() / 2f;
		int half = VISIBLE_ITEMS / 2;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= adapter.getItemsCount()) {
				continue;
			}
			textPaint.setColor(i == 0 ? 0xFF000000 : 0xFF999999);
			// Baseline that centres the text on row i's centre. Ascent is negative, so subtracting
			// half of ascent plus descent moves the baseline down.
			float y = centerY + i * itemHeight - (textPaint.ascent() + textPaint.descent()) / 2;
			canvas.drawText(adapter.getItemText(index).toString(), x, y, textPaint);
		}
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			dragged = false;
			// Stops a scrolling parent from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			// Counts whole rows travelled since lastY, truncated toward zero. With itemHeight 80,
			// moving the finger up 170px gives 2 steps and lastY moves by 160, so the 10px
			// remainder carries into the next move. Moving up selects later items.
			int steps = (int) ((lastY - event.getY()) / itemHeight);
			if (steps != 0) {
				lastY -= steps * itemHeight;
				dragged = true;
				setCurrentItem(currentItem + steps);
			}
			return true;
		case MotionEvent.ACTION_UP:
			// A tap above or below the middle row picks that row.
			if (!dragged && Math.abs(event.getY() - lastY) < itemHeight / 2f) {
				// Gives the row index relative to the middle row, whose top is at (height -
				// itemHeight)/2. With height 400 and itemHeight 80, a tap at y=90 gives
				// floor((90-160)/80) = -1, the row above.
				int row = (int) Math.floor((event.getY() - (getHeight() - itemHeight) / 2f) / itemHeight);
				if (row != 0) {
					setCurrentItem(currentItem + row);
				}
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
