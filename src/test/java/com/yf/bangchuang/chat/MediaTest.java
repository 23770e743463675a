/*
 * Tests media messages from zhangsan to lisi: a file, a gallery picture, a camera photo and a
 * video are sent, and lisi then opens each one. A second test records a video through the grid and
 * recorder screens, and a third covers the recorder's time limit. Fixture files are written to
 * Robolectric's external storage first. Most picker and camera screens are skipped; the test
 * delivers their results to the chat by hand. The helpers of and position map a message type or a
 * file name to its row, and throw an AssertionError when nothing matches.
 */
package com.yf.bangchuang.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.NormalFileMessageBody;
import com.yf.bangchuang.R;
import com.yf.bangchuang.activity.ChatActivity;
import com.yf.bangchuang.activity.FileChoiceActivity;
import com.yf.bangchuang.activity.ImageGridActivity;
import com.yf.bangchuang.activity.RecorderVideoActivity;
import com.yf.bangchuang.activity.ShowBigImage;
import com.yf.bangchuang.activity.ShowNormalFileActivity;
import com.yf.bangchuang.activity.ShowVideoActivity;
import com.yf.bangchuang.model.FileModel;

/** A file, a picture, a photo and a video go to lisi, who opens each. */
public class MediaTest extends ChatTestBase {

