package com.yf.bangchuang.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yf.bangchuang.R;

/**
 * Grid adapter that builds one cell per entry in gridIcons.
 */
public class HomeItemAdapter extends BaseAdapter {

	final HomeFragment homeFragment;
	private Context context;
	private LayoutInflater inflater;

	public HomeItemAdapter(HomeFragment homeFragment, Context context) {
		super();
		this.homeFragment = homeFragment;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		// The cell count follows gridIcons only, so gridTitles needs an entry for every icon.
		return this.homeFragment.gridIcons.length;
	}

	@Override
	public Object getItem(int position) {
		return this.homeFragment.gridIcons[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A fresh view is inflated on every call and convertView is never reused. Inflating with a
	 * null parent drops the layout params of the root.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 获取视图对象
		View view = null;

		if (inflater != null) {
			view = inflater.inflate(R.layout.home_item, null);

			// 获取视图内的相应对象引用
			ImageView imageView = (ImageView) view.findViewById(R.id.image);
			TextView textView = (TextView) view.findViewById(R.id.tv_title);

			imageView
					.setBackgroundResource(this.homeFragment.gridIcons[position]);
			// The third cell's title is the life tip. Until it comes ("0"), the cell shows the name
			// of the screen it opens, as the art that carried it is missing.
			if (position == 2) {
				textView.setVisibility(View.VISIBLE);
				if ("0".equals(this.homeFragment.gridTitles[position])) {
					textView.setText("创生活");
				} else {
					textView.setText(this.homeFragment.gridTitles[position]);
				}
			} else {
				// All other cells show their own word under the icon.
				textView.setText(this.homeFragment.gridTitles[position]);
			}
		}
		return view;
	}
}
