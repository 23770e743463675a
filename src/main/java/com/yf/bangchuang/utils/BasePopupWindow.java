package com.yf.bangchuang.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

/**
 * PopupWindow over a list of items. The constructor sets the window up and then calls
 * initViews, initEvents and init, in that order, for the subclass to build its content.
 */
public abstract class BasePopupWindow<T> extends PopupWindow {

	protected Context context;
	public List<T> items;
	protected View contentView;

	public BasePopupWindow(View contentView, int width, int height, boolean focusable,
			List<T> items) {
		super(contentView, width, height, focusable);
		this.contentView = contentView;
		this.context = contentView.getContext();
		this.items = items;
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
		initViews();
		initEvents();
		init();
	}

	public abstract void initViews();

	public abstract void initEvents();

	public abstract void init();

	protected abstract void bindData(Object... objs);

	public View findViewById(int id) {
		return contentView.findViewById(id);
	}
}
