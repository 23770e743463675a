/*
 * Shows a pull-to-refresh list of wishes under a header with the logged-in user's name and avatar.
 * onCreate runs initViews, which fills the header through refreshLogin and queues the first load;
 * bindListeners then wires the list and title buttons. Loading and liking go through tasks handed
 * to executeTask, with httpGet for the network calls. Each httpGet replaces the shared HttpClient,
 * and onDestroy shuts down the last one. onRefresh resets the paging fields, and any result from a
 * started activity re-runs refreshLogin.
 */
package com.yf.bangchuang.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.WishAdapter;
import com.yf.bangchuang.model.WishModel;
import com.yf.bangchuang.model.WishRet;
import com.yf.bangchuang.view.RoundImageView;
import com.yf.bangchuang.view.XListView;
import com.yf.bangchuang.view.XListView.IXListViewListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class WishActivity extends BaseActivity implements OnClickListener,
		IXListViewListener {

	/**
	 * Request code for the login screen opened by the write button; onActivityResult refreshes the
	 * header whatever code comes back.
	 */
	static int REQUEST_LOGIN = 1;

	private ImageView leftButton;
	private ImageView titleImage;
	private ImageView rightButton;
	private TextView titleText ;
	private TextView closeText ;
    private RoundImageView avatarImage;
    private TextView nameText ;
	private DisplayImageOptions imageOptions;

	private HttpClient httpClient;
	WishAdapter adapter;
	XListView wishList;
	List<WishModel> wishes = new ArrayList<WishModel>();
	Gson gson = new Gson();
	
	/**
	 * Paging state. onRefresh resets pageNumber to 0 and lastId to "0", and gives requestId the
	 * next value of the static refreshCount.
	 */
	int requestId = 0;
	String lastId = "0";
	int pageNumber = 0;
	String likeWishId = "";
	int likePosition = 0;
	String responseBody = "";

	/**
	 * Static, so it is shared by every instance of this activity and keeps rising across them. It
	 * is only ever incremented, in onRefresh.
	 */
	private static int refreshCount = 0;

	/**
	 * The lint suppression covers the Handler subclass, which holds a reference to this activity.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new WishHandler(this);
	WishRet wishResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wish);
		initViews();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
		super.onDestroy();
	}

	protected void initViews() {
		leftButton = (ImageView) findViewById(R.id.other_intitle)
				.findViewById(R.id.imgleft);
		rightButton = (ImageView) findViewById(R.id.other_intitle)
				.findViewById(R.id.imgright);
		titleText = (TextView) findViewById(R.id.other_intitle)
				.findViewById(R.id.txttitle);		
		closeText = (TextView) findViewById(R.id.other_intitle)
				.findViewById(R.id.txtclose);
		
		closeText.setVisibility(View.GONE);
		
		// The same placeholder drawable covers loading, empty URI and failure. Images are cached
		// in memory and on disk, and RGB_565 stores 2 bytes per pixel instead of 4.
		imageOptions = new Builder()
				.showImageOnLoading(R.drawable.ic_photo_sec)
				.showImageForEmptyUri(R.drawable.ic_photo_sec)
				.showImageOnFail(R.drawable.ic_photo_sec).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();


		leftButton.setBackgroundResource(R.drawable.btn_back_n);
		titleImage = (ImageView) findViewById(R.id.imgtitle);
		titleImage.setImageBitmap(loadRawBitmap(this,R.drawable.bg_voice_title));
		titleText.setText("创心声");
		
		rightButton.setBackgroundResource(R.drawable.btn_write);
		
		wishList = (XListView) findViewById(R.id.wishlist);
		
        avatarImage = (RoundImageView) findViewById(R.id.shakeBg);
        nameText = (TextView) findViewById(R.id.txtbg);		
        
        // Must run after avatarImage and nameText are looked up, because refreshLogin writes to
        // both.
        refreshLogin();
		
		// The first page is queued here, before bindListeners attaches the list listener.
		loadWishes();
	}

	 /**
	  * Decodes a resource's raw stream as RGB_565 with purgeable, shareable options. The finally
	  * block closes the stream even when decoding throws; a failed close is only printed. The
	  * result is null if the data can't be decoded.
	  */
	 private Bitmap loadRawBitmap(Context context, int resId) {
	        final BitmapFactory.Options options = new BitmapFactory.Options();

	        options.inPreferredConfig = Bitmap.Config.RGB_565;
	        options.inPurgeable = true;
	        options.inInputShareable = true;

	        final InputStream inputStream = context.getResources().openRawResource(resId);

	        final Bitmap result;
	        try {
	            result = BitmapFactory.decodeStream(inputStream, null, options);
	        } finally {
	            try {
	                inputStream.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }

	        return result;
	    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		refreshLogin();
	}
	
	public void refreshLogin(){        
        // A null username means nobody is logged in. For a logged-in user, an empty avatar string
        // picks a default by gender: "1" shows the man icon and any other value the woman icon.
        if (BaseApplication.loginUserModel.getUsername() == null) {

            nameText.setText("未登陆");
            
            avatarImage.setImageResource(R.drawable.ic_photo_sec);

        } else {
            if ("".equals(BaseApplication.loginUserModel.getAvater())) {
                if ("1".equals(BaseApplication.loginUserModel.getGender())) {                   
                    avatarImage.setImageResource(R.drawable.ic_photo_man);
                } else {                    
                    avatarImage.setImageResource(R.drawable.ic_photo_woman);
                }
            } else {               
                
                ImageLoader.getInstance()
                        .displayImage(
                        		BaseApplication.loginUserModel.getAvater(),  
                        		avatarImage, imageOptions);
            }
            
            nameText.setText(BaseApplication.loginUserModel.getUsername());

        }
    }
	
	private void loadWishes() {
		executeTask(new WishLoadTask(this));
	}

	final void sendLike() {
		executeTask(new WishLikeTask(this));
	}

	/**
	 * Shuts down the previous client's connections before building a new one, so at most one
	 * client is held. Connect and read timeouts are both 10 s. The URL is the server URL with path
	 * appended as-is. Any protocol or IO error is printed and null is returned, so callers must
	 * check for null.
	 */
	final HttpResponse httpGet(String path) {
		HttpResponse response = null;
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
		httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 10 * 1000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
				10 * 1000);

		HttpGet httpRequest = new HttpGet(BaseApplication.getApp().getServerUrl()
				+ path);
		try {
			response = httpClient.execute(httpRequest);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Stops both the pull-down header and the load-more footer indicators and resets the shown
	 * refresh time.
	 */
	private void finishRefresh() {
		wishList.stopRefresh();
		wishList.stopLoadMore();
		wishList.setRefreshTime("刚刚");
	}
	
	protected void bindListeners() {
		wishList.setXListViewListener(this);
		
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		Intent intent ;
		switch (id) {
		case R.id.imgleft:
			finish();
			break;
		case R.id.imgright:
			// A null UID means not logged in, so the login screen opens for a result; logged-in
			// users only get a toast.
			if(BaseApplication.loginUserModel.getUID()==null){
				intent = new Intent(this,LoginActivity.class);
				startActivityForResult(intent, REQUEST_LOGIN);
			}else
				showToast("敬请期待");
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Returns to the first page and empties the list before reloading. The adapter may still
		// be null here, so it is notified only if it exists.
		pageNumber = 0;
		lastId = "0";
		requestId = ++refreshCount;
		wishes.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		loadWishes();
		finishRefresh();
	}

	@Override
	public void onLoadMore() {
		// Keeps pageNumber and lastId as they are, so this load continues from the current paging
		// state.
		loadWishes();
		adapter.notifyDataSetChanged();
		finishRefresh();
	}

}
