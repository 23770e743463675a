/*
 * Back button for the registration web page. It goes back in the WebView history while possible,
 * and otherwise closes the screen.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class ProjectRegBackClickListener implements View.OnClickListener{

	final ProjectRegActivity projectRegActivity;

	ProjectRegBackClickListener(ProjectRegActivity projectRegActivity) {
		this.projectRegActivity = projectRegActivity;
	}

	@Override
	public void onClick(View v) {
		if(projectRegActivity.webView.canGoBack()){  
			projectRegActivity.webView.goBack();   
        } else {  
        	projectRegActivity.finish();
        }  
	}
	
}
