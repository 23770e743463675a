/*
 * Checks the update offer that start-up shows when the server lists a newer version. Accepting it
 * downloads the package to external storage while a progress bar advances, then starts the
 * installer only if the archive's signer matches the installed app's. signers() sets both signer
 * values on the shadow package manager before the download. The cases cover the settings-screen
 * path, a version that is not newer, a foreign signer, a cancel mid-download, and a location
 * upload that races the version reply.
 */
package com.yf.bangchuang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yf.bangchuang.activity.SettingActivity;

/** A newer version on the server is offered, downloaded with progress and handed to the installer. */
public class ShellUpdateTest extends ShellTestBase {
	/**
	 * The package's path on the test server; it is saved under download/ on external storage by
	 * its file name.
	 */
	private static final String APK = "Uploads/app/bangchuang_2.0.apk";

	@Before
	public void sdCard() {
		// The package is written to external storage, so the storage state must read as mounted
		// before each test.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		final MainActivity main = startApp();
		waitFor(() -> main.updateDialog != null && main.updateDialog.isShowing());
		Window w = main.updateDialog.getWindow();
		assertEquals("更新提示", ((TextView) w.findViewById(R.id.title)).getText().toString());
		File apk = new File(Environment.getExternalStorageDirectory(), "download/bangchuang_2.0.apk");
		// Matching signers, so the installer should start after the download.
		signers(main, apk, "0a0b", "0a0b");

		w.findViewById(R.id.btn_ok).performClick();
		waitFor(() -> !main.updateDialog.isShowing());
		// The dialog closes only at the end of the download, when the bar stands at 100.
		assertEquals(100, main.updateProgress.getProgress());
		assertArrayEquals(server.store().file(APK), Files.readAllBytes(apk.toPath()));
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(apk), install.getData());

		// the same update from the settings screen (Mine → 设置 → 版本)
		final SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Settings shows imgicon once its own version check finds the newer version, and only then
		// is the version row tapped.
		waitFor(() -> s.findViewById(R.id.imgicon).getVisibility() == View.VISIBLE);
		s.findViewById(R.id.rl_version).performClick();
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.btn_ok).performClick();
		final Dialog progress = ShadowDialog.getLatestDialog();
		waitFor(() -> !progress.isShowing());
		assertEquals(100, ((ProgressBar) progress.findViewById(R.id.update_progress)).getProgress());
		assertEquals(Uri.fromFile(apk), shadowOf(s).getNextStartedActivity().getData());
	}

	@Test
	public void noOfferWithoutANewerVersionAndNoInstallOfAStrangePackage() throws Exception {
		// A server code of "1" is not newer. The reply arrives, which the wait on versionReply
		// proves, but no dialog is made.
		server.store().table("versions").get(0).addProperty("code", "1");
		final MainActivity same = startApp();
		waitFor(() -> same.versionReply.contains("ret"));
		assertNull(same.updateDialog);

		// a package signed by someone else is downloaded but not installed
		server.store().table("versions").get(0).addProperty("code", "3");
		final MainActivity main = startApp();
		waitFor(() -> main.updateDialog != null && main.updateDialog.isShowing());
		File apk = new File(Environment.getExternalStorageDirectory(), "download/bangchuang_2.0.apk");
		// Different signers: the full file is downloaded, as the length check shows, but no
		// install intent follows.
		signers(main, apk, "0a0b", "0c0d");
		main.updateDialog.getWindow().findViewById(R.id.btn_ok).performClick();
		waitFor(() -> !main.updateDialog.isShowing());
		assertEquals(server.store().file(APK).length, apk.length());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void cancellingTheDownloadInstallsNothing() throws Exception {
		final MainActivity main = startApp();
		waitFor(() -> main.updateDialog != null && main.updateDialog.isShowing());
		signers(main, new File(Environment.getExternalStorageDirectory(), "download/bangchuang_2.0.apk"), "0a0b", "0a0b");
		// the server holds the package back until the user has cancelled
		synchronized (server.store()) {
			main.updateDialog.getWindow().findViewById(R.id.btn_ok).performClick();
			Window progress = main.updateDialog.getWindow();
			assertEquals("正在更新", ((TextView) progress.findViewById(R.id.title)).getText().toString());
			// On the progress window, btn_ok is the cancel button, and the dialog hides at once.
			progress.findViewById(R.id.btn_ok).performClick();
			assertFalse(main.updateDialog.isShowing());
		}
		// the thread stops after the chunk it is reading; without the cancel it would go on to the installer
		waitFor(() -> main.downloadProgress > 0);
		// Gives the download thread time to pass its stop check before the test asserts that no
		// installer started.
		Thread.sleep(300);
		waitFor(() -> true);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	/** The installed app's signer, and what the system's package parser would read from the file. */
	private static void signers(MainActivity main, File apk, String installed, String archived) {
		PackageManager pm = main.getPackageManager();
		// Sets the running package's signature, which is compared with the archive's.
		shadowOf(pm).getInternalMutablePackageInfo(main.getPackageName()).signatures =
				new Signature[] { new Signature(installed) };
		PackageInfo archive = new PackageInfo();
		archive.packageName = main.getPackageName();
		archive.signatures = new Signature[] { new Signature(archived) };
		// Makes getPackageArchiveInfo for this path return the prepared info, so no real package
		// has to be parsed.
		shadowOf(pm).setPackageArchiveInfo(apk.getPath(), archive);
	}

	/** A location upload that starts while the version reply waits to be read leaves the offer standing. */
	@Test
	public void aLocationUploadDoesNotSwallowTheOffer() throws Exception {
		final MainActivity main = startApp();
		waitFor(() -> main.updateDialog != null && main.updateDialog.isShowing());
		main.updateDialog.dismiss();
		// Clears the field so that the next wait sees only a dialog made by the new check.
		main.updateDialog = null;
		new CheckVersionTask(main).execute();
		long end = System.currentTimeMillis() + 10000;
		while ("".equals(main.versionReply) && System.currentTimeMillis() < end) Thread.sleep(10);
		new UploadLocationTask(main).execute();
		waitFor(() -> main.updateDialog != null && main.updateDialog.isShowing());
	}
}
