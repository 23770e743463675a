/*
 * Exercises the Mine tab for the auto-logged-in user. The test checks the counters and the intro,
 * then the rows and popups behind taps. Last comes the avatar flow: the tap starts the picker for
 * a result, pickAndCrop answers it with a square bitmap, and the chosen file is uploaded to the
 * test server. Server state and toasts are polled with waitFor, because the counts and the upload
 * complete off the main thread.
 */
package com.yf.bangchuang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yf.bangchuang.dialog.SelectPicPopupWindow;

/** The Mine tab's header, counters, rows, QR card, intro and avatar upload. */
public class ShellMineTest extends ShellTestBase {

	@Test
	public void mineShowsTheUserAndUploadsAPickedAvatar() throws Exception {
		addFollow("4", "1");
		MainActivity main = startLoggedIn();
		final View mine = main.mineFragment.getView();
		// Waits on one counter because the counts load after the view is shown; the remaining
		// counters are read once it has arrived.
		waitFor(() -> "2".equals(text(mine, R.id.txtattentionfrmnum)));
		assertEquals("1", text(mine, R.id.txtattentionnum));
		assertEquals("1", text(mine, R.id.txtfavoritenum));
		assertEquals("我是zhangsan", text(mine, R.id.txtcontent));

		mine.findViewById(R.id.rl_favorite).performClick();
		// The favorite row passes "1" in the type extra to the screen it starts.
		assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("type"));
		mine.findViewById(R.id.imgleft).performClick();
		PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(card.isShowing());
		assertEquals("zhangsan", text(card.getContentView(), R.id.name));
		assertEquals("北京/互联网", text(card.getContentView(), R.id.message));
		// my card carries my uid as a QR code
		assertTrue(((ImageView) card.getContentView().findViewById(R.id.iv_qr_image)).getDrawable() instanceof BitmapDrawable);
		card.dismiss();
		mine.findViewById(R.id.txtcontent).performClick();
		assertEquals("我是zhangsan", text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.content));

		// avatar: the gallery picks, the crop answers with the square image, the file goes up
		mine.findViewById(R.id.imgavatar).performClick();
		IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		// Builds the picker from the exact intent the avatar tap started, so the picker receives
		// the caller's extras.
		SelectPicPopupWindow picker = Robolectric.buildActivity(SelectPicPopupWindow.class, pick.intent).setup().get();
		Intent crop = pickAndCrop(picker, Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
		assertEquals(Uri.parse("content://media/1"), crop.getData());
		// The crop request keeps the picked content URI and asks for an outputX of 300, matching
		// the 300×300 bitmap that was picked.
		assertEquals(300, crop.getIntExtra("outputX", 0));
		assertTrue(picker.isFinishing());

		// The server's avatar path changes only once the upload is stored, so this wait comes
		// before the toast check.
		waitFor(() -> server.store().user("1").get("avater").getAsString().startsWith("Uploads/pic/"));
		waitFor(() -> "头像更新成功！".equals(lastToast()));
		String path = server.store().user("1").get("avater").getAsString();
		// The app keeps the avatar as the server URL followed by the relative path the server
		// stored.
		assertEquals(BaseApplication.getApp().getServerUrl() + path, BaseApplication.loginUserModel.getAvater());
		File saved = new File(picker.getFilesDir(), "avater.jpg");
		// The file saved in the picker's files directory must match the uploaded bytes exactly.
		assertArrayEquals(Files.readAllBytes(saved.toPath()), server.store().file(path));
	}

	/**
	 * Reads a TextView's text below root; the cast fails if id names another kind of view.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
