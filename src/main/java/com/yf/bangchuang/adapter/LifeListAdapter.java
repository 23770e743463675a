/*
 * Binds each life post to a list row: author avatar and name, HTML content, praise names, a
 * picture grid, comments and a relative posting time. getView reuses rows through LifeViewHolder
 * tags and rebuilds the per-row click listeners, which post Messages to the host activity's
 * handler. Each row also gets its own PictureGridAdapter and LifeCommentAdapter. The type field
 * picks the host activity for those messages and shows and wires the delete label for type 2.
 * toRelativeTime and strToDate turn a yyyy-MM-dd HH:mm:ss string into a Chinese relative label.
 */
package com.yf.bangchuang.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.BaseListAdapter;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.LifeModel;
import com.yf.bangchuang.model.PictrueModel;
import com.yf.bangchuang.view.ExpandGridView;
import com.yf.bangchuang.view.ListViewForScrollView;
import com.yf.bangchuang.view.PersonListView;
import com.yf.bangchuang.view.RoundImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LifeListAdapter extends BaseListAdapter {
	
	Context context;
	private BaseApplication app;
	/**
	 * Package-visible so the click listeners can read the post at their captured position.
	 */
	List<LifeModel> lifeList;
	private List<PictrueModel> pictures;
	
	/**
	 * 1 means a LifeActivity host, and 2 or 3 a LifeOtherActivity host; it is also handed on to
	 * each row's LifeCommentAdapter.
	 */
	int type;
	
	private DisplayImageOptions options;
	
	/**
	 * Posting times must match this pattern to become relative labels; anything else is shown
	 * unchanged.
	 */
	private static String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	
	
	
	public LifeListAdapter(BaseApplication app,Context context, List<LifeModel> lifeList,int type)
    {
		super(app,context,lifeList);
        this.context = context;
		this.app = app;
        this.lifeList = lifeList;
        this.type = type;
		// Shared by every row's avatar: one placeholder covers loading, an empty URI and failure,
		// images are cached in memory and on disk, and RGB_565 uses two bytes per pixel instead of
		// four.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LifeViewHolder holder;
		// Only a freshly inflated row looks up its views; a recycled row takes them from the tag
		// set below.
		if (convertView == null)
        {
			convertView = inflater.inflate(R.layout.activity_life_item, null);
			holder = new LifeViewHolder(this);
			holder.avatar = (RoundImageView) convertView.findViewById(R.id.avatar);
			holder.userName = (TextView) convertView.findViewById(R.id.txtname);
			holder.contentText = (TextView) convertView.findViewById(R.id.txttitle);
			holder.pictureGrid = (ExpandGridView) convertView.findViewById(R.id.gview);
			holder.time = (TextView) convertView.findViewById(R.id.txttime);
			holder.praiseButton = (ImageButton) convertView.findViewById(R.id.imgButtonzhan);
			holder.commentButton = (ImageButton) convertView.findViewById(R.id.imgButtonping);
			holder.praiseIcon = (ImageView) convertView.findViewById(R.id.txtzhan);
			holder.commentList = (ListViewForScrollView) convertView.findViewById(R.id.commentls);
			holder.voteNames = (PersonListView) convertView.findViewById(R.id.tv_vote_names);
			holder.bottomLayout=(LinearLayout) convertView.findViewById(R.id.ll_end);
			holder.praiseLayout=(RelativeLayout) convertView.findViewById(R.id.rl_zhan);
			holder.deleteText=(TextView) convertView.findViewById(R.id.txtdel);
			
			convertView.setTag(holder);
        }else{
        	holder = (LifeViewHolder)convertView.getTag();
        }
		
		// Listeners are created again on every bind because a recycled row now shows a different
		// position.
		try{
			holder.praiseButton.setOnClickListener(new LifePraiseClickListener(this,position));
			holder.commentButton.setOnClickListener(new LifeListCommentClickListener(this,position));

			holder.avatar.setOnClickListener(new LifeAvatarClickListener(this,position));
			holder.userName.setOnClickListener(new LifeAvatarClickListener(this,position));
			
			final LifeModel life = lifeList.get(position);
			// With no avatar URL, any pending load for this recycled view is cancelled so it
			// cannot overwrite the default picture. Gender "1" gets the man drawable, and any
			// other value gets the woman drawable.
			if(!"".equals(life.getAvater())){
				ImageLoader.getInstance().displayImage(life.getAvater(), holder.avatar, options);
			 }else{
				 ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
				 if("1".equals(life.getGender())){
					 holder.avatar.setImageResource(R.drawable.ic_photo_man);  
				 }else{
					 holder.avatar.setImageResource(R.drawable.ic_photo_woman);  
				 }
			 
			 }
			holder.userName.setText(life.getUsername());
			holder.contentText.setText(Html.fromHtml(life.getContent()));
			holder.voteNames.setVoteList(life.getGoods(),0);
			
			// The image field holds '|'-separated relative paths, each prefixed with the app's
			// avatar URL. A null or empty field gives no picture items, as a text-only post has
			// no pictures.
			String [] images = TextUtils.isEmpty(life.getImage()) ? new String[0] : life.getImage().split("\\|");
			// A new list is built for each row, so each grid adapter keeps the pictures of its own
			// post.
			pictures = new ArrayList<PictrueModel>();
			for (int i = 0; i < images.length; i++) {
				PictrueModel pic = new PictrueModel();
				// Each path is joined to the server URL taken from the application singleton.
				pic.setPicpath(BaseApplication.getApp().getServerUrl()+images[i]);
				pictures.add(pic);
			}
			// The column count follows the picture count: one picture gives 1 column, two give 2,
			// and zero or three or more give 3, so four pictures fill two rows of three.
			if(pictures.size() == 1){
				holder.pictureGrid.setAdapter(new PictureGridAdapter(this.app, context, pictures,1));
				holder.pictureGrid.setNumColumns(1);
			}else if(pictures.size() == 2){
				holder.pictureGrid.setAdapter(new PictureGridAdapter(this.app, context, pictures,2));
				holder.pictureGrid.setNumColumns(2);
			}else{
				holder.pictureGrid.setAdapter(new PictureGridAdapter(this.app, context, pictures,3));
				holder.pictureGrid.setNumColumns(3);
			}
			
			
			holder.commentList.setAdapter(new LifeCommentAdapter(this.app, context, life.getComments(),type));
			// The bottom area shows if there are comments or the good count is not "0"; inside it,
			// the praise area hides when the count is "0". With no comments and a count of "0",
			// the whole area is hidden.
			if (life.getComments().size()>0 || !"0".equals(life.getGood())) {
				if ("0".equals(life.getGood())) {
					holder.praiseLayout.setVisibility(View.GONE);
				}else{
					holder.praiseLayout.setVisibility(View.VISIBLE);
				}
				
				holder.bottomLayout.setVisibility(View.VISIBLE);
			}else{
				holder.bottomLayout.setVisibility(View.GONE);
				
			}
			
			holder.pictureGrid.setOnItemClickListener(new LifeImageClickListener(this,position));
			
			holder.time.setText(toRelativeTime(life.getCtime()));
			// Only type 2 makes the delete label visible and attaches a listener to it.
			if (type==2) {
				holder.deleteText.setVisibility(View.VISIBLE);
				holder.deleteText.setOnClickListener(new LifeDeleteClickListener(this, position));
				
			}
			
		}catch(Exception e){
			
		}
		
		return convertView;
	}
	
	

	  /**
	   * 时间逻辑：秒前、分钟前、小时前、昨天、前天，更早的只显示日期；
	   * 其余情况返回原时间字符串
	   */
	 public static String toRelativeTime(String postingTime){

	        // The raw input is the fallback result for times in the future or exactly now, where
	        // ageSeconds is 0 or less.
	        String finalTime = postingTime;

	        Calendar calendar = Calendar.getInstance();
	        long nowMillis = calendar.getTimeInMillis();

	        // A null, empty or unparsable time gives a null date, and the input is returned as it is.
	        Date postDate = strToDate(postingTime, DATE_FORMAT);
	        if (postDate == null) {
	        	return finalTime;
	        }
	        calendar.setTime(postDate);

	        long postMillis = calendar.getTimeInMillis();

	        // Whole seconds between now and the post, using the device's default time zone for
	        // both sides.
	        long ageSeconds = (nowMillis - postMillis) / 1000;

	        StringBuffer sf = new StringBuffer();

	        if (ageSeconds > 0 && ageSeconds < 60){
	            sf.append(ageSeconds + "秒前");
	            finalTime = sf.toString();
	        }else if (ageSeconds >= 60 && ageSeconds < 3600){
	            // Example: 150 seconds gives 150/60 = 2, so the label is "2分钟前".
	            long minutes = ageSeconds / 60;
	            sf.append(minutes + "分钟前");
	            finalTime = sf.toString();
	        }else if (ageSeconds >= 3600 && ageSeconds < 86400){
	            long hour = ageSeconds / 3600;
	            sf.append(hour + "小时前");
	            finalTime = sf.toString();
	        }else if (ageSeconds >= 86400 && ageSeconds < 86400 * 2){
	            sf.append("昨天");
	            finalTime = sf.toString();
	        }else if (ageSeconds >= 86400 * 2 && ageSeconds < 86400 * 3){
	            sf.append("前天");
	            finalTime = sf.toString();
	        }else if(ageSeconds >= 86400 * 3){
	        	// At three days or more, the text before the first space is kept, which is the
	        	// yyyy-MM-dd part.
	        	String[] dateAndTime = postingTime.split(" ");
	        	finalTime = dateAndTime[0];
	        }
	        return finalTime;
	    }

	    /**
	     * Returns null for a null or empty string and for text the pattern cannot parse; a parse
	     * failure also prints its stack trace. A new SimpleDateFormat is made on each call, so no
	     * formatter is shared between callers.
	     */
	    public static Date strToDate(String date, String format){
	        Date parsed = null;
	        if(!TextUtils.isEmpty(date)){
	             DateFormat sf = new SimpleDateFormat(format);
	             try {
					parsed = sf.parse(date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
	        }

	        return parsed;
	    }

}
