/*
 * Builds one 10×10 indicator dot per entry of the activity's pictures inside pointGroup. It then
 * installs an ImagePagerAdapter over the same list in bannerPager, with a PageChangeListener, and
 * picks the starting page. pictures must already be set when this runs.
 */
package com.yf.bangchuang.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.yf.bangchuang.R;

/**
 * 指示点初始化任务
 */
class IndicatorSetupTask implements Runnable {
	/**
	 * 协作组件
	 */
	final DelayedLayoutThread thread;

	/**
	 * 构造指示设置任务
	 * 
	 * @param thread 延迟布局线程
	 */
	IndicatorSetupTask(DelayedLayoutThread thread) {
		this.thread = thread;
	}

	/**
	 * 设置指示点，并完成图片容器加载
	 */
	@Override
	public void run() {
		// 点集合
		for (int i = 0; i < thread.activity.pictures.size(); i++) {
			// 创建点
			View view = new View(thread.activity);
			// 创建点参数集合
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
			// 初始化左边距
			layoutParams.leftMargin = 10;
			view.setLayoutParams(layoutParams);
			// 点图片背景
			view.setBackgroundResource(R.drawable.point_bg);
			// Every dot starts disabled; PageChangeListener enables the one whose index matches
			// the selected page.
			view.setEnabled(false);
			// 添加点到点集合
			thread.activity.pointGroup.addView(view);
		}
		// 初始化图片适配器
		thread.activity.bannerAdapter = new ImagePagerAdapter(thread.activity,
				thread.activity, thread.activity.pictures);
		thread.activity.bannerPager.setAdapter(thread.activity.bannerAdapter);
		thread.activity.bannerPager
				.setOnPageChangeListener(new PageChangeListener(this));
		// When selectedIndex is 0, it is set to 1 before PageSelectIndex is called, so a later run
		// of this task takes the other branch and restores the saved currentPage.
		if (thread.activity.selectedIndex == 0) {
			thread.activity.selectedIndex = 1;
			thread.activity.PageSelectIndex();
		} else {
			thread.activity.bannerPager
					.setCurrentItem(thread.activity.currentPage);
		}
	}
}
