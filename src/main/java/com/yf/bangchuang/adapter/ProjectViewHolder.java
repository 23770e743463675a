/*
 * Holds the views of one project_item row for reuse. title1 to title3 are labels whose meaning
 * depends on the adapter mode, and moneyText, amountText and dateText are the figures beneath
 * them, paired in that order.
 */
package com.yf.bangchuang.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yf.bangchuang.view.HandyTextView;

class ProjectViewHolder{
	final ProjectListAdapter adapter;
	ImageView projectPhoto;//项目封面
	HandyTextView titleText;//项目标题
	ImageView attentionIcon;//关注图标
	ImageView newsIcon;
	HandyTextView rateText;//进度百分比
	ProgressBar progressBar;//进度条
	
	TextView title1;//认投金额/总人数
	TextView title2;//目标金额/所在轮次
	TextView title3;//结束时间/本轮人数
	
	TextView moneyText;	//标题下方数字text
	TextView amountText;//标题下方目标金额/所在轮次
	TextView dateText;//标题下方结束时间/总人数
	
	RelativeLayout bottomBar;
	
	HandyTextView viewCountText;//点击数
	HandyTextView favoriteCountText;//收藏数
	
	ProjectViewHolder(ProjectListAdapter adapter){
		this.adapter = adapter;
	}
}
