/*
 * Shows the draft images in a ViewPager so they can be browsed and deleted. The images field
 * refers to the same list as LifeShartNewActivity.draftImages, so clearImages and removeImage
 * change that shared list directly. The page-change, back and delete listeners each get this
 * activity, so they can reach its position and removal methods.
 */
package com.yf.bangchuang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.yf.bangchuang.R;
import com.yf.bangchuang.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 放大显示图片页面
 */
public class ImageZoomActivity extends Activity {

    ViewPager viewPager;
    ImageZoomPagerAdapter pagerAdapter;

    /** 当前显示第几张 */
    int currentPosition;

    private RelativeLayout relativeLayout;

    List<ImageItem> images = new ArrayList<ImageItem>();

    private ViewPager.OnPageChangeListener pageChangeListener = new ImagePageChangeListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_zoom);

        relativeLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
        // Alpha 0x70 gives a semi-transparent black backdrop.
        relativeLayout.setBackgroundColor(0x70000000);

        // Must run before the adapter is built, so the adapter gets the shared draft list rather
        // than the empty initial one.
        loadIntentData();

        Button bt_exit = (Button) findViewById(R.id.photo_bt_exit);
        bt_exit.setOnClickListener(new ImageZoomBackListener(this));

        Button bt_del = (Button) findViewById(R.id.photo_bt_del);
        bt_del.setOnClickListener(new ImageZoomDeleteListener(this));

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(pageChangeListener);

        pagerAdapter = new ImageZoomPagerAdapter(this, images);
        viewPager.setAdapter(pagerAdapter);
        // Runs after setAdapter, because the pager can only move to a page once it has an adapter.
        viewPager.setCurrentItem(currentPosition);

    }

    private void loadIntentData() {
        currentPosition = this.getIntent().getIntExtra("current_img_position", 0);
        // A plain reference assignment, not a copy, so edits here show up in the draft list.
        images = LifeShartNewActivity.draftImages;
    }

    /** 清空所有图片 */
    final void clearImages() {
        // Empties the shared draft list itself.
        images.clear();
    }

    /** 删除图片 */
    final void removeImage(int index) {
        // Same as index < size; with 3 images, index 3 is skipped and nothing is removed.
        if (index + 1 <= images.size()) {
            images.remove(index);
        }
    }
}
