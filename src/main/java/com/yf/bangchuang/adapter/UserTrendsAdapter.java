/*
 * Shows Msg items in user_trends_item rows whose label and visible controls depend on the type
 * given to the constructor. getView reuses rows through the holder in each row's tag and attaches
 * click listeners for the current position. It then sets the bracketed category label, the review
 * status for type 5, the visibility of the txtmodify view, the publish time and the title.
 */
package com.yf.bangchuang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.BaseListAdapter;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.Msg;

import java.util.List;

public class UserTrendsAdapter extends BaseListAdapter{

	Context context;
    List<Msg> messages;
    /**
     * type picks the row variant: 5 enables the review status, 5 and 6 show the txtmodify view,
     * and 6 and 7 change the label.
     */
    int type;
    
    public UserTrendsAdapter(BaseApplication application,
            Context context,
            List<Msg> messages,int type) {
        super(application,context,messages);
        this.context = context;
        this.messages = messages;
        this.type = type;
    }
    
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder listHolder;
        if (convertView == null) {
            listHolder = new MessageViewHolder(this);

            convertView = inflater.inflate(R.layout.user_trends_item, null);
            listHolder.titleView = (TextView) convertView.findViewById(R.id.txttype);
            listHolder.timeView = (TextView) convertView
                    .findViewById(R.id.txttime);
            listHolder.contentView = (TextView) convertView
                    .findViewById(R.id.txttitle);
            listHolder.container = (RelativeLayout) convertView
                    .findViewById(R.id.rl_head);
            listHolder.countView = (TextView) convertView
            		.findViewById(R.id.txtmodify);
            listHolder.statusView = (TextView) convertView.findViewById(R.id.txtstate);
            convertView.setTag(listHolder);
        } else {
            listHolder = (MessageViewHolder) convertView.getTag();
        }

        Msg msg = (Msg) getItem(position);

        // New listeners carrying the current position are attached on every bind, replacing those
        // a recycled row held for its old position.
        listHolder.container.setOnClickListener(new MessageClickListener(this, position));
        listHolder.countView
        .setOnClickListener(new ProjectActionClickListener(
                this, position));

        // A message type of "1" labels the row as a demand ([需求]) whatever the adapter type;
        // otherwise type 6 gives the maker-space label, 7 the message's own category title in
        // brackets, and anything else [项目] (project).
        if ("1".equals(msg.getType())) {
            listHolder.titleView.setText("[需求]");
        } else if (type == 6) {
            listHolder.titleView.setText("[众创空间]");
        } else if(type == 7){
            listHolder.titleView.setText("[" + msg.getCattitle() + "]");
        }else {
        	listHolder.titleView.setText("[项目]");
        }

        if (type == 5) {
            // Disabled "1" shows "审核未通过" (review not passed); outside type 5 the status view's
            // visibility is left as the layout or the recycled row set it.
            if ("1".equals(msg.getDisabled())) {
                listHolder.statusView.setVisibility(View.VISIBLE);
                listHolder.statusView.setText("审核未通过");
            } else {
                listHolder.statusView.setVisibility(View.GONE);
            }
        }
     
        if(type == 5 || type == 6){
       	 	listHolder.countView.setVisibility(View.VISIBLE);
        }else{
       	 	listHolder.countView.setVisibility(View.GONE);
        }
        
        // The time is appended straight after the "发布时间" (publish time) prefix, with no separator.
        listHolder.timeView.setText("发布时间" + msg.getCtime());
        listHolder.contentView.setText(msg.getTitle());
		
		return convertView;
	}

}
