/*
 * Full-screen pager for reviewing images that were picked elsewhere. onCreate copies the bitmaps,
 * paths and selected position held in ImageUtils into this activity, then builds one black-backed
 * ImageView page per bitmap and shows the page given by the "ID" extra. The exit, delete and save
 * buttons and the page listener are each built with this activity, so they work on its public
 * lists and selectedPosition.
 */
package com.yf.bangchuang.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yf.bangchuang.R;
import com.yf.bangchuang.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends Activity {
	ViewPager viewPager;
	PhotoPagerAdapter pagerAdapter;
	RelativeLayout rootLayout;
	int currentIndex;
	ArrayList<View> pageViews = null;
	public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public List<String> photoPaths = new ArrayList<String>();
	public List<String> photoUrls = new ArrayList<String>();
	public int selectedPosition;

	private OnPageChangeListener pageChangeListener = new PhotoActivityPageChangeListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		rootLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
		// In ARGB form, 0x70 is the alpha, so this is black at about 44% opacity.
		rootLayout.setBackgroundColor(0x70000000);
 

		// The entries go into this activity's own lists, so adding or removing entries here does
		// not change the ImageUtils lists; the Bitmap objects themselves are shared.
		for (int i = 0; i < ImageUtils.selectedBitmaps.size(); i++) {
			bitmaps.add(ImageUtils.selectedBitmaps.get(i));
		}
		
		for (int i = 0; i < ImageUtils.SelectedImages.size(); i++) {
			photoPaths.add(ImageUtils.SelectedImages.get(i) );
		}

		selectedPosition = ImageUtils.selectedPosition;

		Button photo_bt_exit = (Button) findViewById(R.id.photo_bt_exit);
		photo_bt_exit.setOnClickListener(new PhotoCloseListener(this));

		Button photo_bt_del = (Button) findViewById(R.id.photo_bt_del);
		photo_bt_del.setOnClickListener(new PhotoDeleteListener(this));

		Button photo_bt_enter = (Button) findViewById(R.id.photo_bt_enter);
		photo_bt_enter.setOnClickListener(new PhotoSaveListener(this));

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(pageChangeListener);

		// With no bitmaps, addPageView is never called, so pageViews stays null when it is passed
		// to the adapter.
		for (int i = 0; i < bitmaps.size(); i++) {
			addPageView(bitmaps.get(i));
		}
		pagerAdapter = new PhotoPagerAdapter(this, pageViews);
		viewPager.setAdapter(pagerAdapter);

		Intent intent = getIntent();
		// Defaults to page 0 when no "ID" extra is given; this start page does not depend on
		// selectedPosition.
		int startId = intent.getIntExtra("ID", 0);
		viewPager.setCurrentItem(startId);
	}

	/**
	 * Creates the page list on first use, then adds an ImageView for the bitmap, sized to fill its
	 * parent.
	 */
	private void addPageView(Bitmap bitmap) {
		if (pageViews == null) {
			pageViews = new ArrayList<View>();
		}
		ImageView view = new ImageView(this);
		view.setBackgroundColor(Color.BLACK);
		view.setImageBitmap(bitmap);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		view.setLayoutParams(params);
		pageViews.add(view);
	}
}
