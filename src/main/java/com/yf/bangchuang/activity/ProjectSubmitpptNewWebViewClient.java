/*
 * Keeps the activity's WebView hidden when a page load fails and shows a loading dialog while a
 * page loads. onPageStarted clears loadFailed and shows the dialog. onReceivedError sets
 * loadFailed and hides webView. onPageFinished hides the dialog and shows webView only if no error
 * came in between.
 */
package com.yf.bangchuang.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ProjectSubmitpptNewWebViewClient extends WebViewClient {
    final ProjectSubmitpptNewActivity activity;
    private boolean loadFailed;

    public ProjectSubmitpptNewWebViewClient(ProjectSubmitpptNewActivity activity) {
        this.activity = activity;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("webviewtest", "shouldOverrideUrlLoading: " + url);
        // Returning false lets the WebView load every link itself; the URL is only logged.
        return false;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.i("onPageStarted", "错误");
        this.loadFailed = true;
        this.activity.webView.setVisibility(View.GONE);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.loadFailed = false;
        this.activity.showLoading("正在加载....");
        super.onPageStarted(view, url, favicon);
    }

    public void onPageFinished(WebView view, String url) {
        this.activity.hideLoading();
        if (!this.loadFailed) {
            this.activity.webView.setVisibility(View.VISIBLE);
        }
        super.onPageFinished(view, url);
    }
}
