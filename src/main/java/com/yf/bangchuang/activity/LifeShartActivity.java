/*
 * Compose screen for a new post with up to nine images and a category tag. initViews wires three
 * things: an image grid backed by ShareGridAdapter, refreshed on creation and on every onRestart;
 * a tag grid; and a send label handled by PublishClickListener. submitPost runs PublishLifeTask.
 * photo() launches the camera into a timestamped file whose path is kept in photoPath, and
 * onActivityResult adds that path to ImageUtils.SelectedImages. Uploads run on a new thread per
 * file through PicUploadRunnable.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.utils.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

public class LifeShartActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private TextView titleText, sendText;
	private GridView imageGrid;
	ShareGridAdapter imageAdapter;
	String category;
	private GridView tagGrid;
	LifeShartTagAdapter tagAdapter;
	EditText contentEdit;
	int uploadStatus = 0;
	String joinedImages = "";
	/**
	 * Synchronized wrapper: single calls are locked, but iterating over it still needs a
	 * synchronized block on the list.
	 */
	List<String> imagePaths = Collections.synchronizedList(new ArrayList<String>());
	String responseBody = "";
	int tagNumber = 1;
	/**
	 * Six category labels. category starts as the first one.
	 */
	String[] tags = { "聚会", "友人", "活动", "搞笑", "感悟", "其他" };
	private String photoPath="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life_shart);

		initViews();
		bindListeners();
		category = "聚会";
	}

	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.other_intitle)
				.findViewById(R.id.imgback);
		sendText = (TextView) findViewById(R.id.other_intitle)
				.findViewById(R.id.txtothers);
		titleText = (TextView) findViewById(R.id.other_intitle)
				.findViewById(R.id.txttitle);
		titleText.setText("写动态");

		sendText.setText("发送");
		imageGrid = (GridView) findViewById(R.id.noScrollgridview);
		imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		tagGrid = (GridView) findViewById(R.id.gview);
		contentEdit = (EditText) findViewById(R.id.edtcontent);
		tagAdapter = new LifeShartTagAdapter(LifeShartActivity.this,
				LifeShartActivity.this);
		tagGrid.setAdapter(tagAdapter);
		imageAdapter = new ShareGridAdapter(LifeShartActivity.this, this);
		imageAdapter.update();
	
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(new ShareItemClickListener(
				LifeShartActivity.this));
		
		sendText.setOnClickListener(new PublishClickListener(LifeShartActivity.this));
	}

	final void submitPost() {
		this.executeTask(new PublishLifeTask(LifeShartActivity.this));
	}

	/**
	 * Uses the app-wide HttpClient with the server URL prefixed. Errors are printed and null is
	 * returned.
	 */
	final HttpResponse httpGet(String uri) {
		HttpGet httpGet = new HttpGet(BaseApplication.getApp().getServerUrl()
				+ uri);
		HttpResponse resp = null;
		try {
			resp = BaseApplication.getApp().getHttpClient().execute(httpGet);

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return resp;
	}

	/**
	 * Each call starts its own thread, so several uploads can run at once. The target is the
	 * request URL with action upload under path Life.
	 */
	public void uploadPhotoToServer(String photoName, String fileName) {
		final String requestURL = BaseApplication.getApp().getRequestUrl() + "&action=upload&path=Life";
		new Thread(new PicUploadRunnable(LifeShartActivity.this, photoName,
				requestURL, fileName)).start();
	}

	public String getString(String text) {
		String result = null;
		if (text == null) {
			result = "";
		} else {
			int len = text.length() - 1;
			for (int i = len; i > 0; i--) {
				text.charAt(i);
			}
		}
		return result;
	}

	@Override
	protected void onRestart() {
		// Re-reads the grid data each time the activity returns from being stopped.
		imageAdapter.update();
		super.onRestart();
	}

	/**
	 * photoPath is stored before launching because the camera writes to EXTRA_OUTPUT and the
	 * result Intent is not read. The file name is the current time in milliseconds, under
	 * /myimage/ on external storage.
	 */
	public void photo() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/myimage/", String.valueOf(System.currentTimeMillis())
				+ ".jpg");

		file.getParentFile().mkdirs();
		photoPath=file.getPath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// Adds the shot only when the camera returned RESULT_OK and fewer than nine images are
			// selected, e.g. 8 selected means it is added and 9 means it is dropped.
			if (ImageUtils.SelectedImages.size() < 9
					&& resultCode == RESULT_OK) {
				ImageUtils.SelectedImages.add(photoPath);
			}
			break;
		default:
			break;
		}
	}
	
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		findViewById(R.id.other_intitle).findViewById(R.id.imgright).setOnClickListener(this);
		tagGrid.setOnItemClickListener(new LifeShartItemClickListener(
				LifeShartActivity.this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.imgback:
			finish();
			break;

		case R.id.imgright:

			openActivity(LifeCreateActivity.class);

			break;

		default:
			break;
		}
	}
}
