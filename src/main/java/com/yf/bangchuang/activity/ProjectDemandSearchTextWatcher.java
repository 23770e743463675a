/*
 * Reruns SearchActivity's combined project and demand search on every text change, including the
 * change that empties the field. The clear button is shown only while there is text.
 */
package com.yf.bangchuang.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ProjectDemandSearchTextWatcher implements TextWatcher {
    final SearchActivity outer;

    ProjectDemandSearchTextWatcher(SearchActivity outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        outer.searchProjectsAndDemands();
        if (s.length() > 0) {
            outer.clearButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the button's space in the layout.
            outer.clearButton.setVisibility(View.INVISIBLE);
        }
    }
}
