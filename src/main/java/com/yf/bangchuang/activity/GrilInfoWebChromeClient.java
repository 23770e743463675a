/*
 * Chrome callbacks for the info activity's WebView. Load progress drives the window progress bar,
 * the page title becomes the activity title, and file-input requests open a system picker whose
 * callback is kept in the activity's uploadCallback. A page whose title matches one fixed string
 * closes the screen.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class GrilInfoWebChromeClient extends WebChromeClient
{
    final GrilInfoActivity activity;
    
    GrilInfoWebChromeClient(final GrilInfoActivity activity) {
        super();
        this.activity = activity;
    }
    
    /**
     * newProgress runs 0 to 100. The Window.FEATURE_PROGRESS bar runs 0 to 10000, so 50
     * becomes 5000.
     */
    public void onProgressChanged(final WebView webView, final int newProgress) {
        this.activity.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100);
        super.onProgressChanged(webView, newProgress);
    }
    
    public void onReceivedTitle(final WebView webView, final String title) {
        // A match shows a toast and finishes the activity, but setTitle below still runs on the
        // finishing activity.
        if ("项目发布成功".equals(title)) {
            this.activity.showToast("项目发布成功！");
            this.activity.finish();
        }
        this.activity.setTitle(title);
        super.onReceivedTitle(webView, title);
    }
    
    public void openFileChooser(final ValueCallback<Uri> uploadCallback) {
        // Stored in the activity before the picker starts. A later chooser request replaces any
        // callback still stored.
        this.activity.uploadCallback = uploadCallback;
        final Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        // Any MIME type is allowed, and the picker is started with request code 1.
        intent.setType("*/*");
        this.activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1);
    }
    
    public void openFileChooser(final ValueCallback<Uri> uploadCallback, final String acceptType) {
        // Same as the one-argument form. acceptType is ignored, so the page's accepted types don't
        // narrow the picker.
        this.activity.uploadCallback = uploadCallback;
        final Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("*/*");
        this.activity.startActivityForResult(Intent.createChooser(intent, "File Browser"), 1);
    }
    
    public void openFileChooser(final ValueCallback<Uri> uploadCallback, final String acceptType, final String capture) {
        // Same again, with acceptType and capture both ignored.
        this.activity.uploadCallback = uploadCallback;
        final Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("*/*");
        this.activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1);
    }
}
