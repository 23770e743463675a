/*
 * setProgress clamps the value and stores it under the object's lock, then asks for a redraw with
 * postInvalidate, which works from any thread. onDraw reads the value once through the
 * synchronized getter, so the arc and the number in one frame agree. The sizes are worked out
 * again from the view's size on every draw.
 */
package com.yf.bangchuang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top with the progress (0..100) and shows it as a number in
 * the middle. setProgress may be called from any thread.
 */
public class RoundProgressBar extends View {

	private static final int MAX = 100;

	private int progress;
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private final float ringWidth;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// The ring is 6 dp wide, in pixels for this screen.
		ringWidth = 6 * density;
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(ringWidth);
		ringPaint.setColor(0xFFDDDDDD);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(ringWidth);
		progressPaint.setColor(0xFFF39800);
		textPaint.setColor(0xFF333333);
		textPaint.setTextSize(16 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public synchronized int getProgress() {
		return progress;
	}

	public synchronized void setProgress(int progress) {
		// Clamped to 0..100: -5 is stored as 0 and 150 as 100.
		this.progress = Math.max(0, Math.min(MAX, progress));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = Math.min(getWidth(), getHeight());
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// The stroke is centred on the circle, so taking a full ring width leaves a margin: in a
		// 100 by 100 view at density 1, r is 44 and the ring covers 41 to 47 from the centre.
		float r = size / 2f - ringWidth;
		oval.set(cx - r, cy - r, cx + r, cy + r);
		int value = getProgress();
		canvas.drawCircle(cx, cy, r, ringPaint);
		// -90 starts the arc at 12 o'clock; with progress 25 the sweep is 90 degrees, ending at 3
		// o'clock.
		canvas.drawArc(oval, -90, 360f * value / MAX, false, progressPaint);
		// ascent is negative and descent positive, so taking away half their sum moves the
		// baseline down until the number sits centred on cy.
		canvas.drawText(String.valueOf(value), cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
	}
}
