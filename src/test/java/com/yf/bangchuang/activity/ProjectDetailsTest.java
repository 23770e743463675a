/*
 * Tests the project hub, financing, appraisal and score-detail screens against the projects seeded
 * by ProjectTestBase. Each test logs a user in with login, builds the screen from project(id), and
 * waits until the loaded text shows. It then taps controls and checks the screen's fields together
 * with store rows found through row(). Tests that change a seeded row save the old value and put
 * it back in a finally block.
 */
package com.yf.bangchuang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.yf.bangchuang.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ProjectDetailsTest extends ProjectTestBase {

	/**
	 * Returns the first row of the table for this project whose uid matches, or null when that
	 * user has none; the tests use it to see whether a favourite, investment or appraisal exists.
	 */
	static JsonObject row(String table, String proid, String uid) {
		for (JsonObject o : server.store().findAll(table, "proid", proid))
			if (uid.equals(o.get("uid").getAsString())) return o;
		return null;
	}

	@Test
	public void hubShowsPersonalRingsTogglesTheFavouriteAndOpensTheScoreDetail() throws Exception {
		login("2");
		final ProjectAllInfoActivity a = Robolectric.buildActivity(ProjectAllInfoActivity.class,
				project("1").putExtra("type", "1")).setup().get();
		waitFor(() -> "智能家居平台".equals(a.projectNameText.getText().toString()));
		waitFor(() -> "4份".equals(a.baseText.getText().toString()) && "72分".equals(a.pptText.getText().toString()));
		// collectState "2" means not a favourite and "1" means a favourite; each tap flips it and
		// adds or removes the user's collects row.
		waitFor(() -> "2".equals(a.collectState));
		a.favoriteImage.performClick();
		waitFor(() -> row("collects", "1", "2") != null && "1".equals(a.collectState));
		a.favoriteImage.performClick();
		waitFor(() -> row("collects", "1", "2") == null && "2".equals(a.collectState));
		a.pptButton.performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ProjectScoreInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("projectid"));

		final ProjectAllInfoActivity s = Robolectric.buildActivity(ProjectAllInfoActivity.class,
				project("4").putExtra("type", "2")).setup().get();
		waitFor(() -> "60万".equals(s.baseText.getText().toString()) && "85分".equals(s.pptText.getText().toString()));
	}

	@Test
	public void financingInvestsWithinTheShareRulesAndAppliesToLead() throws Exception {
		login("4");
		// confirm "1" marks user 4's identity as checked, which lets the investment go through;
		// user 2 below lacks it.
		server.store().user("4").addProperty("confirm", "1");
		final ProjectInfoActivity a = Robolectric.buildActivity(ProjectInfoActivity.class, project("1")).setup().get();
		waitFor(() -> "智能家居平台".equals(a.projectNameView.getText().toString()));
		a.investCountEdit.setText("20");
		a.submitButton.performClick();
		// The share limit is checked before any request: the toast is already there without
		// waiting, 20 being one over the 19 allowed.
		assertEquals("认投份数不能超过19份！", ShadowToast.getTextOfLatestToast());
		a.investCountEdit.setText("3");
		a.submitButton.performClick();
		// After the 3 shares are bought the button offers to apply to lead; a second tap applies
		// and stores islead "2".
		waitFor(() -> "申请领投".equals(a.submitButton.getText().toString()));
		assertEquals("3", row("invests", "1", "4").get("num").getAsString());
		a.submitButton.performClick();
		waitFor(() -> "取消领投".equals(a.submitButton.getText().toString()));
		assertEquals("2", row("invests", "1", "4").get("islead").getAsString());
		// opened again, the screen loads her shares, the lead state, the investors and the comments
		final ProjectInfoActivity c = Robolectric.buildActivity(ProjectInfoActivity.class, project("1")).setup().get();
		waitFor(() -> "取消领投".equals(c.submitButton.getText().toString()) && c.commentListView.getAdapter() != null);
		assertEquals("          已经认投份数：3份", c.userSharesView.getText().toString());
		// Two investors are shown on project 1, matching the two cells in the investor grid.
		assertEquals("2", c.investCountView.getText().toString());
		assertEquals(2, ((android.widget.GridView) c.findViewById(R.id.gridview)).getAdapter().getCount());
		assertEquals(1, c.commentListView.getAdapter().getCount());

		login("2"); // lisi has not had her identity checked: the form opens instead
		final ProjectInfoActivity b = Robolectric.buildActivity(ProjectInfoActivity.class, project("2")).setup().get();
		waitFor(() -> "在线教育助手".equals(b.projectNameView.getText().toString()));
		b.investCountEdit.setText("2");
		b.submitButton.performClick();
		waitFor(() -> shadowOf(b).peekNextStartedActivity() != null);
		assertEquals(OtherMoreActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
		// The identity form opens instead of a request, so no invests row exists for user 2.
		assertNull(row("invests", "2", "2"));
	}

	@Test
	public void appraisalChecksTheAmountSubmitsAndFollowsTheChosenRound() throws Exception {
		// Eight appraisals by user 3 in round 1 of project 1; with the two already seeded that
		// round lists 10, as checked at the end.
		for (int k = 0; k < 8; k++) {
			JsonObject as = new JsonObject();
			as.addProperty("proid", "1");
			as.addProperty("uid", "3");
			as.addProperty("money", String.valueOf(10 + k));
			as.addProperty("round", "1");
			server.store().insert("assesses", "assessid", as);
		}
		login("1");
		final ProjectAppraiseInfoActivity a = Robolectric.buildActivity(ProjectAppraiseInfoActivity.class, project("1")).setup().get();
		// "2/2" is round 2 of 2, the round a new appraisal goes into.
		waitFor(() -> "2/2".equals(a.roundText.getText().toString()));
		// Amounts are in 百万元: 1001 × 1,000,000 is just over 10亿, so 1000 is the largest accepted.
		a.scoreEdit.setText("1001");
		a.submitButton.performClick();
		assertEquals("估值金额不能超过10亿元！", ShadowToast.getTextOfLatestToast());
		a.scoreEdit.setText("7");
		a.submitButton.performClick();
		// The accepted 7 shows as 7百万元 and is stored in the current round, 2.
		waitFor(() -> "估值：7百万元".equals(a.scoreText.getText().toString()));
		assertEquals("2", row("assesses", "1", "1").get("round").getAsString());
		waitFor(() -> a.dzList != null && a.dzList.size() == 1);

		a.findViewById(R.id.rl_rs).performClick();
		// the round wheel counts down from 2/2; turned to 1/2, a tap on the dimmed area above it confirms that round and closes it
		android.widget.PopupWindow wheel = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((com.yf.bangchuang.widget.WheelView) wheel.getContentView().findViewById(R.id.id_province)).setCurrentItem(1);
		tapWord(wheel.getContentView(), "点击此处完成选择");
		org.junit.Assert.assertFalse(wheel.isShowing());
		// Confirming round 1 reloads that round's list: 8 added here plus 2 seeded gives 10.
		waitFor(() -> "1/2".equals(a.roundText.getText().toString()) && a.appraiseList.size() == 10);
	}

	@Test
	public void scoreDetailShowsMyScoresAndOpensStandardScoring() throws Exception {
		login("2");
		final ProjectScoreInfoActivity a = Robolectric.buildActivity(ProjectScoreInfoActivity.class, project("1")).setup().get();
		// User 2's own base score and video score for project 1 load in separate steps, so each is
		// waited for.
		waitFor(() -> "72分".equals(a.baseScoreView.getText().toString()));
		waitFor(() -> "8分".equals(a.videoScoreView.getText().toString()));
		waitFor(() -> a.commentList != null && a.commentList.size() == 1);
		a.findViewById(R.id.btnbase).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ProjectScoreMainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("projectid"));
	}

	@Test
	public void scoreDetailShowsADecimalBaseScore() throws Exception {
		login("2");
		// The standardscores row with key "1#2" supplies the base score that user 2 sees on
		// project 1.
		com.google.gson.JsonObject mine = server.store().find("standardscores", "key", "1#2");
		String total = mine.get("total").getAsString();
		mine.addProperty("total", "72.5");
		try {
			final ProjectScoreInfoActivity a = Robolectric.buildActivity(ProjectScoreInfoActivity.class, project("1")).setup().get();
			// The decimal is shown as stored, not rounded to 72 or 73.
			waitFor(() -> "72.5分".equals(a.baseScoreView.getText().toString()));
			waitFor(() -> "8分".equals(a.videoScoreView.getText().toString()));
		} finally {
			mine.addProperty("total", total);
		}
	}

	@Test
	public void appraisalRefusesADecimalAmount() throws Exception {
		login("1");
		final ProjectAppraiseInfoActivity a = Robolectric.buildActivity(ProjectAppraiseInfoActivity.class, project("1")).setup().get();
		// Only whole numbers are accepted, so 1.5 fails the format check before the range check.
		a.scoreEdit.setText("1.5");
		a.submitButton.performClick();
		assertEquals("估值金额格式不正确！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void appraisalKeepsItsProjectBehindAnother() throws Exception {
		login("1");
		// The first appraisal screen is stopped but kept; a second one for project 3 runs and is
		// destroyed before the first comes back.
		final org.robolectric.android.controller.ActivityController<ProjectAppraiseInfoActivity> first =
				Robolectric.buildActivity(ProjectAppraiseInfoActivity.class, project("1")).setup().pause().stop();
		Robolectric.buildActivity(ProjectAppraiseInfoActivity.class, project("3")).setup().pause().stop().destroy();
		first.restart().start().resume();
		first.get().findViewById(R.id.imgcomment).performClick();
		// The comment screen is opened for a result with proid; it must still be project 1, not
		// the 3 the other screen was opened with.
		assertEquals("1", shadowOf(first.get()).getNextStartedActivityForResult().intent.getStringExtra("proid"));
	}
}
