/*
 * Backs the picture grid of a publish form: chosen images come first and, unless exactly nine are
 * chosen, one extra cell at the end shows an add button. getView inflates a fresh cell on every
 * call and either loads the image through BitmapLoader or shows the add drawable.
 */
package com.yf.bangchuang.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.yf.bangchuang.R;
import com.yf.bangchuang.model.ImageItem;
import com.yf.bangchuang.utils.BitmapLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布信息适配器
 * */
public class PublishGridAdapter extends BaseAdapter {

	private Context context;
	private List<ImageItem> items = new ArrayList<ImageItem>();

	public PublishGridAdapter(Context context, List<ImageItem> items) {
		super();
		this.context = context;
		this.items = items;
	}

	/**
	 * 最多返回9张图片，多了不显示
	 */
	@Override
	public int getCount() {
		// A null list gives one cell for the add button; nine items give nine cells and no add
		// button; otherwise size plus one, so 3 items make 4 cells.
		return items == null ? 1 : items.size() == 9 ? 9 : items.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		if (items != null && items.size() == 9)
			return items.get(position);

		return (items != null && position >= 0 && position < items.size()) ? items
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = View.inflate(context, R.layout.item_publish, null);

		ImageView imageView = (ImageView) view.findViewById(
				R.id.item_grid_image);

		if (isAddButtonPosition(position)) {
			imageView.setImageResource(R.drawable.btn_add_pic);
			imageView.setBackgroundResource(R.color.white);
		} else {
			ImageItem item = items.get(position);

			// 本地异步加载图片
			BitmapLoader.getInstance(context).displayBmp(imageView,
					item.thumbnailPath, item.sourcePath);
		}
		return view;
	}

	/**
	 * 添加按钮图片
	 */
	private boolean isAddButtonPosition(int position) {
		// True only for the index just past the last item; with nine items that index is never
		// requested since the count stops at 9.
		return position == (items == null ? 0 : items.size());
	}

}
