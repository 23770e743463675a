package com.yf.bangchuang.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher
    implements TextWatcher
{

    final CollegeKnowListActivity activity;

    SearchTextWatcher(CollegeKnowListActivity collegeknowlistactivity)
    {
        activity = collegeknowlistactivity;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // Any non-empty text calls loadMore on every change. Emptying the field restarts the list
        // from page 0 with cursor "0".
        if (charsequence.length() > 0)
        {
            activity.loadMore();
            activity.clearButton.setVisibility(View.VISIBLE);
        } else
        {
            activity.pageIndex = 0;
            activity.lastItemId = "0";
            activity.items.clear();
            activity.loadList();
            // INVISIBLE, so the hidden button keeps its space.
            activity.clearButton.setVisibility(View.INVISIBLE);
        }
    }
}
