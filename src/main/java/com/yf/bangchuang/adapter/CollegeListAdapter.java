/*
 * Binds CollegeModel entries to rows of activity_college_listhuod_item in one of two layouts
 * chosen by the type given at construction. With type 1 a row shows the picture, start date and
 * teacher name; with any other type it shows a background picture, the zan count and an
 * HTML-styled reason. Pictures load through the Universal Image Loader singleton with options
 * built once in the constructor, and row views are cached in a CollegeListViewHolder kept as the
 * view tag.
 */
package com.yf.bangchuang.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.BaseListAdapter;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.CollegeModel;

import java.util.List;

public class CollegeListAdapter extends BaseListAdapter {

	private BaseApplication application;
	private Context context;
	private List<CollegeModel> collegeList;
	private int itemType = 0;
	private int screenWidth = 0;
	private float density = 0;
	private DisplayImageOptions imageOptions;

	public CollegeListAdapter(BaseApplication application, Context context,
			List<CollegeModel> collegelist, int type, int screenWidth, float density) {
		super(application, context, collegelist);
		this.application = application;
		this.context = context;
		this.collegeList = collegelist;
		this.itemType = type;
		this.screenWidth = screenWidth;
		this.density = density;

		// Type 1 uses ic_photo_sec as the loading, empty-URI and failure placeholder, other types
		// use college_bg_book; images are cached in memory and on disk and decoded as RGB_565, two
		// bytes per pixel.
		int picResId =R.drawable.college_bg_book;
		if(type==1){
			picResId = R.drawable.ic_photo_sec;
		}
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(picResId)
				.showImageForEmptyUri(picResId).showImageOnFail(picResId)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return collegeList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		CollegeListViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.activity_college_listhuod_item, null);
			viewHolder = new CollegeListViewHolder(this);
			viewHolder.collegeImage = (ImageView) convertView
					.findViewById(R.id.college_image);
			viewHolder.backgroundImage = (ImageView) convertView
					.findViewById(R.id.collegebk_image);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
			viewHolder.dateView = (TextView) convertView
					.findViewById(R.id.txtdate);
			viewHolder.addressView = (TextView) convertView
					.findViewById(R.id.txtaddr);
			viewHolder.zanView = (TextView) convertView
					.findViewById(R.id.txtzhan);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CollegeListViewHolder) convertView.getTag();
		}

		CollegeModel item = collegeList.get(position);
		
		// String.valueOf makes a null picture path the string "null", so the replace call below
		// does not throw.
		String picturePath=new StringBuilder(String.valueOf(item.getPic())).toString();
		// Titles longer than 28 characters are cut to their first 28 plus an ellipsis, so a
		// 30-character title shows as 29 characters.
		if(item.getTitle().length()>28){
			viewHolder.nameView.setText(new StringBuilder(String.valueOf(item.getTitle().substring(0, 28))).append("…").toString());
		}else{
			viewHolder.nameView.setText(item.getTitle());
		}
		

		// itemType is set only in the constructor, so a recycled row always comes back through the
		// same branch and the visibility set here stays consistent.
		if (itemType == 1) {
			viewHolder.backgroundImage.setVisibility(View.GONE);
			viewHolder.zanView.setVisibility(View.GONE);
			viewHolder.dateView.setText("活动时间:" + item.getStartdate());
			viewHolder.addressView.setText("嘉宾:" + item.getTeacherName());
			// replace removes every "./" in the path, so "./upload/a.jpg" is loaded as
			// "upload/a.jpg".
			ImageLoader.getInstance().displayImage(picturePath.replace("./", ""), viewHolder.collegeImage, imageOptions);
		}else{
			viewHolder.collegeImage.setVisibility(View.GONE);
			viewHolder.backgroundImage.setVisibility(View.VISIBLE);
			viewHolder.dateView.setVisibility(View.GONE);
			viewHolder.zanView.setVisibility(View.VISIBLE);
			viewHolder.zanView.setText(item.getZan());
			// The label sits in a font tag so Html.fromHtml renders it in orange before the plain
			// reason text.
			viewHolder.addressView.setText(Html.fromHtml("<font color='#FB7500'>推荐理由:</font>"+item.getReason()));
			ImageLoader.getInstance().displayImage(picturePath.replace("./", ""), viewHolder.backgroundImage, imageOptions);
		}
		

		return convertView;
	}

}
