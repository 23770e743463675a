package com.yf.bangchuang.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.easemob.EMCallBack;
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
	private ProgressBar progressBar;
	private String localPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_video);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		localPath = getIntent().getStringExtra("localpath");
		String remotePath = getIntent().getStringExtra("remotepath");
		String secret = getIntent().getStringExtra("secret");
		if (localPath != null && new File(localPath).exists()) {
			play();
		} else if (remotePath != null && localPath != null) {
			Map<String, String> headers = new HashMap<String, String>();
			if (secret != null) {
				headers.put("share-secret", secret);
			}
			final String remote = remotePath;
			final Map<String, String> maps = headers;
			new Thread(new Runnable() {
				public void run() {
					EMChatManager.getInstance().downloadFile(remote, localPath, maps, new EMCallBack() {
						public void onSuccess() {
							runOnUiThread(new Runnable() {
								public void run() {
									play();
								}
							});
						}

						public void onError(int code, String message) {
							runOnUiThread(new Runnable() {
								public void run() {
									showToast(getString(R.string.video_download_failed));
									finish();
								}
							});
						}

						public void onProgress(final int progress, String status) {
							runOnUiThread(new Runnable() {
								public void run() {
									progressBar.setProgress(progress);
								}
							});
						}
					});
				}
			}).start();
		} else {
			finish();
		}
	}

	private void play() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(localPath)), "video/mp4");
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			showToast(getString(R.string.video_download_failed));
		}
		finish();
	}
}
