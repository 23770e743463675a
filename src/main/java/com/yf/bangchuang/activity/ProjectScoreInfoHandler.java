/*
 * Handles messages for the project score screen. What 0 opens the profile screen of the user whose
 * id is in msg.obj, with type "2".
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class ProjectScoreInfoHandler extends Handler{

	final ProjectScoreInfoActivity projectScoreInfoActivity;

	ProjectScoreInfoHandler(ProjectScoreInfoActivity projectScoreInfoActivity) {
		this.projectScoreInfoActivity = projectScoreInfoActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 0:
			// msg.obj must be non-null, since toString is called on it to form the "userid" extra.
			projectScoreInfoActivity.startActivity(new Intent(projectScoreInfoActivity, OtherUserInfoActivity.class).putExtra("userid", msg.obj.toString()).putExtra("type", "2"));
			break;
		}
	}
}
