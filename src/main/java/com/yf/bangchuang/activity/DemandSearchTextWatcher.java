/*
 * Switches the demand list between search and normal browsing as the box changes: any text runs
 * loadData, and an empty box resets paging and reloads through loadDemands. The clear button is
 * shown only while there is text.
 */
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
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Any non-empty text runs a search on every change. Emptying the box reloads the normal
        // list from the start.
        if (text.length() > 0) {
            this.activity.loadData();
            this.activity.searchClear.setVisibility(View.VISIBLE);
        } else {
            this.activity.listView.setPullLoadEnable(true);
            this.activity.page=0;
            this.activity.minId = "0";
            // Only the shared counter advances here; requestId keeps its previous value.
            DemandListActivity.requestCounter++;
            this.activity.demands.clear();
            this.activity.loadDemands();
            this.activity.searchClear.setVisibility(View.INVISIBLE);
        }
    }
}
