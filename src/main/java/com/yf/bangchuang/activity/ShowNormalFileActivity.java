/*
 * Downloads a chat file attachment. It reads a FileMessageBody from the "msgbody" intent extra and
 * points the file field at its local path. It then asks the chat manager to fetch the remote URL
 * into that path, reporting to a callback bound to this activity.
 */
package com.yf.bangchuang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.FileMessageBody;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShowNormalFileActivity extends BaseActivity {
	ProgressBar progressBar;
	File file;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_file);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		final FileMessageBody  msgbody = (FileMessageBody) getIntent().getParcelableExtra("msgbody");
		file = new File(msgbody.getLocalUrl());
		
		Map<String, String> headers = new HashMap<String, String>();
        // The share-secret header is sent only when the message carries a non-empty secret.
        if (!TextUtils.isEmpty(msgbody.getSecret())) {
            headers.put("share-secret", msgbody.getSecret());
        }
        
        EMChatManager.getInstance().downloadFile(msgbody.getRemoteUrl(), msgbody.getLocalUrl(), headers, new FileDownloadCallback(ShowNormalFileActivity.this));
	}
}
