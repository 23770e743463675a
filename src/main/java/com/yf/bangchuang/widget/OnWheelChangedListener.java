package com.yf.bangchuang.widget;

/**
 * Told each time the current item of a WheelView changes.
 */
public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);
}
