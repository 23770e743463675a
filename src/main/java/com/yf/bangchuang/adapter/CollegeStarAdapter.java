/*
 * Lists CollegeKnowModel users as ranked rows with an avatar, a level, a shortened name, a
 * best-answer count and an industry. Rows are reused through CollegeStarViewHolder. Avatars load
 * through the shared ImageLoader with one placeholder for loading, an empty URI and failure. An
 * empty avatar falls back to a gender drawable.
 */
package com.yf.bangchuang.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.BaseListAdapter;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.CollegeKnowModel;
import com.yf.bangchuang.view.RoundImageView;

import java.util.List;

public class CollegeStarAdapter extends BaseListAdapter {
    private List<CollegeKnowModel> starList;
    private Context context;
    private BaseApplication app;
	private float density;
	private int mode; 
    private int screenWidth;
	private DisplayImageOptions imageOptions;
    
    public CollegeStarAdapter(BaseApplication app, Context context, List<CollegeKnowModel> list, int mode, int screenWidth ,float density) {
        super(app, context, list);
        this.app = app;
        this.context = context;
        this.starList = list;
		this.mode = mode;
		this.screenWidth = screenWidth;
		this.density = density;
		// Bitmaps are cached in memory and on disk and decoded as RGB_565, which halves their size
		// compared with ARGB_8888.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_photo_sec).showImageForEmptyUri(R.drawable.ic_photo_sec)
        .showImageOnFail(R.drawable.ic_photo_sec).cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public int getCount() {
        return starList.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
    	
        final CollegeStarViewHolder holder;
        // The layout is inflated and its views looked up only when there is no recycled row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_college_star_item, null);
            holder = new CollegeStarViewHolder(this);
            holder.avatarView = (RoundImageView) convertView.findViewById(R.id.avatar);
            holder.levelView = (TextView) convertView.findViewById(R.id.unread_msg_number);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.answerView = (TextView) convertView.findViewById(R.id.txtanswer);
            holder.industryView = (TextView) convertView.findViewById(R.id.txtindustry);
            convertView.setTag(holder);
        } else {
            holder = (CollegeStarViewHolder) convertView.getTag();
        }
		
        final CollegeKnowModel model = starList.get(position);
		
		holder.levelView.setText(model.getLevel());
		String displayName = model.getUsername();
		
		// Names longer than three characters keep the first three plus an ellipsis, so a
		// five-character name shows as four characters.
		if(displayName.length()>3){
			displayName = displayName.substring(0,3)+"…";
		}
        holder.nameView.setText(displayName);
        // The model's number field is shown with the best-answer suffix appended.
        holder.answerView.setText(model.getNum()+"条最佳");
        holder.industryView.setText(model.getIndusrty());
		
		// With no avatar, the pending load for this recycled view is cancelled first, so a late
		// image from a previous row cannot replace the default. Gender "1" picks the man drawable,
		// and any other value the woman drawable.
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
        return convertView;
    }
}
