/*
 * Handles a click on the score button. A user with no login UID is sent to LoginActivity; a
 * logged-in user gets ProjectScoreInfoActivity with the project id under "projectid". Both are
 * started for result with request code 1.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;

import com.yf.bangchuang.BaseApplication;

/**
 * 比分点击监听器
 */
class ScoreClickListener implements View.OnClickListener {
	/**
	 * 协作组件
	 */
	final PersonProjectTask task;

	/**
	 * 构造比分点击监听器
	 * 
	 * @param task 加载当前用户相关的项目信息后台任务
	 */
	ScoreClickListener(PersonProjectTask task) {
		this.task = task;
	}

	/**
	 * 比分按钮点击事件处理方法
	 */
	@Override
	public void onClick(View view) {
		if (BaseApplication.loginUserModel.getUID() == null) {
			task.activity.startActivityForResult(new Intent(task.activity, LoginActivity.class), 1);
		} else {
			// 进入项目比分信息界面
			task.activity.startActivityForResult(
					new Intent(task.activity, ProjectScoreInfoActivity.class).putExtra("projectid",
							task.activity.projectId),
					1);
		}
	}
}
