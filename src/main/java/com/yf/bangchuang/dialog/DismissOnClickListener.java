/*
 * Click listener that dismisses the QrCodeDialog it was built with, whatever view was clicked.
 */
package com.yf.bangchuang.dialog;

import android.view.View;

/**
 * 点击后关闭弹出窗体
 *
 */
class DismissOnClickListener implements View.OnClickListener {
	final QrCodeDialog popup;

	DismissOnClickListener(QrCodeDialog qrCodeDialog) {
		this.popup = qrCodeDialog;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}

}
