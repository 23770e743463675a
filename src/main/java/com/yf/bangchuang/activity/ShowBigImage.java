/*
 * Shows one chat picture at full size. A local file that exists takes priority: its bitmap comes
 * from the shared BitmapCache, or is scaled by ImageScaleRunnable through a ShowImageTask with no
 * progress text. Otherwise the remote path is downloaded on a new thread into the SDK image
 * folder. A ShowImageTask carries the progress into the dialog and the result into the image view.
 * With neither path usable, the error image shows.
 */
package com.yf.bangchuang.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.easemob.util.PathUtil;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.R;
import com.yf.bangchuang.utils.BitmapCache;

import java.io.File;

/**
 * A chat picture full size: the local file ("uri"), or the remote one ("remotepath"), which is
 * downloaded first with its progress shown. A tap closes it.
 */
public class ShowBigImage extends BaseActivity {
	ProgressDialog progressDialog;
	ImageView imageView;
	Bitmap bitmap;
	String imagePath;
	int errorImageRes = R.drawable.default_image;
	boolean imageLoaded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_big_image);
		imageView = (ImageView) findViewById(R.id.image);
		imageView.setOnClickListener(new ImageCloseListener(this));
		Uri uri = getIntent().getParcelableExtra("uri");
		String remotePath = getIntent().getStringExtra("remotepath");
		if (uri != null && new File(uri.getPath()).exists()) {
			imagePath = uri.getPath();
			bitmap = BitmapCache.getInstance().get(imagePath);
			if (bitmap == null) {
				// Runs at once on this thread rather than being posted. It is the same runnable
				// that the download's success path posts to the main thread.
				new ImageScaleRunnable(new ShowImageTask(this, null)).run();
			} else {
				imageView.setImageBitmap(bitmap);
				imageLoaded = true;
			}
		} else if (remotePath != null) {
			// The download target keeps only the last segment of the remote path under the SDK
			// image folder, e.g. a remote path ending in /abc.jpg is saved as abc.jpg in that
			// folder.
			imagePath = new File(PathUtil.getInstance().getImagePath(), new File(remotePath).getName()).getAbsolutePath();
			progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(getString(R.string.Download_the_pictures));
			progressDialog.show();
			final ShowImageTask task = new ShowImageTask(this, getString(R.string.Download_the_pictures_new));
			final String remote = remotePath;
			new Thread(new Runnable() {
				public void run() {
					EMChatManager.getInstance().downloadFile(remote, imagePath, null, task);
				}
			}).start();
		} else {
			imageView.setImageResource(errorImageRes);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
