/*
 * Drives four project screens against the test server's store: posting a comment, the publish
 * button's user-type gate and its web form, the personal lists picked by a type extra, and search.
 * Each test logs a user in through the base class, builds the activity with setup(), waits for the
 * asynchronous load, clicks a view, and then checks the next started intent, the latest toast or
 * rows written to the store.
 */
package com.yf.bangchuang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.yf.bangchuang.R;

import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ProjectMiscTest extends ProjectTestBase {

	/**
	 * Inflates row i afresh, with no recycled view and no parent, so its child views can be found
	 * and clicked without the adapter being attached to a laid-out list.
	 */
	static View row(android.widget.ListAdapter adapter, int i) {
		return adapter.getView(i, null, null);
	}

	@Test
	public void commentIsPostedAndReportedBackToTheDetail() throws Exception {
		login("3");
		final ProjectCommentActivity a = Robolectric.buildActivity(ProjectCommentActivity.class,
				new Intent().putExtra("proid", "2")).setup().get();
		a.contentEdit.setText("想了解更多");
		a.findViewById(R.id.txtothers).performClick();
		// The post is asynchronous, so the test waits for the activity to finish before reading
		// the result it set for its caller.
		waitFor(() -> a.isFinishing());
		assertEquals(2, shadowOf(a).getResultCode());
		assertEquals("true", shadowOf(a).getResultIntent().getStringExtra("returncode"));
		// The store check proves the comment reached the server, not only the result intent.
		assertEquals("想了解更多", server.store().findAll("comments", "proid", "2").get(0).get("content").getAsString());
	}

	@Test
	public void publishingOpensTheWebFormForMakersOnly() throws Exception {
		// User 2 is refused with a toast; logging in as user 1 on the same open list then lets the
		// same button through, so the check reads the login at click time, not at creation.
		login("2");
		ProjectAllListActivity list = Robolectric.buildActivity(ProjectAllListActivity.class).setup().get();
		list.findViewById(R.id.imgright).performClick();
		assertEquals("帮创者不能发布项目，去看看有没有感兴趣的项目吧", ShadowToast.getTextOfLatestToast());
		login("1");
		list.findViewById(R.id.imgright).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals("0", next.getStringExtra("id"));
		ProjectRegActivity reg = Robolectric.buildActivity(ProjectRegActivity.class, next).setup().get();
		// The form is loaded through the callback page, with user 1's stored name and salt as sign
		// and hash and the publish page, URL-encoded, as redirect_url.
		assertEquals("http://www.service.example/callback.php?sign=zhangsan&hash=s1&redirect_url="
				+ URLEncoder.encode("http://www.service.example/index.php?m=Project&c=Publish&a=index&refer=app", "UTF-8"),
				shadowOf(reg.webView).getLastLoadedUrl());
		// The form signals success through its page title; the activity closes as soon as that
		// title arrives.
		shadowOf(reg.webView).getWebChromeClient().onReceivedTitle(reg.webView, "项目发布成功");
		assertTrue(reg.isFinishing());
	}

	@Test
	public void myListsLoadByTypeAndOpenTheirPages() throws Exception {
		login("1");
		// Type 3 lists the user's own projects, whose edit button opens the registration form;
		// type 1 lists a project whose header opens its detail; type 5 lists news whose header
		// opens a web page.
		final MyProjectInfoActivity mine = Robolectric.buildActivity(MyProjectInfoActivity.class,
				new Intent().putExtra("type", "3")).setup().get();
		waitFor(() -> mine.messages != null && mine.messages.size() == 2);
		row(mine.adapter, 0).findViewById(R.id.txtmodify).performClick();
		assertEquals(ProjectRegActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

		final MyProjectInfoActivity fav = Robolectric.buildActivity(MyProjectInfoActivity.class,
				new Intent().putExtra("type", "1")).setup().get();
		waitFor(() -> fav.messages != null && fav.messages.size() == 1);
		row(fav.adapter, 0).findViewById(R.id.rl_head).performClick();
		Intent next = shadowOf(fav).getNextStartedActivity();
		assertEquals(ProjectAllInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("projectid"));

		final MyProjectInfoActivity news = Robolectric.buildActivity(MyProjectInfoActivity.class,
				new Intent().putExtra("type", "5")).setup().get();
		waitFor(() -> news.messages != null && news.messages.size() == 1);
		row(news.adapter, 0).findViewById(R.id.rl_head).performClick();
		next = shadowOf(news).getNextStartedActivity();
		assertTrue(next.getStringExtra("url").endsWith("m=Cms&c=Article&a=lists&refer=app&id=1"));
		assertEquals("5", next.getStringExtra("type"));
		// The title extra joins several fields with '#', starting with the headline and ending
		// with the image path, so only its two ends are checked.
		assertTrue(next.getStringExtra("title").startsWith("早报：本周融资动态#本周融资动态#"));
		assertTrue(next.getStringExtra("title").endsWith("Uploads/news/n1.png"));
	}

	@Test
	public void searchFindsProjectsAndDemandsAndOpensAProject() throws Exception {
		// Search needs no login, and no button is clicked: setting the query text alone starts the
		// search.
		final SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
		a.queryEdit.setText("教育");
		waitFor(() -> a.messages != null && a.messages.size() == 2);
		// Projects and demands come back in no fixed order, so the row whose type is "2" is
		// located; with exactly two rows, if row 0 isn't it, row 1 is.
		int p = "2".equals(a.messages.get(0).getType()) ? 0 : 1;
		row(a.adapter, p).findViewById(R.id.rl_head).performClick();
		Intent next = shadowOf((Activity) a).getNextStartedActivity();
		assertEquals(ProjectAllInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("projectid"));
	}
}
