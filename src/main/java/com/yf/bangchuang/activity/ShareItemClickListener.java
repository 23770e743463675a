/*
 * Handles taps in LifeShartActivity's photo grid. A tap on the trailing add cell, whose position
 * equals the bitmap count, opens LifeCreateActivity and finishes this screen. Any other tap opens
 * PhotoActivity to show that image.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.yf.bangchuang.utils.ImageUtils;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final LifeShartActivity activity;

    ShareItemClickListener(LifeShartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if(position == ImageUtils.selectedBitmaps.size()){
            // 添加按钮 动态添加图片
            activity.openActivity(LifeCreateActivity.class);
            activity.finish();

        }else{
            // 打开图片
            Intent intent = new Intent(activity, PhotoActivity.class);
            // PhotoActivity receives the grid position, which is also the index into
            // ImageUtils.selectedBitmaps.
            intent.putExtra("ID", position);
            activity.startActivity(intent);
        }

    }
}
