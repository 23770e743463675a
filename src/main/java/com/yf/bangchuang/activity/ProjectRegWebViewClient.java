/*
 * Keeps the registration site inside the hosting WebView and shows loading feedback. A loading
 * dialog and spinner cover each page from start to finish. The latest started URL is copied into
 * the activity's url field.
 */
package com.yf.bangchuang.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProjectRegWebViewClient extends WebViewClient{

	final ProjectRegActivity projectRegActivity;

	ProjectRegWebViewClient(ProjectRegActivity projectRegActivity) {
		this.projectRegActivity = projectRegActivity;
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		projectRegActivity.showLoading("正在加载....");
		projectRegActivity.setProgressBarIndeterminateVisibility(true);
    	// Overwritten on each page start, so it reflects the last navigation begun.
    	projectRegActivity.url = url;
		super.onPageStarted(view, url, favicon);
    }
	
	 @Override
     public boolean shouldOverrideUrlLoading(WebView view, String url)
     {
             // Returning true after loadUrl means this WebView, not an external browser, handles
             // every link.
             projectRegActivity.webView.loadUrl(url);
             return true;
     }

     /* error callback */
     @Override
     public void onReceivedError(WebView view, int errorCode,
                     String description, String failingUrl)
     {
    	 super.onReceivedError(view, errorCode, description, failingUrl);
     }
     
    public void onPageFinished(WebView view, String url){
    	projectRegActivity.hideLoading();
    	projectRegActivity.setProgressBarIndeterminateVisibility(false);
    	super.onPageFinished(view, url);
    }
	
}
