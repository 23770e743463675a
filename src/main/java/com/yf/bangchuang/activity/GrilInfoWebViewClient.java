/*
 * Page callbacks for the info activity's WebView. Each page start shows the loading dialog and
 * title-bar spinner and records the URL in the activity's url field, and each page finish hides
 * both again.
 */
package com.yf.bangchuang.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class GrilInfoWebViewClient extends WebViewClient
{
    final GrilInfoActivity activity;
    
    GrilInfoWebViewClient(final GrilInfoActivity activity) {
        super();
        this.activity = activity;
    }
    
    public void onPageFinished(final WebView webView, final String url) {
    	this.activity.hideLoading();
    	this.activity.setProgressBarIndeterminateVisibility(false);
        super.onPageFinished(webView, url);
    }
    
    public void onPageStarted(final WebView webView, final String url, final Bitmap bitmap) {
    	this.activity.showLoading("正在加载....");
    	this.activity.setProgressBarIndeterminateVisibility(true);
        this.activity.url = url;
        super.onPageStarted(webView, url, bitmap);
    }
    
    public void onReceivedError(final WebView webView, final int errorCode, final String description, final String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }
    
    /**
     * Every link is loaded into the same WebView. Returning true stops the system from also
     * handling it, so no external browser opens.
     */
    public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
    	this.activity.webView.loadUrl(url);
        return true;
    }
}
