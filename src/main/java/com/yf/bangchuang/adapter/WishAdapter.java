/*
 * Binds WishModel items to rows showing the avatar, name, relative time, like count and a content
 * image. Avatars load through ImageLoader with shared placeholder options, and the content image
 * loads through BitmapLoadTask. Taps on the avatar and like views go to listeners that post
 * messages to WishActivity's handler, and those listeners read the wishes list by position.
 * toRelativeTime and strToDate turn the "yyyy-MM-dd HH:mm:ss" timestamps into short labels.
 */
package com.yf.bangchuang.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.BaseListAdapter;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.WishModel;
import com.yf.bangchuang.utils.BitmapLoadTask;
import com.yf.bangchuang.view.RoundImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 愿望列表Adapter
 */
public class WishAdapter extends BaseListAdapter {
	
	/**
	 * Package-private so the click listeners can reach the activity and the row data.
	 */
	Context context;
	List<WishModel> wishes;
	private BaseApplication application;
	private int screenWidth;
	private float density;
	private static String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
	private DisplayImageOptions imageOptions;
	
	/**
	 * The mode argument is not stored.
	 */
	public WishAdapter(BaseApplication baseApplication, Context context, List<WishModel> wishes, int mode, int screenWidth, float density) {
        super(baseApplication,context, wishes);
        this.context = context;
        this.application = baseApplication;
        this.wishes = wishes;
        this.screenWidth = screenWidth;
        this.density = density;
        //图片设置
      	imageOptions = new DisplayImageOptions.Builder()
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
		WishViewHolder wishViewHolder=null;
		// A new row looks up its views once and stores the holder in its tag; a recycled row takes
		// the holder back from the tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.activity_wish_item,null);
			wishViewHolder = new WishViewHolder(this);
			wishViewHolder.avatarView = (RoundImageView)convertView.findViewById(R.id.imgavater);
			wishViewHolder.nameView = (TextView)convertView.findViewById(R.id.txtname);
			wishViewHolder.dateView = (TextView)convertView.findViewById(R.id.txtdate);
			wishViewHolder.goodView = (TextView)convertView.findViewById(R.id.txtzhan);
			wishViewHolder.contentImage = (ImageView)convertView.findViewById(R.id.imgcontent1);
			convertView.setTag(wishViewHolder);
			//把View放进wishViewHolder对象中,下次不需要重新初始化
		}else{
			wishViewHolder=(WishViewHolder)convertView.getTag();
		}
		WishModel wish=wishes.get(position);
		// New listeners are set on every bind, because a recycled row may now show a different
		// position.
		wishViewHolder.avatarView.setOnClickListener(new WishAvatarClickListener(this, position));
		wishViewHolder.goodView.setOnClickListener(new WishGoodClickListener(this, position));
		
		// An empty avatar cancels any pending load on this view, so an image meant for an earlier
		// row cannot replace the default drawable. Gender "1" gets the male default; any other
		// value gets the female one.
		if("".equals(wish.getAvater())){
			ImageLoader.getInstance().cancelDisplayTask(wishViewHolder.avatarView);
			if("1".equals(wish.getGender())){
				wishViewHolder.avatarView.setImageResource(R.drawable.ic_photo_man);
			}else{
				wishViewHolder.avatarView.setImageResource(R.drawable.ic_photo_woman);
			}
		}else{
			ImageLoader.getInstance().displayImage(wish.getAvater(), wishViewHolder.avatarView, imageOptions);
		}
		
		wishViewHolder.nameView.setText(wish.getUsername());
		wishViewHolder.dateView.setText(toRelativeTime(wish.getCtime()));
		wishViewHolder.goodView.setText(wish.getGood());
		// The row's image URL is stored in the tag before the load task starts and is given the
		// view.
		wishViewHolder.contentImage.setTag(wish.getImageurl());
        BitmapLoadTask task = new BitmapLoadTask(context,wish.getImageurl());
        task.execute(wishViewHolder.contentImage);
		
		return convertView;
	}
	
    /**
     * Turns a time into a label based on its age in seconds. Under 60 it gives seconds, under 3600
     * minutes, under a day hours. Then it gives "昨天" for 1 to 2 days, "前天" for 2 to 3 days, and
     * the date part alone from 3 days on. Days are 24-hour spans, not calendar days. Example: 7500
     * s gives 7500/3600 = 2, so "2小时前". If ageSeconds is 0 or negative, the input comes back unchanged.
     */
    public static String toRelativeTime(String timeStr){
		Calendar calendar = Calendar.getInstance();
	    long now = calendar.getTimeInMillis(); 
	    Date date = strToDate(timeStr,DATE_PATTERN);
	    // A missing or unparseable time string is returned as it came in.
	    if(date == null){
	    	return timeStr;
	    }
	    calendar.setTime(date); 
	    long time = calendar.getTimeInMillis(); 
	    // For example, a time 90 seconds in the past gives 90, which falls in the minutes range
	    // and yields "1分钟前".
	    long ageSeconds= (now -time) / 1000; //两个时间差,以秒显示
	    StringBuffer sb = new StringBuffer();
        if(0<ageSeconds && ageSeconds <60){    
        	timeStr= sb.append(ageSeconds+"秒前").toString();
        }else if(ageSeconds >= 60 && ageSeconds < 3600){       //一小时内  
        	timeStr= sb.append((ageSeconds/60)+"分钟前").toString();
        }else if(ageSeconds >= 3600 && ageSeconds < 3600*24){ //一天内
        	timeStr= sb.append((ageSeconds/3600)+"小时前").toString();
        }else if(ageSeconds >= 3600*24 && ageSeconds < 3600*24*2){//昨天
        	timeStr= sb.append("昨天").toString();
        }else if(ageSeconds >= 3600*24*2 && ageSeconds < 3600*24*3){//前天
        	timeStr= sb.append("前天").toString();
        }else if(ageSeconds >= 3600*24*3){
        	// Only the part before the first space is kept; for example, "2015-03-02 10:00:00"
        	// gives "2015-03-02".
        	timeStr = timeStr.split(" ")[0];
        }
        return timeStr;
	}
	
	/**
	 * Returns null for a null or empty string and for text that does not match the pattern. A
	 * parse failure is only printed, never thrown.
	 */
	public static Date strToDate(String strDate,String pattern) {
    	Date date = null;
    	if(!TextUtils.isEmpty(strDate)){
	    	// A new formatter is built on each call, so calls from different threads share none.
	    	DateFormat df = new SimpleDateFormat(pattern);
	        try {
	             date = df.parse(strDate);
	        } catch (ParseException e) {
	             e.printStackTrace();
	        }
    	}
    	return date;
	}
}
