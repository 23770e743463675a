/*
 * Opens ChatActivity for a tapped conversation row, or shows a toast when the row is the signed-in
 * user's own account. The conversation comes from the fragment's adapter by position, and its kind
 * picks the chat type. One-to-one chats also read avatar, sex and name back from the row's views.
 */
package com.yf.bangchuang.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.activity.ChatActivity;
import com.yf.bangchuang.domain.User;

import java.util.Map;

class ConversationClickListener implements AdapterView.OnItemClickListener {
	
	final MessageFragment messageFragment;
	private final String toastMessage;

	ConversationClickListener(MessageFragment messageFragment, String toastMessage) {
		super();
		this.messageFragment = messageFragment;
		this.toastMessage = toastMessage;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The conversation is taken by position, so the adapter's order must match the rows shown.
		EMConversation conversation = this.messageFragment.conversationAdapter.getItem(position);
		String username = conversation.getUserName();

		for(Map.Entry<String, User> en:BaseApplication.getApp().getContactList().entrySet()){

		}

		//获取自己的环信账号
		if (username.equals(BaseApplication.getApp().getUserName()))
			Toast.makeText(this.messageFragment.getActivity(), this.toastMessage, Toast.LENGTH_SHORT).show();
		else {
			// 进入聊天页面
			Intent intent = new Intent(this.messageFragment.getActivity(), ChatActivity.class);
			// Chat type 3 is a chat room, 2 any other group, and 1 a one-to-one chat.
			if (conversation.isGroup()) {
				if (conversation.getType() == EMConversationType.ChatRoom) {
					intent.putExtra("chatType", 3);
					intent.putExtra("groupId", username);
				} else {
					// it is group chat
					intent.putExtra("chatType", 2);
					intent.putExtra("groupId", username);
				}

			} else {
				String avatar = "";
				String sex = "";

				// 文本格式为 "头像#性别"
				String[] fields = ((TextView) view.findViewById(R.id.txtothermsg)).getText().toString().split("#", -1);
				if (fields.length>0){
					sex = fields.length > 1 ? fields[1] : "";
					avatar = fields[0];
				}


				intent.putExtra("chatType", 1);
				intent.putExtra("sex",  sex);
				// The name shown in the row goes out as username, while hxid carries the
				// conversation's user name.
				intent.putExtra("username", ((TextView) view.findViewById(R.id.name)).getText().toString());
				intent.putExtra("hxid", username);
				intent.putExtra("avater", avatar);
			}
			this.messageFragment.startActivity(intent);

		}
	}
}
