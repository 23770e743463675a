package com.yf.bangchuang.activity;

import android.view.View;

/**
 * 清空搜索框点击监听器
 *
 */
class DemandClearSearchClickListener implements View.OnClickListener {
    final DemandListActivity activity;

    DemandClearSearchClickListener(DemandListActivity demandlistactivity) {
        this.activity = demandlistactivity;
    }

    @Override
    public void onClick(View view) {
        // If the box held text, clearing it fires DemandSearchTextWatcher, which already resets and
        // reloads before the steps below run.
        this.activity.searchEdit.getText().clear();
        this.activity.listView.setPullLoadEnable(true);
        this.activity.page=0;
        this.activity.minId = "0";
        DemandListActivity.requestCounter +=1;
        // requestId takes the counter value after the increment.
        this.activity.requestId = DemandListActivity.requestCounter;
        this.activity.demands.clear();
        this.activity.loadDemands();
        this.activity.hideKeyboard();
    }
}
