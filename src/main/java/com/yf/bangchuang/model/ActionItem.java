/*
 * Holds an icon and title pair for one menu entry, built either from objects or from resource ids.
 */
package com.yf.bangchuang.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ActionItem {

	/**
	 * ImageView 的图标
	 */
	public Drawable mDrawable;
	/**
	 * TextView 的标题
	 */
	public CharSequence mTitle;

	public ActionItem(Drawable drawable, CharSequence title) {
		this.mDrawable = drawable;
		this.mTitle = title;
	}

	public ActionItem(CharSequence title) {
		// Title-only items carry a null icon, so views must handle a missing drawable.
		this.mDrawable = null;
		this.mTitle = title;
	}

	/**
	 * Both values are resolved once from resources here; later resource changes do not update the
	 * item.
	 */
	public ActionItem(Context context, int titleId, int drawableId) {
		this.mTitle = context.getResources().getText(titleId);
		this.mDrawable = context.getResources().getDrawable(drawableId);
	}


	public ActionItem(Context context, CharSequence title, int drawableId) {
		this.mTitle = title;
		this.mDrawable = context.getResources().getDrawable(drawableId);
	}

	public void setItemTv(CharSequence title) {
		this.mTitle = title;
	}
}
