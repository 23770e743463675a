/*
 * Shows one item's web page in a WebView, opened through a callback URL that carries the logged-in
 * user's username and salt and redirects to the item's view page. onCreate reads the "id" and
 * "type" extras and builds the URL, then initViews sets the title, back button and WebView
 * settings, and starts the load. When the page asks for a file, an image chooser opens under
 * request code 1, and onActivityResult hands the picked image to the pending uploadCallback. The
 * back key walks back through page history before leaving the screen.
 */
package com.yf.bangchuang.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;

import java.net.URLEncoder;

public class GrilInfoActivity extends BaseActivity  {

	WebView webView;
    private LinearLayout backLayout;
    private TextView rightText;
    private TextView titleText;
	String url = "";
	private String id = "";
	private String type = "";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_project_reg);
		 id = getIntent().getStringExtra("id");
		 type = getIntent().getStringExtra("type");
		 // An id of "0" becomes an empty parameter, so the redirect ends in "id=" with no value.
		 String idParam = "0".equals(id)? "": id;
		 // The redirect target is percent-encoded so that its own query (m, c, a, id) stays inside
		 // the single redirect_url parameter instead of splitting into parameters of the callback
		 // URL.
		 url = "http://portal.example/callback.php?sign="+BaseApplication.loginUserModel.getUsername()
				 +"&hash="+BaseApplication.loginUserModel.getSalt()+"&redirect_url="+URLEncoder.encode("http://portal.example/index.php?m=Home&c=List&a=view&id="+idParam);
		 initViews();
	}

	protected void initViews() {
		backLayout = (LinearLayout)findViewById(R.id.li_back);
		rightText = (TextView)findViewById(R.id.txtright);
		webView = (WebView)findViewById(R.id.webview);
		titleText = (TextView)findViewById(R.id.tv_title);
		// Only types "2" and "3" set a title; any other type, including null, keeps the layout's
		// title text.
		if("2".equals(type))
			titleText.setText("专访详情");
		if("3".equals(type))
			titleText.setText("活动详情");
		backLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	      webView.getSettings().setJavaScriptEnabled(true);
	      webView.getSettings().setBuiltInZoomControls(false);
	      webView.getSettings().setSaveFormData(false);
	      // Cache and history are cleared before the first load, so the first page starts with an
	      // empty back stack and onKeyDown then falls through to the default back handling.
	      webView.clearCache(true);
	      webView.clearHistory();
	      webView.loadUrl(url);
	      webView.setWebViewClient(new WebViewClient(){
	    	 @Override
	    	public void onReceivedError(WebView view, int errorCode,
	    			String description, String failingUrl) {
	    		Toast.makeText(GrilInfoActivity.this, description, Toast.LENGTH_SHORT).show();
	    	}
	     });
	      webView. setWebChromeClient(new WebChromeClient() {
	      	    // Each chooser overload stores the WebView's callback and opens a chooser limited
	      	    // to images, using request code 1, which onActivityResult checks.
	      	    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
	      	    	uploadCallback = uploadMsg;
	      	        Intent i = new Intent(Intent.ACTION_GET_CONTENT); 
	      	        i.addCategory(Intent.CATEGORY_OPENABLE);
	      	        i.setType("image/*"); 
	      	        startActivityForResult( Intent.createChooser( i, "File Chooser" ), 1 );
	      	    }

	      	    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
	      	    	uploadCallback = uploadMsg;
	      	    	Intent i = new Intent(Intent.ACTION_GET_CONTENT); 
	      	        i.addCategory(Intent.CATEGORY_OPENABLE);
	      	        i.setType("image/*");
	      	        startActivityForResult( Intent.createChooser( i, "File Chooser" ), 1 );
	      	    }

	      	    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture, boolean aaaa) {
	      	    	uploadCallback = uploadFile;
	      	    	Intent i = new Intent(Intent.ACTION_GET_CONTENT); 
	      	        i.addCategory(Intent.CATEGORY_OPENABLE);
	      	        i.setType("image/*");
	      	        startActivityForResult( Intent.createChooser( i, "File Chooser" ), 1 );
	      	    }
	      	});
	} 
	/**
	 * Holds the callback from the latest chooser until a result arrives; opening a second chooser
	 * first replaces it.
	 */
	ValueCallback<Uri> uploadCallback;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode==1) { 
            // A result with no pending callback is ignored.
            if (null == uploadCallback) return;
            // A cancelled pick or a missing intent passes null, which tells the page that no file
            // was chosen.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            uploadCallback.onReceiveValue(result);
            // Cleared so a later result cannot be delivered to a callback that has already been
            // answered.
            uploadCallback = null;
        }
	}

	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		// While the WebView has earlier pages, the back key goes to the previous page and is
		// consumed; otherwise default handling runs.
		if (keyCoder == KeyEvent.KEYCODE_BACK&& webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCoder, event);
	}

}
