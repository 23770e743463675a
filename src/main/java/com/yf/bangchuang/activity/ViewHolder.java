/*
 * Caches a contact row's child views, so getView looks them up once at inflation and reuses them
 * on recycled rows; it is stored as the row view's tag.
 */
package com.yf.bangchuang.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.yf.bangchuang.view.RoundImageView;

class ViewHolder {
    ViewHolder(ContactAdapter contactAdapter) {
        adapter = contactAdapter;
    }

    final ContactAdapter adapter;
    RoundImageView avatar;
    CheckBox checkBox;
    TextView header;
    View headerLine;
    TextView title;

}
