/*
 * Forwards a row tap in the activity's popup list to its handler, tagged by which filter is open,
 * then closes the popup.
 */
package com.yf.bangchuang.activity;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class AttentionItemClickListener implements AdapterView.OnItemClickListener {
    final AttentionActivity activity;

    AttentionItemClickListener(AttentionActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView adapterView, View view, int position, long id) {

        Message msg = new Message(); //发送到主handler

        // These checks run in order, so a later true flag overrides an earlier one. With no flag
        // set, what stays 0; with both area and industry set, 3 is sent.
        if (this.activity.sexSelected) {
            msg.what = 4;
        }
        if (this.activity.areaSelected) {
            msg.what = 2;
        }
        if (this.activity.industrySelected) {
            msg.what = 3;
        }
        msg.arg1 = position;
        this.activity.handler.sendMessage(msg);
        //选完关闭窗口
        if (this.activity.popupWindow != null) {
            this.activity.popupWindow.dismiss();
        }
    }
}
