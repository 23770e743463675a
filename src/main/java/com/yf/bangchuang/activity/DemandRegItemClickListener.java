/*
 * Stores the clicked row position as the type in the shared BaseApplication.registerModel, then
 * opens DemandRegSussceActivity for a result with request code 1.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.yf.bangchuang.BaseApplication;

/**
 * 需求注册页面类型条目点击事件监听器
 *
 */

class DemandRegItemClickListener implements AdapterView.OnItemClickListener {
    final DemandRegActivity activity;

    DemandRegItemClickListener(DemandRegActivity demandregactivity) {
        this.activity = demandregactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions start at 0, so the first row stores type 0.
        BaseApplication.registerModel.setType(position);
        this.activity.startActivityForResult(new Intent(this.activity, DemandRegSussceActivity.class), 1);
    }
}
