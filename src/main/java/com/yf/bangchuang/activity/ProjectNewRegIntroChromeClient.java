/*
 * Bridges WebView page events to the hosting screen. Load progress drives the window's progress
 * bar. The page title becomes the screen title, and a success title closes the screen with a
 * toast. File-input requests from the page open a system content picker. Each openFileChooser
 * overload stores the page's callback in uploadCallback before the chooser starts, so the picked
 * file can be handed back when the activity result with request code 1 arrives.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProjectNewRegIntroChromeClient extends WebChromeClient{

	final ProjectNewRegIntroActivity projectNewRegIntroActivity;

	ProjectNewRegIntroChromeClient(ProjectNewRegIntroActivity projectNewRegIntroActivity) {
		this.projectNewRegIntroActivity = projectNewRegIntroActivity;
	}

	public void onProgressChanged(WebView view, int newProgress) {
		// WebView reports 0 to 100, while the window progress feature counts 0 to 10000, so 45
		// becomes 4500.
		projectNewRegIntroActivity.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress*100);
		super.onProgressChanged(view, newProgress);
	}

	public void onReceivedTitle(WebView view, String title) {
		// Only an exact match of the success title closes the screen. The title is still applied
		// after finish is called.
		if("项目发布成功".equals(title)){
			projectNewRegIntroActivity.showToast("项目发布成功！");
			projectNewRegIntroActivity.finish();
		}
		
		projectNewRegIntroActivity.setTitle(title);
		super.onReceivedTitle(view, title);
	}
	
	public void openFileChooser(ValueCallback<Uri> uploadMsg) {
		projectNewRegIntroActivity.uploadCallback = uploadMsg;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);  
        i.addCategory(Intent.CATEGORY_OPENABLE);  
        i.setType("*/*");  
        projectNewRegIntroActivity.startActivityForResult(  
                Intent.createChooser(i, "File Chooser"),  
                1);  
    }   
   
    public void openFileChooser( ValueCallback<Uri> uploadMsg, String acceptType ) {
    	projectNewRegIntroActivity.uploadCallback = uploadMsg;          
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);  
        i.addCategory(Intent.CATEGORY_OPENABLE);  
        i.setType("*/*");  
        projectNewRegIntroActivity.startActivityForResult(  
                Intent.createChooser( i, "File Browser" ),  
                1 );  
    }  
   
    /**
     * The same request code 1 is used by all three overloads, so one result handler serves them
     * all.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture){  
    	projectNewRegIntroActivity.uploadCallback = uploadMsg;  
        Intent i = new Intent( Intent.ACTION_GET_CONTENT);  
        i.addCategory(Intent.CATEGORY_OPENABLE);  
        i.setType("*/*");  
        projectNewRegIntroActivity.startActivityForResult( Intent.createChooser( i, "File Chooser" ), 1 );
    }
	
}
