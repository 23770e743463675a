/*
 * Opens PublicWebActivity for the tapped reception item. It passes the item's link as url, the
 * type "7", and a title extra that joins pic, title and cxid with '#'.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 接待日列表点击监听
 */
class ReceptionItemClickListener implements AdapterView.OnItemClickListener {
    final ReceptionDayActivity receptionDayActivity;

    ReceptionItemClickListener(ReceptionDayActivity receptionDayActivity) {
        this.receptionDayActivity = receptionDayActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // For example, pic "a.png", title "Day" and cxid "12" give the title "a.png#Day#12";
        // position indexes messages directly.
        receptionDayActivity.startActivity(new Intent(receptionDayActivity, PublicWebActivity.class)
                .putExtra("url", receptionDayActivity.messages.get(position).getAhref()).putExtra("type", "7")
                .putExtra("title",
                        new StringBuilder(String.valueOf(receptionDayActivity.messages.get(position).getPic())).append("#")
                .append(receptionDayActivity.messages.get(position).getTitle()).append("#")
                        .append(receptionDayActivity.messages.get(position).getCxid()).toString()));

    }
}
