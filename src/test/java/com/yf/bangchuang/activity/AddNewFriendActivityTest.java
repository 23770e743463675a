/*
 * Covers the add-friend screen and the business-card picker. One of its entries starts the user
 * list, which is then built from that same Intent so its extras take effect. The card picker runs
 * its child-click listener on the first contact and checks the result Intent it sets.
 */
package com.yf.bangchuang.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Add a new friend (its entries open the user search) and the business-card picker. */
public class AddNewFriendActivityTest extends ServerTestBase {

	@Test
	public void entriesOpenUserSearch() throws Exception {
		BaseApplication.loginUserModel.setUID("1");
		AddNewFriendActivity a = Robolectric.buildActivity(AddNewFriendActivity.class).setup().get();
		// The started Intent is passed to the new screen so the extras chosen by this entry decide
		// which users it loads.
		a.findViewById(R.id.rl_bcz).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(AttentionActivity.class.getName(), i.getComponent().getClassName());
		final AttentionActivity users = Robolectric.buildActivity(AttentionActivity.class, i).setup().get();
		waitFor(() -> users.userAdapter != null);
		assertEquals(2, users.users.size()); // the helpers (帮创者): lisi and zhaoliu
	}

	@Test
	public void cardOfAFriendIsReturned() throws Exception {
		BaseApplication.loginUserModel.setUID("3"); // wangwu follows zhangsan
		final VisitingcardActivity a = Robolectric.buildActivity(VisitingcardActivity.class,
				new Intent().putExtra("chatType", 1)).setup().get();
		// The contact list loads in the background; the wait ends once the first group has one
		// child.
		waitFor(() -> childCount(a) == 1);
		ExpandableListAdapter ad = a.contactListView.getExpandableListAdapter();
		View row = ad.getChildView(0, 0, true, null, a.contactListView);
		// The listener is invoked directly on child 0 of group 0 and sets the activity result.
		new ForwardChildClickListener(a).onChildClick(a.contactListView, row, 0, 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		Intent card = shadowOf(a).getResultIntent();
		assertEquals("zhangsan", card.getStringExtra("username"));
		// The uid extra carries the chat id "bangc1", not the numeric user id.
		assertEquals("bangc1", card.getStringExtra("uid"));
		assertEquals("1", card.getStringExtra("sex"));
	}

	/**
	 * Returns 0 while the adapter is missing or has no groups, so the poll can run before the data
	 * arrives.
	 */
	private static int childCount(VisitingcardActivity a) {
		ExpandableListAdapter ad = a.contactListView.getExpandableListAdapter();
		return ad == null || ad.getGroupCount() == 0 ? 0 : ad.getChildrenCount(0);
	}
}
