/*
 * Holds the child views of one project_scoreindex_item row so a recycled row skips findViewById;
 * ProjectScoreIndexAdapter creates one per inflated row and keeps it as the row's tag.
 */
package com.yf.bangchuang.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yf.bangchuang.view.HandyTextView;

class ProjectScoreIndexViewHolder {
	final ProjectScoreIndexAdapter adapter;
	ImageView projectImage;//项目图片
	ImageView bestImage;//精选
	HandyTextView contentText;//项目标题
	ImageView attentionImage;//关注
	ImageView newsImage;//动态
	
	HandyTextView titleText;//评分项名称
	HandyTextView scoreText;//分数或人数
	HandyTextView scoreStaticText;//满分提示
	
	RelativeLayout lastLayout;
	HandyTextView viewNumText;//浏览数
	HandyTextView favoriteNumText;//收藏数
	
	ProjectScoreIndexViewHolder(ProjectScoreIndexAdapter adapter) {
		this.adapter = adapter;
	}
}
