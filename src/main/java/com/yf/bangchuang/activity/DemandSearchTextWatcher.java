package com.yf.bangchuang.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜索框内容变化监听器
 *
 */
class DemandSearchTextWatcher implements TextWatcher {
    final DemandListActivity activity;

    DemandSearchTextWatcher(DemandListActivity demandlistactivity) {
        this.activity = demandlistactivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Any non-empty text runs a search on every change. Emptying the box reloads the normal
        // list from the start.
        if (charsequence.length() > 0) {
            this.activity.loadData();
            this.activity.searchClear.setVisibility(View.VISIBLE);
        } else {
            this.activity.listView.setPullLoadEnable(true);
            this.activity.page=0;
            this.activity.cityId = "0";
            DemandListActivity.requestCounter++;
            this.activity.demands.clear();
            this.activity.loadDemands();
            this.activity.searchClear.setVisibility(View.INVISIBLE);
        }
    }
}
