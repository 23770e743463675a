/*
 * Tests the makerspace form in register and edit modes and the general web screen. The form is
 * opened with id 0 to register and with an existing space id to edit; registering fills each
 * field, takes the address from the location button and the city from a picker fed by cityModels,
 * crops a card picture through the picture popup and checks the stored row. The web test covers
 * the title chosen by type, the script bridge feeding the share, and a publish page closing on
 * success.
 */
package com.yf.bangchuang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.JsonObject;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.ServerTestBase;
import com.yf.bangchuang.dialog.SelectPicPopupWindow;
import com.yf.bangchuang.model.CityModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Makerspace form: register with card picture and GPS address, edit; web pages. */
public class SpaceAndWebTest extends ServerTestBase {

	@Test
	public void registerSpaceWithCardAndAddress() throws Exception {
		BaseApplication.loginUserModel.setUID("1");
		// The city picker offers only what cityModels holds, so exactly one city is placed there.
		BaseApplication.cityModels.clear();
		CityModel city = new CityModel();
		city.setCityid("1");
		city.setCityname("北京");
		BaseApplication.cityModels.add(city);
		final ZCKJActivity a = Robolectric.buildActivity(ZCKJActivity.class, new Intent().putExtra("id", "0")).setup().get();
		// Submitting an empty form fails on the name first.
		a.findViewById(R.id.txtothers).performClick();
		assertEquals("名称不可以为空", ShadowToast.getTextOfLatestToast());
		a.nameEdit.setText("创客空间二号");
		a.findViewById(R.id.imgview).performClick();
		// The image button fills the address asynchronously.
		waitFor(() -> "北京市东城区东长安街".equals(a.addressEdit.getText().toString()));
		a.companyEdit.setText("二号公司");
		// Year, month and day are separate fields; the store gets one date with month and day
		// padded, so 2015, 6 and 1 become 2015-06-01.
		a.yearEdit.setText("2015");
		a.monthEdit.setText("6");
		a.dayEdit.setText("1");
		a.phoneEdit.setText("010-66666666");
		a.findViewById(R.id.edtcity).performClick();
		// cityEdit is a static field, read off the class rather than the instance.
		waitFor(() -> "北京".equals(ZCKJActivity.cityEdit.getText().toString()));
		// the card picture: picked from the album, cropped, uploaded
		a.findViewById(R.id.btnupload).performClick();
		// The upload button asks the picture popup for a result; that intent is used to build the
		// popup.
		Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
		SelectPicPopupWindow pic = Robolectric.buildActivity(SelectPicPopupWindow.class, ask).setup().get();
		pickAndCrop(pic, Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
		// The upload is done once registerModel holds the returned path and the card image shows.
		waitFor(() -> BaseApplication.registerModel.getAvater().length() > 0 && a.cardImage.getDrawable() != null);
		a.findViewById(R.id.txtothers).performClick();
		waitFor(() -> a.isFinishing());
		assertEquals("众创空间注册成功!", ShadowToast.getTextOfLatestToast());
		JsonObject y = server.store().find("spaces", "title", "创客空间二号");
		assertEquals("2015-06-01", y.get("foundtime").getAsString());
		assertEquals("北京市东城区东长安街", y.get("address").getAsString());
		assertEquals(BaseApplication.registerModel.getAvater(), y.get("pic").getAsString());
	}

	@Test
	public void editSpace() throws Exception {
		BaseApplication.loginUserModel.setUID("2");
		final ZCKJActivity a = Robolectric.buildActivity(ZCKJActivity.class, new Intent().putExtra("id", "1")).setup().get();
		// The edit form loads asynchronously; the name showing marks it filled.
		waitFor(() -> "创客空间一号".equals(a.nameEdit.getText().toString()));
		assertEquals("2015", a.yearEdit.getText().toString());
		assertEquals(2, a.selectedTags.size());
		a.remarkEdit.setText("新的介绍");
		a.findViewById(R.id.txtothers).performClick();
		waitFor(() -> a.isFinishing());
		assertEquals("众创空间修改成功!", ShadowToast.getTextOfLatestToast());
		assertEquals("新的介绍", server.store().find("spaces", "ypid", "1").get("intro").getAsString());
		// The founding date survives an edit that didn't touch it.
		assertEquals("2015-06-01", server.store().find("spaces", "ypid", "1").get("foundtime").getAsString());
	}

	@Test
	public void editSpaceWithoutFoundingDateStillFillsTheForm() throws Exception {
		BaseApplication.loginUserModel.setUID("2");
		JsonObject space = server.store().find("spaces", "ypid", "1");
		String foundtime = space.get("foundtime").getAsString();
		// The date is blanked for this test only, and restored in finally so the change doesn't
		// outlast it.
		space.addProperty("foundtime", "");
		try {
			final ZCKJActivity a = Robolectric.buildActivity(ZCKJActivity.class, new Intent().putExtra("id", "1")).setup().get();
			waitFor(() -> "创客空间一号".equals(a.nameEdit.getText().toString()));
			// With no date, the month field stays empty while the other fields still fill.
			assertEquals("", a.monthEdit.getText().toString());
			assertEquals(space.get("intro").getAsString(), a.remarkEdit.getText().toString());
		} finally {
			space.addProperty("foundtime", foundtime);
		}
	}

	@Test
	public void webPageBridgeAndShare() throws Exception {
		BaseApplication.loginUserModel.setUID("3");
		final PublicWebActivity a = Robolectric.buildActivity(PublicWebActivity.class, new Intent()
				.putExtra("url", "http://www.portal.example/news/1").putExtra("type", "7")
				.putExtra("title", "Uploads/news/h1.png#接待日：投资人面对面#1")).setup().get();
		WebView web = (WebView) a.findViewById(R.id.webview);
		assertEquals("http://www.portal.example/news/1", shadowOf(web).getLastLoadedUrl());
		// Type 7 sets this title whatever the title extra holds.
		assertEquals("与英雄干杯", ((android.widget.TextView) a.findViewById(R.id.txttitle)).getText().toString());
		// the page hands its text over the bridge; the share carries it
		new PublicWebJsBridge(a).getContent("接待日：投资人面对面<p>每周五接待创业者。</p>");
		a.findViewById(R.id.txtothers).performClick();
		assertEquals("每周五接待创业者。", OnekeyShare.lastShare.toMap().get("text"));
		waitFor(() -> server.store().find("shares", "type", "与英雄干杯") != null);
		// The share row records did 1, the last '#' field of the title extra.
		assertEquals("1", server.store().find("shares", "type", "与英雄干杯").get("did").getAsString());
		// a publish page reports success and closes
		final PublicWebActivity publish = Robolectric.buildActivity(PublicWebActivity.class, new Intent()
				.putExtra("url", "http://www.site.example/fbsj").putExtra("type", "4").putExtra("title", "发布书箱")).setup().get();
		// Content other than 成功 keeps the page open; 成功 toasts and closes it.
		new PublicWebJsBridge(publish).getContent("失败");
		assertTrue(!publish.isFinishing());
		new PublicWebJsBridge(publish).getContent("成功");
		assertEquals("创学院活动发布成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(publish.isFinishing());
	}
}
