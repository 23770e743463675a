/*
 * Runs list actions on the activity in response to posted messages. Message 0 resets the industry
 * button after the popup closes. Message 3 picks an industry, then restarts paging and reloads.
 * Other what values are ignored.
 */
package com.yf.bangchuang.activity;

import android.os.Handler;
import android.os.Message;

import com.yf.bangchuang.BaseApplication;

class ListMessageHandler extends Handler {
	final ProjectScoreListActivity activity;
	
	ListMessageHandler(ProjectScoreListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.resetIndustryButton();
			break;
		case 3:
			// arg1 == 0 means "all industries", otherwise it is the 1-based industry position
			if(msg.arg1 == 0)
			{
				activity.selectedIndustryId = "0";
			}else{
				activity.selectedIndustryId = BaseApplication.industryModels.get(msg.arg1 - 1).getIndustryid();
			}
			
			
			// Going back to lastId "0" and page 0 with an emptied list makes loadList fetch the
			// first page for the new industry.
			activity.lastId = "0";
			activity.pageIndex = 0;
			activity.projects.clear();
			activity.loadList();
			break;
		}
	}
	
}
