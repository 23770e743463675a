/*
 * Covers the demand screens: the list with its search, the detail page's collect toggle, the
 * two-step posting flow, and a check that the posting form's keyboard timer thread ends with the
 * screen. Every server effect is checked against the demands and cxcollects tables in
 * server.store(), and each intent captured from one screen is used to build the next one.
 */
package com.yf.bangchuang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.ServerTestBase;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Demands list and search, detail and collect, post a demand. */
public class DemandActivitiesTest extends ServerTestBase {

	@Test
	public void listSearchOpenAndCollect() throws Exception {
		BaseApplication.getApp().setCity("0");
		BaseApplication.loginUserModel.setUID("2");
		final DemandListActivity list = Robolectric.buildActivity(DemandListActivity.class).setup().get();
		waitFor(() -> list.demandAdapter != null);
		// Every demand in the table is listed before any search is typed.
		assertEquals(server.store().table("demands").size(), list.demands.size());
		// The search runs as the text changes and narrows the list to one demand.
		list.searchEdit.setText("合伙人");
		waitFor(() -> list.demands.size() == 1);
		assertEquals("寻找技术合伙人", list.demands.get(0).getTitle());
		// Position 1 opens the first result, and the extra carries its cxid of 1.
		list.listView.performItemClick(null, 1, 0);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals("1", open.getStringExtra("cxid"));
		final DemandInfoActivity info = Robolectric.buildActivity(DemandInfoActivity.class, open).setup().get();
		waitFor(() -> "寻找技术合伙人".equals(info.projectNameText.getText().toString()));
		assertEquals("zhangsan", info.nameText.getText().toString());
		// collect, then collect again to undo
		info.rightImage.performClick();
		waitFor(() -> "1".equals(info.isCollect));
		assertEquals(1, server.store().findAll("cxcollects", "cxid", "1").size());
		info.rightImage.performClick();
		waitFor(() -> "0".equals(info.isCollect));
		assertEquals(0, server.store().findAll("cxcollects", "cxid", "1").size());
	}

	@Test
	public void postDemandAndItsChecks() throws Exception {
		BaseApplication.loginUserModel.setUID("1");
		BaseApplication.loginUserModel.setCityid("1");
		BaseApplication.loginUserModel.setIndustryid("1");
		// the first page: the category 找人才 (the third) opens the form
		DemandRegActivity reg = Robolectric.buildActivity(DemandRegActivity.class).setup().get();
		((GridView) reg.findViewById(R.id.gview)).performItemClick(null, 2, 2);
		final DemandRegSussceActivity a = Robolectric.buildActivity(DemandRegSussceActivity.class,
				shadowOf(reg).getNextStartedActivity()).setup().get();
		// An empty title is refused on the device with a toast, before any request.
		a.findViewById(R.id.txtothers).performClick();
		assertEquals("标题不允许为空！", ShadowToast.getTextOfLatestToast());
		// a title that is already taken is refused by the server
		a.titleEdit.setText("寻找技术合伙人");
		a.contentEdit.setText("再找一位");
		a.findViewById(R.id.txtothers).performClick();
		// This title already exists in the demands table, and the server's refusal shows as a
		// toast.
		waitFor(() -> "标题重复！".equals(ShadowToast.getTextOfLatestToast()));
		a.titleEdit.setText("寻找设计师");
		a.findViewById(R.id.txtothers).performClick();
		// On success the form finishes itself, which is the signal the wait polls for.
		waitFor(() -> a.isFinishing());
		assertEquals("再找一位", server.store().find("demands", "title", "寻找设计师").get("content").getAsString());
		assertEquals("2", server.store().find("demands", "title", "寻找设计师").get("cxtype").getAsString());
	}

	@Test
	public void closingTheFormEndsItsKeyboardTimer() throws Exception {
		// Threads are captured before and after setup, and their difference is the set started by
		// the form. java.util.Timer names its threads "Timer-" followed by a number, which is how
		// the form's timer is found.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		org.robolectric.android.controller.ActivityController<DemandRegSussceActivity> form =
				Robolectric.buildActivity(DemandRegSussceActivity.class).setup();
		Set<Thread> started = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		started.removeAll(before);
		Thread timer = null;
		for (Thread t : started) {
			if (t.getName().startsWith("Timer-")) {
				timer = t;
			}
		}
		// After destroy, join waits up to 2000 ms, so a timer thread still alive after that fails
		// the assert.
		form.destroy();
		// the keyboard is shown after 800 ms; the timer's thread must not outlive the screen
		timer.join(2000);
		assertFalse(timer.isAlive());
	}
}
