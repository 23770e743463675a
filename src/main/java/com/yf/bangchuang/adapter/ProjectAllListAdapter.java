/*
 * Binds ProjectModel items to project_all_item rows. Each getView reuses the row's
 * ProjectAllViewHolder, truncates the title, shows hit and favourite counts, loads the cover
 * through the shared ImageLoader and sets three stage sections. The mode passed to the constructor
 * picks the wording of those sections for every row, while each model's own flags decide which
 * sections are visible.
 */
package com.yf.bangchuang.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.BaseListAdapter;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.ProjectModel;
import com.yf.bangchuang.view.HandyTextView;

import java.util.List;

public class ProjectAllListAdapter extends BaseListAdapter {

	/**
	 * The cover shows the ic_bg_load drawable while loading, for an empty URI and on failure, and
	 * decoded images are cached in memory and on disk.
	 */
	public ProjectAllListAdapter(BaseApplication application, Context context,
			List<ProjectModel> list,int mode,int screenWidth,float density) {
		super(application, context, list);
		this.context = context;
		this.mode = mode;
		this.itemCount = list.size();
		this.screenWidth=screenWidth;
		this.density = density;
		this.imageOptions=new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_bg_load).cacheInMemory(true)
		.showImageForEmptyUri(R.drawable.ic_bg_load).cacheOnDisk(true)
		.showImageOnFail(R.drawable.ic_bg_load)
		.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
		.build();

	}
	private Context context;
	private int mode = 0;// 2：已结束
	private int itemCount = 0;
	private int screenWidth;
	private float density;
	private DisplayImageOptions imageOptions;

	/**
	 * 重写该方法来实现自己的列表项
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Holder lookups happen only when a row is first inflated. Recycled rows reuse the tagged
		// holder, so every view below must be set again on each call.
		ProjectAllViewHolder projectViewHolder = null;
		if (convertView == null) { // convertView如果为null则表示第一次显示该Item
			convertView = inflater.inflate(R.layout.project_all_item, null);
			projectViewHolder = new ProjectAllViewHolder(this);
			projectViewHolder.projectPhoto = (ImageView) convertView.findViewById(R.id.imgproject);
			projectViewHolder.titleText = (HandyTextView) convertView.findViewById(R.id.txtcontent);
			projectViewHolder.attentionIcon = (ImageView) convertView.findViewById(R.id.imgattention);
			projectViewHolder.newsIcon = (ImageView) convertView.findViewById(R.id.imgnews);
			projectViewHolder.rzLayout = (LinearLayout) convertView.findViewById(R.id.rl_rz);
			projectViewHolder.gzLayout = (LinearLayout) convertView.findViewById(R.id.rl_gz);
			projectViewHolder.bfLayout = (LinearLayout) convertView.findViewById(R.id.rl_bf);
			projectViewHolder.bottomBar = (RelativeLayout) convertView.findViewById(R.id.rl_last);
			projectViewHolder.viewCountText = (HandyTextView) convertView.findViewById(R.id.txtviewnum);
			projectViewHolder.favoriteCountText = (HandyTextView) convertView.findViewById(R.id.txtfavoritenum);
			projectViewHolder.bfingText = (TextView) convertView.findViewById(R.id.txtbfing);
			projectViewHolder.gzingText = (TextView) convertView.findViewById(R.id.txtgzing);
			projectViewHolder.rzingText = (TextView) convertView.findViewById(R.id.txtrzing);
			

			convertView.setTag(projectViewHolder); // 通过setTag将convertView与ProjectAllViewHolder关联
		} else {
			projectViewHolder = (ProjectAllViewHolder) convertView.getTag();
		}

		ProjectModel model = (ProjectModel) this.getItem(position);

		// Titles longer than 14 characters keep their first 14 plus "...", so a 20-character title
		// shows 17 characters.
		if (model.getTitle().length() > 14) {
			projectViewHolder.titleText.setText(model.getTitle().substring(0,14)+"...");
		} else {
			projectViewHolder.titleText.setText(model.getTitle());
		}
		
		projectViewHolder.viewCountText.setText(model.getHits());
		projectViewHolder.favoriteCountText.setText(model.getCollectnum());
		
		ImageLoader.getInstance().displayImage(
				model.getThemephoto(), projectViewHolder.projectPhoto, imageOptions);
		
		// mode is fixed per adapter, so every row shows the same wording: 2 gives the finished
		// labels and any other value gives the in-progress ones.
		if (mode == 2) {// 已结束
			projectViewHolder.bfingText.setText("完成比分");
			projectViewHolder.gzingText.setText("完成估值");
			projectViewHolder.rzingText.setText("完成融资");
		}else{
			projectViewHolder.bfingText.setText("正在比分");
			projectViewHolder.gzingText.setText("正在估值");
			projectViewHolder.rzingText.setText("正在融资");
		}
		
		// A flag of exactly "0" hides its section, and any other value, null included, shows it.
		// Setting visibility in both branches undoes the state a recycled row carried from a
		// previous item.
		if("0".equals(model.getIsassess())){
			projectViewHolder.gzLayout.setVisibility(View.GONE);
		}else{
			projectViewHolder.gzLayout.setVisibility(View.VISIBLE);
		}
		if("0".equals(model.getIsscore())){
			projectViewHolder.bfLayout.setVisibility(View.GONE);
		}else{
			projectViewHolder.bfLayout.setVisibility(View.VISIBLE);
		}
		if("0".equals(model.getIsfinance())){
			projectViewHolder.rzLayout.setVisibility(View.GONE);
		}else{
			projectViewHolder.rzLayout.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

}
