/*
 * Tests the answers to ask "1" and the lists in My College. `open` logs in as a given user and
 * waits for the answers to load. `row` builds a fresh row view so visibility checks reflect the
 * current data. Answering, deleting one's own answer and accepting a best answer are each checked
 * against the server store. The college tabs and the follow list are checked through item clicks
 * and follow buttons, including a guest who is sent to login.
 */
package com.yf.bangchuang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Answer, delete own answer, pick the best answer; my college tabs and the follow list. */
public class CollegeAnswersTest extends ServerTestBase {

	/**
	 * Sets the UID before the screen is built, since the answer rows show delete and best controls
	 * by who is logged in.
	 */
	private static CollegeKnowInfoActivity open(String uid) throws Exception {
		BaseApplication.loginUserModel.setUID(uid);
		final CollegeKnowInfoActivity a = Robolectric.buildActivity(CollegeKnowInfoActivity.class,
				new Intent().putExtra("id", "1")).setup().get();
		waitFor(() -> a.answerAdapter != null);
		return a;
	}

	private static View row(CollegeKnowInfoActivity a, int i) {
		return a.answerAdapter.getView(i, null, a.answerListView);
	}

	@Test
	public void answerDeleteAndBestAnswer() throws Exception {
		final CollegeKnowInfoActivity a = open("3");
		assertEquals("天使轮估值怎么定？", a.knowTitleText.getText().toString());
		assertEquals(1, a.answers.size());
		// The bar's submit reveals the answer input; committing empty text is refused at once.
		a.findViewById(R.id.btnsubmit).performClick();
		a.findViewById(R.id.btncommit).performClick();
		assertEquals("答案不能为空！", ShadowToast.getTextOfLatestToast());
		a.commentInput.setText("看市场");
		a.findViewById(R.id.btncommit).performClick();
		// The new answer is appended after the existing one, at index 1.
		waitFor(() -> a.answers.size() == 2);
		final String mine = a.answers.get(1).getAnswerid();
		// User 3 gets no delete control on another user's answer.
		assertEquals(View.GONE, row(a, 0).findViewById(R.id.rl_del).getVisibility());
		// delete own answer through the confirm dialog
		row(a, 1).findViewById(R.id.rl_del).performClick();
		waitFor(() -> a.deleteDialog != null && a.deleteDialog.isShowing());
		// Confirming in the dialog removes the answer from the list and from the server.
		a.deleteDialog.getWindow().findViewById(R.id.btn_ok).performClick();
		waitFor(() -> a.answers.size() == 1);
		assertNull(server.store().find("answers", "answerid", mine));
		// the asker accepts the remaining answer
		final CollegeKnowInfoActivity asker = open("1");
		// The asker sees the best-answer control; after accepting, the answer and the ask both
		// record it and the control is hidden.
		assertEquals(View.VISIBLE, row(asker, 0).findViewById(R.id.rl_best).getVisibility());
		row(asker, 0).findViewById(R.id.rl_best).performClick();
		waitFor(() -> "1".equals(asker.answers.get(0).getAcceptstatus()));
		assertEquals("1", server.store().find("asks", "askid", "1").get("acceptid").getAsString());
		assertEquals(View.GONE, row(asker, 0).findViewById(R.id.rl_best).getVisibility());
	}

	@Test
	public void tappingSubmitInTheBarSendsTheAnswer() throws Exception {
		final CollegeKnowInfoActivity a = open("3");
		a.findViewById(R.id.btnsubmit).performClick();
		a.commentInput.setText("看团队");
		// The input has focus, so the bar's 提交 word sends the typed answer.
		shadowOf(a).setCurrentFocus(a.commentInput);
		tapWord(a.getWindow().getDecorView(), "提交");
		waitFor(() -> a.answers.size() == 2);
	}

	@Test
	public void myCollegeTabs() throws Exception {
		BaseApplication.loginUserModel.setUID("2");
		final MySchoolListActivity a = Robolectric.buildActivity(MySchoolListActivity.class).setup().get();
		waitFor(() -> a.collegeAdapter != null);
		// User 2 has two colleges; the book tab narrows them to the single book 从0到1.
		assertEquals(2, a.colleges.size());
		a.findViewById(R.id.txtbook).performClick();
		waitFor(() -> a.colleges.size() == 1 && "从0到1".equals(a.colleges.get(0).getTitle()));
		// Position 1 opens the book's detail screen; on the answer tab it opens ask "1".
		a.listView.performItemClick(null, 1, 0);
		assertEquals(CollegeBookInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.txtanswer).performClick();
		waitFor(() -> a.knowAdapter != null && a.knowModels.size() == 1);
		a.listView.performItemClick(null, 1, 0);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(CollegeKnowInfoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1", open.getStringExtra("id"));
	}

	@Test
	public void myKnowListFollow() throws Exception {
		// No login: the list is loaded with an explicit `onRefresh`, and a follow tap opens the
		// login screen.
		final CollegeMyKnowListActivity guest = Robolectric.buildActivity(CollegeMyKnowListActivity.class).setup().get();
		guest.onRefresh();
		waitFor(() -> guest.adapter != null);
		guest.adapter.getView(0, null, guest.listView).findViewById(R.id.btnattention).performClick();
		// `peek` waits without consuming, so `getNextStartedActivity` still returns the Intent.
		waitFor(() -> shadowOf(guest).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
		BaseApplication.loginUserModel.setUID("1");
		final CollegeMyKnowListActivity a = Robolectric.buildActivity(CollegeMyKnowListActivity.class).setup().get();
		a.onRefresh();
		waitFor(() -> a.adapter != null);
		assertEquals("wangwu", a.users.get(0).getUsername());
		assertEquals("0", a.users.get(0).getIsattention());
		a.adapter.getView(0, null, a.listView).findViewById(R.id.btnattention).performClick();
		waitFor(() -> "1".equals(a.users.get(0).getIsattention()));
		// After the follow, exactly one follow record on the server targets user 3.
		assertEquals(1, server.store().findAll("follows", "attentionid", "3").size());
	}
}
