package com.yf.bangchuang.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.ServerTestBase;
import com.yf.bangchuang.model.RegisterModel;

/** A picked and cropped picture goes up, and the path the server answers loads it back. */
public class PicUploadTaskTest extends ServerTestBase {

	@Test
	public void uploadedPictureLoadsBackFromItsPath() throws Exception {
		BaseApplication.registerModel = new RegisterModel();
		Intent start = new Intent(RuntimeEnvironment.getApplication(), SelectPicPopupWindow.class);
		SelectPicPopupWindow pic = Robolectric.buildActivity(SelectPicPopupWindow.class,
				start.putExtra("requestCode", 10)).setup().get();
		pic.findViewById(R.id.btn_pick_photo).performClick();
		Intent pick = shadowOf(pic).getNextStartedActivityForResult().intent;
		shadowOf(pic).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(pic).getNextStartedActivityForResult().intent;
		Bitmap cropped = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		shadowOf(pic).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		waitFor(() -> BaseApplication.registerModel.getAvater() != null);

		String path = BaseApplication.registerModel.getAvater();
		Bitmap loaded = ImageLoader.getInstance().loadImageSync(BaseApplication.getApp().getAvaterUrl() + path);
		assertEquals(40, loaded.getWidth());
		assertEquals(20, loaded.getHeight());
	}
}
