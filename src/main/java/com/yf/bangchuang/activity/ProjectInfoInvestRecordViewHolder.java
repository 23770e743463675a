/*
 * Caches one investment-record row's avatar, name and badge views, so getView skips findViewById
 * on recycled rows.
 */
package com.yf.bangchuang.activity;

import android.widget.TextView;

import com.yf.bangchuang.view.RoundImageView;

class ProjectInfoInvestRecordViewHolder {

        RoundImageView avatar;

        TextView name;

        TextView unreadNumber;
    final ProjectInfoInvestRecordAdapter adapter;
     ProjectInfoInvestRecordViewHolder(ProjectInfoInvestRecordAdapter outerAdapter) {
        this.adapter=outerAdapter;
    }
    }
