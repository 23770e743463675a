/*
 * Tests the two life-post composers. Real PNG files are written to the cache directory, and
 * MediaScanner is registered under the media authority, so the camera flow gets a content address
 * for the file it will write. Pictures reach the composer in one of three ways: from the album
 * chooser's intent, from the camera result, or through the static ImageUtils.SelectedImages. The
 * composer then uploads them and stores the post, and each test reads the life table in
 * server.store(). The failure tests point BaseApplication.SERVER_PROPERTY at a closed port or
 * delete the compressed copy. They check the error toast, that the loading dialog is hidden, and,
 * where shown, that no post was stored.
 */
package com.yf.bangchuang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.ServerTestBase;
import com.yf.bangchuang.model.ImageItem;
import com.yf.bangchuang.utils.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Post to life: a picture from an album and one from the camera, a tag, the text. */
public class LifePostTest extends ServerTestBase {

	/**
	 * Writes a 40x30 PNG into the app's cache directory and returns its path. The path serves as
	 * an album pick, as the camera's shot, and as the source that the first composer compresses.
	 */
	private static String picture(String name) throws Exception {
		File f = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(f);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f.getPath();
	}

	/** The system media scanner, which Android asks to turn the camera's file address into a content one. */
	public static class MediaScanner extends android.content.ContentProvider {
		/**
		 * Keeps the arg of the last call, the path of the file the camera is expected to write. It
		 * is static so the test can read it after the activity has made the call.
		 */
		static String scanned;
		@Override public android.os.Bundle call(String method, String arg, android.os.Bundle in) {
			scanned = arg;
			android.os.Bundle out = new android.os.Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, android.net.Uri.parse("content://media/external/images/media/1"));
			return out;
		}
		@Override public boolean onCreate() { return true; }
		@Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(android.net.Uri u) { return null; }
		@Override public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
		@Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
		@Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
	}

	private static LifeShartNewActivity composer(Intent i) {
		// The provider is registered again and the static draftImages list is cleared, so pictures
		// picked in an earlier test are not counted.
		Robolectric.buildContentProvider(MediaScanner.class).create("media");
		LifeShartNewActivity.draftImages.clear();
		return Robolectric.buildActivity(LifeShartNewActivity.class, i).setup().get();
	}

	@Test
	public void postWithAlbumAndCameraPicturesAndPickedTag() throws Exception {
		BaseApplication.loginUserModel.setUID("2");
		BaseApplication.loginUserModel.setCityid("1");
		// the album screen: pick its only picture, then 完成 hands it to the composer
		ImageItem item = new ImageItem();
		item.imageId = "7";
		item.sourcePath = picture("album.png");
		List<ImageItem> album = new ArrayList<ImageItem>();
		album.add(item);
		ImageChooseActivity choose = Robolectric.buildActivity(ImageChooseActivity.class, new Intent()
				.putExtra("image_list", (java.io.Serializable) album).putExtra("buck_name", "相册")
				.putExtra("can_add_image_size", 9)).setup().get();
		GridView grid = (GridView) choose.findViewById(R.id.gridview);
		// The grid's only cell is selected, and finishButton hands the picks to the composer
		// through an intent.
		grid.performItemClick(null, 0, 0);
		choose.finishButton.performClick();
		Intent toComposer = shadowOf(choose).getNextStartedActivity();
		final LifeShartNewActivity a = composer(toComposer);
		assertEquals(1, LifeShartNewActivity.draftImages.size());
		// the title bar's 选图 opens the albums
		a.findViewById(R.id.other_intitle).findViewById(R.id.imgright).performClick();
		assertEquals(LifeCreateActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// "+" opens the source popup; the camera answers with a shot
		a.imageGrid.performItemClick(null, 1, 0);
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_camera).performClick();
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The composer asked the scanner about the shot's path before starting the camera. A real
		// PNG is moved to that path, and its parent folder is created if missing.
		String shot = MediaScanner.scanned;
		new File(shot).getParentFile().mkdirs();
		new File(picture("shot.png")).renameTo(new File(shot));
		// The data intent is null, so the composer must find the shot through the path it chose
		// itself.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(2, LifeShartNewActivity.draftImages.size());
		// pick the tag 活动 (the third), write, send
		((GridView) a.findViewById(R.id.gview)).performItemClick(null, 2, 0);
		a.contentEdit.setText("周末路演");
		final int before = server.store().table("life").size();
		a.findViewById(R.id.other_intitle).findViewById(R.id.txtothers).performClick();
		waitFor(() -> a.isFinishing());
		assertEquals(before + 1, server.store().table("life").size());
		JsonObject post = server.store().find("life", "content", "周末路演");
		assertEquals("3", post.get("tag").getAsString());
		assertEquals("2", post.get("uid").getAsString());
		// The post's image field joins the uploaded names with "|", one entry for each of the two
		// pictures.
		String[] images = post.get("image").getAsString().split("\\|");
		assertEquals(2, images.length);
		assertTrue(images[0], images[0].contains("Life"));
	}

	@Test
	public void recreatedComposerKeepsThePickedPictureOnce() throws Exception {
		ImageItem item = new ImageItem();
		item.sourcePath = picture("album.png");
		ArrayList<ImageItem> picks = new ArrayList<ImageItem>();
		picks.add(item);
		LifeShartNewActivity.draftImages.clear();
		// The composer is recreated with the same intent, and the picked picture must not be added
		// to the static draft list a second time.
		Robolectric.buildActivity(LifeShartNewActivity.class, new Intent().putExtra("image_list", picks)).setup().recreate();
		assertEquals(1, LifeShartNewActivity.draftImages.size());
	}

	@Test
	public void cancelledCameraAddsNothingAndTheTextAlonePosts() throws Exception {
		BaseApplication.loginUserModel.setUID("2");
		LifeShartNewActivity a = composer(new Intent());
		a.takePhoto();
		// A cancelled camera result adds nothing to draftImages.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals(0, LifeShartNewActivity.draftImages.size());
		a.contentEdit.setText("只有文字");
		a.findViewById(R.id.other_intitle).findViewById(R.id.txtothers).performClick();
		waitFor(() -> a.isFinishing());
		// A post without pictures stores an empty image field.
		assertEquals("", server.store().find("life", "content", "只有文字").get("image").getAsString());
		// the second composer's 选图 opens the albums too
		LifeShartActivity second = Robolectric.buildActivity(LifeShartActivity.class).setup().get();
		second.findViewById(R.id.other_intitle).findViewById(R.id.imgright).performClick();
		assertEquals(LifeCreateActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
	}

	/** Without external storage no folder list is built: tapping the folder bar does nothing. */
	@Test
	public void folderBarWithoutStorageDoesNothing() throws Exception {
		// The storage state is set before the screen is built, so no folder list exists when the
		// bar is tapped.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		LifeCreateActivity a = Robolectric.buildActivity(LifeCreateActivity.class).setup().get();
		a.bottomLayout.performClick();
		assertEquals("暂无外部存储!", lastToast());
	}

	@Test
	public void postWithTheServerDownHidesTheLoading() throws Exception {
		BaseApplication.loginUserModel.setUID("2");
		LifeShartNewActivity a = composer(new Intent());
		a.contentEdit.setText("断网");
		// Port 1 on the loopback address refuses the connection. The property is restored in
		// finally so that later tests reach the server again.
		System.setProperty(BaseApplication.SERVER_PROPERTY, "http://127.0.0.1:1/");
		try {
			a.findViewById(R.id.other_intitle).findViewById(R.id.txtothers).performClick();
			waitFor(() -> "服务器超时或连接失败！".equals(lastToast()));
		} finally {
			System.setProperty(BaseApplication.SERVER_PROPERTY, server.baseUrl());
		}
		// After the failure the loading dialog must no longer be showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** The first composer: an upload slower than the fixed delay still makes it into the post. */
	@Test
	public void slowUploadIsInThePost() throws Exception {
		BaseApplication.loginUserModel.setUID("2");
		// SelectedImages is read by LifeShartActivity when it is created, and ImageUtils.index
		// counts the compressed copies saved so far.
		ImageUtils.SelectedImages.add(picture("slow.png"));
		final LifeShartActivity a = Robolectric.buildActivity(LifeShartActivity.class).setup().get();
		waitFor(() -> ImageUtils.index == 1); // the compressed copy is saved
		a.contentEdit.setText("慢网");
		// the stand-in stores an upload under its store's lock: held, the upload waits past the delay
		synchronized (server.store()) {
			a.findViewById(R.id.other_intitle).findViewById(R.id.txtothers).performClick();
			// Five seconds of main-looper time pass while the upload is held, so any fixed delay
			// elapses before the upload finishes.
			shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		}
		waitFor(() -> {
			// Each poll moves the looper on by 200 ms, so work posted with a delay runs before
			// isFinishing is checked again.
			shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return a.isFinishing();
		});
		String image = server.store().find("life", "content", "慢网").get("image").getAsString();
		// The stored image field names the upload, which shows that the slow upload was waited
		// for.
		assertTrue(image, image.contains("Life"));
	}

	@Test
	public void pictureUploadWithTheServerDownSaysSoAndHidesTheLoading() throws Exception {
		BaseApplication.loginUserModel.setUID("2");
		ImageItem item = new ImageItem();
		item.sourcePath = picture("down.png");
		ArrayList<ImageItem> picks = new ArrayList<ImageItem>();
		picks.add(item);
		LifeShartNewActivity a = composer(new Intent().putExtra("image_list", picks));
		a.contentEdit.setText("图片断网");
		System.setProperty(BaseApplication.SERVER_PROPERTY, "http://127.0.0.1:1/");
		try {
			a.findViewById(R.id.other_intitle).findViewById(R.id.txtothers).performClick();
			// The picture upload fails first, so the toast is the upload's own message, not the
			// connection message of the text-only test.
			waitFor(() -> "上传失败，请重试！".equals(lastToast()));
		} finally {
			System.setProperty(BaseApplication.SERVER_PROPERTY, server.baseUrl());
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** The first composer: a picture whose compressed copy is missing fails its upload, and nothing is posted. */
	@Test
	public void failedUploadOnTheFirstComposerSaysSoAndPostsNothing() throws Exception {
		BaseApplication.loginUserModel.setUID("2");
		ImageUtils.SelectedImages.add(picture("gone.png"));
		final LifeShartActivity a = Robolectric.buildActivity(LifeShartActivity.class).setup().get();
		waitFor(() -> ImageUtils.index == 1);
		// The compressed copy is named after the source with a .jpg ending in tempDirPath, so
		// gone.png becomes gone.jpg. The delete must succeed for the test to mean anything.
		assertTrue(new File(com.yf.bangchuang.utils.FileUtils.tempDirPath + "gone.jpg").delete());
		a.contentEdit.setText("缺图");
		a.findViewById(R.id.other_intitle).findViewById(R.id.txtothers).performClick();
		waitFor(() -> {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return "上传失败，请重试！".equals(lastToast());
		});
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The failed upload stops the post, so no life row has this content.
		assertEquals(null, server.store().find("life", "content", "缺图"));
	}
}
