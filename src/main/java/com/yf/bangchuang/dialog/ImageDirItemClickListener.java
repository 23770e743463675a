/*
 * Passes the tapped row's ImageBucket, taken from owner.items at the click position, to the
 * popup's dirSelectListener. When no listener is registered, a click does nothing.
 */
package com.yf.bangchuang.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class ImageDirItemClickListener implements OnItemClickListener {
	final ImageDirPopupWindow owner;

ImageDirItemClickListener(ImageDirPopupWindow imageDirPopupWindow) {
		this.owner = imageDirPopupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (owner.dirSelectListener != null)
			owner.dirSelectListener.selected(owner.items
					.get(position));
	}
};
