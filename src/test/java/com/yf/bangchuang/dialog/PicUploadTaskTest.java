package com.yf.bangchuang.dialog;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.ServerTestBase;

/** A picked and cropped picture goes up, and the path the server answers loads it back. */
public class PicUploadTaskTest extends ServerTestBase {

	@Test
	public void uploadedPictureLoadsBackFromItsPath() throws Exception {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), SelectPicPopupWindow.class);
		SelectPicPopupWindow pic = Robolectric.buildActivity(SelectPicPopupWindow.class,
				start.putExtra("requestCode", 10)).setup().get();
		pickAndCrop(pic, Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
		waitFor(() -> BaseApplication.registerModel.getAvater() != null);

		String path = BaseApplication.registerModel.getAvater();
		Bitmap loaded = ImageLoader.getInstance().loadImageSync(BaseApplication.getApp().getServerUrl() + path);
		assertEquals(40, loaded.getWidth());
		assertEquals(20, loaded.getHeight());
	}
}
