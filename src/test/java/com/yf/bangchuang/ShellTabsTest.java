/*
 * Taps through the project hub and the find tab and checks which screen each tap starts. A guest
 * is sent to login. After that, the uid and user type are set directly on loginUserModel to switch
 * the hub's publish rule without a real login. City and scan results are fed back with
 * receiveResult, so each flow is checked from the caller's side.
 */
package com.yf.bangchuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zxing.activity.CaptureActivity;

/** The project hub and the find tab. */
public class ShellTabsTest extends ShellTestBase {

	@Test
	public void projectHubPublishRulesListsAndCity() throws Exception {
		MainActivity main = startApp();
		main.findViewById(R.id.project_layout).performClick();
		View hub = main.projectFragment.getView();
		hub.findViewById(R.id.imgright).performClick();
		// As a guest, the publish button opens login instead of the publish form.
		assertTrue(next(main).endsWith(".LoginActivity"));
		hub.findViewById(R.id.rl_financp).performClick();
		assertTrue(next(main).endsWith(".ProjectListActivity"));
		hub.findViewById(R.id.rl_successcp).performClick();
		assertTrue(next(main).endsWith(".ProjectSuccessListActivity"));

		// With uid set, type 2 is refused with a toast and nothing starts; type 1 opens the form
		// with an id extra of "0".
		BaseApplication.loginUserModel.setUID("2");
		BaseApplication.loginUserModel.setUsertype("2");
		hub.findViewById(R.id.imgright).performClick();
		assertEquals("帮创者不能发布项目，去看看有没有感兴趣的项目吧", lastToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		BaseApplication.loginUserModel.setUsertype("1");
		hub.findViewById(R.id.imgright).performClick();
		Intent publish = shadowOf(main).getNextStartedActivity();
		assertTrue(publish.getComponent().getClassName().endsWith(".ProjectRegActivity"));
		assertEquals("0", publish.getStringExtra("id"));

		hub.findViewById(R.id.li_city).performClick();
		Intent pick = shadowOf(main).getNextStartedActivity();
		// Result code 1 with city 深圳 makes the app store city id "3" and show the name in the hub.
		shadowOf(main).receiveResult(pick, 1, new Intent().putExtra("city", "深圳"));
		assertEquals("3", BaseApplication.getApp().getCity());
		assertEquals("深圳", ((TextView) hub.findViewById(R.id.txtcity)).getText().toString());
	}

	@Test
	public void scannedCodeOpensThatProfile() throws Exception {
		MainActivity main = startApp();
		main.findViewById(R.id.discovery_layout).performClick();
		View find = main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.vPager + ":3").getView();
		find.findViewById(R.id.rl_yyy).performClick();
		assertTrue(next(main).endsWith(".LoginActivity"));

		find.findViewById(R.id.rl_saoys).performClick();
		Intent scan = shadowOf(main).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		// The capture screen returns this property's text as its result, so it must be set before
		// the screen is built.
		System.setProperty("bangchuang.scan.text", "2");
		Activity camera = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		// Hands the capture screen's result code and intent to the main screen, which opens the
		// profile of the scanned uid.
		shadowOf(main).receiveResult(scan, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		Intent profile = shadowOf(main).getNextStartedActivity();
		assertTrue(profile.getComponent().getClassName().endsWith(".OtherUserInfoActivity"));
		assertEquals("2", profile.getStringExtra("userid"));
		assertEquals("2", profile.getStringExtra("type"));
	}

	private static String next(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}
}
