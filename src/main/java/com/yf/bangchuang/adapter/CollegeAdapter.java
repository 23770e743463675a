/*
 * Binds CollegeModel entries to list rows in one of two forms chosen by mode. Mode 1 shows a timed
 * event with a guest, a date and an enroll button; any other mode shows a book with its author and
 * like count. getView reuses rows through CollegeViewHolder and attaches new CollegeImageListener
 * and CollegeEnrollListener objects for the row's position, and these read collegeList and mode
 * back from this adapter. Whether enrolling is still open comes from notYetStarted, which parses
 * the start date with strToDate and compares it with the current time.
 */
package com.yf.bangchuang.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.BaseListAdapter;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.CollegeModel;
import com.yf.bangchuang.view.HandyTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CollegeAdapter extends BaseListAdapter {
    /**
     * Package-visible so the click listeners can fetch the tapped row. It is the same list
     * reference handed to the base adapter.
     */
    List<CollegeModel> collegeList;
    private Context context;
    private DisplayImageOptions imageOptions;
    private BaseApplication app;
	private float density;
	/**
	 * 1 selects the event form and any other value the book form. CollegeImageListener also sends
	 * this value with an image click.
	 */
	int mode; 
    private int screenWidth;
	private static String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Shared across rows. getView writes it only in the mode 1 branch and reads it when styling
	 * the enroll button, so outside mode 1 it keeps the value left by the last mode 1 row, or its
	 * initial true.
	 */
	private Boolean enrollOpen = true;//判断是否截止
	
    public CollegeAdapter(BaseApplication app, Context context, List<CollegeModel> list, int mode, int screenWidth ,float density) {
        super(app, context, list);
        this.app = app;
        this.context = context;
        this.collegeList = list;
		this.mode = mode;
		this.screenWidth = screenWidth;
		this.density = density;
        // Mode decides the single placeholder used while loading, for an empty URI and on failure.
        int placeholderRes = 0;
        if(mode ==1){
        	placeholderRes = R.drawable.ic_photo_sec;
        }else{
        	placeholderRes = R.drawable.college_bg_book;
        }
		
		// Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
		// pixel instead of four.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(placeholderRes).showImageForEmptyUri(placeholderRes)
        .showImageOnFail(placeholderRes).cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		
    }

    public int getCount() {
        return collegeList.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
    	
        final CollegeViewHolder holder;
        // A null convertView means there is no row to recycle. In that case the layout is inflated
        // and its views are cached in a holder stored as the tag; otherwise the tag's holder is
        // reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_college_item, null);
            holder = new CollegeViewHolder(this);
            holder.imageView = (ImageView) convertView.findViewById(R.id.gril_image);
            holder.viewNumView = (HandyTextView) convertView.findViewById(R.id.txtviewnum);
            holder.favoriteNumView = (HandyTextView) convertView.findViewById(R.id.txtfavoritenum);
            holder.titleView = (TextView) convertView.findViewById(R.id.gril_title);
            holder.dateView = (TextView) convertView.findViewById(R.id.gril_date);
            holder.numberView = (TextView) convertView.findViewById(R.id.gril_number);
            holder.enrollButton = (Button) convertView.findViewById(R.id.btnsubmit);
            holder.zanView = (TextView) convertView.findViewById(R.id.txtzhan);
            convertView.setTag(holder);
        } else {
            holder = (CollegeViewHolder) convertView.getTag();
        }
		
		// New listeners are attached on every bind because a recycled row may now show a different
		// position.
		holder.imageView.setOnClickListener(new CollegeImageListener(this, position));
		 
		holder.enrollButton.setOnClickListener(new CollegeEnrollListener(this, position));
		
        final CollegeModel model = collegeList.get(position);

        // Concatenating with an empty string turns a null picture into the text "null" instead of
        // throwing.
        String imgurl = model.getPic()+"";
		if(mode==1) {
			String startdate = model.getStartdate();
			// Only a date that splits into exactly three parts is written; otherwise numberView
			// is cleared.
			final String[] dateParts = startdate.split("-");
			if(dateParts.length==3){
				holder.numberView.setText("时间:"+dateParts[0]+"-"+dateParts[1]+"-"+dateParts[2]);
			}else{
				holder.numberView.setText("");
			}
			// A midnight time is appended so the date fits DATE_PATTERN. A start on today's date
			// is therefore already past and counts as closed.
			enrollOpen = notYetStarted(model.getStartdate()+" 00:00:00");
			holder.zanView.setVisibility(View.GONE);
			holder.numberView.setVisibility(View.VISIBLE);
			holder.enrollButton.setVisibility(View.VISIBLE);
			String trueName = model.getTeacherName();
            // Guest names longer than five characters are cut. For example, seven characters show
            // as the first five plus an ellipsis.
            if(trueName.length()>5){
            	trueName = trueName.substring(0,5)+"…";
            }
	        holder.dateView.setText("嘉宾:"+trueName);
			// Every "./" in the URL is removed before loading, so "./pic/a.jpg" becomes
			// "pic/a.jpg".
			ImageLoader.getInstance().displayImage(imgurl.replace("./",""),holder.imageView,imageOptions);
		}else{
			holder.numberView.setVisibility(View.GONE);
			holder.enrollButton.setVisibility(View.GONE);
			holder.zanView.setVisibility(View.VISIBLE);
			String bookAuthor = model.getBookAuthor();
			
			// Author names keep at most four characters before the ellipsis.
			if(bookAuthor.length()>4){
				bookAuthor = bookAuthor.substring(0,4)+"…";
			}
			holder.dateView.setText("作者:"+bookAuthor);
			holder.zanView.setText(model.getZan());
	 		ImageLoader.getInstance().displayImage(imgurl.replace("./",""),holder.imageView,imageOptions);
		}
        
        String title = model.getTitle();
        // Titles longer than 16 characters keep the first 16 plus an ellipsis, so a 20-character
        // title shows as 17 characters.
        if(title.length()>16){
            title = title.substring(0,16)+"…";
        }
        holder.titleView.setText(title);
		
		// The button has three states. If enrolling is open and isenroll is "0", it shows the
		// highlighted join style. If open with any other isenroll value, it shows the grey cancel
		// style. If closed, it shows the grey ended text whatever isenroll is.
		if(enrollOpen){
			if("0".equals(model.getIsenroll())){
				holder.enrollButton.setBackgroundResource(R.drawable.buttonstyle_p);
				holder.enrollButton.setTextColor(context.getResources().getColor(R.color.white));
				holder.enrollButton.setText("报名参加");
			}else{
				holder.enrollButton.setBackgroundResource(R.drawable.buttonstyle);
				holder.enrollButton.setTextColor(context.getResources().getColor(R.color.cusfontgray));
				holder.enrollButton.setText("取消参加");
			}
		}else{
			holder.enrollButton.setBackgroundResource(R.drawable.buttonstyle);
			holder.enrollButton.setTextColor(context.getResources().getColor(R.color.cusfontgray));
			holder.enrollButton.setText("已结束");
		}
        
        return convertView;
    }
    
    /**
	 * 
	 * 判断给定时间是否不早于当前时间
	 * 
	 */

	public static boolean notYetStarted(String timeStr) {
		// The current time is read first, and only then is the same Calendar reset to the parsed
		// time. CollegeEnrollListener calls this method again on click, so the open state is
		// rechecked at tap time.
		Calendar calendar = Calendar.getInstance();
		calendar.get(Calendar.DATE);
		long nowMillis = calendar.getTimeInMillis();// 当下时间
		Date date = strToDate(timeStr,DATE_PATTERN);
		if (date == null) {
			// A time that cannot be parsed counts as closed.
			return false;
		}
		calendar.setTime(date);
		long startMillis = calendar.getTimeInMillis();
		// For example, a start one hour ahead gives startMillis larger by 3,600,000, which returns
		// true. Equal times also return true.
		return startMillis >= nowMillis ? true : false;

	}

	/**
	 * String类型转成date
	 * 
	 * @param strDate
	 *            String字符串
	 * @param pattern
	 *            格式
	 * @return Date 日期
	 */
	public static Date strToDate(String strDate, String pattern) {
		// Null or empty input returns null without parsing.
		if(TextUtils.isEmpty(strDate)){
			return null;
		}
		Date date = null;
		// A new SimpleDateFormat is built on each call, using the default time zone and locale.
		// Text that does not match the pattern is logged and yields null.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		try {
			date = sdf.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
}
