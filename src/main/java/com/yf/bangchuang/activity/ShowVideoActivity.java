/*
 * Opens a chat video in an outside player. A local path that exists is handed over at once.
 * Otherwise, when both the remote and local paths are given, the file is downloaded on a new
 * thread to the local path, with ProgressTask receiving the SDK's callbacks. If either path is
 * missing, the screen simply closes.
 */
package com.yf.bangchuang.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.easemob.chat.EMChatManager;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays a chat video ("localpath") with the device's player, downloading it first from
 * "remotepath" (with "secret") when it is not here yet.
 */
public class ShowVideoActivity extends BaseActivity {
	ProgressBar progressBar;
	View progressLayout;
	String fileUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_video);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressLayout = findViewById(R.id.loading_layout);
		fileUrl = getIntent().getStringExtra("localpath");
		String remotePath = getIntent().getStringExtra("remotepath");
		String secret = getIntent().getStringExtra("secret");
		if (fileUrl != null && new File(fileUrl).exists()) {
			loadFile(fileUrl);
		} else if (remotePath != null && fileUrl != null) {
			Map<String, String> headers = new HashMap<String, String>();
			if (secret != null) {
				// The secret travels as a share-secret header; without one the header map stays
				// empty.
				headers.put("share-secret", secret);
			}
			final String remote = remotePath;
			final Map<String, String> maps = headers;
			new Thread(new Runnable() {
				public void run() {
					EMChatManager.getInstance().downloadFile(remote, fileUrl, maps, new ProgressTask(ShowVideoActivity.this));
				}
			}).start();
		} else {
			finish();
		}
	}

	/** Hands the downloaded or local video to the device's player. */
	void loadFile(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "video/mp4");
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			showToast(getString(R.string.video_download_failed));
		}
		// The screen closes whether or not a player was found, so it does not stay open behind the
		// player.
		finish();
	}
}
