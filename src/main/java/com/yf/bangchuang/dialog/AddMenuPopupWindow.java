/*
 * Shows a full-screen popup menu with two actions, each reachable from an icon and from a label:
 * start a discussion group or add a new friend. The popup is itself the click listener for all
 * four views. onClick starts the matching activity from the tapped view's context and then
 * dismisses the popup. AddMenuTouchListener handles finger lifts below the menu panel and closes
 * the popup.
 */
package com.yf.bangchuang.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yf.bangchuang.R;
import com.yf.bangchuang.activity.AddNewFriendActivity;
import com.yf.bangchuang.activity.ContactsGroupActivity;

public class AddMenuPopupWindow extends PopupWindow implements OnClickListener {

	View contentView;
	private ImageView imgGroupChat;
	private ImageView imgAddFriend;
	private TextView txtGroupChat;
	private TextView txtAddFriend;
	private Activity activity;
	/**
	 * Reused for every click; each branch replaces it with a fresh Intent before starting an
	 * activity.
	 */
	private Intent intent;

	public AddMenuPopupWindow(Activity context, OnClickListener itemsOnClick) {
		super(context);
		this.activity = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 导入布局
		contentView = inflater.inflate(R.layout.alert_dialog_message_layout,
				null);
		
		imgGroupChat = (ImageView) contentView.findViewById(R.id.imggroupchat);
		imgAddFriend = (ImageView) contentView.findViewById(R.id.imgaddfriend);
		txtGroupChat = (TextView) contentView.findViewById(R.id.txtgroupchat);
		txtAddFriend = (TextView) contentView.findViewById(R.id.txtaddfriend);
		
		
		// 设置按钮监听
		imgGroupChat.setOnClickListener(this);
		imgAddFriend.setOnClickListener(this);
		txtGroupChat.setOnClickListener(this);
		txtAddFriend.setOnClickListener(this);
		// 设置弹出窗口的布局
		this.setContentView(contentView);
		// 设置弹出窗口的宽高
		this.setWidth(LayoutParams.MATCH_PARENT);
		// Both dimensions fill the screen, so a tap beside the menu still lands on contentView and
		// can reach the outside-touch check.
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗口的背景
		this.setFocusable(true);
		// ARGB colour with alpha 0x60 (96 of 255, about 38%), which gives a translucent black
		// backdrop around the menu.
		ColorDrawable dw = new ColorDrawable(0x60000000);
		this.setBackgroundDrawable(dw);
		// contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		contentView.setOnTouchListener(new AddMenuTouchListener(this));
	}

	@Override
	public void onClick(View v) {
		// The icon and the label in each pair run the same branch, so a change to one case must be
		// copied to its twin.
		switch (v.getId()) {
		case R.id.imggroupchat:
			//创建讨论组
			intent = new Intent();
    		intent.setClass(v.getContext(), ContactsGroupActivity.class);
    		// Only the group-chat branches send the forwhat extra; the add-friend branches start
    		// their activity with no extras.
    		intent.putExtra("forwhat", "addgroup");
    		v.getContext().startActivity(intent);
    		this.dismiss();
			break;
		case R.id.txtgroupchat:
			//创建讨论组
			intent = new Intent();
    		intent.setClass(v.getContext(), ContactsGroupActivity.class);
    		intent.putExtra("forwhat", "addgroup");
    		v.getContext().startActivity(intent);
    		this.dismiss();
			break;
		case R.id.imgaddfriend:
			//添加新朋友
			intent = new Intent();
    		intent.setClass(v.getContext(), AddNewFriendActivity.class);
    		v.getContext().startActivity(intent);
    		this.dismiss();
			break;
		case R.id.txtaddfriend:
			//添加新朋友
			intent = new Intent();
    		intent.setClass(v.getContext(), AddNewFriendActivity.class);
    		v.getContext().startActivity(intent);
    		this.dismiss();
			break;
		default:
			break;
		}

	}

}
