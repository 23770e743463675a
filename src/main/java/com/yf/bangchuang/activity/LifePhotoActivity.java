/*
 * Full-screen pager of remote images, opened with a "path" extra of '|'-separated server-relative
 * paths and an optional "ID" start page. onCreate builds one ImageView per path, each loaded
 * through ImageLoader with shared options. It then hands the views to ListViewsPagerAdapter and
 * jumps to the start page. Exit finishes with a zoom transition, and the delete and confirm
 * buttons are hidden.
 */
package com.yf.bangchuang.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.PictrueModel;

import java.util.ArrayList;
import java.util.List;

public class LifePhotoActivity extends Activity {
	private OnPageChangeListener pageListener = new OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};
	RelativeLayout root;
	private ArrayList<View> views = null;
	private ViewPager viewPager;
	private List<PictrueModel> pictures;
	private ListViewsPagerAdapter pagerAdapter;
	int pageIndex;
	private String photoPath = "";

	private DisplayImageOptions imageOptions;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_photo_sec)
				.showImageForEmptyUri(R.drawable.ic_photo_sec)
				.showImageOnFail(R.drawable.ic_photo_sec).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		root = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
		// Translucent black, with alpha 0x70 over black.
		root.setBackgroundColor(0x70000000);
		Button exit = (Button) findViewById(R.id.photo_bt_exit);
		exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
		});
		Button del = (Button) findViewById(R.id.photo_bt_del);
		del.setVisibility(View.GONE);
		Button setAs = (Button) findViewById(R.id.photo_bt_enter);
		setAs.setVisibility(View.GONE);

		// path must be non-null. split drops trailing empty pieces, so "a.jpg|b.jpg|" gives two
		// pages.
		photoPath=getIntent().getStringExtra("path");
		String[] paths = photoPath.split("\\|");
		pictures = new ArrayList<PictrueModel>();
		for (int i = 0; i < paths.length; i++) {
			addImageView(BaseApplication.getApp().getServerUrl()
					+ paths[i]);
		}

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(pageListener);
		pagerAdapter = new ListViewsPagerAdapter(LifePhotoActivity.this, views);
		viewPager.setAdapter(pagerAdapter);
		// Defaults to the first page. ViewPager clamps an index past the last page.
		int startId = getIntent().getIntExtra("ID", 0);
		viewPager.setCurrentItem(startId);
	}

	/**
	 * views is created lazily on the first call. imageOptions must already be built, as onCreate
	 * does before the loop. Each image fills its page over a black background.
	 */
	private void addImageView(String path) {
		if (views == null) {
			views = new ArrayList<View>();
		}
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundColor(Color.BLACK);
		ImageLoader.getInstance().displayImage(path,
				imageView, imageOptions);
		imageView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		views.add(imageView);
	}
}
