/*
 * Builds a popup listing image folders on BasePopupWindow with the given view, size and buckets.
 * initViews binds the list to an ImageDirAdapter over the inherited items. initEvents hooks up row
 * clicks, so it needs dirListView to have been set by initViews first.
 */
package com.yf.bangchuang.dialog;

import android.view.View;
import android.widget.ListView;

import com.yf.bangchuang.R;
import com.yf.bangchuang.model.ImageBucket;
import com.yf.bangchuang.utils.BasePopupWindow;

import java.util.List;

public class ImageDirPopupWindow  extends BasePopupWindow<ImageBucket> {

	/**
	 * Package-private so ImageDirItemClickListener can read it; null until setOnImageDirSelected
	 * is called.
	 */
	ImageDirSelectListener dirSelectListener;

	private ListView dirListView;

	public void setOnImageDirSelected(ImageDirSelectListener listener) {
		dirSelectListener = listener;
	}

	@Override
	public void initViews() {
		dirListView = (ListView) findViewById(R.id.id_list_dir);
		dirListView.setAdapter(new ImageDirAdapter(this, context, items,
				R.layout.list_dir_item));
		
	}

	@Override
	public void init() {
	}

	public ImageDirPopupWindow(int width, int height, List<ImageBucket> datas,
			View convertView) {
		super(convertView, width, height, true, datas);
	}

	@Override
	public void initEvents() {
		dirListView.setOnItemClickListener(new ImageDirItemClickListener(this));
	}

	@Override
	protected void bindData(Object... objs) {

	}
}
