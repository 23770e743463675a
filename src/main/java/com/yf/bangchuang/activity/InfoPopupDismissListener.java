package com.yf.bangchuang.activity;

import android.view.View;

/**
 * Closes the delete dialog if it is open, then calls deleteAnswer whether or not it was showing.
 */
class InfoPopupDismissListener
    implements android.view.View.OnClickListener
{

    final CollegeKnowInfoActivity activity;

    InfoPopupDismissListener(CollegeKnowInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if (activity.deleteDialog.isShowing())
        {
            activity.deleteDialog.dismiss();
        }
        activity.deleteAnswer();
    }
}
