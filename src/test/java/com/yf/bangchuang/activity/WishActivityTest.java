/*
 * Tests the wish list: the like counter on each row, its once-a-day rule, a wish with no time, and
 * a guest sent to log in. Rows are inflated straight from the adapter, so each check reads a fresh
 * view built from the current wish data.
 */
package com.yf.bangchuang.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The wish list and its likes, once a day per user; guests are sent to log in. */
public class WishActivityTest extends ServerTestBase {

	/**
	 * Builds the row at position anew, with the list as parent, and returns its like counter.
	 */
	private static TextView good(WishActivity a, int position) {
		return (TextView) a.adapter.getView(position, null, a.wishList).findViewById(R.id.txtzhan);
	}

	@Test
	public void likeOncePerDay() throws Exception {
		BaseApplication.loginUserModel.setUID("3");
		final WishActivity a = Robolectric.buildActivity(WishActivity.class).setup().get();
		waitFor(() -> a.adapter != null && a.wishes.size() == 2);
		// Wish id 1 sits at position 1 and starts with 2 likes.
		assertEquals("1", a.wishes.get(1).getID());
		assertEquals("2", good(a, 1).getText().toString());
		good(a, 1).performClick();
		// The click raises the count from 2 to 3, in the model and in the store alike.
		waitFor(() -> "3".equals(a.wishes.get(1).getGood()));
		assertEquals("3", server.store().find("wishes", "id", "1").get("good").getAsString());
		// A second like on the same day is refused with a toast, and both counts stay at 3.
		good(a, 1).performClick();
		waitFor(() -> "今天已点赞，明天再来吧！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("3", a.wishes.get(1).getGood());
		assertEquals("3", server.store().find("wishes", "id", "1").get("good").getAsString());
	}

	@Test
	public void wishWithoutTimeIsListed() throws Exception {
		// A blank ctime leaves the date empty rather than breaking the row.
		server.store().find("wishes", "id", "1").addProperty("ctime", "");
		final WishActivity a = Robolectric.buildActivity(WishActivity.class).setup().get();
		waitFor(() -> a.adapter != null && a.wishes.size() == 2);
		TextView date = (TextView) a.adapter.getView(1, null, a.wishList).findViewById(R.id.txtdate);
		assertEquals("", date.getText().toString());
	}

	@Test
	public void guestLikeOpensLogin() throws Exception {
		final WishActivity a = Robolectric.buildActivity(WishActivity.class).setup().get();
		waitFor(() -> a.adapter != null);
		good(a, 0).performClick();
		// Idles the main looper so the posted start of the login screen runs before it is checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
}
