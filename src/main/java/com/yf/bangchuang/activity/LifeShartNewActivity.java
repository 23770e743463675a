/*
 * Compose screen for a new post whose chosen images form a draft. The draft is held in the static
 * draftImages list, shared by every instance, and mirrored as JSON in the "myApp" preferences
 * under "pref_temp_images". onCreate restores that draft and appends any "image_list" intent
 * images, then builds the image grid on the list and a category grid. The draft is saved on every
 * onPause and onSaveInstanceState, grows by camera shots from takePhoto, and is wiped by the back
 * button. Compression and uploads run on new threads, and submitPost hands the post to
 * SubmitLifeDataTask.
 */
package com.yf.bangchuang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.PublishGridAdapter;
import com.yf.bangchuang.model.ImageItem;
import com.yf.bangchuang.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

public class LifeShartNewActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView backButton;
	private TextView titleText, sendText;
	GridView imageGrid;
	private PublishGridAdapter imageAdapter;
	String category;
	private GridView tagGrid;
	SelectAdapter tagAdapter;
	EditText contentEdit;
	List<String> imagePaths = new ArrayList<String>();
	int tagNumber = 1;
	int uploadStatus = 0;
	String responseBody = "";
	int imageCount = 0;
	String joinedImages = "";
	// The draft images.
	public static List<ImageItem> draftImages = new ArrayList<ImageItem>();

	@SuppressLint("HandlerLeak")
	public Handler handler = new UploadPhotoHandler(LifeShartNewActivity.this);
	String[] categories = { "聚会", "友人", "活动", "搞笑", "感悟", "其他" };
	private String photoPath = "";
	private boolean recreated;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life_shart);
		recreated = savedInstanceState != null;
		// Must run before initViews, because restoreDraft may replace draftImages with a new list
		// and the grid adapter keeps the list object it is given.
		initFromIntent();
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
		contentEdit = (EditText) findViewById(R.id.edtcontent);
		imageGrid = (GridView) findViewById(R.id.noScrollgridview);
		imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		imageAdapter = new PublishGridAdapter(LifeShartNewActivity.this,
				draftImages);
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(new GridItemClickListener(
				LifeShartNewActivity.this));
		tagGrid = (GridView) findViewById(R.id.gview);
		tagAdapter = new SelectAdapter(LifeShartNewActivity.this,
				LifeShartNewActivity.this);
		tagGrid.setAdapter(tagAdapter);

		sendText.setOnClickListener(new SubmitClickListener(
				LifeShartNewActivity.this));
	}

	/**
	 * Starts ImageCompressRunnable on a fresh thread for this activity.
	 */
	public void loading() {
		new Thread(new ImageCompressRunnable(LifeShartNewActivity.this))
				.start();
	}

	/**
	 * One thread per call. position is passed through to IndexedUploadRunnable together with the
	 * photo name.
	 */
	public void uploadPhotoToServer(String photoName, int position) {
		final String requestURL = BaseApplication.getApp().getRequestUrl()
				+ "&action=upload&path=Life";
		new Thread(new IndexedUploadRunnable(LifeShartNewActivity.this,
				photoName, requestURL, position)).start();
	}

	final void submitPost() {
		this.executeTask(new SubmitLifeDataTask(LifeShartNewActivity.this));
	}

	final int getImageCount() {
		// Returns 0 when the list is null.
		return draftImages == null ? 0 : draftImages.size();
	}

	/**
	 * Free slots out of nine, clamped at zero: 4 images give 5, and 11 give 0.
	 */
	final int getRemainingSlots() {
		int delta = 9 - draftImages.size();
		return delta < 0 ? 0 : delta;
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

	/**
	 * The file is named by the current millisecond. A leftover file with that name is deleted;
	 * otherwise the parent folders are created. photoPath is set before launch because the camera
	 * writes to EXTRA_OUTPUT and onActivityResult reads the path from this field.
	 */
	public void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		File file = new File(FileUtils.imageDir, String.valueOf(System
				.currentTimeMillis()) + ".jpg");
		if (!file.exists()) {
			file.getParentFile().mkdirs();
		} else if (file.exists()) {
			file.delete();
		}

		photoPath = file.getPath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Appends the shot only with RESULT_OK, a non-empty path and fewer than nine drafts.
		// onResume then refreshes the grid, since activity results are delivered before onResume.
		case 2:
			if (draftImages.size() < 9 && resultCode == RESULT_OK
					&& !TextUtils.isEmpty(photoPath)) {
				ImageItem ii = new ImageItem();
				ii.sourcePath = photoPath;
				draftImages.add(ii);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		saveDraft();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveDraft();
	}

	/**
	 * Overwrites the stored draft with the current list. commit writes synchronously, so the JSON
	 * is stored before this returns.
	 */
	private void saveDraft() {
		SharedPreferences userDetails = this.getSharedPreferences("myApp",
				MODE_PRIVATE);
		String jsonArray = JSON.toJSONString(draftImages);

		// Save to shared pref.
		userDetails.edit().putString("pref_temp_images", jsonArray).commit();
	}

	/**
	 * A missing or empty entry leaves draftImages as it is, so items still in the static list
	 * carry over.
	 */
	private void restoreDraft() {
		SharedPreferences userDetails = this.getSharedPreferences("myApp",
				MODE_PRIVATE);
		String jsonArray = userDetails.getString("pref_temp_images", null);

		if (!TextUtils.isEmpty(jsonArray)) {
			draftImages = JSON.parseArray(jsonArray, ImageItem.class);
		}
	}

	/**
	 * Removes only the stored JSON. The caller clears the in-memory list.
	 */
	final void clearDraft() {
		SharedPreferences userDetails = this.getSharedPreferences("myApp",
				MODE_PRIVATE);
		userDetails.edit().remove("pref_temp_images").commit();
	}

	@SuppressWarnings("unchecked")
	private void initFromIntent()

	{
		// Restores first, then appends any intent images on first creation only. Items are not
		// de-duplicated.
		restoreDraft();

		List<ImageItem> images = (List<ImageItem>) getIntent()
				.getSerializableExtra("image_list");

		// Append the images to the draft list.
		if (images != null && !recreated) {
			draftImages.addAll(images);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		refreshImageAdapter();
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

	final void refreshImageAdapter() {
		imageAdapter.notifyDataSetChanged();
	}

	protected void bindListeners() {
		backButton.setOnClickListener(this);
		findViewById(R.id.other_intitle).findViewById(R.id.imgright).setOnClickListener(this);
		tagGrid.setOnItemClickListener(new SelectItemClickListener(
				LifeShartNewActivity.this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		// Clears the stored draft and the list. Finishing then triggers onPause, which saves the
		// now-empty list as "[]".
		case R.id.imgback:
			clearDraft();
			draftImages.clear();
			refreshImageAdapter();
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
