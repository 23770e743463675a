/*
 * Walks the reception-day screen and the offline-event screens, with city and user set directly on
 * the application. The reception test checks the hero news list, the sign-up popup for a city, a
 * city with none, the share that both fills the share dialog and records a row, and the link to
 * another list; the offline test checks the banners, its share, the angel hero list and the run
 * page.
 */
package com.yf.bangchuang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Reception day with the sign-up list and share, hero lists; offline events. */
public class ReceptionOfflineTest extends ServerTestBase {

	@Test
	public void receptionDayListsAndShare() throws Exception {
		// City 1 has sign-ups; the hero list length is compared with the store's whole heronews
		// table.
		BaseApplication.getApp().setCity("1");
		final ReceptionDayActivity a = Robolectric.buildActivity(ReceptionDayActivity.class).setup().get();
		waitFor(() -> a.adapter != null);
		assertEquals(server.store().table("heronews").size(), a.messages.size());
		// Position 0 opens the web screen with type 7 at that item's link.
		a.listView.performItemClick(null, 0, 0);
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals("7", web.getStringExtra("type"));
		assertEquals(a.messages.get(0).getAhref(), web.getStringExtra("url"));
		// the entrepreneurs signed up this week, in a popup
		a.findViewById(R.id.btncreate).performClick();
		waitFor(() -> a.dialog != null && a.dialog.isShowing());
		assertEquals(1, a.dialog.demands.size());
		assertEquals("zhangsan", a.dialog.demands.get(0).getName());
		a.dialog.dismiss();
		// a city with no sign-ups
		BaseApplication.getApp().setCity("3");
		a.findViewById(R.id.btnsubmit).performClick();
		waitFor(() -> "暂无报名信息！".equals(ShadowToast.getTextOfLatestToast()));
		a.findViewById(R.id.imgright).performClick();
		// The share dialog's title can be checked at once, while the recorded share arrives
		// asynchronously, hence the wait.
		assertEquals("接待日报名", OnekeyShare.lastShare.toMap().get("title"));
		waitFor(() -> server.store().find("shares", "type", "接待日") != null);
		a.findViewById(R.id.rl_heroch).performClick();
		assertEquals("1", shadowOf(a).getNextStartedActivity().getStringExtra("type"));
	}

	@Test
	public void offlineHeroesRunAndShare() throws Exception {
		// The uid set here is the one the share row must record.
		BaseApplication.loginUserModel.setUID("2");
		final OffLineActivity a = Robolectric.buildActivity(OffLineActivity.class).setup().get();
		final ViewPager banners = (ViewPager) a.findViewById(R.id.scroll_pager);
		// a placeholder page until the offline banners arrive
		waitFor(() -> banners.getAdapter().getCount() == server.store().findAll("banners", "type", "2").size());
		a.findViewById(R.id.imgright).performClick();
		waitFor(() -> server.store().find("shares", "type", "线下") != null);
		assertEquals("2", server.store().find("shares", "type", "线下").get("uid").getAsString());
		// 天使英雄汇 lists the angel heroes only
		a.findViewById(R.id.rl_tsyxh).performClick();
		final HeroListActivity heroes = Robolectric.buildActivity(HeroListActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		waitFor(() -> heroes.listAdapter != null);
		assertEquals(1, heroes.messages.size());
		assertEquals("创业英雄：张三", heroes.messages.get(0).getTitle());
		// Position 1, not 0, reaches the only hero, so the list holds one view ahead of its rows.
		heroes.heroListView.performItemClick(null, 1, 0);
		Intent web = shadowOf(heroes).getNextStartedActivity();
		assertEquals("10", web.getStringExtra("type"));
		// The title extra ends with the hero's title and, after a '#', 2.
		assertTrue(web.getStringExtra("title").endsWith("#创业英雄：张三#2"));
		heroes.findViewById(R.id.imgright).performClick();
		assertEquals("天使英雄汇", OnekeyShare.lastShare.toMap().get("title"));
		// the run page
		a.findViewById(R.id.rl_cp).performClick();
		OffLineRunActivity run = Robolectric.buildActivity(OffLineRunActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		run.findViewById(R.id.rl_th).performClick();
		// One entry of the run page only toasts that it is coming soon; the other opens a list of
		// type 9.
		assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
		run.findViewById(R.id.rl_sc).performClick();
		assertEquals("9", shadowOf(run).getNextStartedActivity().getStringExtra("type"));
	}
}
