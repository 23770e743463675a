package com.yf.bangchuang.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.MainActivity;
import com.yf.bangchuang.R;
import com.yf.bangchuang.ServerTestBase;
import com.yf.bangchuang.activity.LoginActivity;
import com.yf.bangchuang.dao.ParameterDao;
import com.yf.bangchuang.domain.Parameter;
import com.yf.bangchuang.model.CityModel;
import com.yf.bangchuang.widget.WheelView;

/** The account screens' tests: the main screen under them, the splash's lists, logins, SMS, toasts. */
abstract class AccountTestBase extends ServerTestBase {

	/** What the splash leaves in the local DB: cities (1), industries (2) and vocations (3). */
	static void localLists() {
		ParameterDao dao = new ParameterDao(RuntimeEnvironment.getApplication());
		String[] tables = {"city", "industry", "vocation"};
		for (int i = 0; i < 3; i++) {
			List<Parameter> list = new ArrayList<Parameter>();
			for (JsonObject o : server.store().table(tables[i])) {
				Parameter p = new Parameter();
				p.setPid(o.get(tables[i] + "id").getAsString());
				p.setPname(o.get(tables[i] + "name").getAsString());
				p.setType(String.valueOf(i + 1));
				list.add(p);
			}
			dao.deleteParameters(String.valueOf(i + 1));
			dao.saveParamters(list);
		}
		BaseApplication.cityModels.clear();
		for (JsonObject o : server.store().table("city")) {
			CityModel c = new CityModel();
			c.setCityid(o.get("cityid").getAsString());
			c.setCityname(o.get("cityname").getAsString());
			BaseApplication.cityModels.add(c);
		}
	}

	/** The user logs in on the login screen; returns that screen. */
	static LoginActivity login(String name, String password) {
		openApp();
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.edtusername)).setText(name);
		((EditText) a.findViewById(R.id.edtuserpassword)).setText(password);
		a.findViewById(R.id.btnlogin).performClick();
		return a;
	}

	/** A seeded user (password 123456) is logged in, to the app and to chat. */
	static void loggedIn(String name) throws Exception {
		login(name, "123456");
		waitFor(() -> BaseApplication.loginUserModel.getUID() != null && "登陆成功".equals(lastToast()));
	}

	/** A GSM SMS as the phone receives it, body in UCS-2. */
	static Intent sms(String body) throws Exception {
		byte[] ud = body.getBytes("UTF-16BE");
		byte[] head = {0, 4, 11, (byte) 0x81, 0x01, (byte) 0x96, 0, 0, 0, (byte) 0xF0, 0, 8, 0x62, 0x21, 0x61, 0, 0, 0, 0,
				(byte) ud.length};
		byte[] pdu = new byte[head.length + ud.length];
		System.arraycopy(head, 0, pdu, 0, head.length);
		System.arraycopy(ud, 0, pdu, head.length, ud.length);
		return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] {pdu});
	}

	/** The screen the last one started, launched with the intent it was given. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	/** The main screen is open under the account screens: they post to its handler. */
	static void openApp() {
		Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a row that opens a wheel, and drags the wheel to item, lifting the finger where the drag ends. */
	static void pick(Activity a, int row, int item) {
		a.findViewById(row).performClick();
		android.widget.PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		WheelView w = (WheelView) wheel.getContentView().findViewById(R.id.id_province);
		float y = w.getHeight() / 2f, end = y - (item - w.getCurrentItem()) * 40 * w.getResources().getDisplayMetrics().density;
		long t = android.os.SystemClock.uptimeMillis();
		w.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
		w.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 10, end, 0));
		w.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 10, end, 0));
		assertEquals(item, w.getCurrentItem());
		// a tap on the dimmed area above the wheel closes it
		tapWord(wheel.getContentView(), "点击此处完成选择");
		org.junit.Assert.assertFalse(wheel.isShowing());
	}
}
