/*
 * Shows the pictures of one post in a grid cell by cell, loading each path through the ImageLoader
 * singleton with a shared placeholder. The type given at construction picks the cell layout: 1 for
 * a single large cell, 2 for two per row, and anything else for the three-per-row layout.
 * LifeListAdapter makes a new instance per row with a matching column count, and cells are reused
 * through PictureViewHolder tags.
 */
package com.yf.bangchuang.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.BaseListAdapter;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.PictrueModel;

import java.util.List;

public class PictureGridAdapter extends BaseListAdapter {
	
	private BaseApplication app;
	private Context context;
	private List<PictrueModel> pictures;
	private int type;
	private DisplayImageOptions options;
	
	public PictureGridAdapter(BaseApplication app,Context context, List<PictrueModel> pictures,int type)
    {
		super(app,context,pictures);
		this.app = app;
        this.context = context;
        this.pictures = pictures;
        this.type = type;
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_photo_sec)
		.showImageForEmptyUri(R.drawable.ic_photo_sec)
		.showImageOnFail(R.drawable.ic_photo_sec)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
    }

	@Override
	public int getCount() {
		return pictures.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		// No model is returned; clicks are handled by LifeImageClickListener, which reads the post
		// itself.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		// The position stands in as the id.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PictureViewHolder holder;
		if (convertView == null)
        {
			// The layout is chosen only when a cell is inflated; reused cells keep it, which holds
			// because type never changes for one adapter.
			if(type == 1){
				convertView = inflater.inflate(R.layout.activity_life_grid_item_one, null);
			}else if(type == 2){
				convertView = inflater.inflate(R.layout.activity_life_grid_item_two, null);
			}else{
				convertView = inflater.inflate(R.layout.activity_life_grid_item, null);
			}
            
            holder = new PictureViewHolder(this);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imgphoto);
            convertView.setTag(holder);
        }
		else
        {
            holder = (PictureViewHolder)convertView.getTag();
        }
		// Runs on every bind, so a reused cell is loaded again with the path for its new position.
		ImageLoader.getInstance().displayImage(pictures.get(position).getPicpath(), holder.imageView, options);
		return convertView;
	}
	

	

    
}
