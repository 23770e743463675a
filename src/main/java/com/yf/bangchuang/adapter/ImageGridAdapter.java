/*
 * Shows local images in a grid with a selection marker. Each cell's view is recycled through an
 * ImageViewHolder tag. Its thumbnail is loaded through BitmapLoader from the item's thumbnail and
 * source paths, and the item's isSelected flag decides the marker and background.
 */
package com.yf.bangchuang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yf.bangchuang.R;
import com.yf.bangchuang.model.ImageItem;
import com.yf.bangchuang.utils.BitmapLoader;

import java.util.List;

/**
 * 图片适配器
 * */
public class ImageGridAdapter extends BaseAdapter {

	private Context context;
	private List<ImageItem> items;

	/**
	 * @param context
	 * @param items
	 *            本地图片
	 */
	public ImageGridAdapter(Context context, List<ImageItem> items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no cells.
		return (items == null ? 0 : items.size());
	}

	@Override
	public Object getItem(int position) {
		// Positions come from below getCount; a null list gives a count of 0, so no position
		// reaches this.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_image_list, null);

			holder = new ImageViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.image);
			holder.selectedTagView = (ImageView) convertView
					.findViewById(R.id.selected_tag);
			holder.selectedBackgroundView = (TextView) convertView
					.findViewById(R.id.image_selected_bg);
			convertView.setTag(holder);
		}else {
			holder = (ImageViewHolder) convertView.getTag();
		}

		ImageItem item = items.get(position);
		
		// 异步加载加载图片
		BitmapLoader.getInstance(context).displayBmp(holder.imageView,
				item.thumbnailPath, item.sourcePath);
		// 显示选中状态
		if (item.isSelected) {
			holder.selectedTagView.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.btn_news_add_p));
			holder.selectedTagView.setVisibility(View.VISIBLE);
			holder.selectedBackgroundView
					.setBackgroundResource(R.drawable.image_selected);
		} else {
			holder.selectedTagView.setImageDrawable(null);
			holder.selectedTagView.setVisibility(View.GONE);
			holder.selectedBackgroundView
					.setBackgroundResource(R.color.light_gray);
		}
		return convertView;
	}

}
