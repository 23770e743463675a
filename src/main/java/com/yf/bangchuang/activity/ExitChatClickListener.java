/*
 * Leaves the chat on click. It empties the shared member list used for '@' mentions, clears the
 * chat history, then finishes the activity.
 */
package com.yf.bangchuang.activity;

import android.view.View;

import com.yf.bangchuang.BaseApplication;

class ExitChatClickListener implements View.OnClickListener {
    final ChatActivity activity;
    ExitChatClickListener(ChatActivity activity)
    {

        this.activity=activity;
    }

	@Override
	public void onClick(View v) {
			
			//清除@列表
			BaseApplication.userList.clear();
			//清空历史消息
			activity.clearHistory();
			activity.finish();
	}

}
