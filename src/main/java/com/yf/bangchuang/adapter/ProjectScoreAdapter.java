/*
 * Fills project_score_item rows from ProjectModel items. getView reuses rows through the holder
 * kept in each row's tag, sets a title shortened to 14 characters, the theme photo and the view
 * and favorite counts. It then picks a score label, value suffix and full-mark note by the item's
 * type string "1" to "4". With mode 1 each type gets its own badge drawable; any other mode hides
 * the badge.
 */
package com.yf.bangchuang.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.BaseListAdapter;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.ProjectModel;
import com.yf.bangchuang.view.HandyTextView;

import java.util.List;

public class ProjectScoreAdapter extends BaseListAdapter {

	private Context context;
	private int count = 0;
	private int mode = 0;
	private float density;
	private int screenWidth;
	private DisplayImageOptions imageOptions;
	
	public ProjectScoreAdapter(BaseApplication application,Context context, List<ProjectModel> data,	int mode,int screenWidth,float density) {
		super(application, context, data);
		this.context = context;
		this.count = data.size();
		this.mode = mode;
		this.screenWidth = screenWidth;
		this.density = density;

		// ic_bg_load is shown while loading, for an empty URI and on failure; images are cached in
		// memory and on disk, EXIF orientation is honored, and RGB_565 decoding skips alpha.
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_bg_load)
		.showImageForEmptyUri(R.drawable.ic_bg_load)
		.showImageOnFail(R.drawable.ic_bg_load)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProjectScoreViewHolder holder = null;
		// Inflate and look up child views only when no recycled row is given; otherwise the holder
		// comes back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.project_score_item,null);
			holder = new ProjectScoreViewHolder(this);
			holder.projectImage = (ImageView) convertView 	.findViewById(R.id.imgproject);
			holder.bestImage = (ImageView) convertView 	.findViewById(R.id.imgbest);
			holder.contentText = (HandyTextView) convertView .findViewById(R.id.txtcontent);
			holder.attentionImage = (ImageView) convertView .findViewById(R.id.imgattention);
			holder.newsImage = (ImageView) convertView .findViewById(R.id.imgnews);
			holder.titleText = (HandyTextView) convertView 	.findViewById(R.id.txttitle);
			holder.scoreText = (HandyTextView) convertView 	.findViewById(R.id.txtscore);
			holder.scoreStaticText = (HandyTextView) convertView. findViewById(R.id.txtscorestatic);
			holder.lastLayout = (RelativeLayout) convertView.findViewById(R.id.rl_last);
			holder.viewNumText = (HandyTextView) convertView.findViewById(R.id.txtviewnum);
			holder.favoriteNumText = (HandyTextView) convertView.findViewById(R.id.txtfavoritenum);
			convertView.setTag(holder);
		} else {
			holder = (ProjectScoreViewHolder) convertView.getTag();
		}

		ProjectModel model =  (ProjectModel)getItem(position);
		
		// Titles over 14 characters keep their first 14 plus an ellipsis; a title of exactly 14 is
		// shown whole.
		if(model.getTitle().length() > 14){
			holder.contentText.setText(model.getTitle().substring(0, 14) + "…");			
		}else{
			holder.contentText.setText(model.getTitle());			
		}
		ImageLoader.getInstance().displayImage(model.getThemephoto(), holder.projectImage,imageOptions);
		
		holder.viewNumText.setText(model.getHits());
		holder.favoriteNumText.setText(model.getCollectnum());
		
		//评分人数
		if("1".equals(model.getType())){
			//推荐项目
			if(mode == 1){
				// Badge drawables differ by type: bg_best_1 for "1", bg_best_3 for "2", bg_best_2
				// for "3", bg_best_4 for "4".
				holder.bestImage.setBackgroundResource((R.drawable.bg_best_1));
			}else{
				holder.bestImage.setVisibility(View.GONE);
			}
			
			// Type "1" is the rater count: the value gets the "人" (people) suffix, and the note is
			// blanked so a recycled row drops another type's full-mark note.
			holder.titleText.setText("评分人数：");
			holder.scoreText.setText(model.getNum() + "人");
			holder.scoreStaticText.setText("");
		}
		//项目得分
		if("2".equals(model.getType())){
			//推荐项目
			if(mode == 1){
				holder.bestImage.setBackgroundResource((R.drawable.bg_best_3));
			}else{
				holder.bestImage.setVisibility(View.GONE);
			}
			
			// Type "2" is the project score, out of 100.
			holder.titleText.setText("项目得分：");
			holder.scoreText.setText(model.getNum() + "分");
			holder.scoreStaticText.setText("(满分100)");
		}
		//路演得分
		if("3".equals(model.getType())){
			//推荐项目
			if(mode == 1){
				holder.bestImage.setBackgroundResource((R.drawable.bg_best_2));
			}else{
				holder.bestImage.setVisibility(View.GONE);
			}
			
			// Type "3" is the roadshow score, out of 10.
			holder.titleText.setText("路演得分：");
			holder.scoreText.setText(model.getNum() + "分");
			holder.scoreStaticText.setText("(满分10)");
		}
		//BP得分
		if("4".equals(model.getType())){
			//推荐项目
			if(mode == 1){
				holder.bestImage.setBackgroundResource((R.drawable.bg_best_4));
			}else{
				holder.bestImage.setVisibility(View.GONE);
			}
					
			// Type "4" is the BP score, out of 10. Types are compared as strings, so null or any
			// other value matches no branch and leaves these views as the recycled row had them.
			holder.titleText.setText("BP得分：");
			holder.scoreText.setText(model.getNum() + "分");
			holder.scoreStaticText.setText("(满分10)");
		}
		
		return convertView;
	}
}
