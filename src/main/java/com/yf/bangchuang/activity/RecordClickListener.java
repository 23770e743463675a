/*
 * Handles a click on an investor's avatar by sending that record's uid to ProjectInfoActivity's
 * uiHandler as a message with what 0.
 */
package com.yf.bangchuang.activity;

import android.os.Message;
import android.view.View;

class RecordClickListener implements View.OnClickListener {

        private int position;

        RecordClickListener(ProjectInfoInvestRecordAdapter outerAdapter, int pos){
            adapter=outerAdapter;
            position=pos;
        }
        @Override
        public void onClick(View v) {
        // The uid is looked up in adapter.records when the click happens. adapter.context must be
        // a ProjectInfoActivity, or the cast throws.
        Message message = new Message();
        message.what = 0;
        message.obj = adapter.records.get(position).getUid();
        ((ProjectInfoActivity)adapter.context).uiHandler.sendMessage(message);
        }
    final ProjectInfoInvestRecordAdapter adapter;
}
