/*
 * Walks registration through its three screens and checks the user the server creates. The first
 * screen chooses the user type. The second requests an SMS code, which reaches the code field
 * through an incoming SMS broadcast. The third collects avatar, city, industry, name, password and
 * gender, and ends logged in with a chat account. Later screens read
 * `BaseApplication.registerModel`, so tests can set the type and phone there and open the third
 * screen directly. The other tests cover refusals in their order of checks, and a submit while the
 * server is unreachable.
 */
package com.yf.bangchuang.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.google.gson.JsonObject;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.activity.RegisterFActivity;
import com.yf.bangchuang.activity.RegisterSActivity;
import com.yf.bangchuang.activity.RegisterTActivity;
import com.yf.bangchuang.dialog.SelectPicPopupWindow;

/** Register: type, phone with SMS code, profile with avatar and wheels, then chat account and login. */
public class RegisterTest extends AccountTestBase {

	@Test
	public void newUserRegistersAndIsLoggedIn() throws Exception {
		openApp();
		localLists();
		RegisterFActivity f = Robolectric.buildActivity(RegisterFActivity.class).setup().get();
		// This type row opens the phone step.
		f.findViewById(R.id.rlcyz).performClick();
		RegisterSActivity s = next(f, RegisterSActivity.class);
		((EditText) s.findViewById(R.id.edtuserphone)).setText("13900000009");
		s.findViewById(R.id.btngetcode).performClick();
		waitFor(() -> "验证码已经发送成功！".equals(lastToast()));
		// While the code is valid, the get-code button shows a countdown containing 秒.
		assertTrue(((Button) s.findViewById(R.id.btngetcode)).getText().toString().contains("秒"));
		String code = server.store().code("13900000009");
		// The screen receives the code as a text message and fills the code field from it.
		s.sendBroadcast(sms("您的验证码是" + code + "，请勿告诉他人"));
		waitFor(() -> code.equals(((EditText) s.findViewById(R.id.edtusercode)).getText().toString()));
		s.findViewById(R.id.btnsubmit).performClick();
		// The wait ends when the next step is started or the phone step closes; the third step is
		// then built directly and reads the stored type and phone from `registerModel`.
		waitFor(() -> shadowOf(s).getNextStartedActivity() != null || s.isFinishing());
		RegisterTActivity t = Robolectric.buildActivity(RegisterTActivity.class).setup().get();

		t.findViewById(R.id.imgavatar).performClick();
		SelectPicPopupWindow pic = next(t, SelectPicPopupWindow.class);
		// `pickAndCrop` returns the Intent that asked for the crop; it must use the platform crop
		// action.
		Intent crop = pickAndCrop(pic, Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888));
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The avatar is uploaded and its server name kept in `registerModel`; the server must have
		// that file.
		waitFor(() -> BaseApplication.registerModel.getAvater() != null);
		assertNotNull(server.store().file(BaseApplication.registerModel.getAvater()));

		// City item 2 shows 深圳 and is stored as cityid "3"; industry item 1 shows 教育 and is stored
		// as industryid "2".
		pick(t, R.id.edtcity, 2);
		pick(t, R.id.edthy, 1);
		waitFor(() -> "深圳".equals(((TextView) t.findViewById(R.id.edtcity)).getText().toString()));
		assertEquals("教育", ((TextView) t.findViewById(R.id.edthy)).getText().toString());
		((EditText) t.findViewById(R.id.edtusername)).setText("xiaoming");
		((EditText) t.findViewById(R.id.edtuserpassword)).setText("abcdef");
		// Picking the girl icon stores gender "2".
		t.findViewById(R.id.imggril).performClick();
		t.findViewById(R.id.btnsubmit).performClick();
		// Registration ends in a login with the same toast that the login screen shows.
		waitFor(() -> "登陆成功".equals(lastToast()));

