package com.yf.bangchuang.utils;

/**
 * One slice of a ChartView pie: its share (0..1), colour, and the label drawn beside it.
 */
public class ChartItem {

	private int color;
	private float percent;
	private String name;
	private int fontSize;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public float getPercent() {
		return percent;
	}

	public void setPercent(float percent) {
		this.percent = percent;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}
}
