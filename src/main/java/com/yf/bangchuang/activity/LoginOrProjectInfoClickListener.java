/*
 * Handles a click on the base-info button. A user with no login UID is sent to LoginActivity; a
 * logged-in user gets ProjectInfoActivity with the project id under "projectid". Both are started
 * for result with request code 1.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;

import com.yf.bangchuang.BaseApplication;

/**
 * 登录或项目信息点击监听器
 */
class LoginOrProjectInfoClickListener implements View.OnClickListener {
	/**
	 * 协作组件
	 */
	final PersonProjectTask task;

	/**
	 * 构造登录或项目信息点击监听器
	 * 
	 * @param task 加载当前用户相关的项目信息后台任务
	 */
	LoginOrProjectInfoClickListener(PersonProjectTask task) {
		this.task = task;
	}

	/**
	 * 基本信息按钮点击事件处理方法
	 */
	@Override
	public void onClick(View view) {
		if (BaseApplication.loginUserModel.getUID() == null) {
			task.activity.startActivityForResult(new Intent(task.activity, LoginActivity.class), 1);
		} else {
			task.activity.startActivityForResult(new Intent(task.activity, ProjectInfoActivity.class).putExtra(
					"projectid", task.activity.projectId), 1);
		}
	}
}
