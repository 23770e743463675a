/*
 * On click, empties the query field's text and hides the soft keyboard.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class SearchClearListener
    implements android.view.View.OnClickListener
{

    final CollegeKnowListActivity activity;

    SearchClearListener(CollegeKnowListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.queryEdit.getText().clear();
        activity.hideKeyboard();
    }
}
