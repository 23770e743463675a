package com.yf.bangchuang.activity;

import android.view.View;

class ClearSearchClickListener6 implements View.OnClickListener {
    final SearchActivity outer;

    ClearSearchClickListener6(SearchActivity outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.queryEdit.getText().clear();
        outer.hideKeyboard();
    }
}
