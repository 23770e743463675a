/*
 * Fills the supplementary profile in two rounds and reads it back. The first submit sends the
 * personal part: name, ID number, an ID-card photo picked and cropped through the picture popup,
 * an address from the location button, and education from a wheel. The same submit button then
 * sends the investor part in the section that the first round reveals. Both parts are checked in
 * the server store, then a fresh screen loads them back. A second test seeds a refused review on
 * the server and checks that its note is shown and the form can be edited again.
 */
package com.yf.bangchuang.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.activity.OtherMoreActivity;
import com.yf.bangchuang.activity.UserInfoActivity;
import com.yf.bangchuang.dialog.SelectPicPopupWindow;

/** The supplementary and investor info, sent for review and loaded back. */
public class OtherMoreTest extends AccountTestBase {

	/**
	 * Logs in, opens the profile screen, taps its supplement row, and takes the screen started
	 * from there.
	 */
	private OtherMoreActivity open(String name) throws Exception {
		loggedIn(name);
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		info.findViewById(R.id.rl_replenish).performClick();
		OtherMoreActivity m = next(info, OtherMoreActivity.class);
		settleTasks(); // the stored values are loaded before the user fills the form
		return m;
	}

	/**
	 * Reads the shown text of any TextView as a String, for use in assertions and waitFor polls.
	 */
	private String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void investorSendsPersonalThenInvestorInfo() throws Exception {
		OtherMoreActivity m = open("lisi");
		((EditText) m.findViewById(R.id.edtrealname)).setText("李四");
		((EditText) m.findViewById(R.id.edtidcard)).setText("110101199001011234");
		// The ID-card photo goes through the same picker and crop as an avatar; its upload counts
		// as done once registerModel's avatar name is non-empty.
		m.findViewById(R.id.imgidcard).performClick();
		SelectPicPopupWindow pic = next(m, SelectPicPopupWindow.class);
		pickAndCrop(pic, Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
		waitFor(() -> BaseApplication.registerModel.getAvater().length() > 0);
		m.findViewById(R.id.imglocation).performClick();
		waitFor(() -> "北京市东城区东长安街".equals(text(m, R.id.edtaddress)));
		// Wheel item 2 of education shows 本科, which is also what the server stores.
		pick(m, R.id.rl_education, 2);
		waitFor(() -> "本科".equals(text(m, R.id.txteducation)));
		// The first submit stores only the personal part and reveals the investor section; the
		// second submit sends that section.
		m.findViewById(R.id.btnsubmit).performClick();
		waitFor(() -> "个人资料补充完成，请补充投资信息!".equals(lastToast()));
		assertEquals(View.VISIBLE, m.findViewById(R.id.ll_invest).getVisibility());
		// Item 1 of the net-asset wheel stores "100万-500万", and item 1 of the identity wheel shows
		// 机构投资人.
		pick(m, R.id.rl_netasset, 1);
		pick(m, R.id.rl_identity, 1);
		waitFor(() -> "机构投资人".equals(text(m, R.id.txtidentity)));
		m.findViewById(R.id.btnsubmit).performClick();
		waitFor(() -> "投资资料补充成功！".equals(lastToast()));

		JsonObject u = server.store().user("2");
		JsonObject s = u.getAsJsonObject("supplement");
		assertEquals("李四", s.get("realname").getAsString());
		assertEquals("本科", s.get("education").getAsString());
		assertEquals("北京市东城区东长安街", s.get("address").getAsString());
		// The stored ID-card path must name a file the server actually received.
		assertTrue(server.store().file(s.get("idcardpath").getAsString()) != null);
		assertEquals("100万-500万", u.getAsJsonObject("invest").get("netasset").getAsString());

		// A new screen loads both parts back, and with them stored its submit button cannot be
		// clicked.
		OtherMoreActivity again = Robolectric.buildActivity(OtherMoreActivity.class).setup().get();
		waitFor(() -> "李四".equals(text(again, R.id.edtrealname)));
		assertEquals("机构投资人", text(again, R.id.txtidentity));
		assertFalse(again.findViewById(R.id.btnsubmit).isClickable());
	}

	@Test
	public void refusedReviewShowsNoteAndOpensForm() throws Exception {
		// Seeds zhaoliu on the server with a supplement, confirm "2" and a review note before the
		// form opens, so the screen loads this state.
		JsonObject u = server.store().user("4");
		JsonObject s = new JsonObject();
		s.addProperty("realname", "赵六");
		u.add("supplement", s);
		u.addProperty("confirm", "2");
		u.addProperty("confirmmsg", "身份证照片不清晰");
		OtherMoreActivity m = open("zhaoliu");
		waitFor(() -> "赵六".equals(text(m, R.id.edtrealname)));
		assertEquals(View.VISIBLE, m.findViewById(R.id.rl_confirm).getVisibility());
		assertEquals("身份证照片不清晰", text(m, R.id.txtconfirm));
		// In this refused state the submit button stays clickable, so the form can be sent again.
		assertTrue(m.findViewById(R.id.btnsubmit).isClickable());
	}
}