	@Test
	public void fileImageAndVideoReachThePeerWhoOpensThem() throws Exception {
		// The chooser finds its files in external storage, so the fixtures go there: a pdf, a txt
		// the chooser rejects, an 8x8 PNG, and 64 zero bytes named as an mp4.
		File dir = Environment.getExternalStorageDirectory();
		dir.mkdirs();
		File pdf = new File(dir, "计划书.pdf");
		new FileOutputStream(pdf).write("%PDF-1.4".getBytes());
		new FileOutputStream(new File(dir, "笔记.txt")).write("x".getBytes());
		File png = new File(dir, "photo.png");
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
		File mp4 = new File(dir, "clip.mp4");
		new FileOutputStream(mp4).write(new byte[64]);

		login("2", "lisi", "bangc2");
		login("1", "zhangsan", "bangc1");
		ChatActivity chat = openChat("bangc2", "lisi");
		chat.findViewById(R.id.btn_file).performClick();
		Intent choose = shadowOf(chat).getNextStartedActivityForResult().intent;
		FileChoiceActivity files = Robolectric.buildActivity(FileChoiceActivity.class, choose).setup().get();
		ListView list = (ListView) files.findViewById(R.id.gvFileChooser);
		// The .txt is refused with a toast and the chooser stays open; only the pdf goes back as a
		// result.
		list.performItemClick(null, position(list, "笔记.txt"), 0);
		assertEquals("文件格式不正确", ShadowToast.getTextOfLatestToast());
		assertFalse(files.isFinishing());
		list.performItemClick(null, position(list, "计划书.pdf"), 0);
		shadowOf(chat).receiveResult(choose, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());

		chat.findViewById(R.id.btn_picture).performClick();
		Intent gallery = shadowOf(chat).getNextStartedActivityForResult().intent;
		// The gallery result carries the picture's file Uri as its data.
		shadowOf(chat).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		// the camera writes its shot where the intent tells it to
		chat.findViewById(R.id.btn_take_picture).performClick();
		Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The test writes the shot to the EXTRA_OUTPUT Uri itself, then returns RESULT_OK with no
		// data, since the chat reads the photo from that Uri.
		Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (OutputStream out = chat.getContentResolver().openOutputStream(shot)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
		chat.findViewById(R.id.btn_video).performClick();
		Intent grid = shadowOf(chat).getNextStartedActivityForResult().intent;
		// The video result passes dur in milliseconds: 3000 here arrives on lisi's side as a
		// length of 3.
		shadowOf(chat).receiveResult(grid, Activity.RESULT_OK, new Intent().putExtra("path", mp4.getPath()).putExtra("dur", 3000));
		// The four rows are, in order, the file, the gallery picture, the camera photo and the
		// video.
		waitFor(() -> chat.messageAdapter.getCount() == 4);
		ListView sent = (ListView) chat.findViewById(R.id.list);
		for (int k = 0; k < 4; k++) {
			sent.getAdapter().getView(k, null, sent); // the rows scroll past: each one sends as it is drawn
		}
		// The wait covers rows 0 to 2, and row 2, the camera photo, must go out as an image
		// message.
		waitFor(() -> chat.messageAdapter.getItem(0).status == EMMessage.Status.SUCCESS
				&& chat.messageAdapter.getItem(1).status == EMMessage.Status.SUCCESS
				&& chat.messageAdapter.getItem(2).status == EMMessage.Status.SUCCESS);
		assertEquals(EMMessage.Type.IMAGE, chat.messageAdapter.getItem(2).getType());

		login("2", "lisi", "bangc2");
		drain(chat);
		ChatActivity peer = openChat("bangc1", "zhangsan");
		ListView bubbles = (ListView) peer.findViewById(R.id.list);
		// Rows are located by type, because the order of arrival on lisi's side is not asserted.
		int f = of(peer, EMMessage.Type.FILE), i = of(peer, EMMessage.Type.IMAGE), v = of(peer, EMMessage.Type.VIDEO);
		EMMessage file = peer.messageAdapter.getItem(f);
		assertEquals("计划书.pdf", ((NormalFileMessageBody) file.getBody()).getFileName());
		File saved = new File(dir, "下载.pdf");
		((NormalFileMessageBody) file.getBody()).setLocalUrl(saved.getPath());
		bubbles.getAdapter().getView(f, null, bubbles).findViewById(R.id.ll_chatcontent).performClick();
		Intent show = shadowOf(peer).getNextStartedActivity();
		Robolectric.buildActivity(ShowNormalFileActivity.class, show).setup();
		// The wait ends once the saved copy has the pdf's size and a viewer start has been
		// recorded.
		waitFor(() -> saved.length() == pdf.length() && shadowOf(peer).peekNextStartedActivity() != null);
		// The viewer is started on the saved file's Uri.
		assertEquals(Uri.fromFile(saved), shadowOf(peer).getNextStartedActivity().getData());

		android.view.View image = bubbles.getAdapter().getView(i, null, bubbles).findViewById(R.id.iv_chatcontent);
		// The click is repeated until a start is recorded, so a tap made before the bubble is
		// ready does not fail the test.
		waitFor(() -> {
			image.performClick();
			return shadowOf(peer).peekNextStartedActivity() != null;
		});
		Intent big = shadowOf(peer).getNextStartedActivity();
		assertEquals(ShowBigImage.class.getName(), big.getComponent().getClassName());
		Robolectric.buildActivity(ShowBigImage.class, big).setup();

		// the video bubble has no thumbnail here (that needs a real decoder) and opens the player all the same
		com.easemob.chat.VideoMessageBody clip = (com.easemob.chat.VideoMessageBody) peer.messageAdapter.getItem(v).getBody();
		assertEquals(3, clip.getLength());
		File got = new File(dir, "收到.mp4");
		// As with the file, the video downloads into a fresh local path.
		clip.setLocalUrl(got.getPath());
		bubbles.getAdapter().getView(v, null, bubbles).findViewById(R.id.iv_chatcontent).performClick();
		Intent play = shadowOf(peer).getNextStartedActivity();
		assertEquals(ShowVideoActivity.class.getName(), play.getComponent().getClassName());
		ShowVideoActivity player = Robolectric.buildActivity(ShowVideoActivity.class, play).setup().get();
		// The player finishes after downloading and starting a viewer; 64 bytes is the size of the
		// mp4 that was sent.
		waitFor(() -> player.isFinishing());
		assertEquals(64, got.length());
		assertEquals(Uri.fromFile(got), shadowOf(player).getNextStartedActivity().getData());
		// The same intent is reused with a missing local file and a remote path that cannot be
		// fetched, so the player finishes with the failure toast.
		play.putExtra("localpath", new File(dir, "丢失.mp4").getPath()).putExtra("remotepath", "/none/clip.mp4");
		ShowVideoActivity lost = Robolectric.buildActivity(ShowVideoActivity.class, play).setup().get();
		waitFor(() -> lost.isFinishing());
		assertEquals("视频下载失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRecordedVideoComesBackThroughTheGrid() throws Exception {
		// 32 bytes stand in for the recorded clip, whose Uri the test hands back as the recorder's
		// result.
		File clip = new File(Environment.getExternalStorageDirectory(), "rec.mp4");
		clip.getParentFile().mkdirs();
		new FileOutputStream(clip).write(new byte[32]);
		login("1", "zhangsan", "bangc1");
		ChatActivity chat = openChat("bangc2", "lisi");
		chat.findViewById(R.id.btn_video).performClick();
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		Activity grid = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
		android.widget.GridView cells = (android.widget.GridView) grid.findViewById(R.id.gridView);
		// Cell 0 of the grid starts the recorder instead of picking an existing video.
		cells.performItemClick(null, 0, 0);
		Intent record = shadowOf(grid).getNextStartedActivityForResult().intent;
		assertEquals(RecorderVideoActivity.class.getName(), record.getComponent().getClassName());
		Activity recorder = Robolectric.buildActivity(RecorderVideoActivity.class, record).setup().get();
		recorder.findViewById(R.id.recorder_start).performClick();
		// Stopping asks whether to send the clip; the test answers by giving the grid a RESULT_OK
		// with the clip's Uri.
		recorder.findViewById(R.id.recorder_stop).performClick();
		assertEquals("是否发送这段视频？", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		shadowOf(grid).receiveResult(record, Activity.RESULT_OK, new Intent().putExtra("uri", Uri.fromFile(clip)));
		assertTrue(grid.isFinishing());
		// The grid finishes and passes on a result, and from that result the chat builds a video
		// message whose local url is the clip's path.
		shadowOf(chat).receiveResult(pick, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
		waitFor(() -> chat.messageAdapter.getCount() == 1);
		assertEquals(clip.getPath(), ((com.easemob.chat.VideoMessageBody) chat.messageAdapter.getItem(0).getBody()).getLocalUrl());
	}

	/**
	 * Returns the first row whose message has the given type, scanning the adapter from row 0.
	 */
	private static int of(ChatActivity chat, EMMessage.Type type) {
		for (int i = 0; i < chat.messageAdapter.getCount(); i++) {
			if (chat.messageAdapter.getItem(i).getType() == type) {
				return i;
			}
		}
		throw new AssertionError(type);
	}

	/**
	 * Matches FileModel file names exactly and returns the first matching row.
	 */
	private static int position(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((FileModel) list.getAdapter().getItem(i)).getFileName().equals(name)) {
				return i;
			}
		}
		throw new AssertionError(name);
	}

	/** At the 30 s limit the user declines to send and can record again. */
	@Test
	public void recordingAgainAfterTheTimeLimit() throws Exception {
		// Mounted storage lets recording start, and start then disables itself until recording is
		// over.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		RecorderVideoActivity r = Robolectric.buildActivity(RecorderVideoActivity.class).setup().get();
		r.findViewById(R.id.recorder_start).performClick();
		assertFalse(r.findViewById(R.id.recorder_start).isEnabled());
		// onInfo is called directly with max-duration-reached, the event the recorder gets at its
		// limit.
		r.onInfo(null, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
		// Declining in the send dialog enables the start button again.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertTrue(r.findViewById(R.id.recorder_start).isEnabled());
	}
}
