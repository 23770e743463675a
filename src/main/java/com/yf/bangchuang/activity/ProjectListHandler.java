/*
 * Handles ProjectListActivity's messages. Message 0 calls popReButtonDisplay, and message 3
 * applies an industry choice and reloads the list from the first page.
 */
package com.yf.bangchuang.activity;

import android.os.Handler;
import android.os.Message;

import com.yf.bangchuang.BaseApplication;

class ProjectListHandler extends Handler{

	final ProjectListActivity projectListActivity;

	ProjectListHandler(ProjectListActivity projectListActivity) {
		this.projectListActivity = projectListActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			projectListActivity.popReButtonDisplay();
			break;
		case 3:
			// arg1 0 selects all industries, sent as "0". Other rows are one ahead of
			// BaseApplication.industryModels, so arg1 2 selects industryModels.get(1).
			if(msg.arg1 == 0){
				projectListActivity.selectedIndustry = "0";
			}else{
				projectListActivity.selectedIndustry = BaseApplication.industryModels.get(msg.arg1 - 1).getIndustryid();
			}
			// minId is the paging cursor sent as minid, so "0" restarts the list from the first
			// page.
			projectListActivity.minId = "0";
			projectListActivity.pageIndex = 0;
			// The list is emptied before loadProjects, so the reload fills an empty list.
			projectListActivity.projects.clear();
			projectListActivity.loadProjects();
			break;
		}
	}
}
