/*
 * Handles a tap on a comment avatar by sending a Message with what 0 and the commenter's uid to a
 * handler on the hosting activity. owner.type decides the activity class the adapter's context is
 * cast to: 1 ProjectInfoActivity, 2 ProjectAppraiseInfoActivity, 3 ProjectScoreInfoActivity, 4
 * ProjectAllInfoActivity via its messageHandler; any other type sends nothing, and a context of
 * another class makes the cast throw.
 */
package com.yf.bangchuang.adapter;

import android.os.Message;
import android.view.View;

import com.yf.bangchuang.activity.ProjectAllInfoActivity;
import com.yf.bangchuang.activity.ProjectAppraiseInfoActivity;
import com.yf.bangchuang.activity.ProjectInfoActivity;
import com.yf.bangchuang.activity.ProjectScoreInfoActivity;

class CommentAvatarClickListener implements View.OnClickListener {
	final ProjectCommentAdapter owner;
  private int position;

	CommentAvatarClickListener(ProjectCommentAdapter owner, int position) {
    this.owner = owner;
    this.position = position;
	}

	@Override
	public void onClick(View view) {
		Message message = new Message();
		message.what = 0;
		message.obj = owner.comments.get(position).getUid();
		if (owner.type == 1) {
			((ProjectInfoActivity) owner.context).uiHandler.sendMessage(message);
		}
		
		if(owner.type == 2){
			((ProjectAppraiseInfoActivity) owner.context).uiHandler.sendMessage(message);
		}
		if(owner.type ==3){
			((ProjectScoreInfoActivity) owner.context).uiHandler.sendMessage(message);
		}
		if(owner.type ==4){
			((ProjectAllInfoActivity) owner.context).messageHandler.sendMessage(message);
		}
	}
}
