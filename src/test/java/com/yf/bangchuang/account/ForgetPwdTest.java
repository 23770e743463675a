/*
 * Resets a password through ForgetPwdActivity, reached from the login screen's link. A request for
 * a code makes the server issue one for the phone. One case sends that code back as an incoming
 * SMS broadcast, which should fill the code field, and then submits a new password that a later
 * login accepts. The other case covers a phone the server does not know and a wrong code, and
 * checks that the password stays as it was.
 */
package com.yf.bangchuang.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.widget.EditText;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.activity.ForgetPwdActivity;
import com.yf.bangchuang.activity.LoginActivity;
import com.yf.bangchuang.utils.Md5Util;

/** A new password set with the code sent to the bound phone. */
public class ForgetPwdTest extends AccountTestBase {

	private ForgetPwdActivity open() {
		openApp();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.txtforgetpwd).performClick();
		return next(login, ForgetPwdActivity.class);
	}

	@Test
	public void codeFromSmsSetsNewPassword() throws Exception {
		ForgetPwdActivity f = open();
		((EditText) f.findViewById(R.id.edtuserphone)).setText("13800000003");
		f.findViewById(R.id.btngetcode).performClick();
		waitFor(() -> "验证码已经发送成功！".equals(lastToast()));
		String code = server.store().code("13800000003");
		// The code reaches the screen only through the SMS broadcast built by sms(), and the wait
		// checks that it filled the field.
		f.sendBroadcast(sms("验证码" + code));
		waitFor(() -> code.equals(((EditText) f.findViewById(R.id.edtusercode)).getText().toString()));
		((EditText) f.findViewById(R.id.edtuserpassword)).setText("newpass");
		f.findViewById(R.id.btnsubmit).performClick();
		waitFor(() -> "密码修改成功！".equals(lastToast()));
		assertTrue(f.isFinishing());
		// The server stores the MD5 hash of the new password.
		assertEquals(Md5Util.GetMD5Code("newpass"), server.store().user("3").get("password").getAsString());
		login("wangwu", "newpass");
		waitFor(() -> "3".equals(BaseApplication.loginUserModel.getUID()));
	}

	@Test
	public void wrongCodeOrUnknownPhoneIsRefused() throws Exception {
		ForgetPwdActivity f = open();
		((EditText) f.findViewById(R.id.edtuserphone)).setText("13911111111");
		f.findViewById(R.id.btngetcode).performClick();
		waitFor(() -> "手机号码不存在！".equals(lastToast()));
		((EditText) f.findViewById(R.id.edtuserphone)).setText("13800000004");
		f.findViewById(R.id.btngetcode).performClick();
		waitFor(() -> server.store().code("13800000004") != null);
		String code = server.store().code("13800000004");
		((EditText) f.findViewById(R.id.edtusercode)).setText(code.startsWith("1") ? "2222" : "1111");
		((EditText) f.findViewById(R.id.edtuserpassword)).setText("newpass");
		f.findViewById(R.id.btnsubmit).performClick();
		waitFor(() -> "验证码不存在,请重新获取！".equals(lastToast()));
		// The refused reset leaves user 4's seeded password hash as it was.
		assertEquals(Md5Util.GetMD5Code("123456"), server.store().user("4").get("password").getAsString());
	}
}
