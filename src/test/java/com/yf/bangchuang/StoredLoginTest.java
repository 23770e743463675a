package com.yf.bangchuang;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.yf.bangchuang.activity.LoginActivity;
import com.yf.bangchuang.activity.RegisterTActivity;
import com.yf.bangchuang.dao.HeroUserDao;
import com.yf.bangchuang.model.HeroUser;
import com.yf.bangchuang.model.LoginUserModel;
import com.yf.bangchuang.model.RegisterModel;
import com.yf.bangchuang.utils.Md5Util;

/** The stored login that the next start signs in with: each login or sign-up replaces it. */
public class StoredLoginTest extends ShellTestBase {

	private static void login(String name) throws Exception {
		ShadowToast.reset();
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.edtusername)).setText(name);
		((EditText) a.findViewById(R.id.edtuserpassword)).setText("123456");
		a.findViewById(R.id.btnlogin).performClick();
		waitFor(() -> "登陆成功".equals(lastToast()));
	}

	private static List<HeroUser> stored() {
		return new HeroUserDao(RuntimeEnvironment.getApplication()).getHeroUserList();
	}

	@Test
	public void aSecondLoginOrASignUpReplacesTheStoredUser() throws Exception {
		chatAccount("bangc1");
		chatAccount("bangc2");
		startApp();
		login("lisi");
		login("zhangsan");
		assertEquals(1, stored().size());
		assertEquals("zhangsan", stored().get(0).getUsername());
		assertEquals(Md5Util.GetMD5Code("123456"), stored().get(0).getPassword());

		BaseApplication.registerModel = new RegisterModel();
		BaseApplication.registerModel.setType(2);
		BaseApplication.registerModel.setPhone("13900000007");
		ShadowToast.reset();
		final RegisterTActivity t = Robolectric.buildActivity(RegisterTActivity.class).setup().get();
		((EditText) t.findViewById(R.id.edtusername)).setText("xiaohong");
		((EditText) t.findViewById(R.id.edtuserpassword)).setText("abcdef");
		t.findViewById(R.id.edtcity).performClick();
		t.findViewById(R.id.imghy).performClick();
		waitFor(() -> ((TextView) t.findViewById(R.id.edthy)).getText().length() > 0);
		t.findViewById(R.id.btnsubmit).performClick();
		waitFor(() -> "登陆成功".equals(lastToast()));
		assertEquals(1, stored().size());
		assertEquals("xiaohong", stored().get(0).getUsername());

		// the next start signs in as the user who signed up last
		String uid = server.store().userByName("xiaohong").get("uid").getAsString();
		BaseApplication.loginUserModel = new LoginUserModel();
		EMChatManager.getInstance().logout();
		startApp();
		waitFor(() -> uid.equals(BaseApplication.loginUserModel.getUID()));
	}
}
