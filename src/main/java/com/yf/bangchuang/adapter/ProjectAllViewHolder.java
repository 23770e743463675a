/*
 * Holds the views of one project_all_item row for reuse: cover, title, icons, the three stage
 * sections (rz, gz, bf) with their status labels, the bottom bar and the hit and favourite
 * counters.
 */
package com.yf.bangchuang.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yf.bangchuang.view.HandyTextView;

class ProjectAllViewHolder{
	
	final ProjectAllListAdapter adapter;
	
	ImageView projectPhoto;//项目封面
	HandyTextView titleText;//项目标题
	ImageView attentionIcon;//关注图标
	ImageView newsIcon;
	LinearLayout rzLayout;
	LinearLayout gzLayout;
	LinearLayout bfLayout;
	RelativeLayout bottomBar;
	HandyTextView viewCountText;//点击数
	HandyTextView favoriteCountText;//收藏数
	
	TextView bfingText;	//是否正在比分
	TextView gzingText;
	TextView rzingText;
	
	ProjectAllViewHolder(ProjectAllListAdapter adapter){
		this.adapter = adapter;
	}
}
