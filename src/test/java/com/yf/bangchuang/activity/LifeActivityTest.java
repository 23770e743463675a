/*
 * Drives the life feed and a user's album. The feed test comments on and likes a post; further
 * tests check how text-only posts and rows reused from other posts bind, and that a guest is sent
 * to login. The album test comments, likes and deletes the user's own post. The delete goes
 * through a separate bcAlertDialog activity whose result is handed back to the album by hand, and
 * the album then reloads. Every check reads both the activity's lifeList and the life or
 * lifecomments tables in server.store().
 */
package com.yf.bangchuang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.ServerTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Life feed: comment and like; a user's album: comment, like and delete own post. */
public class LifeActivityTest extends ServerTestBase {

	/**
	 * Inflates a new row on each call, so every click acts on a view bound to the item's current
	 * state.
	 */
	private static View row(LifeActivity a, int i) {
		return a.listAdapter.getView(i, null, a.listView);
	}

	@Test
	public void feedCommentAndLike() throws Exception {
		BaseApplication.getApp().setCity("1");
		BaseApplication.loginUserModel.setUID("3");
		BaseApplication.loginUserModel.setUsername("wangwu");
		final LifeActivity a = Robolectric.buildActivity(LifeActivity.class).setup().get();
		waitFor(() -> a.listAdapter != null);
		final int n = a.lifeList.size();
		// Post 1 is last, so the feed runs from the newest post down.
		assertEquals("1", a.lifeList.get(n - 1).getID());
		// comment on the first post (id 1, seeded with one comment)
		final int i = n - 1;
		row(a, i).findViewById(R.id.imgButtonping).performClick();
		// Tapping the comment button shows bottomBar, the input area that the next steps use.
		waitFor(() -> a.bottomBar.getVisibility() == View.VISIBLE);
		a.commentEdit.setText("");
		a.findViewById(R.id.btnsubmit1).performClick();
		// An empty comment is refused on the device with a toast.
		assertEquals("未填写评论内容，评论失败！", ShadowToast.getTextOfLatestToast());
		a.commentEdit.setText("好样的");
		shadowOf(a).setCurrentFocus(a.commentEdit);
		// The comment is sent by tapping the view labelled 提交, with commentEdit focused as it
		// would be after typing.
		tapWord(a.getWindow().getDecorView(), "提交");
		// The post had one seeded comment, so two means the new one was added to the item.
		waitFor(() -> a.lifeList.get(i).getComments().size() == 2);
		// Index 1 is the second stored comment for life 1, the one just sent.
		assertEquals("好样的", server.store().findAll("lifecomments", "lifeid", "1").get(1).get("content").getAsString());
		// like it: wangwu is added to the likers; a second like is refused
		row(a, i).findViewById(R.id.imgButtonzhan).performClick();
		// The like raises good from 1 to 2.
		waitFor(() -> "2".equals(a.lifeList.get(i).getGood()));
		row(a, i).findViewById(R.id.imgButtonzhan).performClick();
		waitFor(() -> "您已经点过赞了！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", a.lifeList.get(i).getGood());
	}

	/** Post 2 is text only (image ""): its row has no picture to show or tap. */
	@Test
	public void textOnlyPostShowsNoPicture() throws Exception {
		BaseApplication.getApp().setCity("1");
		final LifeActivity a = Robolectric.buildActivity(LifeActivity.class).setup().get();
		waitFor(() -> a.listAdapter != null);
		assertEquals("2", a.lifeList.get(0).getID());
		// An image field of "" gives a picture grid with no cells, not one empty cell, while post
		// 1's two pictures give two.
		assertEquals(0, ((GridView) row(a, 0).findViewById(R.id.gview)).getAdapter().getCount());
		assertEquals(2, ((GridView) row(a, 1).findViewById(R.id.gview)).getAdapter().getCount());
	}

