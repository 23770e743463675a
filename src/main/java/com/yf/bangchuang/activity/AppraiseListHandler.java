/*
 * Handles UI messages for the appraisal list. Message 0 restores the condition arrow icons,
 * message 3 applies an industry filter and reloads from the first page, and other codes are
 * ignored.
 */
package com.yf.bangchuang.activity;

import android.os.Handler;
import android.os.Message;

import com.yf.bangchuang.BaseApplication;

class AppraiseListHandler extends Handler {
	final ProjectAppraiseListActivity activity;

	AppraiseListHandler(ProjectAppraiseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 恢复各个条件的箭头图标
			activity.resetIndructIcon();
			break;
		// 设置行业
		case 3:
			// arg1 counts from 1 into BaseApplication.industryModels, and 0 means all industries:
			// arg1 = 2 picks industryModels index 1.
			if (msg.arg1 == 0) {
				activity.industryId = "0";
			} else {
				activity.industryId = BaseApplication.industryModels.get(msg.arg1 - 1).getIndustryid();
			}
			// Paging is reset and old rows are dropped so that loadProjects starts again from the
			// first page.
			activity.minId = "0";
			activity.pageIndex = 0;
			activity.projects.clear();
			activity.loadProjects();
			break;
		default:
		}
	}
}
