/*
 * Binds CollegeKnowModel answers to rows and picks which controls appear from mode, the accept
 * fields, and whether the logged-in user wrote the answer. Each bind attaches
 * AnswerUserClickListener, AnswerDeleteClickListener and AnswerBestClickListener for the row's
 * position. These listeners read answerList and context back from this adapter and report to
 * CollegeKnowInfoActivity. Post times go through toRelativeTime, which parses with strToDate and
 * falls back to the raw string.
 */
package com.yf.bangchuang.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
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
import com.yf.bangchuang.model.CollegeKnowModel;
import com.yf.bangchuang.view.RoundImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CollegeAnswerAdapter extends BaseListAdapter {
	/**
	 * Package-visible for the click listeners, which cast it to CollegeKnowInfoActivity.
	 */
	Context context;
	List<CollegeKnowModel> answerList;
	private BaseApplication app;
	private float density;
	/**
	 * Modes 2 and 3 show the tools bar, and only mode 3 can show the accept control.
	 */
	private int mode; 
	private int screenWidth;
	private DisplayImageOptions imageOptions;
	private static String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
	
	public CollegeAnswerAdapter(BaseApplication app, Context context, List<CollegeKnowModel> list, int mode, int screenWidth ,float density) {
		super(app, context, list);
		this.app = app;
		this.context = context;
		this.answerList = list;
		this.mode = mode;
		this.screenWidth = screenWidth;
		this.density = density;
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_photo_sec).showImageForEmptyUri(R.drawable.ic_photo_sec)
        .showImageOnFail(R.drawable.ic_photo_sec).cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		final AnswerViewHolder holder;
		// Views are looked up once per inflated row and kept in the tag's holder for recycling.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_collegeknow_item, null);
			holder = new AnswerViewHolder(this);
			
			holder.avatarView = (RoundImageView) convertView.findViewById(R.id.avatar);
			holder.nameView = (TextView) convertView.findViewById(R.id.txtname);
			holder.bestIcon = (ImageView) convertView.findViewById(R.id.imgbest);
			holder.contentView = (TextView) convertView.findViewById(R.id.txttitle);
			holder.timeView = (TextView) convertView.findViewById(R.id.txttime);
			holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.rl_del);
			holder.bestLayout = (LinearLayout) convertView.findViewById(R.id.rl_best);
			holder.askLayout = (LinearLayout) convertView.findViewById(R.id.rl_ask);// 提问
			holder.toolsLayout = (RelativeLayout) convertView.findViewById(R.id.rl_tools);// 工具栏
			holder.myBestIcon = (ImageView) convertView.findViewById(R.id.imgmybest);
			holder.bestView = (TextView) convertView.findViewById(R.id.txtbest);
			holder.topLine = convertView.findViewById(R.id.lr_l8);
			holder.bottomLine = convertView.findViewById(R.id.lr_l7);
			convertView.setTag(holder);
		} else {
			holder = (AnswerViewHolder) convertView.getTag();
		}
		// Separator lines are dropped above the first row and below the last one. With a single
		// answer, both are hidden.
		if(position==0){
			holder.topLine.setVisibility(View.GONE);
		}else{
			holder.topLine.setVisibility(View.VISIBLE);
		}
		if(position==answerList.size()-1){
			holder.bottomLine.setVisibility(View.GONE);
		}else{
			holder.bottomLine.setVisibility(View.VISIBLE);
		}
		
		// Listeners are rebuilt on each bind so that a recycled row reports its current position.
		holder.avatarView.setOnClickListener(new AnswerUserClickListener(this,position));
		holder.deleteLayout.setOnClickListener(new AnswerDeleteClickListener(this,position));
		holder.bestLayout.setOnClickListener(new AnswerBestClickListener(this,position));
		
		final CollegeKnowModel model = answerList.get(position);
		
		// The mode check further down sets the final visibility of toolsLayout and overrides this
		// one.
		if(mode == 1) {
			holder.toolsLayout.setVisibility(View.GONE);
		} else {
			holder.toolsLayout.setVisibility(View.VISIBLE);
		}
		
		// An empty avatar first cancels any pending load on this recycled view, so an older image
		// cannot land on it. A drawable is then picked by gender: "1" gives the man image, and any
		// other value the woman image.
		if("".equals(model.getAvater())){
			ImageLoader.getInstance().cancelDisplayTask(holder.avatarView);
			if("1".equals(model.getGender())){
				holder.avatarView.setImageResource(R.drawable.ic_photo_man);
			}else{
				holder.avatarView.setImageResource(R.drawable.ic_photo_woman);
			}
		}else{
			ImageLoader.getInstance().displayImage(model.getAvater(),holder.avatarView,imageOptions);
		}
		
		// The ask control is always hidden in this list.
		holder.askLayout.setVisibility(View.GONE);// 提问
		if(mode==3 || mode==2){
			holder.toolsLayout.setVisibility(View.VISIBLE);
		}else{
			holder.toolsLayout.setVisibility(View.GONE);
		}
		
		
        holder.nameView.setText(model.getUsername()+":");
        holder.contentView.setText(model.getContent());
		// The best badge shows on any row whose acceptstatus is not "0".
		if("0".equals(model.getAcceptstatus())){// 采纳的是哪一条
			holder.bestIcon.setVisibility(View.GONE);
		}else{
			holder.bestIcon.setVisibility(View.VISIBLE);
		}
		// The accept control appears only in mode 3, and only while acceptid is "0".
		if("0".equals(model.getAcceptid())&&mode==3){
			holder.bestLayout.setVisibility(View.VISIBLE);
		}else{
			holder.bestLayout.setVisibility(View.GONE);
		}
		
		// The delete control is compared against the static logged-in user's UID. getUid must be
		// non-null, since equals is called on it.
		if(model.getUid().equals(BaseApplication.loginUserModel.getUID())&&"0".equals(model.getAcceptstatus())){
			// 未采纳之前显示删除
			holder.deleteLayout.setVisibility(View.VISIBLE);
		}else{
			holder.deleteLayout.setVisibility(View.GONE);
		}
		
		holder.timeView.setText(toRelativeTime(model.getCtime()));
		return convertView;
	}
	
	/**
	 * 转成相对时间描述，超出三天时返回原字符串
	 */
	public static String toRelativeTime(String timeStr) {
		// The gap from now is taken in whole seconds and bucketed. Under 60 gives seconds, under
		// an hour gives minutes, under a day gives hours, and days one and two give yesterday and
		// the day before.
		Calendar calendar = Calendar.getInstance();
		calendar.get(Calendar.DATE);
		long nowMillis = calendar.getTimeInMillis();// 当下时间
		Date date = strToDate(timeStr,DATE_PATTERN);
		if(date == null)
			return timeStr;
		calendar.setTime(date);
		long postMillis = calendar.getTimeInMillis();
		// For example, 5400 seconds gives 5400/3600 = 1 hour, and 100000 seconds gives yesterday.
		// A zero or negative gap, such as a future time, matches no bucket and returns the raw
		// string.
		long time = (nowMillis- postMillis);
		time = time / 1000;// 转成秒
		StringBuffer timeDescription = new StringBuffer();
		if(time > 0 && time < 60)
			return timeDescription.append(time+"秒前").toString();
		if(time >= 60 && time < 60*60)
			return timeDescription.append(time/60+"分钟前").toString();
		if(time >= 60*60 && time < 60*60*24)
			return timeDescription.append(time/3600+"小时前").toString();
		if(time >= 86400 && time < 86400 * 2)
			return timeDescription.append("昨天").toString();
		if(time >= 86400 * 2 && time < 86400 * 3) 
			return timeDescription.append("前天").toString();
		return timeStr;
	}
	public static Date strToDate(String strDate, String pattern) {
		// Parses the same way as CollegeAdapter.strToDate: empty input gives null, and a mismatch
		// is logged and gives null.
		if(TextUtils.isEmpty(strDate)){
			return null;
		}
		Date date = null;
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		try {
			date = sdf.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
}