	/** A post with no image field, bound into a row reused from another post, shows its own time. */
	@Test
	public void postWithoutImageFieldShowsItsOwnTime() throws Exception {
		JsonObject post = new JsonObject();
		// The post is built with no image field at all, unlike post 2's empty string.
		for (String[] kv : new String[][] { { "uid", "2" }, { "content", "没有图片字段" }, { "tag", "1" },
				{ "cityid", "1" }, { "good", "0" }, { "ctime", "2016-03-05 10:00:00" } }) {
			post.addProperty(kv[0], kv[1]);
		}
		// The inserted row is removed in finally, so the other tests see the seeded table whatever
		// happens here.
		server.store().insert("life", "id", post);
		try {
			BaseApplication.getApp().setCity("1");
			final LifeActivity a = Robolectric.buildActivity(LifeActivity.class).setup().get();
			waitFor(() -> a.listAdapter != null);
			assertNull(a.lifeList.get(0).getImage());
			View reused = row(a, 2); // post 1, of 2016-03-02, with two pictures
			// The view made for post 1 is rebound to the new post, so the time and the picture
			// grid must be overwritten rather than kept from post 1. The time shows only the date
			// part of ctime.
			a.listAdapter.getView(0, reused, a.listView);
			assertEquals("2016-03-05", ((TextView) reused.findViewById(R.id.txttime)).getText().toString());
			assertEquals(0, ((GridView) reused.findViewById(R.id.gview)).getAdapter().getCount());
		} finally {
			server.store().table("life").remove(post);
		}
	}

	@Test
	public void guestIsSentToLogin() throws Exception {
		// No uid is set here, so the like opens LoginActivity.
		BaseApplication.getApp().setCity("0");
		final LifeActivity a = Robolectric.buildActivity(LifeActivity.class).setup().get();
		waitFor(() -> a.listAdapter != null);
		row(a, 0).findViewById(R.id.imgButtonzhan).performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void albumCommentLikeAndDeleteOwnPost() throws Exception {
		BaseApplication.getApp().setCity("0");
		BaseApplication.loginUserModel.setUID("1");
		BaseApplication.loginUserModel.setUsername("zhangsan");
		// The album belongs to uid 1 and is opened by uid 1, so its rows offer the delete button.
		final LifeOtherActivity a = Robolectric.buildActivity(LifeOtherActivity.class, new Intent()
				.putExtra("uid", "1").putExtra("username", "zhangsan").putExtra("avater", "").putExtra("gender", "1")
				.putExtra("flg", "1")).setup().get();
		waitFor(() -> a.adapter != null);
		final int n = a.lifeList.size();
		// The album lists every life row of uid 1.
		assertEquals(server.store().findAll("life", "uid", "1").size(), n);
		// comment
		a.adapter.getView(0, null, a.listView).findViewById(R.id.imgButtonping).performClick();
		waitFor(() -> a.bottomLayout.getVisibility() == View.VISIBLE);
		// The current comment count is captured, so the check does not depend on the seeded
		// comments.
		final int before = a.lifeList.get(0).getComments().size();
		((EditText) a.findViewById(R.id.edtcomment)).setText("自己评论");
		a.findViewById(R.id.btnsubmit1).performClick();
		waitFor(() -> a.lifeList.get(0).getComments().size() == before + 1);
		// like
		final String good = a.lifeList.get(0).getGood();
		a.adapter.getView(0, null, a.listView).findViewById(R.id.imgButtonzhan).performClick();
		waitFor(() -> !good.equals(a.lifeList.get(0).getGood()));
		// delete: the confirm dialog deletes on the server, then the album reloads
		final String id = a.lifeList.get(0).getID();
		a.adapter.getView(0, null, a.listView).findViewById(R.id.txtdel).performClick();
		// The delete asks for confirmation through an activity started for a result, so the dialog
		// is built from that exact intent.
		waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
		Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
		final bcAlertDialog dialog = Robolectric.buildActivity(bcAlertDialog.class, ask).setup().get();
		dialog.findViewById(R.id.btn_ok).performClick();
		waitFor(() -> dialog.isFinishing());
		// The dialog itself deletes the row on the server before it returns.
		assertNull(server.store().find("life", "id", id));
		// Robolectric does not pass results between activities built separately, so the dialog's
		// code and data are handed to the album by hand, and it then reloads with one row fewer.
		shadowOf(a).receiveResult(ask, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		waitFor(() -> a.lifeList.size() == n - 1);
	}

	/** Back closes the delete prompt and tells the album nothing was deleted. */
	@Test
	public void backClosesTheDeletePrompt() throws Exception {
		bcAlertDialog dialog = Robolectric.buildActivity(bcAlertDialog.class, new Intent()
				.putExtra("msg", "是否确定要删除?").putExtra("title", "提示").putExtra("id", "1")).setup().get();
		// A full down and up pair is sent, as with a real key press.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(dialog.isFinishing());
		assertEquals(3, shadowOf(dialog).getResultCode());
	}
}
