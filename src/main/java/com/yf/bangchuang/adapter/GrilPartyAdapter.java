/*
 * Shows party entries as rows with a picture, title, date, counters, enrolled count and an enroll
 * button whose look depends on whether the party has begun. getView recycles rows through
 * PartyViewHolder tags. Outside mode 2, it checks the begin time with notYetStarted, which parses
 * it through strToDate, and keeps the result in timeValid to choose the button style for that same
 * row. Taps go through PartyImageClickListener and PartyEnrollClickListener, created anew on each
 * bind.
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
import com.yf.bangchuang.model.GrilPartyModel;
import com.yf.bangchuang.view.HandyTextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GrilPartyAdapter extends BaseListAdapter {
	List<GrilPartyModel> models;
	int mode;
	private Context context;
	private int screenWidth;
	private float density;
	private DisplayImageOptions displayOptions;
	private BaseApplication application;
	/**
	 * Begin times must use this pattern for notYetStarted to parse them.
	 */
	private static String datePattern = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Holds the most recent notYetStarted result; it starts true and mode 2 rows leave it as it
	 * was.
	 */
	private Boolean timeValid = true;

	public GrilPartyAdapter(BaseApplication application, Context context,
							List<GrilPartyModel> models, int mode, int screenWidth, float density) {
		super(application, context, models);
		this.application = application;
		this.context = context;
		this.models = models;
		this.mode = mode;
		this.screenWidth = screenWidth;
		this.density = density;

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
		PartyViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.activity_gril_item, null);
			holder = new PartyViewHolder(this);

			holder.imageView = (ImageView)view.findViewById(R.id.gril_image);
			holder.viewCountView = (HandyTextView)view.findViewById(R.id.txtviewnum);
			holder.favoriteCountView = (HandyTextView)view.findViewById(R.id.txtfavoritenum);
			holder.titleView = (TextView)view.findViewById(R.id.gril_title);
			holder.dateView = (TextView)view.findViewById(R.id.gril_date);
			holder.numberView = (TextView)view.findViewById(R.id.gril_number);
			holder.enrollButton = (Button)view.findViewById(R.id.btnsubmit);
			view.setTag(holder);
		} else {
			holder = (PartyViewHolder) view.getTag();
		}

		GrilPartyModel model = models.get(position);
		if (mode == 2) {
			holder.dateView.setVisibility(ViewGroup.GONE);
			holder.numberView.setVisibility(ViewGroup.GONE);
			holder.enrollButton.setVisibility(ViewGroup.GONE);
		} else {
			// The date part before the first space is split on dashes; with exactly three pieces,
			// such as year, month and day, it is shown rejoined with dashes, otherwise the date
			// line is cleared.
			String[] timeParts = model.getBegtime().split(" ");
			String[] dateParts = timeParts[0].split("-");
			if (dateParts.length == 3) {
				holder.dateView.setText("时间:" + dateParts[0] + "-" + dateParts[1]
						+ "-" + dateParts[2]);
			} else {
				holder.dateView.setText("");
			}
			timeValid = notYetStarted(model.getBegtime());

		}

		// Listeners are replaced on every bind so a recycled row never reports the position it
		// showed earlier.
		holder.imageView.setOnClickListener(new PartyImageClickListener(this, position));//设置打开详情
		holder.enrollButton.setOnClickListener(new PartyEnrollClickListener(this, position));//设置报名
		// Titles up to 16 characters show whole; longer ones keep 16 characters plus an ellipsis,
		// so 20 characters become 16 and "…".
		holder.titleView.setText(model.getTitle().length() <= 16 ? model
				.getTitle() : model.getTitle().substring(0, 16) + "…");
		
		holder.viewCountView.setText(model.getGood());
		holder.favoriteCountView.setText(model.getHits());
		// Each branch sets background, text colour and text, so nothing from the row this view
		// last showed carries over; an isenroll of "0" gets the highlighted style, anything else
		// the gray one.
		if(timeValid){
			holder.enrollButton.setText("报名参加");
			if ("0".equals(model.getIsenroll())) {
				holder.enrollButton
						.setBackgroundResource(R.drawable.buttonstyle_p);
				holder.enrollButton.setTextColor(context.getResources().getColor(R.color.white));
			} else {
				holder.enrollButton
						.setBackgroundResource(R.drawable.buttonstyle);
				holder.enrollButton.setTextColor(context.getResources().getColor(R.color.cusfontgray));
			}
			
		}else {
			holder.enrollButton
			.setBackgroundResource(R.drawable.buttonstyle);
			holder.enrollButton.setTextColor(context.getResources().getColor(R.color.cusfontgray));
			holder.enrollButton.setText("已结束");
		}
		
		holder.numberView.setText("报名人数:" + model.getTotalnum());
		ImageLoader.getInstance().displayImage(model.getPic(), holder.imageView, displayOptions);
		return view;
	}

	/**活动报名状况-*/
	public static boolean notYetStarted(String messageDate) {
		// Returns true when the begin time is now or later, and also when it is empty or does not
		// match datePattern, because strToDate then gives null.
		Calendar calendar = Calendar.getInstance();

		calendar.get(Calendar.DAY_OF_MONTH);

		long nowMill = calendar.getTimeInMillis();
		Date begin = strToDate(messageDate, datePattern);
		if (begin == null) {
			return true;
		}
		// The same Calendar is reused: its current time was read first, and setting the parsed
		// date lets both be compared in milliseconds.
		calendar.setTime(begin);
		// 当剩余时间为小于0说明 活动已结束
		if (calendar.getTimeInMillis() >= nowMill) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns null for null or empty input and, after printing the ParseException, for text that
	 * fails to parse; a fresh SimpleDateFormat per call means no formatter instance is shared
	 * between callers.
	 */
	public static Date strToDate(String strDate, String pattern) {
		Date date = null;
		if(!TextUtils.isEmpty(strDate)){
			DateFormat sdf = new SimpleDateFormat(pattern);
			try {
				date = sdf.parse(strDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return date;
	}
}
