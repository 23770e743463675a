/*
 * Lets the user pick images from external storage folders for a life post, then passes up to nine
 * of them to LifeShartActivity through ImageUtils.selectedImages. It follows the same steps as
 * LifeCreateActivity, but with its own helpers: ScanImagesTask runs on a new thread, and
 * LifeCreateNewHandler, CreateNewFileFilter and the two count listeners each take this activity.
 * refreshGrid shows currentDir, and selected switches folders from the popup. Marked paths are
 * read from the static FolderImageGridAdapter.selectedPaths.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.FolderImageGridAdapter;
import com.yf.bangchuang.dialog.ImageDirPopupWindow;
import com.yf.bangchuang.dialog.ImageDirSelectListener;
import com.yf.bangchuang.model.ImageBucket;
import com.yf.bangchuang.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class LifeCreateNewActivity extends BaseActivity implements OnClickListener,
		ImageDirSelectListener {
	private ImageView backImage;
	private TextView otherText;
	TextView otherButton;
	private TextView titleText;
	RelativeLayout bottomLayout;
	private GridView gridView;
	HashSet<String> selectedSet = new HashSet<String>();
	private List<String> fileNames;
	private FolderImageGridAdapter imageAdapter;
	private LinearLayout chooseDirLayout;
	private TextView chooseDirText;
	int currentCount;
	File currentDir;
	List<ImageBucket> dirList = new ArrayList<ImageBucket>();
	private TextView totalCountText;
	int imageCount = 0;
	ImageDirPopupWindow dirPopup;
	Handler handler = new LifeCreateNewHandler(this);
	private int screenHeight;

	/**
	 * With currentDir null it only shows a toast. Otherwise the adapter is rebuilt for the
	 * folder's absolute path, with LifeCreateNewCountListener as the count callback.
	 */
	final void refreshGrid() {
		if (currentDir == null) {
			showToast("一张图片没扫描到!");
			return;
		}

		// Lists the folder through CreateNewFileFilter, as selected() does.
		fileNames = Arrays.asList(currentDir
				.list(new CreateNewFileFilter(this)));
		imageAdapter = new FolderImageGridAdapter(getApplicationContext(),
				fileNames, R.layout.grid_item, currentDir.getAbsolutePath());
		imageAdapter.setTextCallback(new LifeCreateNewCountListener(this));
		gridView.setAdapter(imageAdapter);
		// Shows imageCount, not the size of fileNames.
		totalCountText.setText(imageCount + "张");

	}

	final void showDirPopup() {
		// The popup is 70% of the screen height, so 1280 px gives 896. screenHeight must already
		// be set by initViews.
		dirPopup = new ImageDirPopupWindow(LayoutParams.FILL_PARENT,
				(int) (screenHeight * 0.7), dirList, LayoutInflater.from(
						getApplicationContext()).inflate(R.layout.list_dir,
						null));
		dirPopup.setOnDismissListener(new LifeCreateNewPopupDismissListener(this));
		dirPopup.setOnImageDirSelected(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life_create);
		initViews();
		bindListeners();
	}

	protected void initViews() {
		
		backImage = (ImageView) findViewById(R.id.imgback);
		otherText = (TextView) findViewById(R.id.txtothers);
		titleText = (TextView) findViewById(R.id.txttitle);
		otherButton = (TextView) findViewById(R.id.txtoth);
		titleText.setText("分享生活");
		otherText.setText("完成");
		
		gridView = (GridView) findViewById(R.id.id_gridView);
		chooseDirLayout = (LinearLayout) findViewById(R.id.id_choose_dir);
		totalCountText = (TextView) findViewById(R.id.id_total_count);
		chooseDirText = (TextView) findViewById(R.id.txt_choose_dir);
		bottomLayout = (RelativeLayout) findViewById(R.id.id_bottom_ly);
		
		// Measured before scanImages, and so before any popup is made.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		
		scanImages();
		
		// Shows "(n/9)" from the static set when the screen is created, so 0 marked paths gives
		// "(0/9)".
		otherButton.setText("(" + FolderImageGridAdapter.selectedPaths.size() + "/9)");
	}

	/**
	 * Snapshot of selectedPaths, trimmed to nine in iteration order after
	 * ImageUtils.selectedImages is cleared, so 10 paths keep the first 9 iterated.
	 */
	private void finishWithSelection() {
		List<String> imageList = new ArrayList<String>();
		for (String path : FolderImageGridAdapter.selectedPaths) {
			imageList.add(path);
		}
		// The new screen is only created later on the main thread, so the list filled below is
		// ready by its onCreate.
		startActivity(new Intent(LifeCreateNewActivity.this,
				LifeShartActivity.class));
		ImageUtils.selectedImages.clear();
		for (int i = 0; i < imageList.size(); i++) {
			if (ImageUtils.selectedImages.size() < 9) {
				ImageUtils.selectedImages.add(imageList.get(i));
			}
		}
		finish();
	}

	protected void bindListeners() {
		backImage.setOnClickListener(this);
		otherText.setOnClickListener(this);
		otherButton.setOnClickListener(this);
		// A tap on the bottom bar goes to LifeCreateNewPopupShowListener.
		bottomLayout.setOnClickListener(new LifeCreateNewPopupShowListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgback:
			finish();
			break;
		// Both header labels finish with the current selection.
		case R.id.txtoth:
			finishWithSelection();
			break;
		case R.id.txtothers:
			finishWithSelection();
			break;
		default:
			break;
		}
	}

	/**
	 * When storage is not mounted it shows a toast and skips the scan, so no loading indicator
	 * appears and currentDir stays null.
	 */
	private void scanImages() {
		

		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			showToast("暂无外部存储!");
			return;
		}
		showLoading("正在加载...");
		new Thread(new ScanImagesTask(this)).start();
	}
	
	/**
	 * Shows the chosen bucket's folder through CreateNewFileFilter, with ImageCountListener as the
	 * callback.
	 */
	@Override
	public void selected(ImageBucket floder) {
		
		currentDir = new File(floder.getDir());
		fileNames = Arrays.asList(currentDir
				.list(new CreateNewFileFilter(this)));
		imageAdapter = new FolderImageGridAdapter(getApplicationContext(),
				fileNames, R.layout.grid_item,currentDir.getAbsolutePath());
		imageAdapter.setTextCallback(new ImageCountListener(this));
		gridView.setAdapter(imageAdapter);
		
		// The count comes from the bucket, so it can differ from imageCount used in refreshGrid.
		// dismiss needs dirPopup to have been made by showDirPopup.
		totalCountText.setText(floder.getCount() + "张");
		chooseDirText.setText(floder.getName());
		dirPopup.dismiss();
		
	}

	
	
}
