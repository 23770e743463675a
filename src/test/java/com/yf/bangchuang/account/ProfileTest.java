/*
 * Edits the profile rows through their editor screens and checks each change in three places: the
 * profile screen, the server store and, for the city, the login model. `edit` opens an editor from
 * a row of the shared `info` screen. `returned` hands the editor's result back to that screen,
 * since the two activities are built separately. Name, city and phone are changed, then refused
 * cases are covered: a taken name, the already bound phone and a wrong SMS code. A last test
 * checks that an editor left with back changes nothing.
 */
package com.yf.bangchuang.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.activity.ChangeModifyActivity;
import com.yf.bangchuang.activity.UserInfoActivity;
import com.yf.bangchuang.activity.UserInfoCOIModifyctivity;
import com.yf.bangchuang.activity.UserInfoModifyctivity;

/** The profile's rows edited in their editors, the result shown on return. */
public class ProfileTest extends AccountTestBase {

	/**
	 * The profile screen under test. `profileOf` sets it and `edit`, `returned` and `row` read it,
	 * so `profileOf` must run first.
	 */
	private UserInfoActivity info;

	/**
	 * Taps a row of the profile and returns the activity it started, cast to the editor class the
	 * caller expects.
	 */
	private <T extends Activity> T edit(int row, Class<T> cls) {
		info.findViewById(row).performClick();
		return next(info, cls);
	}

	/** The editor closed: its result goes back to the profile screen. */
	private void returned(Activity editor) {
		// Delivers the editor's result code and result Intent to the profile screen as an activity
		// result, the way the system would on return.
		ShadowActivity e = shadowOf(editor);
		shadowOf(info).receiveResult(new Intent(info, editor.getClass()), e.getResultCode(), e.getResultIntent());
	}

	private String row(int id) {
		return ((TextView) info.findViewById(id)).getText().toString();
	}

	/**
	 * `localLists` and the login run before `setup()`, so the screen sees both when it is created.
	 */
	private UserInfoActivity profileOf(String name) throws Exception {
		localLists();
		loggedIn(name);
		return info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
	}

	@Test
	public void userEditsNameCityAndPhone() throws Exception {
		profileOf("zhangsan");
		assertEquals("城市：北京", row(R.id.txtusercity));
		UserInfoModifyctivity name = edit(R.id.rl_username, UserInfoModifyctivity.class);
		assertEquals("zhangsan", ((EditText) name.findViewById(R.id.edittext)).getText().toString());
		((EditText) name.findViewById(R.id.edittext)).setText("zhangsan2");
		name.findViewById(R.id.txtright).performClick();
		// The editor finishes only after the save comes back, so the test waits for that before
		// handing back the result.
		waitFor(() -> name.isFinishing());
		returned(name);
		assertEquals("昵称：zhangsan2", row(R.id.txtusername));
		// User "1" on the server is zhangsan.
		assertEquals("zhangsan2", server.store().user("1").get("username").getAsString());

		UserInfoCOIModifyctivity city = edit(R.id.rl_usercity, UserInfoCOIModifyctivity.class);
		GridView grid = (GridView) city.findViewById(R.id.gview);
		// Grid position 1 is 上海, stored as city id "2" on the server and in the login model.
		grid.performItemClick(null, 1, 1);
		city.findViewById(R.id.txtright).performClick();
		waitFor(() -> city.isFinishing());
		returned(city);
		assertEquals("城市：上海", row(R.id.txtusercity));
		assertEquals("2", server.store().user("1").get("cityid").getAsString());
		assertEquals("2", BaseApplication.loginUserModel.getCityid());

		ChangeModifyActivity phone = edit(R.id.rl_userphone, ChangeModifyActivity.class);
		assertEquals("13800000001", ((EditText) phone.findViewById(R.id.edtuserphone)).getText().toString());
		((EditText) phone.findViewById(R.id.edtuserphone)).setText("13900000007");
		phone.findViewById(R.id.btngetcode).performClick();
		waitFor(() -> "验证码已经发送成功！".equals(lastToast()));
		((EditText) phone.findViewById(R.id.edtusercode)).setText(server.store().code("13900000007"));
		phone.findViewById(R.id.btnsubmit).performClick();
		waitFor(() -> phone.isFinishing());
		returned(phone);
		assertEquals("手机号码：13900000007", row(R.id.txtuserphone));
		assertEquals("13900000007", server.store().user("1").get("mobile").getAsString());
		// A fresh profile screen still shows the new number, so it is kept outside the returned
		// Intent too.
		info = Robolectric.buildActivity(UserInfoActivity.class).setup().get(); // the profile opened again
		assertEquals("手机号码：13900000007", row(R.id.txtuserphone));
	}

	@Test
	public void takenNameSamePhoneOrWrongCodeIsRefused() throws Exception {
		profileOf("lisi");
		UserInfoModifyctivity name = edit(R.id.rl_username, UserInfoModifyctivity.class);
		((EditText) name.findViewById(R.id.edittext)).setText("wangwu");
		name.findViewById(R.id.txtright).performClick();
		waitFor(() -> "用户名已存在！".equals(lastToast()));
		// wangwu is taken, so lisi's name stays unchanged on the server.
		assertEquals("lisi", server.store().user("2").get("username").getAsString());

		ChangeModifyActivity phone = edit(R.id.rl_userphone, ChangeModifyActivity.class);
		((EditText) phone.findViewById(R.id.edtuserphone)).setText("13800000002");
		phone.findViewById(R.id.btngetcode).performClick();
		// Asking for a code for the number already bound is refused at once, before any request,
		// so no wait is needed.
		assertEquals("输入的号码与原绑定的号码一致，不需要修改！", lastToast());
		((EditText) phone.findViewById(R.id.edtuserphone)).setText("13900000006");
		phone.findViewById(R.id.btngetcode).performClick();
		waitFor(() -> server.store().code("13900000006") != null);
		((EditText) phone.findViewById(R.id.edtusercode)).setText(server.store().code("13900000006").startsWith("1") ? "2222" : "1111");
		phone.findViewById(R.id.btnsubmit).performClick();
		waitFor(() -> "验证码不存在,请重新获取！".equals(lastToast()));
		// After the wrong code, the bound number is unchanged.
		assertEquals("13800000002", server.store().user("2").get("mobile").getAsString());
	}

	/** An editor left by the system back hands back no Intent: the profile stays as it was. */
	@Test
	public void editorLeftWithoutResultChangesNothing() throws Exception {
		profileOf("zhangsan");
		UserInfoCOIModifyctivity city = edit(R.id.rl_usercity, UserInfoCOIModifyctivity.class);
		city.onBackPressed();
		// The cancelled result is still delivered, so the profile's result handling runs and must
		// keep 北京.
		returned(city);
		assertEquals("城市：北京", row(R.id.txtusercity));
	}
}
