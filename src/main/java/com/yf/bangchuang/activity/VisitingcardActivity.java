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

		// The card string is '#'-separated: username, uid, avatar, sex, type. With fewer than five
		// fields nothing happens and the screen stays open.
		cardInfo = card.split("#");
		// 需要用户名、uid、头像、性别、类型五项
		if (cardInfo.length > 4) {
			Intent i= getIntent();
			i.putExtra("uid", cardInfo[1]);
			i.putExtra("username", cardInfo[0]);
			i.putExtra("sex", cardInfo[3]);
			i.putExtra("avater", cardInfo[2]);
			i.putExtra("type", cardInfo[4]);
			// The launching intent is reused as the result, carrying the card
			// fields.
			setResult(RESULT_OK, i);
			finish();
		}

	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			try {
				// Any exception here, such as no chat screen being open, is ignored.
				ChatActivity.activityInstance.finish();
			} catch (Exception e) {

			}
			Intent i= new Intent(this, ChatActivity.class);
			// cardInfo is null until a card has been applied.
			if (cardInfo==null) {
				return;
			}
			i.putExtra("hxid", cardInfo[1]);
			i.putExtra("chatType", 1);
			i.putExtra("uid", cardInfo[1]);
			i.putExtra("username", cardInfo[0]);
			i.putExtra("type", cardInfo[4]);
			i.putExtra("sex", cardInfo[3]);
			i.putExtra("avater", cardInfo[2]);
			startActivity(i);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


}
