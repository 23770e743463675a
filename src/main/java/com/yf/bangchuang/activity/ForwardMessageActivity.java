package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Bundle;

import com.yf.bangchuang.R;

public class ForwardMessageActivity extends ContactsForwardActivity {
	private String[] contactParts ;
	private String msgid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		msgid = getIntent().getStringExtra("forward_msg_id");
	}

	@Override
	protected void confirmForward(String contact) {
		// contact is split on "#" into name, id, avatar and sex (indices 0 to 3, as read in
		// onActivityResult). With fewer than four parts nothing happens.
		contactParts = contact.split("#");
		if(contactParts.length>=4){
			Intent intent = new Intent(this, AlertDialog.class);
			intent.putExtra("cancel", true);
			intent.putExtra("titleIsCancel", true);
			intent.putExtra("msg", getString(R.string.confirm_forward_to, contactParts[0]));
			startActivityForResult(intent, 1);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			try {
				// Closes an existing chat screen first. Any exception, including when there is no
				// instance, is ignored.
				ChatActivity.activityInstance.finish();
			}catch (Exception e){
			}

			Intent intent = new Intent(this, ChatActivity.class);
			// contactParts is still null if confirmForward never got four parts.
			if(contactParts==null) return;
			intent.putExtra("hxid", contactParts[1]);
			intent.putExtra("chatType",1);
			intent.putExtra("uid", contactParts[1]);
			intent.putExtra("username", contactParts[0]);
			intent.putExtra("sex", contactParts[3]);
			intent.putExtra("avater", contactParts[2]);
			intent.putExtra("forward_msg_id", msgid);
			startActivity(intent);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
