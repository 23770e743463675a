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
    final ProjectInfoInvestRecordAdapter adapter;
     ViewHolder2(ProjectInfoInvestRecordAdapter outerAdapter) {
        this.adapter=outerAdapter;
    }
    }
