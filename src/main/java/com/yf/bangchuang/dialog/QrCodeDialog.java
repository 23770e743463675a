/*
 * Builds a full-screen popup card for the logged-in user, with avatar, name, gender icon, a
 * location line and a QR code of the UID with the app logo drawn in its centre. Every value is
 * read once from BaseApplication.loginUserModel in the constructor, so later changes to that model
 * do not reach a dialog that already exists. The location line comes from three lookup methods
 * that scan a ParameterDao list for a matching pid. A DismissOnClickListener on the content view
 * closes the popup when it is tapped.
 */
package com.yf.bangchuang.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.dao.ParameterDao;
import com.yf.bangchuang.domain.Parameter;
import com.yf.bangchuang.view.RoundImageView;
import com.zxing.encoding.QrCodeEncoder;

import java.util.List;

public class QrCodeDialog extends PopupWindow implements View.OnClickListener {
	private RoundImageView avatarView;
	private TextView nameView;
	private ImageView genderView;
	private TextView messageView;
	private ImageView qrImageView;
	private View popupView;
	private Context context;
	private ParameterDao parameterDao;
	private DisplayImageOptions displayOptions;

	@SuppressWarnings("deprecation")
	public QrCodeDialog(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 获取自定义布局文件的视图
		popupView = inflater.inflate(
				R.layout.alert_dialog_zxingcode_layout, null);

		avatarView = (RoundImageView) popupView.findViewById(R.id.avatar);
		nameView = (TextView) popupView.findViewById(R.id.name);
		genderView = (ImageView) popupView.findViewById(R.id.imggender);
		messageView = (TextView) popupView.findViewById(R.id.message);
		qrImageView = (ImageView) popupView.findViewById(R.id.iv_qr_image);
		// Screen metrics are used only for density, which scales the QR side: a density of 2.0
		// gives (int)(600 * 2.0) = 1200 pixels.
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
				// One placeholder covers loading, an empty URI and failure; RGB_565 drops alpha
				// and keeps decoded bitmaps at two bytes per pixel.
				displayOptions = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.ic_photo_sec)
						.showImageForEmptyUri(R.drawable.ic_photo_sec)
						.showImageOnFail(R.drawable.ic_photo_sec).cacheInMemory(true)
						.cacheOnDisk(true).considerExifParams(true)
						.bitmapConfig(Bitmap.Config.RGB_565).build();
				if ("".equals(BaseApplication.loginUserModel.getAvater())) {
					// Putting the constant first in equals means a null gender does not throw; any
					// value other than "1", null included, gets the woman drawable.
					if ("1".equals(BaseApplication.loginUserModel.getGender())) {
						avatarView.setImageResource(R.drawable.ic_photo_man);
					} else {
						avatarView.setImageResource(R.drawable.ic_photo_woman);
					}
				} else {
					ImageLoader.getInstance().displayImage(BaseApplication.loginUserModel.getAvater(),
							 avatarView, displayOptions);

				}
			    // Usertype "1" pairs the city with the industry name, and any other value pairs it
			    // with the vacation name; an id with no match shows 全部, as in "<city>/全部".
			    if ("1".equals(BaseApplication.loginUserModel.getUsertype())) {
			    	messageView.setText(lookupCityName(BaseApplication.loginUserModel
			    			.getCityid())
			    			+ "/"
							+ lookupIndustryName(BaseApplication.loginUserModel
									.getIndustryid()));
				} else {
					messageView.setText(lookupCityName(BaseApplication.loginUserModel
			    			.getCityid())
			    			+ "/"
							+ lookupVacationName(BaseApplication.loginUserModel
									.getVacationid()));
				}
			    nameView.setText(BaseApplication.loginUserModel.getUsername());
				if ("1".equals(BaseApplication.loginUserModel.getGender())) {
					// The gender icon is set as the background, not as image content, and uses the
					// same "1" rule as the avatar.
					genderView.setBackgroundResource(R.drawable.ic_male_u);
				} else {
					genderView.setBackgroundResource(R.drawable.ic_female_u);
				}
		String uid = BaseApplication.loginUserModel.getUID();
		// If the UID is empty no code is generated, and qrImageView keeps whatever the layout
		// gives it.
		if (!uid.equals("")) {
			Bitmap qrCodeBitmap = null;
			try {
				qrCodeBitmap = QrCodeEncoder.createQRCode(
						uid, (int) (600 * dm.density));
			} catch (WriterException e) {
				e.printStackTrace();
			}
			Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.logo);
			// The composite is a new bitmap with the QR's size and config; the QR is drawn first
			// and the logo over it, so this order puts the logo on top.
			Bitmap qrWithIcon = Bitmap.createBitmap(qrCodeBitmap.getWidth(),
					qrCodeBitmap.getHeight(), qrCodeBitmap.getConfig());
			// 开始拼装二维码，图标画在中间
			Canvas canvas = new Canvas(qrWithIcon);
			canvas.drawBitmap(qrCodeBitmap, 0, 0, null);
			// The offsets centre the logo using integer division: a 1200 by 1200 QR and a 150 by
			// 150 logo put its corner at 600 - 75 = 525 on both axes.
			canvas.drawBitmap(icon, qrCodeBitmap.getWidth() / 2
					- icon.getWidth() / 2, qrCodeBitmap.getHeight() / 2
					- icon.getHeight() / 2, null);

			qrImageView.setImageBitmap(qrWithIcon);
		}

		// 设置弹出窗体的View
		this.setContentView(popupView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x60000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// Non-clickable child views pass taps up to popupView, so a tap almost anywhere on the
		// card closes it.
		popupView.setOnClickListener(new DismissOnClickListener(this));
	}

	/**
	 * Loads list "1" on each call and scans it in order for the first entry whose pid equals the
	 * argument, returning its pname; it returns 全部 when nothing matches, including when the list
	 * is empty.
	 */
	private  String lookupCityName(String pid) {
		parameterDao = new ParameterDao(context);
		List<Parameter> parameters = parameterDao.getParametersList("1");
		for (Parameter p : parameters) {
			if (pid.equals(p.getPid())) {
				return p.getPname();
			}
		}
		return "全部";
	}

	/**
	 * Same scan as lookupCityName, over list "2".
	 */
	private String lookupIndustryName(String pid) {
		parameterDao = new ParameterDao(context);
		List<Parameter> parameters = parameterDao.getParametersList("2");
		for (Parameter p : parameters) {
			if (pid.equals(p.getPid())) {
				return p.getPname();
			}
		}
		return "全部";
	}

	/**
	 * Same scan, over list "3".
	 */
	private String lookupVacationName(String pid) {
		parameterDao = new ParameterDao(context);
		List<Parameter> parameters = parameterDao.getParametersList("3");
		for (Parameter p : parameters) {
			if (pid.equals(p.getPid())) {
				return p.getPname();
			}
		}
		return "全部";
	}

	// 实现OnClickListener接口方法
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
}
