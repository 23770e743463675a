/*
 * Shows a bottom wheel of BaseApplication.wheelLabels and sends the chosen label to one of three
 * activities' handlers, picked by registerModel.getSex(). The value 11 goes to ZCKJActivity, 12
 * goes to QuestionActivity, and any other value goes to OtherMoreActivity. Each message carries
 * that sex value as what and the label as obj. One message goes out at construction for the first
 * label, and another on every wheel change. SexTouchListener closes the popup on a tap above the
 * panel.
 */
package com.yf.bangchuang.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.activity.OtherMoreActivity;
import com.yf.bangchuang.activity.QuestionActivity;
import com.yf.bangchuang.activity.ZCKJActivity;
import com.yf.bangchuang.widget.OnWheelChangedListener;
import com.yf.bangchuang.widget.WheelView;
import com.yf.bangchuang.widget.adapters.ArrayWheelAdapter;

public class SexPopupWindow extends PopupWindow implements OnWheelChangedListener {
	private Message message;
	private ZCKJActivity zckjActivity;
	private QuestionActivity questionActivity;
	private OtherMoreActivity otherMoreActivity;
	private WheelView wheelView; 
	private Activity activity;
	View contentView;
	String[] items;
	public SexPopupWindow(Activity context, android.view.View.OnClickListener itemsOnClick) {
		super(context);
		this.activity = context;
		// Only the activity for the current sex value is created, and the other two fields stay
		// null. getSex() must therefore not move to another branch while the popup is open, or
		// onChanged will reach a null field.
		if(11 == BaseApplication.registerModel.getSex()){
			zckjActivity=new ZCKJActivity();
		}else if(12 == BaseApplication.registerModel.getSex()) {
			questionActivity=new QuestionActivity();
		}else{
			otherMoreActivity=new OtherMoreActivity();
		}
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 导入布局
		contentView = inflater.inflate(R.layout.u_choicecsorhy, null);
		
		wheelView=(WheelView) contentView.findViewById(R.id.id_province);
		items=new String[BaseApplication.wheelLabels.size()];
		items=BaseApplication.wheelLabels.toArray(items);//转换成Array
		ArrayWheelAdapter<String> adapter=new ArrayWheelAdapter<String>(context,items);
		wheelView.setViewAdapter(adapter);
		wheelView.addChangingListener(this);
		wheelView.setCurrentItem(0);
		message=new Message();
		// what carries the raw sex value, for example 12, so the receiving handler gets the same
		// code that chose it.
		message.what=BaseApplication.registerModel.getSex();
		// The first label is sent at once. If wheelLabels is empty, this throws
		// ArrayIndexOutOfBoundsException.
		message.obj=items[0];
		if(11 == BaseApplication.registerModel.getSex()){
			zckjActivity.handler.sendMessage(message);
		}else if (12 == BaseApplication.registerModel.getSex()) {
			questionActivity.handler.sendMessage(message);
		}else{
			otherMoreActivity.handler.sendMessage(message);
		}
		
		// 设置弹出窗口的布局
		this.setContentView(contentView);
		// 设置弹出窗口的宽高
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗口的背景
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		this.setBackgroundDrawable(dw);
		// contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		contentView.setOnTouchListener(new SexTouchListener(this));
		
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		message=new Message();
		message.what=BaseApplication.registerModel.getSex();
		// Looks up the label by the wheel's current index, so turning to index 2 sends items[2].
		message.obj=items[wheel.getCurrentItem()];
		if(11 == BaseApplication.registerModel.getSex()){
			zckjActivity.handler.sendMessage(message);
		}else if (12 == BaseApplication.registerModel.getSex()) {
			// Only the 12 branch logs the message before sending it.
			Log.i("SexPopupWindow", "msg: "+message);
			questionActivity.handler.sendMessage(message);
		}else{
			otherMoreActivity.handler.sendMessage(message);
		}
	}

}
