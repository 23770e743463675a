package com.yf.bangchuang.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher
    implements TextWatcher
{

    final CollegeKnowListActivity activity;

    SearchTextWatcher(CollegeKnowListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count)
    {
        // Any non-empty text calls searchKnows on every change. Emptying the field restarts the list
        // from page 0 with cursor "0".
        if (text.length() > 0)
        {
            activity.searchKnows();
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
