package com.yf.bangchuang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index bar (A to Z and the like): touching or sliding over it reports the letter under
 * the finger, once per letter change, and lifting the finger reports the end of the touch. It may
 * also carry the AssortPinyinList of the list it indexes, for hosts that look groups up through
 * the bar.
 */
public class AssortView extends View {

	public interface OnTouchAssortListener {
		void onTouchAssortListener(String letter);

		void onTouchAssortUP();
	}

	private String[] assort = new String[0];
	private float density = 1f;
	private int selectIndex = -1;
	private OnTouchAssortListener assortListener;
	private AssortPinyinList assortList = new AssortPinyinList();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AssortView(Context context) {
		super(context);
	}

	public AssortView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAssort(String[] assort) {
		this.assort = assort == null ? new String[0] : assort;
		invalidate();
	}

	public void setAssort(AssortPinyinList assortList) {
		this.assortList = assortList;
	}

	public AssortPinyinList getAssort() {
		return assortList;
	}

	public void setDensity(float density) {
		this.density = density;
		invalidate();
	}

	public void setOnTouchAssortListener(OnTouchAssortListener listener) {
		assortListener = listener;
	}

	/** A side bar: 24 dp wide unless its layout sets a width, as high as it is given. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = resolveSize((int) (24 * getResources().getDisplayMetrics().density), widthMeasureSpec);
		setMeasuredDimension(width, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (assort.length == 0) {
			return;
		}
		float itemHeight = (float) getHeight() / assort.length;
		paint.setTextSize(Math.min(12 * density, itemHeight * 0.8f));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < assort.length; i++) {
			paint.setColor(i == selectIndex ? 0xFF3A8EE6 : 0xFF666666);
			canvas.drawText(assort[i], getWidth() / 2f, itemHeight * (i + 1) - itemHeight * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (assort.length == 0 || getHeight() == 0) {
			return super.onTouchEvent(event);
		}
		int index = (int) (event.getY() / getHeight() * assort.length);
		index = Math.max(0, Math.min(assort.length - 1, index));
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (index != selectIndex) {
				selectIndex = index;
				invalidate();
				if (assortListener != null) {
					assortListener.onTouchAssortListener(assort[index]);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			selectIndex = -1;
			invalidate();
			if (assortListener != null) {
				assortListener.onTouchAssortUP();
			}
			break;
		default:
			break;
		}
		return true;
	}
}
