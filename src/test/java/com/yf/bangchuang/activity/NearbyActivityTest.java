/*
 * Robolectric tests drive NearbyActivity against the fake server from ServerTestBase. The
 * bangchuang.location system properties supply the phone's position and loginUserModel picks the
 * current user. waitFor polls until the activity's background work has filled its fields. Each
 * test then checks the server store for what the activity sent (the uploaded latitude, a follow
 * row) or checks the latest toast for the empty and no-fix cases.
 */
package com.yf.bangchuang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The phone's location goes up, the nearest people come back, and one can be followed. */
public class NearbyActivityTest extends ServerTestBase {

	@Test
	public void nearestFirstAndFollow() throws Exception {
		System.setProperty("bangchuang.location.lat", "39.902");
		System.setProperty("bangchuang.location.lon", "116.402");
		BaseApplication.loginUserModel.setUID("4");
		final NearbyActivity a = Robolectric.buildActivity(NearbyActivity.class).setup().get();
		// The adapter exists only once the nearby list has arrived, so the asserts below wait on
		// it rather than racing the request.
		waitFor(() -> a.userAdapter != null);
		assertEquals("39.902", server.store().user("4").get("lat").getAsString());
		// The three other seeded users come back ordered nearest first: zhangsan first, wangwu
		// last.
		assertEquals(3, a.users.size());
		assertEquals("zhangsan", a.users.get(0).getUsername());
		assertEquals("wangwu", a.users.get(2).getUsername());
		android.view.View row = a.userAdapter.getView(0, null, a.userList);
		// zhangsan sits at 39.90,116.40 and the phone at 39.902,116.402: 0.002° of latitude is
		// about 222 m, 0.002° of longitude at this latitude is about 171 m, and sqrt(222²+171²) ≈
		// 280.
		assertEquals("280米", ((TextView) row.findViewById(R.id.location)).getText().toString());
		((Button) row.findViewById(R.id.btnattention)).performClick();
		// The tap sends the follow request; the row's isattention turns "1" only once the server's
		// answer is handled.
		waitFor(() -> "1".equals(a.users.get(0).getIsattention()));
		assertEquals(1, server.store().findAll("follows", "uid", "4").size());
	}

	@Test
	public void nobodyNearby() throws Exception {
		System.setProperty("bangchuang.location.lat", "39.90"); // where zhangsan already is
		System.setProperty("bangchuang.location.lon", "116.40");
		BaseApplication.loginUserModel.setUID("1");
		// lats is indexed by user id minus one, so slot 0 stays unused; users 2 to 4 lose their
		// latitude so nobody else has a position.
		String[] lats = new String[4];
		for (int i = 2; i <= 4; i++) {
			lats[i - 1] = server.store().user("" + i).get("lat").getAsString();
			server.store().user("" + i).addProperty("lat", "");
		}
		try {
			Robolectric.buildActivity(NearbyActivity.class).setup();
			waitFor(() -> "抱歉，暂时没有找到你附近的人！".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			for (int i = 2; i <= 4; i++) server.store().user("" + i).addProperty("lat", lats[i - 1]);
		}
	}

	/** The user leaves before a fix comes; the phone stops looking. */
	@Test
	public void leavingWithoutAFixStopsLocating() throws Exception {
		// "none" gives the activity no fix, which it reports with the 无法定位 toast.
		System.setProperty("bangchuang.location.lat", "none");
		ActivityController<NearbyActivity> c = Robolectric.buildActivity(NearbyActivity.class).setup();
		waitFor(() -> "无法定位".equals(ShadowToast.getTextOfLatestToast()));
		// After the screen is destroyed, 60 seconds of main-looper time pass; an unchanged toast
		// count shows that no further locating attempt reported anything.
		int shown = ShadowToast.shownToastCount();
		c.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals(shown, ShadowToast.shownToastCount());
	}
}
