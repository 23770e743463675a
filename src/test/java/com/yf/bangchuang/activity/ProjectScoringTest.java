/*
 * Covers project 1's scoring screens as user 3: the ten-page standard scorecard, the video and BP
 * scores, downloading and opening the BP file, the detail pager, and the done button when nothing
 * loaded. Scores land in the store's standardscores table, keyed by project and user joined with
 * '#', and in mediascores, told apart by uid and by type, 1 for video and 2 for BP.
 */
package com.yf.bangchuang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.yf.bangchuang.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ProjectScoringTest extends ProjectTestBase {

	/**
	 * Scans project 1's media scores for one user and type and returns null while none exists,
	 * which makes it usable as the wait condition after an asynchronous submit.
	 */
	static JsonObject media(String uid, String type) {
		for (JsonObject m : server.store().findAll("mediascores", "proid", "1"))
			if (uid.equals(m.get("uid").getAsString()) && type.equals(m.get("type").getAsString())) return m;
		return null;
	}

	@Test
	public void standardScoringNeedsAllTenCriteriaThenSubmitsThem() throws Exception {
		login("3");
		final ProjectScoreMainActivity a = Robolectric.buildActivity(ProjectScoreMainActivity.class, project("1")).setup().get();
		// The ten criterion pages are built only after the detail arrives, so pageViews stays null
		// until then.
		waitFor(() -> a.pageViews != null && a.pageViews.size() == 10);
		a.pageViews.get(0).findViewById(R.id.txtscore7).performClick();
		// With one of ten criteria scored, submitting only warns; the null lookup below proves
		// nothing was sent.
		a.findViewById(R.id.txtothers).performClick();
		assertEquals("请继续完善填写10项比分！", ShadowToast.getTextOfLatestToast());
		assertNull(server.store().find("standardscores", "key", "1#3"));
		// Pages 1 to 9 get 7 on even and 8 on odd indexes, page 0 already holding 7; the pager is
		// turned first, as a user would visit each page.
		for (int i = 1; i < 10; i++) {
			a.pager.setCurrentItem(i);
			a.pageViews.get(i).findViewById(i % 2 == 0 ? R.id.txtscore7 : R.id.txtscore8).performClick();
		}
		// Five 7s and five 8s in page order: 35 + 40 = 75, shown on the last page.
		assertEquals("得分统计：7+8+7+8+7+8+7+8+7+8=75",
				((TextView) a.pageViews.get(9).findViewById(R.id.txtcscorecount)).getText().toString());
		a.findViewById(R.id.txtothers).performClick();
		waitFor(() -> server.store().find("standardscores", "key", "1#3") != null);
		assertEquals("75", server.store().find("standardscores", "key", "1#3").get("total").getAsString());
	}

	@Test
	public void roadshowAndBpScoresAreSentWithTheirType() throws Exception {
		login("3");
		final ProjectSubmitVideoActivity v = Robolectric.buildActivity(ProjectSubmitVideoActivity.class, project("1")).setup().get();
		// Each media screen loads its page for project 1 in a web view, video or ppt chosen by the
		// a parameter.
		assertTrue(shadowOf(v.webView).getLastLoadedUrl().endsWith("a=video&id=1"));
		v.findViewById(R.id.txtscore8).performClick();
		v.findViewById(R.id.txtothers).performClick();
		// Waiting on both conditions shows the video screen closes after a successful submit; the
		// BP screen's closing isn't checked.
		waitFor(() -> media("3", "1") != null && v.isFinishing());
		assertEquals("8", media("3", "1").get("score").getAsString());

		final ProjectSubmitpptNewActivity p = Robolectric.buildActivity(ProjectSubmitpptNewActivity.class, project("1")).setup().get();
		assertTrue(shadowOf(p.webView).getLastLoadedUrl().endsWith("a=ppt&id=1"));
		p.findViewById(R.id.txtscore6).performClick();
		p.findViewById(R.id.txtothers).performClick();
		waitFor(() -> media("3", "2") != null);
		assertEquals("6", media("3", "2").get("score").getAsString());
	}

	/** Project 1's BP page, its file downloaded and the button offering to open it. */
	private ProjectSubmitpptActivity downloadedBp() throws Exception {
		// Storage is set mounted before the screen is built, since the file is downloaded to
		// external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		login("3");
		final ProjectSubmitpptActivity a = Robolectric.buildActivity(ProjectSubmitpptActivity.class, project("1")).setup().get();
		// The file's link appears in contentText once the project has loaded.
		waitFor(() -> a.contentText.getText().toString().endsWith("Uploads/project/p1.ppt"));
		a.submitButton.performClick();
		// The first tap asks for confirmation; accepting starts the download, and the button's
		// label changing to the open prompt marks it done.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "是否打开?".equals(a.submitButton.getText().toString()));
		return a;
	}

	@Test
	public void bpFileIsDownloadedFromTheServerAndOpened() throws Exception {
		ProjectSubmitpptActivity a = downloadedBp();
		// The file keeps the name at the end of its link, inside the activity's storageDir, and
		// holds the bytes the test server serves.
		File file = new File(a.storageDir, "p1.ppt");
		assertEquals("placeholder BP of project 1", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		// The second tap on the same button opens the file instead of downloading it again.
		a.submitButton.performClick();
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("application/vnd.ms-powerpoint", open.getType());
	}

	/** On a device with no app for PowerPoint files, opening the downloaded BP says so. */
	@Test
	public void bpWithoutAViewerSaysSo() throws Exception {
		ProjectSubmitpptActivity a = downloadedBp();
		// With checkActivities on, starting an activity that no app resolves throws, as on a real
		// device, so the screen's fallback toast is reached.
		shadowOf(a.getApplication()).checkActivities(true);
		a.submitButton.performClick();
		assertEquals("未找到可打开该文件的应用", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void projectDetailShowsEachCriterionOnItsPage() throws Exception {
		// No login here; the detail screen needs only the proid extra.
		final ProjectInfoDetailActivity a = Robolectric.buildActivity(ProjectInfoDetailActivity.class,
				new Intent().putExtra("proid", "1")).setup().get();
		waitFor(() -> a.pageViews != null && a.pageViews.size() == 10);
		assertTrue(ProjectTestBase.withText(a.pageViews.get(0), " 一个平台连接家中各类家电，手机上即可控制。") != null);
		assertTrue(ProjectTestBase.withText(a.pageViews.get(1), " 家庭用户希望在外也能照看家中电器。") != null);
		// each tab's standard names the criterion its tab names
		assertTrue(ProjectTestBase.withText(a.pageViews.get(0), " 请为项目的项目简介打分（0-10分）") != null);
		a.pager.setCurrentItem(1);
		// The tabs are radio buttons with consecutive ids from tabIdBase, so page 1's tab is
		// tabIdBase + 1, checked when the pager turns.
		assertEquals(a.tabIdBase + 1, ((android.widget.RadioGroup) a.findViewById(a.tabIdBase).getParent()).getCheckedRadioButtonId());
	}

	/** The detail didn't load (no such project): tapping done leaves the screen as it is. */
	@Test
	public void doneWithoutLoadedPagesDoesNothing() throws Exception {
		login("3");
		// Project 99 isn't in the store, so the detail never loads.
		ProjectScoreMainActivity a = Robolectric.buildActivity(ProjectScoreMainActivity.class, project("99")).setup().get();
		// Lets the failed request finish first, so the tap meets the no-pages state instead of
		// racing the load.
		settleTasks();
		a.findViewById(R.id.txtothers).performClick();
		assertNull(a.pageViews);
	}
}
