/*
 * Shows a bottom wheel of city names from BaseApplication.nameList and keeps the registration
 * model's city in step with it. The wheel opens at the entry whose id matches the stored city. At
 * construction and on every wheel change, it sends RegisterTActivity's handler a message with what
 * 1 and the current index, then stores the id at that index from cityModels. nameList and
 * cityModels must therefore hold the same cities in the same order. CityTouchListener closes the
 * popup on a tap above the panel.
 */
package com.yf.bangchuang.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.activity.RegisterTActivity;
import com.yf.bangchuang.widget.OnWheelChangedListener;
import com.yf.bangchuang.widget.WheelView;
import com.yf.bangchuang.widget.adapters.ArrayWheelAdapter;

public class CityPopupWindow extends PopupWindow implements OnWheelChangedListener {
	private Message message;
	/**
	 * Only its handler is used here; both the construction-time message and the change messages go
	 * to it.
	 */
	private RegisterTActivity registerActivity = new RegisterTActivity();
	private WheelView wheelView; 
	private Activity activity;
	View contentView;
	public CityPopupWindow(Activity context, android.view.View.OnClickListener itemsOnClick) {
		super(context);
		this.activity = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 导入布局
		contentView = inflater.inflate(R.layout.u_choicecsorhy, null);
		wheelView=(WheelView) contentView.findViewById(R.id.id_province);
		String[] labels=new String[BaseApplication.nameList.size()];
		labels=BaseApplication.nameList.toArray(labels);//转换成Array
		ArrayWheelAdapter<String> adapter=new ArrayWheelAdapter<String>(context,labels);
		wheelView.setViewAdapter(adapter);
		wheelView.addChangingListener(this);
		// The wheel starts at the index of the city id held in registerModel's city value.
		wheelView.setCurrentItem(indexOfCity(BaseApplication.registerModel.getCity()));
		// A new Message is built for every send, because a Message belongs to the queue once it is
		// sent. what 1 marks a city update, while IndustryPopupWindow uses 2.
		message=new Message();
		message.what=1;
		message.arg1=wheelView.getCurrentItem();
		registerActivity.handler.sendMessage(message);
		// The handler and registerModel are set for the wheel's current index here, so the stored
		// city matches the shown entry until the wheel moves.
		BaseApplication.registerModel.setCity(BaseApplication.cityModels.get(wheelView.getCurrentItem()).getCityid());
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
		contentView.setOnTouchListener(new CityTouchListener(this));
		
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		message=new Message();
		message.what=1;
		message.arg1=wheel.getCurrentItem();
		registerActivity.handler.sendMessage(message);
		BaseApplication.registerModel.setCity(BaseApplication.cityModels.get(wheel.getCurrentItem()).getCityid());
	}

	/**
	 * Ids are compared as strings, so an Integer 12 matches a String "12". With ids [3, 7, 12] and
	 * city 12 it returns 2. With no match it returns 0; a null city becomes "null" and matches
	 * nothing.
	 */
	private int indexOfCity(Object cityId) {
		for (int i = 0; i < BaseApplication.cityModels.size(); i++) {
			if (String.valueOf(BaseApplication.cityModels.get(i).getCityid()).equals(String.valueOf(cityId))) {
				return i;
			}
		}
		return 0;
	}

}
