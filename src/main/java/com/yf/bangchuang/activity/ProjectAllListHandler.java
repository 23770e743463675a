/*
 * Handles two UI messages for the all-projects screen. What 0 resets the industry tab. What 3
 * switches the industry filter to the position in arg1 and reloads the list from the first page.
 */
package com.yf.bangchuang.activity;

import android.os.Handler;
import android.os.Message;

import com.yf.bangchuang.BaseApplication;

class ProjectAllListHandler extends Handler {
	final ProjectAllListActivity activity;

	ProjectAllListHandler(ProjectAllListActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.resetIndustryTab();
			break;
		case 3:
			// Position 0 means every industry ("0"). Any other position is one past its index in
			// industryModels, e.g. arg1 2 picks industryModels.get(1).
			if (msg.arg1 == 0) {
				activity.industryId = "0";
			}else{
				activity.industryId = BaseApplication.industryModels.get(msg.arg1 - 1).getIndustryid();
			}
			
			// The cursor, page and list are cleared before loadProjects, so the reload starts from
			// the first page instead of appending to the old filter's rows.
			activity.minId = "0";
			activity.page = 0;
			activity.projects.clear();
			activity.loadProjects();
			break;
		}
	}
}
