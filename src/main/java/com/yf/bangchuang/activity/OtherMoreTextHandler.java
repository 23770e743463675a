/*
 * Runs on the thread that created it and writes a message's text into one of OtherMoreActivity's
 * seven static text fields, chosen by message.what.
 */
package com.yf.bangchuang.activity;

import android.os.Handler;
import android.os.Message;

class OtherMoreTextHandler extends Handler {
	final OtherMoreActivity activity;

	OtherMoreTextHandler(OtherMoreActivity otherMoreActivity) {
		super();
		activity = otherMoreActivity;
	}

	public void handleMessage(Message message) {
		// Codes 1 to 7 map to education, net asset, income, investment, industry, profession and
		// identity; for example, what 3 with obj "x" sets incomeText to "x". Other codes change
		// nothing.
		switch (message.what) {
		case 1:
			OtherMoreActivity.educationText.setText(message.obj.toString());
			break;
		case 2:
			OtherMoreActivity.netAssetText.setText(message.obj.toString());
			break;
		case 3:
			OtherMoreActivity.incomeText.setText(message.obj.toString());
			break;
		case 4:
			OtherMoreActivity.investmentText.setText(message.obj.toString());
			break;
		case 5:
			OtherMoreActivity.industryText.setText(message.obj.toString());
			break;
		case 6:
			OtherMoreActivity.professionText.setText(message.obj.toString());
			break;
		case 7:
			OtherMoreActivity.identityText.setText(message.obj.toString());
			break;
		}
		super.handleMessage(message);
	}
}
