/*
 * Shows a bottom wheel of BaseApplication.wheelLabels and keeps the registration model's industry
 * field in step with it. registerModel.getType() picks the id list: 1 means industryModels, and
 * any other value means vocationModels. The wheel opens at the entry that matches the stored
 * industry. At construction and on every change, it sends RegisterTActivity's handler a message
 * with what 2 and the current index, then stores the id at that index. IndustryTouchListener
 * closes the popup on a tap above the panel.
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

public class IndustryPopupWindow extends PopupWindow implements OnWheelChangedListener {
	private Message message;
	/**
	 * Only its handler is used here; both the construction-time message and the change messages go
	 * to it.
	 */
	private RegisterTActivity registerActivity = new RegisterTActivity();
	private WheelView wheelView; 
	private Activity activity;
	View contentView;
	public IndustryPopupWindow(Activity context, android.view.View.OnClickListener itemsOnClick) {
		super(context);
		this.activity = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 导入布局
		contentView = inflater.inflate(R.layout.u_choicecsorhy, null);
		wheelView=(WheelView) contentView.findViewById(R.id.id_province);
		// wheelLabels supplies the labels. Its order must match industryModels or vocationModels,
		// whichever list the type selects.
		String[] labels=new String[BaseApplication.wheelLabels.size()];
		labels=BaseApplication.wheelLabels.toArray(labels);//转换成Array
		ArrayWheelAdapter<String> adapter=new ArrayWheelAdapter<String>(context,labels);
		wheelView.setViewAdapter(adapter);
		wheelView.addChangingListener(this);
		wheelView.setCurrentItem(findIndustryIndex());
		message=new Message();
		// what 2 marks an industry update for the handler, apart from the city popup's 1.
		message.what=2;
		message.arg1=wheelView.getCurrentItem();
		registerActivity.handler.sendMessage(message);
		// Type 1 takes ids from industryModels; any other type takes them from vocationModels. The
		// entry shown on the wheel is stored until the wheel moves.
		if(BaseApplication.registerModel.getType()==1){
			BaseApplication.registerModel.setIndustry(BaseApplication.industryModels.get(wheelView.getCurrentItem()).getIndustryid());
		}else{
			BaseApplication.registerModel.setIndustry(BaseApplication.vocationModels.get(wheelView.getCurrentItem()).getVocaid());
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
		contentView.setOnTouchListener(new IndustryTouchListener(this));
		
	}

	/**
	 * Looks up the stored industry in whichever list the type selects, comparing ids as strings.
	 * With type 2, vocation ids [4, 9] and industry 9, it returns 1; with no match it returns 0.
	 */
	private int findIndustryIndex() {
		String industry = String.valueOf(BaseApplication.registerModel.getIndustry());
		boolean isIndustry = BaseApplication.registerModel.getType()==1;
		int count = isIndustry ? BaseApplication.industryModels.size() : BaseApplication.vocationModels.size();
		for (int i = 0; i < count; i++) {
			Object id = isIndustry ? BaseApplication.industryModels.get(i).getIndustryid() : BaseApplication.vocationModels.get(i).getVocaid();
			if (industry.equals(String.valueOf(id))) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * The type is read again on each change, so the id comes from the list that matches the type
	 * at that moment. The current index must be valid in that list.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		message=new Message();
		message.what=2;
		message.arg1=wheel.getCurrentItem();
		registerActivity.handler.sendMessage(message);
		if(BaseApplication.registerModel.getType()==1){
			BaseApplication.registerModel.setIndustry(BaseApplication.industryModels.get(wheel.getCurrentItem()).getIndustryid());
		}else{
			BaseApplication.registerModel.setIndustry(BaseApplication.vocationModels.get(wheel.getCurrentItem()).getVocaid());
		}
	}

}
