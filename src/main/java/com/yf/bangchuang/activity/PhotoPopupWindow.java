package com.yf.bangchuang.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.yf.bangchuang.R;

public class PhotoPopupWindow extends PopupWindow {
	final LifeShartNewActivity activity;
	public PhotoPopupWindow(final LifeShartNewActivity activity, Context context,View parent) {
		super();
		this.activity=activity;
		View view = View.inflate(context, R.layout.item_popupwindow, null);
		// Two animations start: one on the whole view and one on the ll_popup panel.
		view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
		LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(context,R.anim.push_bottom_in_2));

		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		// The popup shows itself from the constructor, so creating the object is enough to display
		// it; GridItemClickListener keeps no reference to it.
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		update();

		Button btn_take_camera = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button btn_pick_photo = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button btn_cancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
		// Each listener holds this popup so it can dismiss it; the camera and picker listeners
		// also reach the activity through its activity field.
		btn_take_camera.setOnClickListener(new PopupCameraListener(this));
		btn_pick_photo.setOnClickListener(new PopupPhotoListener(this));
		btn_cancel.setOnClickListener(new PopupCancelListener(this));

	}
}
