/*
 * Checks the contacts screen from end to end: the followed users load into an expandable list, the
 * search box filters it, tapping a user opens a chat, and the phone-book button uploads numbers
 * and then lists the matched users. PhoneBook is registered under the contacts authority, so the
 * activity's contact query gets two fixed rows. rows() counts children over every group, so the
 * checks hold however the adapter groups the users.
 */
package com.yf.bangchuang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListAdapter;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Friends list (search, open chat) and the phone-book match listed by AttentionActivity type 5. */
public class ContactsActivityTest extends ServerTestBase {

	/** The phone's address book: one contact with lisi's number, one unknown. */
	public static class PhoneBook extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			// The cursor takes its columns from the caller's projection, so each row's two values
			// fill whichever two columns were asked for. The first number contains spaces, and the
			// upload is expected to carry it with the spaces removed.
			MatrixCursor c = new MatrixCursor(p);
			c.addRow(new Object[] {"1", "138 0000 0002"});
			c.addRow(new Object[] {"2", "13911112222"});
			return c;
		}
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void friendsSearchChatAndPhoneMatch() throws Exception {
		// User 1 is made to follow user 4; together with the seeded data, this gives the two rows
		// waited for below.
		addFollow("1", "4");
		BaseApplication.loginUserModel.setUID("1");
		Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
		final ContactsActivity a = Robolectric.buildActivity(ContactsActivity.class).setup().get();
		// Both the static user cache and the built rows are polled, since the adapter may be
		// filled after the cache.
		waitFor(() -> BaseApplication.userListCache.size() == 2 && rows(a) == 2);
		a.searchEdit.setText("zhao");
		// The search filters without a server call, so the row count is checked at once.
		assertEquals(1, rows(a));
		// zhaoliu has no chat account: one is made and stored before the chat opens
		ExpandableListAdapter ad = a.contactListView.getExpandableListAdapter();
		View row = ad.getChildView(0, 0, true, null, a.contactListView);
		// The listener is called directly with group 0 and child 0, the single row left after the
		// search.
		new ContactChildClickListener(a).onChildClick(a.contactListView, row, 0, 0, 0);
		// User 4 starts with no hxid. The wait shows that one is created and stored on the server
		// before the chat intent appears.
		waitFor(() -> server.store().user("4").get("hxid").getAsString().length() > 0);
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent chat = shadowOf(a).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(server.store().user("4").get("hxid").getAsString(), chat.getStringExtra("hxid"));
		// phone match: the book goes up, then the matches are listed
		a.findViewById(R.id.rl_phonefriends).performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent list = shadowOf(a).getNextStartedActivity();
		assertEquals("5", list.getStringExtra("type"));
		// The uploaded phone book is stored on user 1, with the first number's spaces removed.
		assertTrue(server.store().user("1").get("phonebook").getAsString().contains("13800000002"));
		final AttentionActivity friends = Robolectric.buildActivity(AttentionActivity.class, list).setup().get();
		// The matched list is built from the intent of type 5, and only the contact whose number
		// belongs to a registered user is listed.
		waitFor(() -> friends.userAdapter != null);
		assertEquals(1, friends.users.size());
		assertEquals("lisi", friends.users.get(0).getUsername());
	}

	/**
	 * Sums children across all groups and returns 0 while the adapter is still null, so it can be
	 * polled before the first load finishes.
	 */
	private static int rows(ContactsActivity a) {
		ExpandableListAdapter ad = a.contactListView.getExpandableListAdapter();
		int n = 0;
		for (int g = 0; ad != null && g < ad.getGroupCount(); g++) n += ad.getChildrenCount(g);
		return n;
	}
}
