/*
 * Shows a bottom wheel of BaseApplication.wheelLabels for picking a province, always starting at
 * the first entry. Unlike the city and industry wheels, it reports nothing while the wheel turns.
 * The choice is read only when ProvinceTouchListener closes the popup and posts a ProvinceEvent.
 */
package com.yf.bangchuang.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.activity.ProjectAppraiseInfoActivity;
import com.yf.bangchuang.widget.OnWheelChangedListener;
import com.yf.bangchuang.widget.WheelView;
import com.yf.bangchuang.widget.adapters.ArrayWheelAdapter;

public class ProvincePopupWindow extends PopupWindow implements OnWheelChangedListener {
	/**
	 * wheelView, contentView and provinces are package-private because ProvinceTouchListener reads
	 * them when the popup closes.
	 */
	WheelView wheelView; 
	private Activity activity;
	View contentView;
	String[] provinces;
	private ProjectAppraiseInfoActivity projectAppraiseActivity = new ProjectAppraiseInfoActivity();
	public ProvincePopupWindow(Activity context, android.view.View.OnClickListener itemsOnClick) {
		super(context);
		this.activity = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 导入布局
		contentView = inflater.inflate(R.layout.u_choicecsorhy, null);
		
		wheelView=(WheelView) contentView.findViewById(R.id.id_province);
		// provinces keeps the labels in wheel order, so the wheel index selects the label to post.
		provinces=new String[BaseApplication.wheelLabels.size()];
		provinces=BaseApplication.wheelLabels.toArray(provinces);//转换成Array
		ArrayWheelAdapter<String> adapter=new ArrayWheelAdapter<String>(context,provinces);
		wheelView.setViewAdapter(adapter);
		wheelView.addChangingListener(this);
		// Index 0 is the initial choice, so closing without turning the wheel posts the first
		// label.
		wheelView.setCurrentItem(0);
		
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
		contentView.setOnTouchListener(new ProvinceTouchListener(this));
	}

	/**
	 * Left empty because the selected province is read from the wheel at dismissal.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		
	}
}
