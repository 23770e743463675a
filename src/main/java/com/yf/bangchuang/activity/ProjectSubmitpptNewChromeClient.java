/*
 * Chrome client for the activity's WebView. It handles full-screen video by adding the video view
 * inside webView and switching to landscape, then removing it and returning to portrait. The
 * custom view is kept in this client while the callback is stored on the activity, so
 * onShowCustomView and onHideCustomView must run in pairs. It also supplies a poster bitmap and a
 * loading view, each built once, and copies page titles into the activity title.
 */
package com.yf.bangchuang.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.yf.bangchuang.R;

public class ProjectSubmitpptNewChromeClient extends WebChromeClient {
    private Bitmap defaultVideoPoster;
    final ProjectSubmitpptNewActivity activity;
    private View videoLoadingView;
    /**
     * The view currently shown full screen, or null when none is shown.
     */
    private View customView;

    public ProjectSubmitpptNewChromeClient(ProjectSubmitpptNewActivity activity) {
        this.activity = activity;
    }

    /**
     * Full-screen video is added inside webView in landscape. The callback is kept so that
     * onHideCustomView can release it.
     */
    public void onShowCustomView(View view, CustomViewCallback callback) {
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        this.activity.webView.setVisibility(View.GONE);
        this.activity.webView.addView(view);
        this.customView = view;
        this.activity.customViewCallback = callback;
        this.activity.webView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns to portrait. onShowCustomView must have run first, or customViewCallback is
     * null.
     */
    public void onHideCustomView() {
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.activity.webView.setVisibility(View.GONE);
        this.activity.webView.removeView(this.customView);
        this.customView = null;
        // Tells the WebView that the custom view is gone, which WebChromeClient expects after
        // onShowCustomView.
        this.activity.customViewCallback.onCustomViewHidden();
        this.activity.webView.setVisibility(View.VISIBLE);
    }

    public Bitmap getDefaultVideoPoster() {
        if (this.defaultVideoPoster == null) {
            // Decoded from the app's drawable only on the first call; later calls return the same
            // Bitmap.
            this.defaultVideoPoster = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.videoicon);
        }
        return this.defaultVideoPoster;
    }

    public View getVideoLoadingProgressView() {
        if (this.videoLoadingView == null) {
            this.videoLoadingView = LayoutInflater.from(this.activity).inflate(R.layout.video_loading_progress, null);
        }
        return this.videoLoadingView;
    }

    public void onReceivedTitle(WebView view, String title) {
        this.activity.setTitle(title);
    }
}
