package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 需求列表条目点击事件监听器
 *
 */
class DemandItemClickListener implements AdapterView.OnItemClickListener {
    final DemandListActivity activity;

    DemandItemClickListener(DemandListActivity demandlistactivity) {
        this.activity = demandlistactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row position maps to demands[position-1], so row 0 of this list must never be a demand item.
        this.activity.startActivity((new Intent(this.activity, DemandInfoActivity.class)).putExtra("cxid",  this.activity.demands.get(position - 1).getID()).putExtra("uid", this.activity.demands.get(position - 1).getUid()));
    }
}
