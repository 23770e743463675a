/*
 * Turns a '#'-separated business card string into result extras for the caller, and after a later
 * OK result opens a chat screen with the same fields. The array is split once in applyCardInfo and
 * kept in cardInfo for reuse in onActivityResult. The fields by index are: 0 username, 1 uid, 2
 * avatar, 3 sex, 4 type.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * 名片
 */
public class VisitingcardActivity extends ContactsForwardActivity {
	private String[] cardInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void applyCardInfo(String card) {

		// For example, "amy#42#a.png#1#2" gives five entries. Java's split drops trailing empty
		// strings, so "amy#42#a.png#1#" yields only four and is not returned.
		cardInfo = card.split("#");
		// 需要用户名、uid、头像、性别、类型五项
		if (cardInfo.length > 4) {
			Intent intent= getIntent();
			intent.putExtra("uid", cardInfo[1]);
			intent.putExtra("username", cardInfo[0]);
			intent.putExtra("sex", cardInfo[3]);
			intent.putExtra("avater", cardInfo[2]);
			intent.putExtra("type", cardInfo[4]);
			// The launching intent is reused as the result, carrying the card
			// fields.
			setResult(RESULT_OK, intent);
			finish();
		}

	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			try {
				// Any exception, such as from a null static instance, is swallowed so that the new
				// chat can still open.
				ChatActivity.activityInstance.finish();
			} catch (Exception e) {

			}
			Intent intent= new Intent(this, ChatActivity.class);
			// cardInfo stays null if no card was applied; returning here also skips
			// super.onActivityResult.
			if (cardInfo==null) {
				return;
			}
			// Both hxid and uid take field 1, so the chat id is the card's uid.
			intent.putExtra("hxid", cardInfo[1]);
			intent.putExtra("chatType", 1);
			intent.putExtra("uid", cardInfo[1]);
			intent.putExtra("username", cardInfo[0]);
			intent.putExtra("type", cardInfo[4]);
			intent.putExtra("sex", cardInfo[3]);
			intent.putExtra("avater", cardInfo[2]);
			startActivity(intent);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


}
