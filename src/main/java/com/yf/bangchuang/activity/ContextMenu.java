/*
 * Shows a message action menu whose layout depends on the message type passed in, and reports the
 * chosen action back to the caller. Each action method sets its own result code (1 copy, 2 delete,
 * 3 forward, 4 open, 5 download, 6 cloud) together with the message position and then finishes. A
 * touch that the layout does not consume closes the menu without setting a result.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.R;

public class ContextMenu extends BaseActivity {

	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		EMMessage.Type.TXT.ordinal();
		// The type extra is compared against EMMessage.Type ordinals. A missing extra gives -1,
		// which matches none of them, so no layout is set.
		int type = getIntent().getIntExtra("type", -1);
		if (type == EMMessage.Type.TXT.ordinal()) {
			setContentView(R.layout.context_menu_for_text);
		}else if (type == EMMessage.Type.LOCATION.ordinal()) {
			setContentView(R.layout.context_menu_for_location);
		}else if (type == EMMessage.Type.IMAGE.ordinal()) {
			setContentView(R.layout.context_menu_for_image);
		}else if (type == EMMessage.Type.VOICE.ordinal()) {
			setContentView(R.layout.context_menu_for_voice);
		}else if (type == EMMessage.Type.VIDEO.ordinal()) {
			setContentView(R.layout.context_menu_for_video);
		}
		// Defaults to -1 when absent; it is handed back unchanged so the caller can locate the
		// message.
		position = getIntent().getIntExtra("position", -1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Finishing here without setResult leaves the caller with the default cancelled result.
		finish();
		return true;
	}

	/**
	 * 复制消息
	 * 
	 * @param view
	 */
	public void copy(View view) {
		setResult(1, new Intent().putExtra("position", position));
		finish();
	}

	/**
	 * 删除消息
	 * 
	 * @param view
	 */
	public void delete(View view) {
		setResult(2, new Intent().putExtra("position", position));
		finish();
	}

	/**
	 * 转发消息
	 * 
	 * @param view
	 */
	public void forward(View view) {
		setResult(3, new Intent().putExtra("position", position));
		finish();
	}

	/**
	 * 打开
	 * 
	 * @param view
	 */
	public void open(View view) {
		setResult(4, new Intent().putExtra("position", position));
		finish();
	}

	/**
	 * 下载
	 * 
	 * @param view
	 */
	public void download(View view) {
		setResult(5, new Intent().putExtra("position", position));
		finish();
	}
	
	/**
	 * 发送到我的云
	 * @param view
	 */
	public void toCloud(View view) {
		setResult(6, new Intent().putExtra("position", position));
		finish();
	}

}
