/*
 * Shows CollegeKnowModel questions as rows with a rank badge, a title and an answer count, reusing
 * rows through CollegeKnowViewHolder. The badge style depends on the level value alone.
 */
package com.yf.bangchuang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.BaseListAdapter;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.CollegeKnowModel;

import java.util.List;

public class CollegeKnowAdapter extends BaseListAdapter {
    private List<CollegeKnowModel> knowList;
    private Context context;
    private BaseApplication app;
	private float density;
	private int mode; 
    private int screenWidth;
    
    public CollegeKnowAdapter(BaseApplication app, Context context, List<CollegeKnowModel> list, int mode, int screenWidth ,float density) {
        super(app, context, list);
        this.app = app;
        this.context = context;
        this.knowList = list;
		this.mode = mode;
		this.screenWidth = screenWidth;
		this.density = density;
    }

    public int getCount() {
        return knowList.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
    	
        final CollegeKnowViewHolder holder;
        // Child views are found once per inflated row and stored as the tag for reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_college_knowshot_item, null);
            holder = new CollegeKnowViewHolder(this);
            holder.levelView = (TextView) convertView.findViewById(R.id.unread_msg_number);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.answerView = (TextView) convertView.findViewById(R.id.txtanswer);
            convertView.setTag(holder);
        } else {
            holder = (CollegeKnowViewHolder) convertView.getTag();
        }
		
        final CollegeKnowModel model = knowList.get(position);
		
		// Levels "1", "2" and "3" get the ic_number badge after surrounding spaces are trimmed.
		// Any other value, such as "4" or "10", gets unread_count_bg1. The badge text itself is
		// shown untrimmed.
		if("1".equals(model.getLevel().trim()) ||"2".equals(model.getLevel().trim()) || "3".equals(model.getLevel().trim()) ){
			holder.levelView.setBackgroundResource(R.drawable.ic_number);
		}else{
			holder.levelView.setBackgroundResource(R.drawable.unread_count_bg1);
		}
        holder.levelView.setText(model.getLevel());
        holder.nameView.setText(model.getTitle());
        // A fixed suffix is appended to the count, so the text is built even when getNum returns
        // null.
        holder.answerView.setText(model.getNum()+"个回答");
        
        return convertView;
    }
}