		JsonObject u = server.store().userByName("xiaoming");
		assertEquals("13900000009", u.get("mobile").getAsString());
		assertEquals("3", u.get("cityid").getAsString());
		assertEquals("2", u.get("industryid").getAsString());
		assertEquals("2", u.get("gender").getAsString());
		assertEquals(BaseApplication.registerModel.getAvater(), u.get("avater").getAsString());
		assertEquals(u.get("hxid").getAsString(), EMChatManager.getInstance().getCurrentUser());
		assertEquals(u.get("uid").getAsString(), BaseApplication.loginUserModel.getUID());
	}

	@Test
	public void wrongCodeTakenPhoneOrTakenNameIsRefused() throws Exception {
		openApp();
		localLists();
		RegisterSActivity s = Robolectric.buildActivity(RegisterSActivity.class).setup().get();
		((EditText) s.findViewById(R.id.edtuserphone)).setText("13800000002");
		s.findViewById(R.id.btngetcode).performClick();
		waitFor(() -> "手机号码已存在！".equals(lastToast()));
		((EditText) s.findViewById(R.id.edtuserphone)).setText("13900000008");
		s.findViewById(R.id.btngetcode).performClick();
		waitFor(() -> server.store().code("13900000008") != null);
		// The wrong code differs from the real one in its first digit, e.g. a code starting with
		// "1" gets 2222.
		String wrong = String.valueOf(server.store().code("13900000008").charAt(0) == '1' ? 2222 : 1111);
		((EditText) s.findViewById(R.id.edtusercode)).setText(wrong);
		s.findViewById(R.id.btnsubmit).performClick();
		waitFor(() -> "验证码不存在,请重新获取！".equals(lastToast()));
		// The phone step stays open after the wrong code.
		assertTrue(!s.isFinishing());

		// Type and phone are set in `registerModel` so the third step can open without the SMS
		// step.
		BaseApplication.registerModel.setType(2);
		BaseApplication.registerModel.setPhone("13900000008");
		RegisterTActivity t = Robolectric.buildActivity(RegisterTActivity.class).setup().get();
		// The local checks run in order and toast at once: empty name, then a password shorter
		// than 6 (12345 has 5), then a missing industry.
		t.findViewById(R.id.btnsubmit).performClick();
		assertEquals("用户名不能为空！", lastToast());
		((EditText) t.findViewById(R.id.edtusername)).setText("lisi");
		((EditText) t.findViewById(R.id.edtuserpassword)).setText("12345");
		t.findViewById(R.id.btnsubmit).performClick();
		assertEquals("密码不能小于6位数！", lastToast());
		((EditText) t.findViewById(R.id.edtuserpassword)).setText("123456");
		// Tapping the city field alone ends with 北京 in it.
		t.findViewById(R.id.edtcity).performClick();
		waitFor(() -> "北京".equals(((TextView) t.findViewById(R.id.edtcity)).getText().toString()));
		t.findViewById(R.id.btnsubmit).performClick();
		assertEquals("职业不能为空！", lastToast());
		t.findViewById(R.id.imghy).performClick();
		waitFor(() -> "工程师".equals(((TextView) t.findViewById(R.id.edthy)).getText().toString()));
		t.findViewById(R.id.btnsubmit).performClick();
		// Only after every local check passes does the server refuse the taken name, and no user
		// with the new number is stored.
		waitFor(() -> "用户名已经存在！".equals(lastToast()));
		assertNull(server.store().find("users", "mobile", "13900000008"));
	}

	@Test
	public void registerWithTheServerDownHidesTheLoading() throws Exception {
		openApp();
		localLists();
		BaseApplication.registerModel.setType(2);
		BaseApplication.registerModel.setPhone("13900000007");
		RegisterTActivity t = Robolectric.buildActivity(RegisterTActivity.class).setup().get();
		((EditText) t.findViewById(R.id.edtusername)).setText("wangwu");
		((EditText) t.findViewById(R.id.edtuserpassword)).setText("123456");
		t.findViewById(R.id.edtcity).performClick();
		waitFor(() -> "北京".equals(((TextView) t.findViewById(R.id.edtcity)).getText().toString()));
		t.findViewById(R.id.imghy).performClick();
		waitFor(() -> "工程师".equals(((TextView) t.findViewById(R.id.edthy)).getText().toString()));
		// Nothing listens on port 1 of the loopback address, so the submit fails to connect; the
		// finally block restores the test server for the tests that follow.
		System.setProperty(BaseApplication.SERVER_PROPERTY, "http://127.0.0.1:1/");
		try {
			t.findViewById(R.id.btnsubmit).performClick();
			waitFor(() -> "服务器超时或连接失败！".equals(lastToast()));
		} finally {
			System.setProperty(BaseApplication.SERVER_PROPERTY, server.baseUrl());
		}
		// After the failure, the loading dialog is no longer showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
