/*
 * Relays WebView events to the project registration screen. Progress fills the window progress
 * bar. The page title becomes the screen title, and an exact success title shows a toast and
 * finishes the screen. The openFileChooser overloads park the page's upload callback in
 * uploadCallback and launch a content picker with request code 1, so the chosen file can be
 * returned to the page afterwards.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProjectRegChromeClient extends WebChromeClient{

	final ProjectRegActivity projectRegActivity;

	ProjectRegChromeClient(ProjectRegActivity projectRegActivity) {
		this.projectRegActivity = projectRegActivity;
	}

	public void onProgressChanged(WebView view, int newProgress) {
		// Scales WebView progress (0 to 100) to the window feature's 0 to 10000 range, e.g. 80
		// becomes 8000.
		projectRegActivity.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress*100);
		super.onProgressChanged(view, newProgress);
	}

	public void onReceivedTitle(WebView view, String title) {
		// The screen closes only when the page title is exactly the success text; setTitle still
		// runs afterwards.
		if("项目发布成功".equals(title)){
			projectRegActivity.showToast("项目发布成功！");
			projectRegActivity.finish();
		}
		
		projectRegActivity.setTitle(title);
		super.onReceivedTitle(view, title);
	}
	
	public void openFileChooser(ValueCallback<Uri> uploadMsg) {
		projectRegActivity.uploadCallback = uploadMsg;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);  
        i.addCategory(Intent.CATEGORY_OPENABLE);  
        i.setType("*/*");  
        projectRegActivity.startActivityForResult(  
                Intent.createChooser(i, "File Chooser"),  
                1);  
    }   
   
    public void openFileChooser( ValueCallback<Uri> uploadMsg, String acceptType ) {
    	projectRegActivity.uploadCallback = uploadMsg;          
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);  
        i.addCategory(Intent.CATEGORY_OPENABLE);  
        i.setType("*/*");  
        projectRegActivity.startActivityForResult(  
                Intent.createChooser( i, "File Browser" ),  
                1 );  
    }  
   
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture){  
    	projectRegActivity.uploadCallback = uploadMsg;  
        Intent i = new Intent( Intent.ACTION_GET_CONTENT);  
        i.addCategory(Intent.CATEGORY_OPENABLE);  
        i.setType("*/*");  
        projectRegActivity.startActivityForResult( Intent.createChooser( i, "File Chooser" ), 1 );
    }
	
}
