/*
 * Lets the user choose people to reply to in a chat, from the shared BaseApplication.userList. The
 * adapter and the item click listener both receive this activity, and replyNames is the string
 * they work toward. Select-all appends every user's name and finishes at once. The title back
 * button and the back key both return replyNames as it stands. Every exit puts the string in the
 * "data" extra under the result code ChatActivity.REQUEST_CODE_AT_USER.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.User;

public class GroupUserListActivity extends BaseActivity implements OnClickListener{

	DisplayImageOptions imageOptions;
	UserListAdapter userAdapter;
	/**
	 * Names returned to the caller in "data"; it stays empty if nothing is appended.
	 */
	String replyNames = "";
	
    private ListView userListView;
    private ImageView backButton;
    private TextView titleText;
    private TextView selectAllText;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_userlist);
        
        userListView = (ListView)findViewById(R.id.userls);
        backButton = (ImageView)findViewById(R.id.other_intitle).findViewById(R.id.imgback);
        titleText = (TextView)findViewById(R.id.other_intitle).findViewById(R.id.txttitle);
    	selectAllText = (TextView)findViewById(R.id.other_intitle).findViewById(R.id.txtothers);
    	
    	selectAllText.setText("全选");
        titleText.setText("选择要回复的人");
        
        // The same placeholder is shown while loading, for an empty URI and on failure; images are
        // cached in memory and on disk, and RGB_565 uses half the memory per pixel of ARGB_8888.
        imageOptions = new Builder()
        .showImageOnLoading(R.drawable.ic_photo_sec)
        .showImageForEmptyUri(R.drawable.ic_photo_sec)
        .showImageOnFail(R.drawable.ic_photo_sec)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
        
        bindListeners();
        userAdapter = new UserListAdapter(GroupUserListActivity.this, this);
        userListView.setAdapter(userAdapter);
        userListView.setOnItemClickListener(new UserPickItemClickListener(this));
    }
	   
    protected void bindListeners() {
    	backButton.setOnClickListener(this);
    	selectAllText.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.imgback:
        	returnSelection();
            break;
        case R.id.txtothers:
        	for(User user:BaseApplication.userList){
        		// Each user adds the name plus " @", appended to whatever replyNames already
        		// holds: users a and b give "a @b @", and removing the last character leaves "a @b
        		// ".
        		replyNames += user.getUsername()+" @";
        	}
        	if(replyNames.length()>0)
        		replyNames = replyNames.substring(0, replyNames.length()-1);
        	Intent intent = new Intent();
		    intent.putExtra("data", replyNames);
		    // The result code is this constant rather than RESULT_OK, so the caller has to compare
		    // resultCode with ChatActivity.REQUEST_CODE_AT_USER.
		    setResult(ChatActivity.REQUEST_CODE_AT_USER, intent);
		    finish();
        	break;
        }
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and returns the current selection instead of cancelling, so the
		// caller always receives a "data" extra.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			returnSelection();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
    
    private void returnSelection(){
    	Intent intent = new Intent();
	    intent.putExtra("data", replyNames);
	    setResult(ChatActivity.REQUEST_CODE_AT_USER, intent);
	    finish();
    }
    
}
