/*
 * Shows the text from BaseApplication.registerModel's name in a full-screen, focusable popup over
 * a translucent dark background. Touches on the content go to IntroTouchListener, which dismisses
 * the popup only when a release lands below the text view.
 */
package com.yf.bangchuang.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;

public class IntroDialog extends PopupWindow{
	
	private Activity activity;
	private TextView titleView;
	View contentView;
	
	public IntroDialog(Activity activity,View.OnClickListener listener){
		super(activity);
		this.activity = activity;
		
		LayoutInflater mLayoutInflator = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = mLayoutInflator.inflate(R.layout.alert_dialog_intro_layout, null);
		
		// The view with id content both shows the text and is the boundary the touch listener
		// compares release positions against.
		titleView = (TextView) contentView.findViewById(R.id.content);
		titleView.setText(BaseApplication.registerModel.getName());
		
		this.setContentView(contentView);
		/*
		 * 设置大小是为了让屏幕外的触点，根据逻辑判断销毁popWindow
		 * */
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(0x60000000));
		contentView.setOnTouchListener(new IntroTouchListener(this));
	}
	
}
