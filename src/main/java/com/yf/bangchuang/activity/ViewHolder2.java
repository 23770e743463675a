package com.yf.bangchuang.activity;

import android.widget.TextView;

import com.yf.bangchuang.view.RoundImageView;

/**
 * Holds a row's child views so findViewById runs only when a row is first inflated.
 */
class ViewHolder2 {

        RoundImageView avatar;

        TextView name;

        TextView unreadNumber;
    final InvestRecordAdapter2 adapter;
     ViewHolder2(InvestRecordAdapter2 outerAdapter) {
        this.adapter=outerAdapter;
    }
    }
