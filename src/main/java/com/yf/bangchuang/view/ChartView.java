/*
 * The caller sets the centre, radius, start angle and line length, then fills the ChartItems that
 * createCharts returns. onDraw walks the items in the order they were added, and each slice begins
 * at the angle where the one before it ended. Every size is read at draw time, so a change shows
 * on the next invalidate.
 */
package com.yf.bangchuang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.yf.bangchuang.utils.ChartItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Pie chart: slices drawn clockwise from the start angle around the given centre and radius, each
 * with a short line out of its middle and its name at the line's end.
 */
public class ChartView extends View {

	private final List<ChartItem> items = new ArrayList<ChartItem>();
	private final Paint paint = new Paint();
	private final RectF oval = new RectF();
	private Point center = new Point();
	private int radius;
	private int startAngle;
	private int wizardLineLength;

	public ChartView(Context context) {
		super(context);
	}

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAntiAlias(boolean antiAlias) {
		paint.setAntiAlias(antiAlias);
	}

	public void setCenter(Point center) {
		this.center = center;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public void setStartAngle(int startAngle) {
		this.startAngle = startAngle;
	}

	public void setWizardLineLength(int length) {
		wizardLineLength = length;
	}

	public void clearList() {
		items.clear();
		invalidate();
	}

	/** Adds count empty slices for the caller to fill, and returns them. */
	public List<ChartItem> createCharts(int count) {
		// New slices go after the existing ones; only clearList removes slices.
		List<ChartItem> created = new ArrayList<ChartItem>();
		for (int i = 0; i < count; i++) {
			created.add(new ChartItem());
		}
		items.addAll(created);
		invalidate();
		return created;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		oval.set(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
		float angle = startAngle;
		float density = getResources().getDisplayMetrics().density;
		for (ChartItem item : items) {
			// getPercent is taken as a fraction of the whole circle: 0.25 gives a 90-degree sweep.
			float sweep = 360f * item.getPercent();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(item.getColor());
			// Angles follow the Canvas rule, in degrees clockwise from the 3 o'clock direction;
			// true closes the arc through the centre into a wedge.
			canvas.drawArc(oval, angle, sweep, true, paint);

			// Direction through the middle of the slice: with angle 0 and sweep 90 it is 45
			// degrees, pointing down and right because y grows downward.
			double middle = Math.toRadians(angle + sweep / 2);
			float x1 = center.x + (float) (radius * Math.cos(middle));
			float y1 = center.y + (float) (radius * Math.sin(middle));
			// The line runs from the rim outward along that direction for wizardLineLength pixels.
			float x2 = center.x + (float) ((radius + wizardLineLength) * Math.cos(middle));
			float y2 = center.y + (float) ((radius + wizardLineLength) * Math.sin(middle));
			canvas.drawLine(x1, y1, x2, y2, paint);
			if (item.getName() != null) {
				// The paint still holds the slice's colour, so the name is drawn in the same
				// colour as its slice and line; the font size is scaled by the screen density.
				paint.setTextSize(item.getFontSize() * density);
				// Names right of the centre start at the line's end and run outward, names on the
				// left end there, so the text does not run across the pie.
				paint.setTextAlign(x2 >= center.x ? Paint.Align.LEFT : Paint.Align.RIGHT);
				canvas.drawText(item.getName(), x2, y2, paint);
			}
			angle += sweep;
		}
	}
}
