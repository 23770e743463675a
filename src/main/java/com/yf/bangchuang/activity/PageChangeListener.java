/*
 * Keeps the indicator dots in pointGroup in step with the banner pager. When a page is selected,
 * the dot at that index is enabled, the others are disabled, and the index is saved in the
 * activity's currentPage. The scroll callbacks do nothing.
 */
package com.yf.bangchuang.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * 页面变更监听器
 */
class PageChangeListener implements OnPageChangeListener {
	/**
	 * 协作组件
	 */
	final IndicatorSetupTask task;

	/**
	 * 构造页面变更监听器
	 * 
	 * @param task 指示设置任务
	 */
	PageChangeListener(IndicatorSetupTask task) {
		this.task = task;
	}

	/**
	 * 页面滚动事件处理方法
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * 滚动状态改变事件处理方法
	 */
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * 页面切换后
	 */
	@Override
	public void onPageSelected(int index) {
		// 遍历点组
		if (task.thread.activity.pointGroup != null) {
			// The loop runs to pointCount, not to pointGroup's child count; a null child is
			// skipped, so a pointCount larger than the number of dots does not throw.
			for (int i = 0; i < task.thread.activity.pointCount; i++) {
				// 判断是该被选中
				if (task.thread.activity.pointGroup.getChildAt(i) != null) {
					if (i == index) {
						task.thread.activity.pointGroup.getChildAt(i).setEnabled(true);
						// currentPage is the value IndicatorSetupTask restores when it runs again
						// with a nonzero selectedIndex.
						task.thread.activity.currentPage = index;
						task.thread.activity.bannerPager
								.setCurrentItem(task.thread.activity.currentPage);
					} else {
						// 其余点设为非选中状态
						task.thread.activity.pointGroup.getChildAt(i).setEnabled(false);
					}
				}
			}
		}
	}
}
