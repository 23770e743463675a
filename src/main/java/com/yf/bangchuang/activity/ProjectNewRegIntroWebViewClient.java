/*
 * Keeps every link inside the hosting WebView and mirrors page loading in the UI. A loading dialog
 * and indeterminate spinner are shown when a page starts and hidden when it finishes. The URL of
 * the latest started page is recorded in the activity's url field.
 */
package com.yf.bangchuang.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProjectNewRegIntroWebViewClient extends WebViewClient{

	final ProjectNewRegIntroActivity projectNewRegIntroActivity;

	ProjectNewRegIntroWebViewClient(ProjectNewRegIntroActivity projectNewRegIntroActivity) {
		this.projectNewRegIntroActivity = projectNewRegIntroActivity;
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		projectNewRegIntroActivity.showLoading("正在加载....");
		projectNewRegIntroActivity.setProgressBarIndeterminateVisibility(true);
    	// url is replaced at each page start, so it holds the most recent navigation, including
    	// redirects.
    	projectNewRegIntroActivity.url = url;
		super.onPageStarted(view, url, favicon);
    }
	
	 @Override
     public boolean shouldOverrideUrlLoading(WebView view, String url)
     {
             // Loading the URL here and returning true keeps navigation in this WebView rather
             // than handing it to another app.
             projectNewRegIntroActivity.webView.loadUrl(url);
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
    	// Hides the dialog shown at page start; each start is expected to be paired with a finish.
    	projectNewRegIntroActivity.hideLoading();
    	projectNewRegIntroActivity.setProgressBarIndeterminateVisibility(false);
    	super.onPageFinished(view, url);
    }
	
}
