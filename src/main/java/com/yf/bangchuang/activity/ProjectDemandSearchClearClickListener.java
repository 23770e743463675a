/*
 * Click handler that empties SearchActivity's queryEdit and then hides the soft keyboard.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class ProjectDemandSearchClearClickListener implements View.OnClickListener {
    final SearchActivity outer;

    ProjectDemandSearchClearClickListener(SearchActivity outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // Any TextWatcher on queryEdit is told of this change.
        outer.queryEdit.getText().clear();
        outer.hideKeyboard();
    }
}
