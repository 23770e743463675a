/*
 * Back button for the embedded web page. It steps back in the WebView history while there is any,
 * and closes the screen once there is none.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class ProjectNewRegIntroBackClickListener implements View.OnClickListener{

	final ProjectNewRegIntroActivity projectNewRegIntroActivity;

	ProjectNewRegIntroBackClickListener(ProjectNewRegIntroActivity projectNewRegIntroActivity) {
		this.projectNewRegIntroActivity = projectNewRegIntroActivity;
	}

	@Override
	public void onClick(View v) {
		if(projectNewRegIntroActivity.webView.canGoBack()){  
			projectNewRegIntroActivity.webView.goBack();   
        } else {  
        	projectNewRegIntroActivity.finish();
        }  
	}
	
}
