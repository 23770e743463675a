package com.yf.bangchuang.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class GrilInfoWebViewClient extends WebViewClient
{
    final GrilInfoActivity activity;
    
    GrilInfoWebViewClient(final GrilInfoActivity activity2) {
        super();
        this.activity = activity2;
    }
    
    /**
     * Hides the loading shown in onPageStarted.
     */
    public void onPageFinished(final WebView webView, final String s) {
    	this.activity.hideLoading();
    	this.activity.setProgressBarIndeterminateVisibility(false);
        super.onPageFinished(webView, s);
    }
    
    /**
     * Records each URL as it starts loading, so activity.url follows redirects and clicked links.
     */
    public void onPageStarted(final WebView webView, final String url, final Bitmap bitmap) {
    	this.activity.showLoading("正在加载....");
    	this.activity.setProgressBarIndeterminateVisibility(true);
        this.activity.url = url;
        super.onPageStarted(webView, url, bitmap);
    }
    
    public void onReceivedError(final WebView webView, final int n, final String s, final String s2) {
        super.onReceivedError(webView, n, s, s2);
    }
    
    /**
     * Loading the URL here and returning true keeps every link inside this WebView.
     */
    public boolean shouldOverrideUrlLoading(final WebView webView, final String s) {
    	this.activity.webView.loadUrl(s);
        return true;
    }
}
