/*
 * Click handler that only closes deleteDialog when it is showing and deletes nothing.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class InfoPopupCloseListener
    implements android.view.View.OnClickListener
{

    final CollegeKnowInfoActivity activity;

    InfoPopupCloseListener(CollegeKnowInfoActivity activity)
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
    }
}
