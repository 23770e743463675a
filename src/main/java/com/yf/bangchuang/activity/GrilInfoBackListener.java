/*
 * Closes the info activity when the attached view is clicked, by calling finish on it.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class GrilInfoBackListener implements View.OnClickListener
{
    final GrilInfoActivity activity;
    
    GrilInfoBackListener(final GrilInfoActivity activity) {
        super();
        this.activity = activity;
    }
    
    public void onClick(final View view) {
    	this.activity.finish();
    }
}
