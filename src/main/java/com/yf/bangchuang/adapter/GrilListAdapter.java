/*
 * Lists GrilPartyModel entries as rows with a picture, title, two counters and three text lines
 * whose meaning depends on the mode fixed at construction. getView recycles rows through
 * GrilListViewHolder tags and reads each model straight from the models list. It fills the
 * mode-specific lines, then always sets the counters and starts an image load through ImageLoader.
 */
package com.yf.bangchuang.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.BaseListAdapter;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.GrilPartyModel;
import com.yf.bangchuang.view.HandyTextView;

import java.util.List;

/**
 * 活动列表
 */
public class GrilListAdapter extends BaseListAdapter {
	private List<GrilPartyModel> models;
	private int mode;
	private Context context;
	private int screenWidth;
	private float density;
	private DisplayImageOptions displayOptions;
	private BaseApplication application;

	public GrilListAdapter(BaseApplication application, Context context,
			List<GrilPartyModel> models, int mode, int screenWidth, float density) {
		super(application, context, models);
		this.application = application;
		this.context = context;
		this.models = models;
		this.mode = mode;
		this.screenWidth = screenWidth;
		this.density = density;

		// Placeholder ic_photo_sec covers loading, empty URI and failure; images are cached in
		// memory and on disk, and RGB_565 halves memory per pixel against ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_photo_sec)
				.showImageForEmptyUri(R.drawable.ic_photo_sec)
				.showImageOnFail(R.drawable.ic_photo_sec).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		GrilListViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.activity_gril_listhuod_item, null);
			holder = new GrilListViewHolder(this);

			holder.imageView =  (ImageView) view.findViewById(R.id.gril_image);
			holder.goodView = (HandyTextView) view
					.findViewById(R.id.txtviewnum);
			holder.hitsView = (HandyTextView) view
					.findViewById(R.id.txtfavoritenum);
			holder.titleView = (TextView) view.findViewById(R.id.name);
			holder.dateView = (TextView) view.findViewById(R.id.txtdate);
			holder.addressView = (TextView) view.findViewById(R.id.txtaddr);
			holder.countView = (TextView) view.findViewById(R.id.txtnum);
			view.setTag(holder);
		} else {
			holder = (GrilListViewHolder) view.getTag();
		}

		GrilPartyModel model = models.get(position);
		// Titles over 14 characters are cut to their first 14 plus an ellipsis; a 20-character
		// title shows 14 characters and "…".
		holder.titleView
				.setText(model.getTitle().length() > 14 ? model.getTitle()
						.substring(0, 14) + "…" : model.getTitle());
		// Mode 1 clears the address and count lines and uses the date line for up to two lines of
		// content.
		if (mode == 1) {
			holder.addressView.setText("");
			holder.countView.setText("");
			holder.dateView.setText(model.getContent());
			holder.dateView.setMaxLines(2);
		} else if (mode == 2) {
			holder.addressView.setText("活动地址:" + model.getAddress());
			holder.countView.setText("已报名人数:" + model.getTotalnum());
			// A begin time split on spaces must give exactly two parts, as in a date followed by a
			// time, for the date part to show; any other shape leaves the line empty.
			String[] dateAndTime = model.getBegtime().split(" ");
			if (dateAndTime.length == 2) {
				holder.dateView.setText("活动时间:" + dateAndTime[0]);
			} else {
				holder.dateView.setText("");
			}
		} else {
			

			// Every mode other than 1 and 2 reuses the address, total number and begin time fields
			// under company, city and founding time labels.
			holder.addressView.setText("公司:" + model.getAddress());
			holder.countView.setText("城市:" + model.getTotalnum());
			holder.dateView.setText("创立时间:" + model.getBegtime());
		}
			
		holder.goodView.setText(model.getGood());
		holder.hitsView.setText(model.getHits());
		ImageLoader.getInstance().displayImage(model.getPic(), holder.imageView, displayOptions);
		return view;
	}
}
